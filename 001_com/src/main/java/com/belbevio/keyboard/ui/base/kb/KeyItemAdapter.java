/*
 * Shows a list of keyboard keys as square cells in a RecyclerView and reports taps on enabled keys
 * to a KeyDownListener. setItems stores the list and cell size and rebinds every row; bindItem
 * then either shows an icon or lays the label out with a StaticLayout, plus an optional hint.
 * updateSelection enables or disables keys against a set of allowed labels and sends a Boolean
 * payload for each changed row. bindItemPayload then redraws only the label in the bright or dim
 * paint, leaving the rest of the cell alone.
 */
package com.belbevio.keyboard.ui.base.kb;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.utils.view.StaticLayoutView;
import com.belbevio.muse.desktop.CharClassifier;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.KeyDownListener;
import com.belbevio.muse.desktop.KeyItemData;
import com.belbevio.muse.desktop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeyItemAdapter extends RecyclerView.Adapter<KeyItemAdapter.KeyItemHolder> {
    private Context context;
    private KeyDownListener keyListener;

    /**
     * Zero means the inflated layout's own container background is kept.
     */
    private int backgroundRes = 0;
    private int itemMargin = 0;
    /**
     * These defaults apply only until setItems replaces them with a square size.
     */
    private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int verticalMargin = 0;
    private int horizontalMargin = 0;

    private List<KeyItemData> items = new ArrayList<>();
    private boolean focusFirstItem = false;
    private boolean showHints = false;
    /**
     * Starts true, so an updateSelection(true, ...) call before any selection is ignored.
     */
    private boolean allUnselected = true;

    private final TextPaint paint;
    /**
     * Built lazily by getDimPaint, because it is only needed once a key is disabled.
     */
    private TextPaint dimPaint;
    private final int whiteColor;
    private final int dimColor;

    /**
     * Sets up the normal label paint: white, 18sp and anti-aliased, with the size converted to
     * pixels for this context.
     */
    public KeyItemAdapter(Context context) {
        this.context = context;

        whiteColor = context.getResources().getColor(R.color.color_white);
        dimColor = context.getResources().getColor(R.color.color_white_30);

        paint = new TextPaint();
        paint.setColor(whiteColor);
        paint.setTextSize(DensityUtils.spToPx(context, 18.0f));
        paint.setAntiAlias(true);
    }

    /**
     * Only the container's params of the four listed layout types get the uniform margin; params
     * of any other type are left unchanged.
     */
    private void applyMargins(KeyItemHolder holder) {
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();

        if (params instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridParams = (GridLayoutManager.LayoutParams) params;
            gridParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
            linearParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
            relativeParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        } else if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
            constraintParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        }
    }

    /**
     * Taps are dropped when there is no listener, when the holder has not been bound yet, or when
     * the key is disabled.
     */
    private void onItemClick(KeyItemHolder holder, View v) {
        if (keyListener != null && holder.keyItem != null && holder.keyItem.isEnabled()) {
            keyListener.onKeyDown(holder.keyItem.getCode(), holder.keyItem.getLabel(), holder.keyItem.getHint());
        }
    }

    /**
     * Builds a new params object on each call. The margins pad the square key so it fills the full
     * cell, for example a 100x60 cell gives a 60x60 key with 20 on the left and 20 on the right.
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
        return this.items.size();
    }

    @Override
    public KeyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createKeyHolder(parent, viewType);
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public void onBindViewHolder(KeyItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(KeyItemHolder holder, int position, List<Object> payloads) {
        bindItemPayload(holder, position, payloads);
    }

    /**
     * Same size and anti-aliasing as paint, but with the 30% white colour, so disabled labels keep
     * their size and only dim.
     */
    private TextPaint getDimPaint() {
        if (dimPaint == null) {
            dimPaint = new TextPaint();
            dimPaint.setColor(dimColor);
            dimPaint.setTextSize(DensityUtils.spToPx(context, 18.0f));
            dimPaint.setAntiAlias(true);
        }
        return dimPaint;
    }

    /**
     * Full bind. Layout params are replaced on every bind, so a recycled view takes the current
     * cell size.
     */
    public void bindItem(KeyItemHolder holder, int position) {
        if(backgroundRes != 0) {
            holder.container.setBackgroundResource(backgroundRes);
        }
        holder.itemView.setLayoutParams(createItemLayoutParams());
        if (itemMargin > 0) {
            applyMargins(holder);
        }

        KeyItemData item = this.items.get(position);
        holder.keyItem = item;
        // Hidden up front so a hint from an earlier use of a recycled holder never stays visible;
        // only the text branch can show it again.
        holder.hintView.setVisibility(View.GONE);

        // Type 1 is an icon key, everything else is drawn as text
        if (item.getType() == 1) {
            holder.labelView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(item.getIconRes());
        } else {
            holder.imageView.setVisibility(View.GONE);
            // The label stays hidden while its new layout is built, and is shown again once that
            // layout is set.
            holder.labelView.setVisibility(View.GONE);

            TextPaint textPaint;
            if (holder.keyItem.isEnabled()) {
                holder.labelView.resetTextColor();
                textPaint = paint;
            } else {
                holder.labelView.setTextColor(dimColor);
                textPaint = getDimPaint();
            }

            // The label wraps at a fixed width of 40 pixels, centred, with no extra line spacing.
            // The paint chosen above decides whether it is drawn bright or dim.
            holder.labelView.setLayout(new StaticLayout(item.getLabel(), textPaint, 40, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true));
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.refresh();

            if (showHints && item.hasHint()) {
                // Longer hints get a smaller size. For example "ABCDE" has 5 characters, so it
                // gets 7sp, while "ABC" gets 8sp.
                int hintSize = item.getHint().length() > 4 ? 7 : 8;
                // Unit 0 is pixels, so the converted size is used as is.
                holder.hintView.setTextSize(0, DensityUtils.spToPx(context, hintSize));
                holder.hintView.setVisibility(View.VISIBLE);
                holder.hintView.setText(item.getHint());
            }
        }

        // Lets the first key take focus after a load that asked for it. This works because the
        // holder made the container focusable.
        if (position == 0 && focusFirstItem) {
            holder.container.requestFocus();
        }
    }

    /**
     * Partial bind used by updateSelection. Only the label paint and colour change; the icon, hint
     * and size are kept.
     */
    public void bindItemPayload(KeyItemHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            TextPaint textPaint;
            // The latest payload carries the key's enabled state
            boolean isEnabled = (boolean) payloads.get(payloads.size() - 1);
            if (isEnabled) {
                holder.labelView.resetTextColor();
                textPaint = paint;
            } else {
                holder.labelView.setTextColor(dimColor);
                textPaint = getDimPaint();
            }

            // Uses the KeyItemData kept from the last full bind, so the label text is unchanged.
            holder.labelView.setLayout(new StaticLayout(holder.keyItem.getLabel(), textPaint, 40, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true));
            holder.labelView.refresh();
        }
    }

    public void setKeyListener(KeyDownListener listener) {
        keyListener = listener;
    }

    /**
     * The adapter keeps the caller's list itself rather than a copy. The cell is made square using
     * the smaller side, and the rest becomes margin: width 120 and height 80 give an 80x80 key
     * with 20 on each side. Equal sides fall into the else branch with no margin.
     */
    public void setItems(List<KeyItemData> items, boolean focusFirst, boolean showHints, int width, int height) {
        this.items = items;
        this.focusFirstItem = focusFirst;
        this.itemWidth = width;
        this.itemHeight = height;
        this.showHints = showHints;

        if (width > height) {
            this.horizontalMargin = (width - height) / 2;
            this.verticalMargin = 0;
            this.itemWidth = height;
        } else {
            this.horizontalMargin = 0;
            this.verticalMargin = (height - width) / 2;
            this.itemHeight = width;
        }
        refreshItems();
    }

    /**
     * allUnselected remembers the last mode, so repeated calls in unselected mode return at once.
     * Only rows whose enabled state really changes are notified. The counter i advances for every
     * item, so it stays equal to the adapter position.
     */
    public void updateSelection(boolean unselected, HashMap<String, String> keys) {
        if (allUnselected && unselected) {
            return;
        }

        allUnselected = unselected;

        int i = 0;
        // Unselected mode enables every disabled key and sends payload true.
        if (unselected) {
            for (KeyItemData item : items) {
                if (!item.isEnabled()) {
                    item.setEnabled(true);
                    notifyItemChanged(i, true);
                }
                i++;
            }
            return;
        }

        for (KeyItemData item : items) {
            // Only alphanumeric keys are checked; other keys keep their state. A key is enabled
            // when its upper-cased label is a key of the map: with {"A"}, label "a" becomes
            // enabled and label "b" becomes disabled.
            if (CharClassifier.isAlphanumeric(item.getCode())) {
                boolean enabled = keys.containsKey(item.getLabel().toUpperCase());
                if (item.isEnabled() != enabled) {
                    item.setEnabled(enabled);
                    notifyItemChanged(i, enabled);
                }
            }
            i++;
        }
    }

    /**
     * Rebinds every row through the full bind path, which reapplies sizes, paints and focus.
     */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    public KeyItemHolder createKeyHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_base_key_item, parent, false);
        // Sizes and margins are read when the holder is created and again on each full bind, so
        // they come from the values stored by the latest setItems at that moment.
        itemView.setLayoutParams(createItemLayoutParams());
        KeyItemHolder holder = new KeyItemHolder(itemView);
        // The lambda captures this holder, so a click always reads the item most recently bound to
        // it.
        itemView.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    public void setItemMargin(int margin) {
        itemMargin = margin;
    }

    /**
     * Holds the views of one key cell and the KeyItemData last bound to it, which clicks and
     * partial binds read.
     */
    public static class KeyItemHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        StaticLayoutView labelView;
        AppCompatTextView hintView;
        ImageView imageView;
        KeyItemData keyItem;

        public KeyItemHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            labelView = itemView.findViewById(R.id.text_label);
            hintView = itemView.findViewById(R.id.text_hint);
            imageView = itemView.findViewById(R.id.imageview);
            // Made focusable here so requestFocus from bindItem can move focus to the cell.
            container.setFocusable(true);
        }
    }
}
