/*
 * Holds one paged singer row, shows its name and avatar, and reports clicks. Clicks are wired once
 * at creation, so bind only swaps the singer and listener they read. Bind also hides the row for a
 * null item, chooses between a local file, a remote load or a default avatar, and undoes any
 * scaling. Recycle drops the image when the adapter releases the holder.
 */
package com.belbevio.muse.desktop.ui.base.main.singerlist;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.huiaichang.sdm.desktop.R;

public class SingerViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatarView;
    private final TextView nameView;

    private final SingerAvatarManager imageLoader = SingerAvatarManager.getInstance();

    private Singer singer;
    private SingerPagedAdapter.OnSingerClickListener clickListener;

    private SingerViewHolder(View view) {
        super(view);
        avatarView = view.findViewById(R.id.singer_image_singer_avatar);
        nameView = view.findViewById(R.id.singer_text_singer_name);
        avatarView.setVisibility(View.VISIBLE);
        bindClick(view);
        // Under any of these device flags, the avatar also takes clicks and grows slightly while
        // focused.
        if (FeatureFlags.isLowEndDevice() || FeatureFlags.isEmulator() || FeatureFlags.isPlaybackAllowed()) {
            bindClick(avatarView);
            avatarView.setOnFocusChangeListener((v, hasFocus) -> applyFocusEffect(v, hasFocus));
        }
    }

    public static SingerViewHolder create(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new SingerViewHolder(view);
    }

    private void bindClick(View view) {
        ViewAnimations.bounceClick(view, this::onItemClicked);
    }

    private static void applyFocusEffect(View view, boolean hasFocus) {
        if (hasFocus) {
            ViewAnimations.scaleUpSubtle(view);
        } else {
            ViewAnimations.resetScale(view);
        }
    }

    private void onItemClicked() {
        // A click can come before the first bind or while a null item is shown, so both values are
        // checked.
        if (clickListener != null && singer != null) {
            clickListener.onClick(singer);
        }
    }

    public void bind(Singer singer, SingerPagedAdapter.OnSingerClickListener clickListener) {
        this.singer = singer;
        this.clickListener = clickListener;

        // A null item hides the row, and visibility is only changed when it differs. The next
        // non-null bind shows the row again.
        if (singer == null) {
            if (itemView.getVisibility() == View.VISIBLE) {
                itemView.setVisibility(View.GONE);
            }
            return;
        }

        if (itemView.getVisibility() == View.GONE) {
            itemView.setVisibility(View.VISIBLE);
        }

        nameView.setText(singer.getName());

        // Cancels any load left from the holder's earlier singer so it cannot land on this row.
        imageLoader.getDisplayInfo().clear(avatarView);
        if (!TextUtils.isEmpty(singer.getImageUrl())) {
            // Absolute paths are local files, anything else is loaded remotely
            if (singer.getImageUrl().startsWith("/")) {
                // Shown as is, without the circle crop applied to remote images.
                avatarView.setImageURI(Uri.parse(singer.getImageUrl()));
            } else {
                imageLoader.getDisplayInfo().loadString(singer.getImageUrl())
                        .centerCrop().circleCrop()
                        .placeholder(imageLoader.getSingerAvatar(singer))
                        .into(avatarView);
            }
        } else {
            // With no URL, the manager's fallback avatar for this singer is shown at once.
            avatarView.setImageDrawable(imageLoader.getSingerAvatar(singer));
        }

        // Resets any scale left on the row so a reused holder starts at full size.
        if (itemView.getScaleX() != 1f) {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }
    }

    public void recycle() {
        imageLoader.getDisplayInfo().clear(avatarView);
        avatarView.setImageDrawable(null);
    }

}
