/*
 * Paged list adapter for rank cards. It diffs playlists by id and creates every holder from one
 * layout through RankViewHolder.create. It binds each position's playlist together with the click
 * listener given to the constructor.
 */
package com.belbevio.muse.desktop.ui.base.main.rank;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.common.bean.Playlist;

public class RankAdapter extends PagedListAdapter {

    /**
     * Layout for every card, taken from the constructor's lowRes argument.
     */
    private int layoutRes;
    private OnRankClickListener clickListener;

    public RankAdapter(Context context,
            int lowRes,
            OnRankClickListener clickListener) {
        super(new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<Playlist>() {
            @Override
            public boolean areItemsTheSame(Playlist oldItem, Playlist newItem) {
                // The same id means the same item; TextUtils.equals also accepts two null ids as
                // equal.
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(Playlist oldItem,
                    Playlist newItem) {
                // Always true, so a playlist whose id stays the same is never rebound for changed
                // content.
                return true;
            }
        })
                .build());
        this.layoutRes = lowRes;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RankViewHolder) holder, position);
    }

    public void bindItem(RankViewHolder holder, int pos) {
        Logger2.log("onBindViewHolder %d", Integer.valueOf(pos));
        // getItem may return null for a position that is not yet loaded; the holder then hides its
        // card.
        holder.bind((Playlist) getItem(pos), clickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // One constant view type, which createRankViewHolder does not use.
        return 5;
    }

    public RankViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        Logger2.log("onCreateViewHolder");
        return RankViewHolder.create(parent, layoutRes);
    }

    public interface OnRankClickListener {
        /**
         * 播放列表
         */
        void onClick(Playlist list);
    }
}
