/*
 * Holds the display data and listeners for one settings row, which SettingListAdapter's view
 * holder reads each time the row is bound. The constructor is private, so instances come from
 * SettingItemBuilder. The builder starts every row as visible and fixed-height and leaves other
 * fields at their Java defaults (0, false or null). After building, the title, end text, switch
 * state and visibility can still be changed through setters, so a held item can be edited and
 * passed back to the adapter.
 */
package com.belbevio.muse.desktop;

import android.view.View;
import android.widget.CompoundButton;

public class SettingItem {
    /**
     * Drawable resource id; the adapter shows the icon only when this is above 0.
     */
    private int iconRes;
    private String title;
    /**
     * Format argument for the summary resource; the adapter formats with it only when it is not
     * empty.
     */
    private String summaryArg;
    private String endText;
    /**
     * When true the adapter sets the end text gravity to END; when false it restores the gravity
     * the layout had.
     */
    private boolean endAlignRight;
    private String endTipText;
    /**
     * Title string resource, and also the key that SettingListAdapter.updateItem matches on; if
     * two rows share a value, only the first is replaced.
     */
    private int titleRes;
    /**
     * Title text size; 0 or less leaves the title's current size alone.
     */
    private int textSize;
    private int summaryRes;
    private int summaryTextSize;
    private int buttonRes;
    private boolean redDot;
    /**
     * When false the adapter gives the button a fixed width of 130 dp.
     */
    private boolean buttonWrapContent;
    private boolean switchable;
    private boolean dividerVisible;
    /**
     * Also written by the adapter when the user flips the switch, so a rebind shows the state the
     * user chose.
     */
    private boolean switchChecked;
    private int endTextSize;
    /**
     * When false the adapter makes the row GONE with height 0 and no margins.
     */
    private boolean visible;
    /**
     * When true the row is 72 dp tall; when false it wraps its content with 4 dp of padding above
     * and below.
     */
    private boolean fixedHeight;
    private View.OnClickListener clickListener;
    private CompoundButton.OnCheckedChangeListener checkListener;
    /**
     * When true the adapter passes at most one button click per 2000 ms to the click listener.
     */
    private boolean clickDelayed;


    /**
     * Private, so rows are made through SettingItemBuilder.build, which passes every field in this
     * order.
     */
    private SettingItem(int iconRes, String title, int titleRes, int textSize, int summaryRes,
                        int summaryTextSize, int buttonRes, boolean buttonWrapContent, boolean redDot,
                        boolean switchable, boolean dividerVisible, boolean switchChecked, String endText,
                        String endTipText, int endTextSize, boolean endAlignRight, boolean fixedHeight,
                        boolean visible, boolean clickDelayed, View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkListener) {
        this.iconRes = iconRes;
        this.title = title;
        this.titleRes = titleRes;
        this.textSize = textSize;
        this.summaryRes = summaryRes;
        this.summaryTextSize = summaryTextSize;
        this.buttonRes = buttonRes;
        this.buttonWrapContent = buttonWrapContent;
        this.redDot = redDot;
        this.switchable = switchable;
        this.dividerVisible = dividerVisible;
        this.switchChecked = switchChecked;
        this.endText = endText;
        this.endTipText = endTipText;
        this.endTextSize = endTextSize;
        this.endAlignRight = endAlignRight;
        this.fixedHeight = fixedHeight;
        this.visible = visible;
        this.clickDelayed = clickDelayed;
        this.clickListener = clickListener;
        this.checkListener = checkListener;
    }


    public int getIconRes() {
        return iconRes;
    }

