package com.belbevio.muse.common.bean;

/**
 * The skin's colorStyle.json: the text colours (a type of -1 means the skin sets none) and the
 * accent colour. Colours are "#RRGGBB" or "#AARRGGBB" text; one that is absent reads as 0.
 */
public class GlobalColorStyleBean {

    public Text text = new Text();
    public Colors colors = new Colors();

    /** color1 and color4 are gradients (start, end); color2 and color3 are solid. */
    public static class Text {
        public int type = -1;
        public String color1_start, color1_end, color2, color3, color4_start, color4_end;

        public int getColor1Start() {
            return GlobalStyleBean.parseColor(color1_start);
        }

        public int getColor1End() {
            return GlobalStyleBean.parseColor(color1_end);
        }

        public int getColor2() {
            return GlobalStyleBean.parseColor(color2);
        }

        public int getColor3() {
            return GlobalStyleBean.parseColor(color3);
        }

        public int getColor4Start() {
            return GlobalStyleBean.parseColor(color4_start);
        }

        public int getColor4End() {
            return GlobalStyleBean.parseColor(color4_end);
        }
    }

    public static class Colors {
        public String color_accent;

        public int getColorAccent() {
            return GlobalStyleBean.parseColor(color_accent);
        }
    }
}
