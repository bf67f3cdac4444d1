/*
 * Backs the guide list: it holds AiGuideItem models, inflates one row per item, and marks the
 * chosen item selected in both the model flags and the row view while clearing the rest. Clicking
 * a row and giving it focus run the same selection path. That path reports the item's guide text
 * for the current online or offline mode to a single listener. setItems and resetSelection move
 * the selection back to the first item and redraw every row, and getSelectedGuide reads the model
 * flags rather than the views.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.AiGuideItem;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class AiGuideAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Holder whose row now shows the selected state; selectHolder and bindItem set it, so
     * selectHolder can clear that one row instead of walking every visible row.
     */
    private GuideViewHolder selectedHolder;
    /**
     * setItems replaces this with the caller's own list, so selection flags written here land on
     * the caller's AiGuideItem objects.
     */
    private List<AiGuideItem> items = new ArrayList<>();
    private OnGuideSelectedListener listener = null;
    /**
     * Decides which guide text getGuide returns; it is read only when an item is selected or
     * queried, so changing it does not re-notify the listener.
     */
    private boolean onlineMode = true;
    private Context context;

    public interface OnGuideSelectedListener {
        void onSelected(String guide);
    }

    public AiGuideAdapter(Context context) {
        this.context = context;
    }

    class GuideViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private View rootLayout;
        private TextView titleText;
        private AiGuideItem item;

        GuideViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The listener hears the new guide before the flags switch. Every item's flag is cleared in the
     * model, and the previous holder is cleared in the view.
     */
    private void selectHolder(GuideViewHolder holder) {
        if (listener != null) {
            listener.onSelected(holder.item.getGuide(onlineMode));
        }
        for (AiGuideItem other : items) {
            other.setSelected(false);
        }
        if (selectedHolder != null) {
            selectedHolder.rootLayout.setSelected(false);
        }
        holder.item.setSelected(true);
        holder.rootLayout.setSelected(true);
        selectedHolder = holder;
    }

    private void onItemClick(GuideViewHolder holder, View view) {
        selectHolder(holder);
    }

    /**
     * Gaining focus selects the row, so moving focus across rows updates the listener without a
     * click; losing focus does nothing, so the last focused row stays selected.
     */
    private void onItemFocus(GuideViewHolder holder, View view, boolean focused) {
        if (focused) {
            selectHolder(holder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        bindItem((GuideViewHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Rows are recycled, so every bind rewrites the title and selected state from the model, and a
     * selected item makes this holder the selectedHolder again after scrolling or a full redraw.
     * Positions at or past the list size leave the holder untouched.
     */
    public void bindItem(GuideViewHolder holder, int position) {
        if (position < items.size()) {
            holder.item = items.get(position);
            holder.titleText.setText(holder.item.getTitle());
            holder.rootLayout.setSelected(holder.item.isSelected());
            if (holder.item.isSelected()) {
                selectedHolder = holder;
            }
        }
    }

    public void setOnSelectedListener(OnGuideSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AiGuideItem> newItems) {
        // A null list becomes an empty one, so getItemCount and getSelectedGuide need no null
        // checks.
        items = newItems == null ? new ArrayList<>() : newItems;
        resetSelection();
    }

    // Only the first item stays selected.
    public void resetSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == 0);
        }
        // A full redraw, because every flag may have changed; binding the first row then points
        // selectedHolder at it.
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setOnlineMode(boolean online) {
        onlineMode = online;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id; the list view turns stable ids on.
        return position;
    }

    public GuideViewHolder createHolder(android.view.ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ott_ai_guide_button_view, parent, false);
        GuideViewHolder holder = new GuideViewHolder(root);
        holder.rootLayout = root.findViewById(R.id.layout_root);
        holder.titleText = root.findViewById(R.id.button_text);
        // Both listeners capture this holder, so a selection acts on whatever item the holder was
        // last bound to.
        holder.rootLayout.setOnClickListener(view -> onItemClick(holder, view));
        holder.rootLayout.setOnFocusChangeListener((view, focused) -> onItemFocus(holder, view, focused));
        return holder;
    }

    /**
     * Example: three items with no flag set in offline mode give the first item's offline guide;
     * an empty list gives an empty string.
     */
    public String getSelectedGuide() {
        if (items.size() == 0) {
            return "";
        }
        for (AiGuideItem item : items) {
            if (item.isSelected()) {
                return item.getGuide(onlineMode);
            }
        }
        return items.get(0).getGuide(onlineMode);
    }
}
