/*
 * Bundles the data for one list row action: the row position, a separate index, the Song, the row
 * View, the owning BaseFragment and an OpData. All six fields are set only in the constructor and
 * are read through getters afterwards.
 */
package com.belbevio.muse.desktop;

import android.view.View;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.BaseFragment;

public class ListItemContext {

    private int position;
    private int index;
    private Song song;
    private View view;

    /**
     * The fragment passed to the constructor is stored here and returned by getCallback.
     */
    private BaseFragment callback;

    private OpData opData;

    public ListItemContext(int position, int index, Song song, View view, BaseFragment fragment, OpData opData) {
        this.position = position;
        this.index = index;
        this.song = song;
        this.view = view;
        this.callback = fragment;
        this.opData = opData;
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public View getView() {
        return view;
    }

    public Song getSong() {
        return song;
    }

    public BaseFragment getCallback() {
        return callback;
    }

    public OpData getOpData() {
        return opData;
    }
}
