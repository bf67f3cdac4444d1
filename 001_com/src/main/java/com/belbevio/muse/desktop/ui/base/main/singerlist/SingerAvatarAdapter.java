/*
 * Shows a list of singers as avatar-and-name rows in a RecyclerView. The caller hands the whole
 * list to setSingers, which redraws every row. On each bind, the holder loads the avatar URL
 * through the shared image loader, using one default drawable as the placeholder, and wires a row
 * click back to the listener given at construction.
 */
package com.belbevio.muse.desktop.ui.base.main.singerlist;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.MuseRequestManager;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class SingerAvatarAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is zero until setSingers is called.
     */
    private List<Singer> singers = new ArrayList<>();
    private MuseRequestManager imageLoader;
    private OnSingerAvatarClickListener clickListener;

    private Drawable defaultAvatar;

    public SingerAvatarAdapter(Context context, MuseRequestManager imageLoader, OnSingerAvatarClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
        // Loaded once here and reused as the placeholder for every row.
        defaultAvatar = ContextCompat.getDrawable(context, R.drawable.ic_default_singer_avatar);
    }

    @Override
    public int getItemCount() {
        return singers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItem((SingerAvatarViewHolder) holder, position);
    }

    public void bindItem(SingerAvatarViewHolder holder, int position) {
        holder.bind(singers.get(position), imageLoader, clickListener, defaultAvatar);
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows. A null list would fail on the
     * next getItemCount.
     */
    public void setSingers(List<Singer> singers) {
        this.singers = singers;
        notifyDataSetChanged();
    }

    public SingerAvatarViewHolder createItemViewHolder(ViewGroup parent, int viewtype) {
        // viewType is ignored, so every row uses the same layout. RecyclerView attaches the view,
        // not this call.
        return new SingerAvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ott_song_singer_item_layout, parent, false));
    }

    public interface OnSingerAvatarClickListener {
        void onClick(Singer singer);
    }

    public static class SingerAvatarViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView avatarView;
        private MuseTextView nameView;

        public SingerAvatarViewHolder(View view) {
            super(view);
            rootView = view;
            avatarView = view.findViewById(com.player.sc.R.id.image);
            nameView = view.findViewById(com.player.sc.R.id.text);
        }

        /**
         * The clicked view is ignored; only the singer captured at bind time is passed on.
         */
        private static void onItemClicked(OnSingerAvatarClickListener clickListener, Singer singer, View view) {
            clickListener.onClick(singer);
        }

        public void bind(Singer singer, MuseRequestManager imageLoader, OnSingerAvatarClickListener clickListener, Drawable defaultAvatar) {
            nameView.setText(singer.getName());
            imageLoader.loadString(singer.getImageUrl())
                    .placeholder(defaultAvatar)
                    .into(avatarView);
            // Set again on every bind, so a click always reports the singer this holder shows now
            // rather than one from an earlier position.
            rootView.setOnClickListener(v -> onItemClicked(clickListener, singer, v));
        }
    }

}