    /**
     * A non-empty title takes precedence over titleRes when the adapter binds the row.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSwitchChecked(boolean switchChecked) {
        this.switchChecked = switchChecked;
    }

    public String getTitle() {
        return title;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Collects row settings through chained setters that each return this.
     */
    public static class SettingItemBuilder {
        private int iconRes;
        private String title;
        private int titleRes;
        private int textSize;
        private int summaryRes;
        private int summaryTextSize;
        private int buttonRes;
        private boolean redDot;
        private boolean switchChecked;
        private boolean buttonWrapContent;
        private boolean switchable;
        private boolean dividerVisible;
        private String endText;
        private String endTipText;
        private int endTextSize;
        private boolean endAlignRight;
        /**
         * Defaults to true, so rows are 72 dp tall unless setFixedHeight(false) is called.
         */
        private boolean fixedHeight = true;
        private boolean visible = true;
        private View.OnClickListener clickListener;
        private CompoundButton.OnCheckedChangeListener checkListener;
        private boolean clickDelayed;


        public SettingItemBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public SettingItemBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public SettingItemBuilder setCheckListener(CompoundButton.OnCheckedChangeListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public SettingItemBuilder setEndText(String endText) {
            this.endText = endText;
            return this;
        }

        public SettingItemBuilder setSwitchable(boolean switchable) {
            this.switchable = switchable;
            return this;
        }

        public SettingItemBuilder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public SettingItemBuilder setDividerVisible(boolean dividerVisible) {
            this.dividerVisible = dividerVisible;
            return this;
        }

        public SettingItemBuilder setSummaryTextSize(int summaryTextSize) {
            this.summaryTextSize = summaryTextSize;
            return this;
        }

        public SettingItemBuilder setEndAlignRight(boolean endAlignRight) {
            this.endAlignRight = endAlignRight;
            return this;
        }

        public SettingItemBuilder setSwitchChecked(boolean switchChecked) {
            this.switchChecked = switchChecked;
            return this;
        }

        public SettingItemBuilder setSummaryRes(int summaryRes) {
            this.summaryRes = summaryRes;
            return this;
        }

        public SettingItemBuilder setFixedHeight(boolean fixedHeight) {
            this.fixedHeight = fixedHeight;
            return this;
        }

        public SettingItemBuilder setButtonRes(int buttonRes) {
            this.buttonRes = buttonRes;
            return this;
        }

        public SettingItemBuilder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public SettingItemBuilder setEndTextSize(int endTextSize) {
            this.endTextSize = endTextSize;
            return this;
        }

        public SettingItemBuilder setClickDelayed(boolean clickDelayed) {
            this.clickDelayed = clickDelayed;
            return this;
        }

        /**
         * Copies the current settings into a new item. Setter calls made after this do not change
         * items already built, though the listeners are shared with them.
         */
        public SettingItem build() {
            return new SettingItem(iconRes, title, titleRes, textSize, summaryRes, summaryTextSize, buttonRes, buttonWrapContent, redDot, switchable, dividerVisible, switchChecked, endText, endTipText, endTextSize, endAlignRight, fixedHeight, visible, clickDelayed, clickListener, checkListener);
        }

    }

    public boolean isRedDot() {
        return redDot;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getSummaryRes() {
        return summaryRes;
    }

    public String getSummaryArg() {
        return summaryArg;
    }

    public int getSummaryTextSize() {
        return summaryTextSize;
    }

    public boolean isButtonWrapContent() {
        return buttonWrapContent;
    }

    public boolean isSwitchable() {
        return switchable;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public boolean isEndAlignRight() {
        return endAlignRight;
    }

    public String getEndText() {
        return endText;
    }

    public boolean isSwitchChecked() {
        return switchChecked;
    }

    public String getEndTipText() {

        return endTipText;
    }

    public int getEndTextSize() {
        return endTextSize;
    }

    public int getButtonRes() {
        return buttonRes;
    }

    public boolean isVisible() {
        return visible;
    }


    public boolean isFixedHeight() {
        return fixedHeight;
    }

    public boolean isClickDelayed() {
        return clickDelayed;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public CompoundButton.OnCheckedChangeListener getCheckListener() {
        return checkListener;
    }
}
