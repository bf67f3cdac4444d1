/*
 * Pages singers into a RecyclerView and feeds Glide's list preloader. The base class receives a
 * PagedList and diffs it by singer id. Each row is built from the one layout given at construction
 * and bound through SingerViewHolder. Recycled rows at or beyond the first block of
 * ListSizesAlt.total items have their image cleared. For preloading, avatars are requested
 * circle-cropped at imageSize, and getPreloadItems hands out a whole block only when the position
 * lands on a block boundary.
 */
package com.belbevio.muse.desktop.ui.base.main.singerlist;

import com.bumptech.glide.RequestBuilder;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;
import com.belbevio.muse.desktop.FeatureFlags;
import com.bumptech.glide.ListPreloader;
import com.belbevio.muse.desktop.Logger2;
import androidx.paging.PagedList;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class SingerPagedAdapter extends PagedListAdapter implements ListPreloader.PreloadModelProvider<Singer> {

    private List<Singer> singers = new ArrayList<>();
    private Context context;
    private int layoutRes;
    private int imageSize;
    private OnSingerClickListener clickListener;

    public SingerPagedAdapter(Context context, int layoutRes, int imageSize, OnSingerClickListener clickListener) {
        super(new AsyncDifferConfig.Builder<>(
                        new DiffUtil.ItemCallback<Singer>() {
                            @Override
                            public boolean areItemsTheSame(Singer oldItem, Singer newItem) {
                                // TextUtils.equals makes two null ids count as the same item.
                                return TextUtils.equals(oldItem.getId(), newItem.getId());
                            }

                            @Override
                            public boolean areContentsTheSame(Singer oldItem, Singer newItem) {
                                // Any two items with the same id count as unchanged. A new list
                                // can therefore move, insert or remove rows, but never rebinds one
                                // for changed fields.
                                return true;
                            }
                        }
                ).build()
        );
        this.context = context;
        this.layoutRes = layoutRes;
        this.imageSize = imageSize;
        this.clickListener = clickListener;
    }

    private boolean isQuickSearchLayout() {
        return layoutRes == R.layout.quick_search_singer_list_item_view
                || layoutRes == R.layout.ott_quick_search_singer_list_item_view
                || layoutRes == R.layout.tradition_quick_search_singer_list_item_view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RequestBuilder<?> getPreloadRequestBuilder(Singer singer) {
        if (TextUtils.isEmpty(singer.getImageUrl())) {
            // With no image URL there is nothing to preload, and Glide's ListPreloader skips a
            // null builder.
            return null;
        }
        return SingerAvatarManager.getInstance().getDisplayInfo().loadString(singer.getImageUrl())
                .centerCrop()
                .circleCrop()
                .override(imageSize);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        prepareViewHolder((SingerViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SingerViewHolder) holder, position);
    }

    /**
     * Only holders whose getAdapterPosition() is at least ListSizesAlt.total have their image cleared; the
     * base class is always notified.
     */
    public void prepareViewHolder(SingerViewHolder holder) {
        // A holder no longer at any position reports -1, so it keeps its image.
        if (holder.getAdapterPosition() >= FeatureFlags.ListSizes.ListSizesAlt.total) {
            holder.recycle();
        }
        super.onViewRecycled(holder);
    }

    public void bindItem(SingerViewHolder holder, int position) {
        holder.bind((Singer) getItem(position), clickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // The three quick-search layouts get type 7 and any other layout gets 2.
        // createItemViewHolder ignores the type, since one adapter uses only its one layout.
        return isQuickSearchLayout() ? 7 : 2;
    }

    public SingerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Logger2.log("onCreateViewHolder");
        return SingerViewHolder.create(parent, layoutRes);
    }

    // Hands out a whole page of items each time the position reaches the end of a page
    @Override
    public List<Singer> getPreloadItems(int pageToLoad) {
        // Example with a block size of 10: pageToLoad 8 gives realPosition 10, a multiple of 10. A
        // list of 25 then yields items 0 to 9, and a list of 7 yields items 0 to 6. pageToLoad 9
        // gives 11, which falls back to the singers list.
        int realPosition = pageToLoad + 2;
        if (realPosition % FeatureFlags.ListSizes.ListSizesAlt.total != 0) {
            // The singers field starts empty and is never added to in this class.
            return singers;
        } else {
            PagedList<Singer> pageState = getCurrentList();
            if (pageState == null) {
                return singers;
            }
            if (pageState.size() <= realPosition) {
                return pageState.subList(realPosition - FeatureFlags.ListSizes.ListSizesAlt.total, pageState.size());
            } else {
                return pageState.subList(realPosition - FeatureFlags.ListSizes.ListSizesAlt.total, realPosition);
            }
        }
    }

    public interface OnSingerClickListener {

        void onClick(Singer singer);

    }

}
