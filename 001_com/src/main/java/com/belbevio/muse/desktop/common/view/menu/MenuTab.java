/*
 * A single menu tab view that inflates an icon and a label into a horizontal row and swaps between
 * two icon resources as its selection changes. Selection is stored on the label view. When
 * FeatureFlags.isLowEndDevice() is true, the root background also shows selected, focused or plain
 * states. On losing focus, setFocusState reads the label's selection back, so setSelectedState
 * decides which background the tab falls back to.
 */
package com.belbevio.muse.desktop.common.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.huiaichang.sdm.desktop.R;

public class MenuTab extends LinearLayout {

    private ImageView icon;
    private TextView textView;
    private View rootLayout;
    /**
     * tab index
     */
    private int index;

    /**
     * Drawable resource ids; both stay 0 until setIcons runs, so call it before setSelectedState.
     */
    private int normalIcon;
    private int selectedIcon;

    public MenuTab(Context context) {
        this(context, null);
    }

    public MenuTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.main_menu_tab_view, this, true);
        icon = findViewById(R.id.menu_tab_image);
        textView = findViewById(R.id.menu_tab_text);
        rootLayout = findViewById(R.id.layout_root);
    }

    public void setIcons(int normalId, int selectedId) {
        normalIcon = normalId;
        selectedIcon = selectedId;
        icon.setImageResource(normalIcon);
    }

    /**
     * Selection state: icon, text selection and, when the flag is set, background
     */
    public void setSelectedState(boolean selected) {
        icon.setImageResource(selected ? selectedIcon : normalIcon);
        textView.setSelected(selected);
        if (FeatureFlags.isLowEndDevice()) {
            rootLayout.setBackgroundResource(selected ?
                    R.drawable.ott_bg_menu_tab :
                    R.drawable.ott_bg_transparent);
        }
    }

    /**
     * Focus state: background only, when the flag is set
     */
    public void setFocusState(boolean focused) {
        if (FeatureFlags.isLowEndDevice()) {
            if (focused) {
                rootLayout.setBackgroundResource(R.drawable.ott_bg_menu_tab_focused);
            } else {
                // The label's selected flag, set by setSelectedState, is the only record of
                // selection here, so the unfocused background follows it.
                boolean isSelected = textView.isSelected();
                rootLayout.setBackgroundResource(isSelected ?
                        R.drawable.ott_bg_menu_tab :
                        R.drawable.ott_bg_transparent);
            }
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * MenuTabLayout stores the entry's position in its full bean list here; this can differ from
     * the tab's child position when disabled entries were skipped.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String title) {
        this.textView.setText(title);
    }
}
