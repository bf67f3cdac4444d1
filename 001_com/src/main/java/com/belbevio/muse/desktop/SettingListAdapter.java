/*
 * RecyclerView adapter that shows a list of SettingItem rows. Every row is inflated from one
 * layout resource and gets the same top and bottom margin. setItems swaps the whole list, and
 * updateItem replaces one row found by its title resource and redraws only that position. Each
 * bind reads an item and sets the row's size and visibility, icon, title, summary, button, red
 * dot, switch, divider and end texts, hiding any part the item leaves empty. Most parts are shown
 * or hidden on every bind, so a recycled view does not keep an earlier item's look.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.view.button.OttTextButton;
import com.player.sc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingListAdapter extends RecyclerView.Adapter {
    /**
     * Row layout. It must contain the ids looked up in SettingViewHolder, and the button must sit
     * in a ConstraintLayout because bind casts its layout params.
     */
    private final int layoutRes;

    private List<SettingItem> items = new ArrayList<>();

    /**
     * Top and bottom margin in pixels, applied to every visible row.
     */
    private int margin;

    public SettingListAdapter(int layoutRes, int margin) {
        this.layoutRes = layoutRes;
        this.margin = margin;
        // The rows are set again as their data loads: a row keeps its view, so its focused button keeps the focus.
        setHasStableIds(true);
    }

    /**
     * Ids equal positions, so a row's id changes if items are inserted or removed before it.
     * updateItem replaces in place, which keeps the ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SettingViewHolder) holder, position);
    }

    /**
     * Replaces the first row whose titleRes equals the item's, then redraws that position.
     * Example: for rows with titleRes A, B and C, an update carrying B sets index 1 and calls
     * notifyItemChanged(1). A null item is ignored.
     */
    public void updateItem(SettingItem item) {
        if (item == null) {
            return;
        }
        int i = 0;
        for (SettingItem currentItem : items) {
            if (item.getTitleRes() == currentItem.getTitleRes()) {
                items.set(i, item);
                break;
            }
            i++;
        }
        notifyItemChanged(i);
    }

    public void bindItem(SettingViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws all rows; later edits the caller
     * makes to that list appear only after another notify.
     */
    public void setItems(List<SettingItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Inflates against the parent without attaching, so the root gets the RecyclerView layout
     * params that bind casts.
     */
    public SettingViewHolder createSettingViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new SettingViewHolder(view, margin);
    }


    /**
     * Looks up the row's child views once; bind then updates them for whichever item the view now
     * shows.
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final MuseTextView titleView;
        private final MuseTextView summaryView;
        private final OttTextButton button;
        private final View redDot;
        private final SwitchCompat switcher;
        private final View divider;
        private final MuseTextView endTextView;
        private final MuseTextView endTipView;
        private final int margin;
        /**
         * Gravity the end text has in the layout, saved so that bind can restore it when an item
         * does not align right.
         */
        private final int endTextGravity;

        public SettingViewHolder(View itemView, int margin) {
            super(itemView);
            this.margin = margin;
            itemView.setLayoutParams(itemView.getLayoutParams());
            iconView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.text);
            summaryView = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.text_tip);
            button = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.button);
            redDot = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.red_dot);
            switcher = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.switcher);
            divider = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.divider);
            endTextView = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.text_end);
            endTipView = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.text_end_tip);
            endTextGravity = endTextView.getGravity();
        }

        /**
         * Writes the new state into the item first, so a later rebind of this row shows what the
         * user chose, then forwards it to the item's listener. bind attaches this only when that
         * listener is not null.
         */
        private static void onSwitchChanged(SettingItem item, CompoundButton buttonView, boolean isChecked) {
            item.setSwitchChecked(isChecked);
            item.getCheckListener().onCheckedChanged(buttonView, isChecked);
        }

        public void bind(SettingItem item) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (item.isVisible()) {
                itemView.setVisibility(View.VISIBLE);
                // Non-fixed rows wrap their content with 4 dp above and below. Fixed rows are 72
                // dp tall and drop vertical padding but keep their side padding.
                if (!item.isFixedHeight()) {
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    itemView.setPadding(0, DensityUtils.dpToPx(itemView.getContext(), 4), 0, DensityUtils.dpToPx(itemView.getContext(), 4));
                } else {
                    layoutParams.height = DensityUtils.dpToPx(itemView.getContext(), 72);
                    itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), 0);
                }
                layoutParams.topMargin = margin;
                layoutParams.bottomMargin = margin;
            } else {
                // Hidden rows are also zero height with no margins, so they leave no gap between
                // visible rows.
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
            }
            // Written back so the height and margin changes take effect.
            itemView.setLayoutParams(layoutParams);
            // 左侧图标
            if (item.getIconRes() > 0) {
                iconView.setImageResource(item.getIconRes());
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // Sizes of 0 or less leave the title's current size alone.
            if (item.getTextSize() > 0) {
                titleView.setTextSize(item.getTextSize());
            }

            // 标题
            if (!TextUtils.isEmpty(item.getTitle())) {
                // A literal title wins over titleRes; refreshSkinColor runs before the text is set
                // in both cases.
                titleView.refreshSkinColor();
                titleView.setText(item.getTitle());
                titleView.setVisibility(View.VISIBLE);
            } else if (item.getTitleRes() > 0) {
                titleView.refreshSkinColor();
                titleView.setTextFromResource(item.getTitleRes());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            // With AppConfig.splitLocale set, the summary is hidden whatever the item holds.
            if (AppConfig.splitLocale) {
                summaryView.setVisibility(View.GONE);
            } else if (item.getSummaryRes() > 0) {
                summaryView.refreshSkinColor();
                // The summary resource is formatted with the single argument when one is given.
                if (!TextUtils.isEmpty(item.getSummaryArg())) {
                    summaryView.setTextFromResource(item.getSummaryRes(), new Object[]{item.getSummaryArg()});
                } else {
                    summaryView.setTextFromResource(item.getSummaryRes());
                }
                if (item.getSummaryTextSize() > 0) {
                    summaryView.setTextSize(item.getSummaryTextSize());
                }
                summaryView.setVisibility(View.VISIBLE);
            } else {
                summaryView.setVisibility(View.GONE);
            }

            // 按钮
            if (item.getButtonRes() > 0) {
                button.resetText();
                button.setVisibility(View.VISIBLE);
                button.setText(item.getButtonRes());
                if (item.getClickListener() != null) {
                    // Delayed clicks go through an Rx stream of button clicks. throttleFirst
                    // passes the first click and drops the rest for 2000 ms, so taps at 0, 500 and
                    // 2100 ms call the listener at 0 and 2100.
                    if (item.isClickDelayed()) {
                        DisplayViewUtils.clicks(button).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ClickEvent event) {
                                item.getClickListener().onClick(button);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        button.setOnClickListener(item.getClickListener());
                    }
                } else {
                    // Clears any listener left on a recycled button when this item has none.
                    button.setOnClickListener(null);
                }
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) button.getLayoutParams();
                if (item.isButtonWrapContent()) {
                    lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    lp.width = DensityUtils.dpToPx(itemView.getContext(), 130);
                    button.setLayoutParams(lp);
                }
            } else {
                button.setVisibility(View.GONE);
            }
            redDot.setVisibility(item.isRedDot() ? View.VISIBLE : View.GONE);

            // 开关
            if (item.isSwitchable()) {
                switcher.setVisibility(View.VISIBLE);
                // The listener is removed before setChecked, so restoring the item's state does
                // not report a change to this item's listener or to that of the item the view
                // showed before.
                switcher.setOnCheckedChangeListener(null);
                switcher.setChecked(item.isSwitchChecked());
                // An accent colour of 0 means none is configured, so the switch keeps its default
                // tint.
                int colorAccent = AppConfig.colorStyleBean.colors.getColorAccent();
                if (colorAccent != 0) {
                    SwitchTinter.tintSwitch(switcher, colorAccent);
                }
                if (item.getCheckListener() != null) {
                    switcher.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(item, buttonView, isChecked));
                }
            } else {
                switcher.setVisibility(View.GONE);
            }

            // 分割线
            if (item.isDividerVisible()) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            // Null or empty end text hides the view; otherwise the text size applies only when
            // above 0.
            if (!TextUtils.isEmpty(item.getEndText())) {
                endTextView.setText(item.getEndText());
                if (item.getEndTextSize() > 0) {
                    endTextView.setTextSize(item.getEndTextSize());
                }
                if (item.isEndAlignRight()) {
                    endTextView.setGravity(Gravity.END);
                } else {
                    endTextView.setGravity(endTextGravity);
                }
                endTextView.setVisibility(View.VISIBLE);
            } else {
                endTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getEndTipText())) {
                endTipView.setText(item.getEndTipText());
                endTipView.setVisibility(View.VISIBLE);
            } else {
                endTipView.setVisibility(View.GONE);
            }

        }
    }
}
