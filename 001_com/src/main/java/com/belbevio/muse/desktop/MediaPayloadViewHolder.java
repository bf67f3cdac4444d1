/*
 * Abstract base for a holder that binds a Media either in full or from a list of partial-update
 * payloads; the constructor takes a request manager and listener but passes only the view to the
 * superclass.
 */
package com.belbevio.muse.desktop;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Media;

import java.util.List;

public abstract class MediaPayloadViewHolder extends RecyclerView.ViewHolder {

    public MediaPayloadViewHolder(@NonNull View itemView, MuseRequestManager callback, OrderListSongAdapter.SongActionListener listener) {
        super(itemView);
    }

    public abstract void bindMedia(Media media, int position);

    public abstract void bindMediaWithPayloads(Media media, int pos, List<Object> payloads);
}
