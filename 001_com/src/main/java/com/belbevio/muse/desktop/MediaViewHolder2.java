/*
 * Abstract RecyclerView holder whose constructor passes only the item view to its superclass, so
 * the handler and listener arguments are not kept here.
 */
package com.belbevio.muse.desktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Media;

import java.util.List;

public abstract class MediaViewHolder2 extends RecyclerView.ViewHolder {

    public MediaViewHolder2(View itemView,
                            MuseRequestManager handler,
                            UploadListAdapter.UploadActionListener listener) {
        super(itemView);
    }

    public abstract void bind(Media media, int position);

    /**
     * Called instead of bind when the payload list is non-empty, so only the changed parts need
     * updating.
     */
    public abstract void bindPayloads(Media media, int position, List<Object> payloads);
}
