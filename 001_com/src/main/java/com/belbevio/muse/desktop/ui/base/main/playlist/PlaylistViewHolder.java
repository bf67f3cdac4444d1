/*
 * Card holder for one playlist. It finds its image and name views once, wires focus and click
 * handling, and on each bind shows the playlist's name and picture, or hides the card when no
 * playlist is given. The bound playlist and listener are kept in fields, so a later click reports
 * whichever playlist is shown at that moment. Focus scales the card and swaps the image border.
 * recycle cancels the image request and empties the view.
 */
package com.belbevio.muse.desktop.ui.base.main.playlist;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.huiaichang.sdm.desktop.R;

public class PlaylistViewHolder extends RecyclerView.ViewHolder {
    private SingerAvatarManager imageLoader;
    private ImageView avatarView;
    private TextView nameView;
    private PlaylistAdapter.OnPlaylistClickListener clickListener;

    private Playlist playlist;

    private PlaylistViewHolder(View itemView) {
        super(itemView);
        imageLoader = SingerAvatarManager.getInstance();
        avatarView = itemView.findViewById(R.id.image_playlist_avatar);
        nameView = itemView.findViewById(R.id.text_playlist_name);

        // Enable avatar
        avatarView.setVisibility(View.VISIBLE);

        // Focus and click handling are wired once, but both read fields that bind updates, so they
        // follow the playlist bound last.
        itemView.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        setupClickListener(itemView);
    }

    public static PlaylistViewHolder create(ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new PlaylistViewHolder(view);
    }

    private void setupClickListener(View itemView) {
        ViewAnimations.bounceClick(itemView, this::onItemClick);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewAnimations.scaleUpSubtle(v);

            // Border drawables are swapped only when the image already has a background, so cards
            // whose layout sets none stay without a border.
            if (avatarView.getBackground() != null) {
                avatarView.setBackgroundResource(R.drawable.ott_bg_select_border_selected);
            }
        } else {
            ViewAnimations.resetScale(v);

            if (avatarView.getBackground() != null) {
                avatarView.setBackgroundResource(R.drawable.ott_bg_transparent);
            }
        }
    }

    private void onItemClick() {
        // A click before any bind, or with a null listener, does nothing.
        if (clickListener != null) {
            clickListener.onClick(playlist);
        }
    }

    public void bind(Playlist playlist, PlaylistAdapter.OnPlaylistClickListener clickListener) {
        this.playlist = playlist;
        this.clickListener = clickListener;
        // A null item, such as a paging placeholder, hides the card with GONE so it takes no
        // space; visibility is written only when it changes.
        if (playlist == null) {
            if (itemView.getVisibility() == View.VISIBLE) {
                itemView.setVisibility(View.GONE);
            }
        } else {
            if (itemView.getVisibility() == View.GONE) {
                itemView.setVisibility(View.VISIBLE);
            }

            nameView.setText(playlist.getName());
            if (!TextUtils.isEmpty(playlist.getImageUrl())) {
                // A value starting with "/" is read as a local file path and set directly, without
                // the loader's placeholder or error image.
                if (playlist.getImageUrl().startsWith("/")) {
                    avatarView.setImageURI(Uri.parse(playlist.getImageUrl()));
                } else {
                    imageLoader.getDisplayInfo().loadString(playlist.getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(imageLoader.getPlaylistAvatar())
                            .error(imageLoader.getPlaylistAvatarAlt())
                            .into(avatarView);
                }
            } else {
                // With no URL at all, the card shows the default playlist image.
                avatarView.setImageDrawable(imageLoader.getPlaylistAvatar());
            }

            // A reused holder may still be scaled up from an earlier focus, so the scale is put
            // back to normal size.
            if (itemView.getScaleX() != 1.0f) {
                itemView.setScaleX(1.0f);
                itemView.setScaleY(1.0f);
            }
        }
    }

    public void recycle() {
        // Clears the loader's request for this view, then drops the drawable so the recycled card
        // holds no image.
        imageLoader.getDisplayInfo().clear(avatarView);
        avatarView.setImageDrawable(null);
    }
}
