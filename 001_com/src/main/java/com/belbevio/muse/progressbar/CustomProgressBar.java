package com.belbevio.muse.progressbar;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * The numbered progress bar this package holds (the served NumberProgressBar library): a bar filled
 * to the progress with the percentage drawn at its end.
 */
public class CustomProgressBar extends NumberProgressBar {

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
