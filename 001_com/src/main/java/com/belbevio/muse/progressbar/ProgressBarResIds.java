/*
 * Holds attribute id arrays and index constants for two styleables, one for a custom progress bar
 * and one for a theme. Each int constant is a position in its array, so the constants must stay in
 * step with the order of the array entries.
 */
package com.belbevio.muse.progressbar;

public final class ProgressBarResIds {

    public static final class StyleableIds {

        /**
         * Holds ten attribute ids, filled in the static block; the constants below index into it.
         */
        public static final int[] CustomProgressBar;
        /**
         * Index 0 picks the first entry of CustomProgressBar; the indices run 0 to 9 in the same
         * order as the array.
         */
        public static final int CustomProgressBar_progress_current = 0;
        public static final int CustomProgressBar_progress_max = 1;
        public static final int CustomProgressBar_progress_reached_bar_height = 2;
        public static final int CustomProgressBar_progress_reached_color = 3;
        public static final int CustomProgressBar_progress_text_color = 4;
        public static final int CustomProgressBar_progress_text_offset = 5;
        public static final int CustomProgressBar_progress_text_size = 6;
        public static final int CustomProgressBar_progress_text_visibility = 7;
        public static final int CustomProgressBar_progress_unreached_bar_height = 8;
        public static final int CustomProgressBar_progress_unreached_color = 9;
        /**
         * This indexes into Themes, which has a single entry, so 0 is its only valid index.
         */
        public static final int Themes_progressBarStyle = 0;
        public static final int[] Themes;

        // Attribute resource ids of the styleables
        static {
            // Inserting an id here shifts the position of every later entry, so each later index
            // constant would need to change with it.
            CustomProgressBar = new int[]{
                    2130968955,
                    2130968956,
                    2130968957,
                    2130968958,
                    2130968959,
                    2130968960,
                    2130968961,
                    2130968962,
                    2130968963,
                    2130968964
            };
            Themes = new int[]{
                    2130968951
            };
        }
    }
}
