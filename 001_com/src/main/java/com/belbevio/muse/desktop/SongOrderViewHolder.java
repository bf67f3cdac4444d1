/*
 * Row holder for a numbered song list. bind writes the 1-based position, the media name and, for
 * songs or user MVs that have singers, the singer name. It remembers the bound media, so the row
 * and share click handlers, which are attached once in the constructor, report whichever media the
 * row shows when it is clicked. create picks one of two row layouts from
 * FeatureFlags.isLegacyOrTrialMode(). The share icon may be absent from a layout, so each use of
 * it checks for null.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class SongOrderViewHolder extends MediaViewHolder2 {
    private MuseRequestManager adapterCallback;
    private UploadListAdapter.UploadActionListener itemListener;
    private TextView orderText;
    private TextView songNameText;
    private TextView singerText;
    private ImageView shareImage;
    /**
     * Set on every bind, null included; the click handlers read it at click time, not when they
     * are attached.
     */
    private Media media;


    public SongOrderViewHolder(View itemView, MuseRequestManager adapterCallback, UploadListAdapter.UploadActionListener itemListener) {
        super(itemView, adapterCallback, itemListener);
        this.adapterCallback = adapterCallback;
        this.itemListener = itemListener;
        orderText = itemView.findViewById(R.id.text_order);
        songNameText = itemView.findViewById(R.id.text_song_name);
        singerText = itemView.findViewById(R.id.text_song_singer_name);
        itemView.findViewById(R.id.root_view).setOnClickListener(view -> onRootClick(itemListener, itemView, view));
        shareImage= itemView.findViewById(R.id.image_share);
        if(shareImage!=null){
            shareImage.setOnClickListener(view->onShareClick(itemListener,view));
        }
    }

    public static SongOrderViewHolder create(ViewGroup parent, MuseRequestManager adapterCallback, UploadListAdapter.UploadActionListener itemListener) {
        // Both layouts must provide the ids the constructor looks up, except the optional share
        // image.
        int layoutId = FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_orderlist_sang_item_view : R.layout.ott_orderlist_sang_item_view;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SongOrderViewHolder(view, adapterCallback, itemListener);
    }


    private void onShareClick(UploadListAdapter.UploadActionListener itemListener, View view) {
        itemListener.onItemClick(media);
    }
    private void onRootClick(UploadListAdapter.UploadActionListener itemListener, View itemView, View view) {
        itemListener.onItemViewClick(media, itemView);
    }

    @Override
    public void bind(Media media, int position) {
        this.media = media;
        // A null media hides the row with INVISIBLE rather than GONE, so it keeps its space in the
        // list.
        if (media == null) {
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Position is 0-based, so position 0 shows "1.".
        orderText.setText(String.format("%s.", String.valueOf(position + 1)));
        songNameText.setText(media.getMediaName());
        // The singer text is cleared when it is not shown, so a recycled row does not keep an
        // earlier singer.
        if (media.getSingers() != null && !media.getSingers().isEmpty() && (media.isSong()||media.isUserMv())) {
            singerText.setText(media.getSingerName());
        } else {
            singerText.setText("");
        }
        if(shareImage!=null){
            // Share appears only when recording is allowed and the media can be recorded or
            // already has a record id.
            if(FeatureFlags.isRecordingAllowed()&&(media.isEnableRecord()||!TextUtils.isEmpty(media.recordFid))){
                shareImage.setVisibility(View.VISIBLE);
            }else {
                shareImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Payload updates leave the row as it is.
     */
    @Override
    public void bindPayloads(Media media, int position, List<Object> payloads) {
    }
}
