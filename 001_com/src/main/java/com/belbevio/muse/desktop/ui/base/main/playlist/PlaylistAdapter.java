/*
 * Paged list adapter that creates and binds playlist card holders from one layout. It also serves
 * Glide's ListPreloader: at page boundaries it hands the preloader a whole page of items, and it
 * builds a sized, center-cropped image request for each one. Items are diffed by playlist id. When
 * holders beyond the first page are recycled, they drop their image.
 */
package com.belbevio.muse.desktop.ui.base.main.playlist;

import androidx.paging.PagedList;
import com.bumptech.glide.RequestBuilder;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.Logger2;
import com.bumptech.glide.ListPreloader;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.common.bean.Playlist;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for playlist cards. It also hands out whole pages to the image preloader through getPreloadItems.
 */
public class PlaylistAdapter extends PagedListAdapter implements ListPreloader.PreloadModelProvider<Playlist> {

    /**
     * Layout inflated for every card; width and height are the fixed size that each preload
     * request loads at.
     */
    private int layoutRes;
    private int width;
    private int height;

    /**
     * Returned whenever no preload batch applies, such as off a page boundary or before any list
     * is submitted.
     */
    private List<Playlist> emptyList = new ArrayList<>();
    private OnPlaylistClickListener clickListener;

    public PlaylistAdapter(Context context,
            int layoutRes,
            int width,
            int height,
            OnPlaylistClickListener clickListener) {
        super(new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<Playlist>() {
            @Override
            public boolean areItemsTheSame(Playlist oldItem, Playlist newItem) {
                // Two playlists count as the same item when their ids match; TextUtils.equals also
                // treats two null ids as equal.
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(Playlist oldItem,
                    Playlist newItem) {
                // Always true, so a playlist whose id is unchanged is never rebound for a content
                // change.
                return true;
            }
        }).build());

        this.layoutRes = layoutRes;
        this.width = width;
        this.height = height;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlaylistViewHolder(parent, viewType);
    }

    public RequestBuilder<?> getPreloadRequestBuilder(Playlist playlist) {
        // An empty or null image URL yields no request, so the preloader skips that playlist.
        if (TextUtils.isEmpty(playlist.getImageUrl())) {
            return null;
        }
        return SingerAvatarManager.getInstance().getDisplayInfo()
                .loadString(playlist.getImageUrl())
                .centerCrop()
                .dontAnimate()
                .override(width, height);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleOffscreenImage((PlaylistViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlaylistViewHolder) holder, position);
    }

    public void recycleOffscreenImage(PlaylistViewHolder holder) {
        // A holder with no adapter position gets -1 here, which is below any threshold, so it
        // keeps its image.
        final int pos = holder.getAdapterPosition();
        // Only holders past the first page release their image
        if (pos >= FeatureFlags.ListSizes.ListSizesWide.total) {
            holder.recycle();
        }

        // Runs after the optional release so the base adapter's recycle handling still happens for
        // every holder.
        super.onViewRecycled(holder);
    }

    public void bindItem(PlaylistViewHolder holder, int pos) {
        holder.bind((Playlist) getItem(pos), clickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type; createPlaylistViewHolder ignores the value it receives.
        return 3;
    }

    public PlaylistViewHolder createPlaylistViewHolder(ViewGroup parent, int viewType) {
        Logger2.log("onCreateViewHolder");
        return PlaylistViewHolder.create(parent, layoutRes);
    }

    // Returns the page ending two items after the position, only on page boundaries
    @Override
    public List<Playlist> getPreloadItems(int position) {
        // Example with a page size of 10: position 8 gives pos 10, which is a boundary, so items 0
        // to 9 are returned, or 0 to the list's end if fewer exist. Position 9 gives pos 11 and
        // returns the empty list.
        int pos = position + 2;
        int pageSize = FeatureFlags.ListSizes.ListSizesWide.total;
        if (pos % pageSize != 0) {
            return emptyList;
        }
        PagedList<Playlist> list = getCurrentList();
        // No list submitted yet means there is nothing to preload.
        if (list == null) {
            return emptyList;
        }
        if (list.size() > pos) {
            return list.subList(pos - pageSize, pos);
        } else {
            // When the list ends before pos, the batch is cut at the list's size instead of
            // running past it.
            return list.subList(pos - pageSize, list.size());
        }
    }

    public interface OnPlaylistClickListener {
        /**
         * 播放列表
         */
        void onClick(Playlist list);
    }
}
