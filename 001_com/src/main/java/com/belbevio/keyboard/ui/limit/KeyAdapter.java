/*
 * Drives a grid of word-limit keys inside a RecyclerView. setItems installs the key list and a
 * square cell size, and createKeyViewHolder inflates each cell and sends its click to onItemClick.
 * bindItem styles each label by key type and paints the selected or normal background. Selection
 * is stored as a key code in selectedValue, not as a position, so setSelectedValue only refreshes
 * the rows that matched before and after and lets rebinding compare codes. A click never changes
 * selection by itself; it goes to the KeyDownListener, which in WordLimitKeyboard calls back into
 * setSelectedValue.
 */
package com.belbevio.keyboard.ui.limit;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.KeyDownListener;
import com.belbevio.muse.desktop.KeyItemData;
import com.belbevio.muse.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class KeyAdapter extends RecyclerView.Adapter {
    private KeyDownListener keyListener;
    private List<KeyItemData> items = new ArrayList<>();
    private Context context;
    private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int itemHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
    private int verticalMargin = 0;
    private int horizontalMargin = 0;
    /**
     * Position of the last item whose code matched in setSelectedValue; it is used only to choose
     * which rows to refresh.
     */
    private int selectedIndex = -1;

    /**
     * Code of the highlighted key; bindItem compares every item's code against it, so each item
     * sharing this code shows the selected background.
     */
    private int selectedValue = 0;
    /**
     * The two colors are color ints; the backgrounds are drawable resource ids, and
     * normalBackground is fixed in the constructor.
     */
    private int titleColor, textColor, normalBackground, selectedBackground;

    public KeyAdapter(Context context, int titleColor, int textColor, int selectedBackground) {
        this.context = context;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.normalBackground = R.drawable.bg_word_limit_normal;
        this.selectedBackground = selectedBackground;
    }


    /**
     * Keys of type 2 are ignored; any other key passes its code, label and hint to the listener,
     * if one is set.
     */
    private void onItemClick(KeyViewHolder holder, View view) {
        // title keys are not clickable
        if (holder.item.getType() == 2) {
            return;
        }
        if (null != keyListener && null != holder.item) {
            keyListener.onKeyDown(holder.item.getCode(), holder.item.getLabel(), holder.item.getHint());
        }
    }

    /**
     * Uses the size and margins current at holder creation or bind, so each bind takes those of
     * the latest setItems.
     */
    private LinearLayout.LayoutParams createItemLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        layoutParams.topMargin = verticalMargin;
        layoutParams.bottomMargin = verticalMargin;
        return layoutParams;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createKeyViewHolder(viewGroup, viewType);
    }

    /**
     * Scans the whole list, so a later match overwrites an earlier one. If no item has the code,
     * selectedIndex keeps its old value and both refreshes hit the same row. For example, with
     * WordLimitKeyboard's list, code 3 sits at index 4, after the title, the "all" key and keys 1
     * and 2.
     */
    public void setSelectedValue(int code) {
        selectedValue = code;
        int index = 0;
        int lastIndex = selectedIndex;
        for (KeyItemData item : items) {
            if (item.getCode() == code) {
                selectedIndex = index;
            }
            index++;
        }
        notifyItemChanged(lastIndex);
        notifyItemChanged(selectedIndex);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((KeyViewHolder) holder, position);
    }

    /**
     * Layout params are reapplied on every bind because a recycled view may still carry a cell
     * size from before the latest setItems. Types 0 and 3 use textColor and type 2 uses
     * titleColor. Type 3 shows its numeric code instead of its label, and any other type keeps the
     * text left over from the view's previous use.
     */
    public void bindItem(KeyViewHolder holder, int position) {
        KeyItemData key = items.get(position);
        holder.item = key;
        holder.itemView.setLayoutParams(createItemLayoutParams());
        if (key.getType() == 2) {
            // 标签
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, 10.0F));
            holder.label.setTextColor(titleColor);
            holder.label.setText(key.getLabel());
        } else if (key.getType() == 0) {
            // 文本
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, 14.0F));
            holder.label.setTextColor(textColor);
            holder.label.setText(key.getLabel());
        } else if (key.getType() == 3) {
            //数字按键
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, 16.0F));
            holder.label.setTextColor(textColor);
            holder.label.setText(String.valueOf(key.getCode()));
        }

        holder.label.refreshSkinColor();

        if (!TextUtils.isEmpty("")) {
            holder.label.setText("");
        }

        // The background is chosen by code equality, so the title key, whose code is -1, is
        // highlighted only if selectedValue is -1.
        if (holder.item.getCode() == selectedValue) {
            holder.container.setBackgroundResource(selectedBackground);
        } else {
            holder.container.setBackgroundResource(normalBackground);
        }
    }
    public void setKeyListener(KeyDownListener keyListener) {
        this.keyListener = keyListener;
    }
    /**
     * Resets selectedValue to 0, so after each reload the key with code 0 (the "all" key in
     * WordLimitKeyboard) shows as selected.
     */
    public void setItems(List<KeyItemData> items, int itemWidth, int itemHeight) {
        this.items = items;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.selectedIndex = 1;
        this.selectedValue = 0;
        // keep keys square and center them with margins
        if (itemWidth > itemHeight) {
            horizontalMargin = (itemWidth - itemHeight) / 2;
            verticalMargin = 0;
            this.itemWidth = itemHeight;
        } else {
            horizontalMargin = 0;
            verticalMargin = (itemHeight - itemWidth) / 2;
            this.itemHeight = itemWidth;
        }
        // Every row's size and selection may have changed, so the whole list is rebound.
        notifyDataSetChanged();
    }
    /**
     * The click lambda reads viewHolder.item when the click happens, so it acts on whatever key
     * was bound most recently, not on the key present at creation.
     */
    public KeyViewHolder createKeyViewHolder(ViewGroup parent, int viewType) {
        View keyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_limit_key_item_view, parent, false);
        keyView.setLayoutParams(createItemLayoutParams());
        KeyViewHolder viewHolder = new KeyViewHolder(keyView);
        keyView.setOnClickListener((view) -> {
            onItemClick(viewHolder, view);
        });
        return viewHolder;
    }

    /**
     * Caches the cell's container and label; item is null until the first bindItem, and the
     * container is made focusable.
     */
    public static class KeyViewHolder extends RecyclerView.ViewHolder {
        MuseTextView label;
        ConstraintLayout container;
        KeyItemData item;

        public KeyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.text_label);
            container.setFocusable(true);
        }

    }
}
