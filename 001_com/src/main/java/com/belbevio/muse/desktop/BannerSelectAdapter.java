/*
 * Binds a list of BannerItem rows in a RecyclerView, creating each row through
 * BannerSelectViewHolder and giving every holder one shared click listener. setItems keeps the
 * caller's list by reference and rebinds all rows, so later edits to the items show up on the next
 * setItems call.
 */
package com.belbevio.muse.desktop;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class BannerSelectAdapter extends RecyclerView.Adapter {

    private List<BannerItem> items = new ArrayList<>();
    private BannerClickListener listener;

    public BannerSelectAdapter(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because holders come from createHolder, which builds
        // BannerSelectViewHolder instances.
        bindItem((BannerSelectViewHolder) holder, position);

    }

    public void bindItem(BannerSelectViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setItems(List<BannerItem> items) {
        // Stores the reference, not a copy; a caller that edits the items and passes the same list
        // again gets a full rebind.
        this.items = items;
        notifyDataSetChanged();
    }

    public BannerSelectViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return BannerSelectViewHolder.create(parent, listener);
    }

    public interface BannerClickListener {
        void onClick(BannerItem item, boolean isSelected);
    }

}
