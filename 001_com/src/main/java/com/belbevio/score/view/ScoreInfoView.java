/*
 * Displays the score in one of two panels: a normal panel with the hit-note total, a grade letter
 * coloured by level and a progress bar, or a pro panel showing the hit rate to one decimal.
 * bindScore reads the global ScoreSwitches.enabled flag on each call and switches panels when it
 * differs from the mode last applied. Visibility works on two levels: show and hide set a
 * remembered visibleEnabled flag, while setShowing and the IfEnabled methods change visibility
 * only when that flag is set, so a temporary show cannot reveal a view that hide turned off.
 */
package com.belbevio.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AnimationHelper;
import com.huiaichang.sdm.desktop.R;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.ScoreResult;
import com.belbevio.muse.desktop.ScoreSwitches;

import java.text.DecimalFormat;

public class ScoreInfoView extends ConstraintLayout {
    private View levelLayout;
    private TextView totalScoreText;
    private TextView levelText;
    private ScoreProgressBar progressBar;

    private View proScoreLayout;
    private ScoreTextView proScoreText;

    private DecimalFormat scoreFormat;

    /**
     * Set only by show and hide, and it gates showIfEnabled and hideIfEnabled.
     */
    private boolean visibleEnabled = false;
    /**
     * Holds the mode last applied to the two panels; bindScore compares it with
     * ScoreSwitches.enabled so that setProMode runs only on a change.
     */
    private boolean proMode = false;

    public ScoreInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void bindNormalScore(ScoreResult result) {
        // The hit-note count fills the score format string, and the same count drives the progress
        // bar.
        totalScoreText.setText(String.format(getResources().getString(R.string.score_user_total_score), result.hitNotes));
        setLevel(result.grade);
        progressBar.setScore(result.hitNotes);
    }

    private void setProMode(boolean proMode) {
        this.proMode = proMode;

        // The other panel is set to GONE rather than INVISIBLE, so it takes no space in the
        // layout.
        if (proMode) {
            proScoreLayout.setVisibility(VISIBLE);
            levelLayout.setVisibility(GONE);
        } else {
            proScoreLayout.setVisibility(GONE);
            levelLayout.setVisibility(VISIBLE);
        }
    }

    private void bindProScore(ScoreResult result) {
        if (scoreFormat == null) {
            // Created on the first pro bind and reused afterwards; the pattern gives one decimal,
            // so a rate of 87.26 shows as 87.3.
            scoreFormat = new DecimalFormat("0.0");
        }

        proScoreText.setText(scoreFormat.format(result.getHitRate()));
        // The bounce plays on every bind, so each score update animates the number again.
        AnimationHelper.bounceIn(proScoreText,null);
    }

    private void setLevel(String level) {
        // Grades match case-sensitively; any other string, including D, gets the D colour.
        switch (level) {
            case "SSS":
                levelText.setTextColor(getResources().getColor(R.color.color_score_sss));
                break;
            case "SS":
                levelText.setTextColor(getResources().getColor(R.color.color_score_ss));
                break;
            case "S":
                levelText.setTextColor(getResources().getColor(R.color.color_score_s));
                break;
            case "A":
                levelText.setTextColor(getResources().getColor(R.color.color_score_a));
                break;
            case "B":
                levelText.setTextColor(getResources().getColor(R.color.color_score_b));
                break;
            case "C":
                levelText.setTextColor(getResources().getColor(R.color.color_score_c));
                break;
            default:
                levelText.setTextColor(getResources().getColor(R.color.color_score_d));
                break;
        }

        levelText.setText(level);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayout(), this, true);

        levelLayout = findViewById(R.id.layout_score);
        totalScoreText = findViewById(R.id.text_total_score);
        levelText = findViewById(R.id.text_score_level);
        progressBar = findViewById(R.id.score_progress);

        // The bar reports its divider x position, and this class only logs it at debug level.
        progressBar.setListener(ScoreInfoView::logDividerX);

        proScoreLayout = findViewById(R.id.layout_pro_score);
        proScoreText = findViewById(R.id.text_pro_score);
    }

    public void bindScore(ScoreResult result) {
        // Reapplies panel visibility only when the global switch has changed since the last bind
        // or show.
        if (ScoreSwitches.enabled != this.proMode) {
            setProMode(ScoreSwitches.enabled);
        }

        if (ScoreSwitches.enabled) {
            bindProScore(result);
        } else {
            bindNormalScore(result);
        }
    }

    public void setShowing(boolean showing) {
        if (showing) {
            showIfEnabled();
        } else {
            hideIfEnabled();
        }
    }

    /**
     * Called from the constructor through initViews, so an override runs before subclass fields
     * are initialised and must return a layout containing every id looked up there.
     */
    public int getLayout() {
        return R.layout.view_score_info;
    }

    public void show() {
        visibleEnabled = true;
        // Applies the panel choice from the switch even when proMode already matches it.
        setProMode(ScoreSwitches.enabled);
        setVisibility(VISIBLE);
    }

    public void showIfEnabled() {
        if (visibleEnabled) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        visibleEnabled = false;
        setVisibility(GONE);
    }

    public void hideIfEnabled() {
        if (visibleEnabled) {
            setVisibility(GONE);
        }
    }

    public void reset() {
        totalScoreText.setText("");
        // D has no case of its own and falls to the default colour.
        setLevel("D");
        progressBar.setScore(0);

        // Both panels are cleared whatever the current mode is.
        proScoreText.setText("");
    }

    public void setDividerOffset(float offset) {
        progressBar.setDividerOffset(offset);
    }

    public void setMaxScore(int maxScore) {
        progressBar.setMaxScore(maxScore);
    }

    private static void logDividerX(float x) {
        Logger2.debug("scoreInfo dividerX: %s", x);
    }

    /** The score box keeps its place; it is laid out again for the new size. */
    public void setFullscreen(boolean fullscreen) {
        requestLayout();
    }
}
