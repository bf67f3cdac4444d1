/*
 * One recharge option row: bind fills the tip, price, month and price-tip texts from a
 * RechargeOption and keeps the option and listener for later events. Focus drives selection:
 * gaining focus reports the option to the listener and switches to the selected colors, and losing
 * focus restores the normal colors; a click also reports the option. bind requests focus for the
 * row whose id matches the listener's selected option, or for position 0 when nothing is selected,
 * and that focus request runs the focus handler.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.RechargeOption;
import com.huiaichang.sdm.desktop.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class RechargeOptionViewHolder extends RecyclerView.ViewHolder {

    private NumberFormat priceFormat;

    private RechargeOption option;

    private RechargeOptionAdapter.OnOptionActionListener listener;

    private TextView tipText;

    private TextView priceText;

    private TextView monthText;

    private TextView priceTipText;

    private int selectedColor;

    private int normalColor;

    private View itemView;

    /**
     * The click and focus handlers are attached once here but read the option and listener fields,
     * so bind must run before the row can be clicked or focused.
     */
    private RechargeOptionViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        itemView.setOnClickListener(v -> onItemClick(v));
        selectedColor = ContextCompat.getColor(itemView.getContext(), R.color.color_yellow_6);
        normalColor = ContextCompat.getColor(itemView.getContext(), R.color.color_yellow_5);
        priceFormat = new DecimalFormat("#.##");
        tipText = itemView.findViewById(R.id.text_tip);
        priceText = itemView.findViewById(R.id.text_price);
        monthText = itemView.findViewById(R.id.text_month);
        priceTipText = itemView.findViewById(R.id.text_price_tip);
        itemView.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    public static RechargeOptionViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ott_dialog_recharge_option_item_view, parent, false);
        return new RechargeOptionViewHolder(itemView);
    }

    private void onItemClick(View v) {
        listener.onOptionSelected(option);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        applySelection(hasFocus);
    }

    /**
     * Prices are in hundredths. Equal prices give, for example, "19.9元" with every character but
     * the last doubled in size. Otherwise price 1990 and originalPrice 2990 give "19.9元   29.9元":
     * size 2 over [0,4) and a strikethrough from index 8 (5 + 3 spaces) to the end at 13.
     */
    private SpannableString formatPrice(int price, int originalPrice) {
        if (price == originalPrice) {
            String priceText = priceFormat.format((float) price / 100) + "元";
            SpannableString spannableString = new SpannableString(priceText);
            spannableString.setSpan(new RelativeSizeSpan(2f),
                    0,
                    priceText.length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            String priceText = priceFormat.format((float) price / 100) + "元";
            String originalPriceText = priceFormat.format((float) originalPrice / 100) + "元";
            StringBuilder builder = new StringBuilder()
                    .append(priceText)
                    .append("   ")
                    .append(originalPriceText);
            SpannableString spannableString = new SpannableString(builder.toString());
            spannableString.setSpan(new RelativeSizeSpan(2f),
                    0,
                    priceText.length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(),
                    priceText.length() + 3,
                    spannableString.toString().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

    }

    /**
     * Selected: reports the option, then gives price and month selectedColor and the price tip
     * normalColor on the selected background. Unselected swaps the two colors and uses the normal
     * background, so the price tip always has the opposite color to the price.
     */
    private void applySelection(boolean isSelected) {
        if (isSelected) {
            listener.onOptionSelected(option);
            priceText.setTextColor(selectedColor);
            monthText.setTextColor(selectedColor);
            priceTipText.setTextColor(normalColor);
            priceTipText.setBackgroundResource(R.drawable.ott_bg_recharge_option_price_tip_selected);
        } else {
            priceText.setTextColor(normalColor);
            monthText.setTextColor(normalColor);
            priceTipText.setTextColor(selectedColor);
            priceTipText.setBackgroundResource(R.drawable.ott_bg_recharge_option_price_tip_normal);
        }
    }

    /**
     * option and listener are stored first because the requestFocus calls below can fire
     * onFocusChanged, which uses both. With a selected option, only the row with the same id asks
     * for focus; with none, only position 0 does.
     */
    public void bind(int position, RechargeOption option, RechargeOptionAdapter.OnOptionActionListener listener) {
            this.option = option;
            this.listener = listener;

            // Under the debug flag the row is forced to 460 by 66 dp, converted to pixels for the
            // device density.
            if (FeatureFlags.isDebugFlag()){
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = DensityUtils.dpToPx(itemView.getContext(),460);
                layoutParams.height = DensityUtils.dpToPx(itemView.getContext(),66);
                itemView.setLayoutParams(layoutParams);
            }

            if (listener.getSelectedOption() != null) {
                if (TextUtils.equals(option.id, listener.getSelectedOption().id)) {
                    itemView.requestFocus();
                }
            } else if (position == 0) {
                itemView.requestFocus();
            }
            // An empty top-left label removes the tip (GONE), while an empty middle-right label
            // below only hides the price tip (INVISIBLE), which keeps its layout space.
            if (TextUtils.isEmpty(option.mad_display_top_left)) {
                tipText.setVisibility(View.GONE);
            } else {
                tipText.setText(option.mad_display_top_left);
                tipText.setVisibility(View.VISIBLE);
            }
            priceText.setText(formatPrice(option.fee, option.pre_fee));
            // The option's add_month_count fills the placeholder of the recharge_option_month
            // string resource.
            monthText.setText(itemView.getResources()
                    .getString(R.string.recharge_option_month, option.add_month_count));
            if (TextUtils.isEmpty(option.mad_display_middle_right)) {
                priceTipText.setVisibility(View.INVISIBLE);
            } else {
                priceTipText.setText(option.mad_display_middle_right);
                priceTipText.setVisibility(View.VISIBLE);
            }
    }
}
