/*
 * Shows a list of KeyItemData keys in a RecyclerView and turns clicks into KeyDownListener calls
 * with the item's code, label and hint. setItems replaces the list, squares the key size and
 * triggers a full rebind. bindKey then shows either an icon or a label drawn with one shared
 * TextPaint, plus an optional hint. Each holder keeps its bound item, which the click handler
 * reads at click time.
 */
package com.belbevio.keyboard.ui.base.zhuyin;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.utils.view.StaticLayoutView;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.GlobalFlags;
import com.belbevio.muse.desktop.KeyDownListener;
import com.belbevio.muse.desktop.KeyItemData;
import com.belbevio.muse.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class ZhuyinKeyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<KeyItemData> items = new ArrayList<>();

    private int keyWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int keyHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int verticalMargin = 0;
    private int horizontalMargin = 0;

    private boolean focusFirstItem = false;

    private KeyDownListener keyListener;
    /**
     * One paint serves every label; the constructor sets it to white, 14sp converted to pixels,
     * and anti-aliased.
     */
    private TextPaint textPaint = new TextPaint();

    public ZhuyinKeyAdapter(Context context) {
        this.context = context;

        textPaint.setColor(context.getResources().getColor(R.color.color_white));
        textPaint.setTextSize(DensityUtils.spToPx(context, 14f));
        textPaint.setAntiAlias(true);
    }

    /**
     * Clicks do nothing until a listener is set and the holder has been bound.
     */
    private void onKeyClick(KeyViewHolder holder, View v) {
        if (keyListener != null && holder.item != null) {
            keyListener.onKeyDown(holder.item.getCode(), holder.item.getLabel(), holder.item.getHint());
        }
    }

    /**
     * These params are applied in createKeyViewHolder and again in bindKey, so holders that
     * already exist take the sizes and margins of the latest setItems.
     */
    private LinearLayout.LayoutParams createKeyLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(keyWidth, keyHeight);
        lp.leftMargin = horizontalMargin;
        lp.rightMargin = horizontalMargin;
        lp.topMargin = verticalMargin;
        lp.bottomMargin = verticalMargin;
        return lp;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createKeyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindKey((KeyViewHolder) holder, position);
    }

    public void bindKey(KeyViewHolder holder, int position) {
        KeyItemData key = items.get(position);
        holder.item = key;
        holder.itemView.setLayoutParams(createKeyLayoutParams());
        holder.hintView.setVisibility(View.GONE);

        // Type 1 keys show only an icon; all other types show a text label.
        if (key.getType() == 1) {
            holder.labelView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(key.getIconRes());

        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.labelView.setVisibility(View.GONE);
            // The label is laid out as a centered StaticLayout 40 pixels wide, so a longer label
            // wraps onto more lines.
            holder.labelView.setLayout(new StaticLayout(key.getLabel(), textPaint, 40, Layout.Alignment.ALIGN_CENTER, 1.f, 0, true));
            holder.labelView.setVisibility(View.VISIBLE);

            // The hint was hidden at the top of bindKey, so a recycled holder only shows a hint
            // when the flag is set and this item has one.
            if (GlobalFlags.enabled && key.hasHint()) {
                holder.hintView.setVisibility(View.VISIBLE);
                holder.hintView.setText(key.getHint());
            }
        }

        // Only position 0 asks for focus, and only when setItems requested it; this relies on the
        // container being focusable.
        if (position == 0 && focusFirstItem) {
            holder.container.requestFocus();
        }
    }

    public void setKeyListener(KeyDownListener listener) {
        this.keyListener = listener;
    }

    /**
     * The list is kept by reference; later changes to it appear only after another notify.
     */
    public void setItems(List<KeyItemData> keys, boolean focusFirstItem, int w, int h) {
        this.items = keys;
        this.focusFirstItem = focusFirstItem;
        this.keyWidth = w;
        this.keyHeight = h;

        // 按键保持正方形，多出的边长分到两侧边距
        if (w > h) {
            horizontalMargin = (w - h) / 2;
            verticalMargin = 0;
            keyWidth = h;

        } else {
            verticalMargin = (h - w) / 2;
            horizontalMargin = 0;
            keyHeight = w;
        }
        notifyDataSetChanged();
    }

    public KeyViewHolder createKeyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_base_key_item, parent, false);
        view.setLayoutParams(createKeyLayoutParams());
        KeyViewHolder holder = new KeyViewHolder(view);
        // The lambda reads holder.item at click time, so a recycled holder reports the item it was
        // last bound to.
        view.setOnClickListener(v -> onKeyClick(holder, v));
        return holder;
    }

    public static class KeyViewHolder extends RecyclerView.ViewHolder {
        KeyItemData item;
        ConstraintLayout container;
        StaticLayoutView labelView;
        AppCompatTextView hintView;
        ImageView imageView;

        public KeyViewHolder(View view) {
            super(view);
            container = (ConstraintLayout) view.findViewById(R.id.container);
            labelView = (StaticLayoutView) view.findViewById(R.id.text_label);
            hintView = (AppCompatTextView) view.findViewById(R.id.text_hint);
            imageView = (ImageView) view.findViewById(R.id.imageview);

            // A focusable container lets the requestFocus call in bindKey take effect.
            container.setFocusable(true);
        }
    }
}
