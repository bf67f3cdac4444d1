/*
 * Card holder for one rank playlist. It shows the playlist's cover, hides the card when no
 * playlist is bound, and reports clicks with the playlist bound last. Focus scaling is wired only
 * when FeatureFlags.isEmulator() returns true; otherwise focus leaves the card's scale alone.
 */
package com.belbevio.muse.desktop.ui.base.main.rank;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.huiaichang.sdm.desktop.R;

public class RankViewHolder extends RecyclerView.ViewHolder {
    private SingerAvatarManager imageLoader;
    private ImageView coverView;

    private Playlist playlist;

    private RankAdapter.OnRankClickListener clickListener;

    private RankViewHolder(View itemView, int cardType) {
        super(itemView);

        imageLoader = SingerAvatarManager.getInstance();
        coverView = itemView.findViewById(R.id.image_rank_avatar);

        // Enable avatar
        coverView.setVisibility(View.VISIBLE);

        if (FeatureFlags.isEmulator()) {
            // A static method reference works here because the focus handler only needs the view,
            // not holder state.
            itemView.setOnFocusChangeListener(RankViewHolder::onFocusChanged);
        }
        setupClickListener(itemView);
    }

    public static RankViewHolder create(ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new RankViewHolder(view, layoutRes);
    }

    private void setupClickListener(View itemView) {
        ViewAnimations.bounceClick(itemView, this::onItemClick);
    }

    private static void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewAnimations.scaleUpSubtle(v);
        } else {
            ViewAnimations.resetScale(v);
        }
    }

    private void onItemClick() {
        // With no listener bound, a click does nothing.
        if (clickListener != null) {
            clickListener.onClick(playlist);
        }
    }

    public void bind(Playlist playlist, RankAdapter.OnRankClickListener clickListener) {
        this.playlist = playlist;
        this.clickListener = clickListener;

        if (playlist != null) {
            // Visibility is set on every bind, because a reused holder may have been hidden for an
            // earlier null item.
            itemView.setVisibility(View.VISIBLE);

            // A non-empty value starting with "/" is a local path and is set directly. Every other
            // value, empty ones included, goes through the loader, which supplies the rank
            // placeholder and error images.
            if (!TextUtils.isEmpty(playlist.getImageUrl()) && playlist.getImageUrl()
                    .startsWith("/")) {
                coverView.setImageURI(Uri.parse(playlist.getImageUrl()));
            } else {
                imageLoader.getDisplayInfo()
                        .loadString(playlist.getImageUrl())
                        .centerCrop()
                        .dontAnimate()
                        .error(imageLoader.getRankAvatarAlt())
                        .placeholder(imageLoader.getRankAvatar())
                        .into(coverView);
            }

            // Reset scale
            itemView.setScaleX(1.0f);
            // Together with the line above, this undoes any focus scale-up left on a recycled
            // card, on every bind.
            itemView.setScaleY(1.0f);
        } else {
            // A null playlist, such as an item that is not yet loaded, removes the card from the
            // layout.
            itemView.setVisibility(View.GONE);
        }
    }
}
