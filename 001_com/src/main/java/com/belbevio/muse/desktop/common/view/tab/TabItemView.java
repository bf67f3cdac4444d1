/*
 * Builds one tab item from an inflated layout holding a text view, a border view and a
 * selected-background view, while a skin helper tracks the container background. Callers store
 * sizes, colors and the two show flags through their setters. setItemSelected then applies the
 * stored size and color to the text and shows or hides the border and background from those flags.
 * The setters only store values, so their changes appear on the next setItemSelected call.
 * setFocus toggles the selected background as focus moves and leaves the border alone.
 */
package com.belbevio.muse.desktop.common.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class TabItemView extends ConstraintLayout implements SkinCompatSupportable {
    //跟布局
    private ConstraintLayout rootLayout;
    //展示文字
    private MuseTextView textView;
    //选中边框view
    private View borderView;
    //选中背景
    private View selectedBgView;
    //是否需要选中边框
    private boolean showBorder = false;
    //是否需要选中背景色
    private boolean showSelectedBg = false;
    //选中和未选中文字大小
    private int selectedTextSize, normalTextSize;
    /**
     * Text colors applied by setItemSelected; both stay 0 until setTextColors is called.
     */
    private int selectedColor, normalColor;
    private SkinCompatBackgroundHelper skinHelper;
    //标签索引
    private int index;

    //当前是否选中
    private boolean isSelected = false;

    public TabItemView(@NonNull Context context) {
        this(context, null);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is created before initViews because initViews calls the overridden
        // setBackgroundResource, which forwards the id to it.
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tradition_text_tab_item_view, this, true);
        setBackgroundResource(R.drawable.ott_bg_tab_button_28);
        rootLayout = findViewById(R.id.layout_root);
        textView = findViewById(com.player.sc.R.id.text);
        borderView = findViewById(R.id.border);
        selectedBgView = findViewById(R.id.bg_selected);
    }

    //item的固定宽度
    public void setItemWidth(int width) {
        // Writes the width into the existing params object of the inner root layout, so the new
        // width is used when that layout is next measured.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = width;
    }

    //设置文字大小
    public void setTextSizes(int normalTextSize, int selectedTextSize) {
        this.normalTextSize = normalTextSize;
        this.selectedTextSize = selectedTextSize;
    }

    //设置字体大小，颜色，是否选中
    public void setItemSelected(boolean isSelected) {
        this.isSelected = isSelected;
        textView.setSelected(isSelected);
        // Sizes are raw pixels; before setTextSizes runs both are 0, so the text would be given
        // size 0.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? selectedTextSize : normalTextSize);
        textView.setTextColor(isSelected ? selectedColor : normalColor);
        //设置选中边框背景
        if (showBorder && isSelected) {
            showBorderView();
        } else {
            hideBorderView();
        }
        //设置选中背景颜色
        if (showSelectedBg && isSelected) {
            showSelectedBackground();
        } else {
            hideSelectedBackground();
        }
    }

    //显示边框
    public void showBorderView() {
        borderView.setVisibility(View.VISIBLE);
    }

    //文字颜色
    public void setTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    //显示背景
    public void showSelectedBackground() {
        selectedBgView.setVisibility(View.VISIBLE);
    }

    //隐藏边框
    public void hideBorderView() {
        borderView.setVisibility(View.GONE);
    }

    //隐藏背景
    public void hideSelectedBackground() {
        selectedBgView.setVisibility(View.GONE);
    }

    @Override
    public void applySkin() {
        // Delegates to the helper so that a skin change reloads the tracked background.
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    public int getIndex() {
        return index;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The null check covers any call that arrives before the helper field is assigned in the
        // constructor.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    public void setBorderBgRes(int resId) {
        borderView.setBackgroundResource(resId);
    }

    public void setFocus(boolean isFocus) {
        // While focused, the selected background is hidden; on losing focus it returns only if the
        // item is still selected. Nothing changes when showSelectedBg is off.
        if (isFocus) {
            if (showSelectedBg)
                hideSelectedBackground();
        } else {
            if (showSelectedBg && isSelected)
                showSelectedBackground();
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemBackground(int btnBg) {
        // Goes through the overridden setBackgroundResource so the skin helper also records the
        // new id.
        setBackgroundResource(btnBg);
    }

    public void setMuseText(int resId) {
        textView.setTextResId(resId);
    }

    public void setMuseText(List<Integer> textList) {
        textView.setMuseText(textList);
    }

    public void setSelectedBgRes(int resId) {
        selectedBgView.setBackgroundResource(resId);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setShowSelectedBg(boolean showSelectedBg) {
        this.showSelectedBg = showSelectedBg;
    }

    public void setSupportDoubleLang(boolean isSupportLang) {
        textView.setSupportDoubleLang(isSupportLang);
    }

    public void setText(Integer resId) {
        // Does the same as setMuseText(int); a null argument fails on unboxing.
        textView.setTextResId(resId);
    }

    public void setTextColor(int textColor) {
        // Sets the color directly; the next setItemSelected replaces it with the stored normal or
        // selected color.
        textView.setTextColor(textColor);
    }
}
