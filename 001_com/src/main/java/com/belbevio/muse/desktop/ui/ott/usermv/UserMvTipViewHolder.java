/*
 * A song-list row that shows a tip naming the song's media, plus a button. bind stores the song
 * and listener, and pressing the button reports the song and this row's view through
 * onSongMenuClick.
 */
package com.belbevio.muse.desktop.ui.ott.usermv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.recyclerview.SongViewHolder;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

public class UserMvTipViewHolder extends SongViewHolder {

    private TextView tipText;
    private Song song;
    /**
     * Kept from the latest bind, so a click goes to the list that currently owns the row.
     */
    private SongListAdapter.ItemListener listener;

    public UserMvTipViewHolder(View itemView) {
        super(itemView);
        tipText = itemView.findViewById(R.id.text_tip);
        itemView.findViewById(R.id.button_show).setOnClickListener(v -> onShowClicked(itemView, v));
    }

    public static UserMvTipViewHolder create(ViewGroup parent) {
        // The traditional layout is used in legacy or trial mode and the OTT layout otherwise;
        // both are expected to contain text_tip and button_show.
        int viewRes = FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_song_list_user_mv_tip_item_view : R.layout.ott_song_list_user_mv_tip_item_view;
        View view = LayoutInflater.from(parent.getContext()).inflate(viewRes, parent, false);
        return new UserMvTipViewHolder(view);
    }

    private void onShowClicked(View itemView, View v) {
        listener.onSongMenuClick(song, itemView);
    }

    @Override
    public void bind(Song song, int position, SongListAdapter.ItemListener listener) {
        this.song = song;
        this.listener = listener;
        // The media name fills the placeholder in the tip string resource.
        tipText.setText(itemView.getContext().getString(R.string.user_mv_tip_item_tip, song.getMediaName()));
    }
}
