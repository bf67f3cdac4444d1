package com.belbevio.muse.desktop;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Tints a switch with the skin's accent colour: the accent when checked, grey when not; the
 * track is the same colour at half alpha.
 */
public class SwitchTinter {

    public static void tintSwitch(SwitchCompat switchView, int accentColor) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        int off = Color.LTGRAY;
        switchView.setThumbTintList(new ColorStateList(states, new int[]{accentColor, off}));
        switchView.setTrackTintList(new ColorStateList(states,
                new int[]{(accentColor & 0x00FFFFFF) | 0x80000000, (off & 0x00FFFFFF) | 0x80000000}));
    }
}
