package com.belbevio.muse.common.bean;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * The skin's style.json: the home page style, the video window layout and the licence colours.
 * Colours are "#RRGGBB" or "#AARRGGBB" text; one that is absent or unreadable reads as 0 (none).
 */
public class GlobalStyleBean {

    /** "gallery", "circle", or anything else for the image modules. */
    public String main_page_style = "";
    public Video video = new Video();
    public License license = new License();

    /** The main and the child (small) video window, in dp of the design size. */
    public static class Video {
        public int main_width, main_height, main_pos_x, main_pos_y;
        public int child_width, child_height, child_pos_x, child_pos_y;
    }

    public static class License {
        public String text_color, button_text_color, button_text_color_focused;

        public int getTextColor() {
            return parseColor(text_color);
        }

        public int getButtonTextColor() {
            return parseColor(button_text_color);
        }

        public int getButtonTextColorFocused() {
            return parseColor(button_text_color_focused);
        }
    }

    static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
