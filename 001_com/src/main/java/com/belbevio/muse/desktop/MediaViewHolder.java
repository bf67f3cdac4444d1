/*
 * Abstract base holder that MediaListAdapter binds through bindMedia with an item and its
 * position; the callback and listener are accepted but not stored here.
 */
package com.belbevio.muse.desktop;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Media;

public abstract class MediaViewHolder extends RecyclerView.ViewHolder {

    public MediaViewHolder(@NonNull View itemView, MuseRequestManager callback, MediaListAdapter.MediaActionListener listener) {
        super(itemView);
    }

    public abstract void bindMedia(Media media, int position);
}
