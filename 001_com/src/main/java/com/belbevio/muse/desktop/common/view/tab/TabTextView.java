/*
 * A plain text tab that switches its font size and color with its selected state, over the shared
 * tab button background. Sizes and colors are stored by their setters and take effect only on the
 * next setSelectedState call. The index is a stored value that is handed back to the caller.
 */
package com.belbevio.muse.desktop.common.view.tab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

public class TabTextView extends MuseTextView {
    private int colorNormal;
    private int colorSelected;
    private int textSizeNormal;
    private int textSizeSelected;
    private int index; //该标签索引

    public TabTextView(Context context, boolean isDoubleLan) {
        super(context);
        initView(isDoubleLan);
    }

    private void initView(boolean isDoubleLan) {
        setBackgroundResource(R.drawable.ott_bg_tab_button_28);
        setGravity(Gravity.CENTER);

        //双语需要增加连个view之间的间隙
        if (isDoubleLan) {
            // In two-language mode 14 dp of left and right padding is added, for example 28 px on
            // each side at density 2.
            int leftPad = DensityUtils.dpToPx(getContext(), 14);
            setPadding(leftPad, 0, leftPad, 0);
        }
    }

    public void setSelectedState(boolean selected) {
        setSelected(selected);
        //内部selected已经开启，所以背景资源不用处理
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSizeSelected : textSizeNormal);
        setTextColor(selected ? colorSelected : colorNormal);
    }

    public void setTextColors(int normalColor, int selectedColor) {
        colorNormal = normalColor;
        colorSelected = selectedColor;
    }

    public void setTextSizes(int normalTextSize, int selectedTextSize) {
        this.textSizeNormal = normalTextSize;
        this.textSizeSelected = selectedTextSize;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
