/*
 * Score info view that keeps all of ScoreInfoView's behaviour and changes only the layout it
 * inflates, which is the compact view_score_info_mini resource returned from getLayout.
 */
package com.belbevio.score.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huiaichang.sdm.desktop.R;

public class MiniScoreInfoView extends ScoreInfoView {
    public MiniScoreInfoView(Context context) {
        this(context, null);
    }

    public MiniScoreInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniScoreInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.view_score_info_mini;
    }
}
