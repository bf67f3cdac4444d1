/*
 * Combines a user pitch view, a score info panel and a combo view into one score overlay and hands
 * them playback time, pitch samples and score results. Each per-frame update is dropped while the
 * overlay is not visible, except a finished score result. The shouldShow flag records whether a
 * caller has asked for the overlay, and suspend and resume only act while it is set. reset clears
 * that flag, and show sets it again.
 */
package com.belbevio.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;
import com.belbevio.muse.desktop.ScoreTrack;
import com.belbevio.muse.desktop.ScoreResult;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.ValuePair;
import com.belbevio.muse.desktop.Logger2;

public class SongScoreView extends ConstraintLayout {

    private UserScoreView userScoreView;
    private ScoreInfoView scoreInfoView;
    private ComboView comboView;
    private TextView timeText;

    private int screenWidth;
    /**
     * Playback time of the last label refresh, used to limit how often the time text is rewritten.
     */
    private long lastTimeMs;

    /**
     * Set by show and cleared by reset or show(false); it lets resume restore the overlay without
     * checking the width again.
     */
    private boolean shouldShow = false;

    public SongScoreView(Context context) {
        this(context, null);
    }

    public SongScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void updateTimeText(long timeMs) {
        // Skips the update when there is no label or the time has moved by less than half a second
        // in either direction, so a seek backwards also refreshes the label.
        if (timeText == null || Math.abs(timeMs - lastTimeMs) < 500) {
            return;
        }

        lastTimeMs = timeMs;

        // Formats as zero-padded mm:ss; for example 75500 ms gives 75 s, then 1 minute and 15
        // seconds, shown as "01:15".
        long totalSeconds = timeMs / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        StringBuilder builder = new StringBuilder();
        if (minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes).append(":");
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);
        timeText.setText(builder.toString());
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_song_score, this, true);
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        Logger2.log("SongScoreView init screenWidth: %s", screenWidth);
        scoreInfoView = findViewById(R.id.view_score_info);
        userScoreView = findViewById(R.id.user_score_view);
        comboView = findViewById(R.id.combo_view);
        ConstraintLayout timeLineLayout = findViewById(R.id.layout_time_line);
        // The time line row is hidden as soon as the layout is inflated.
        timeLineLayout.setVisibility(GONE);
    }

    private boolean isViewVisible() {
        return getVisibility() == VISIBLE;
    }

    // The score view is only shown when it spans most of the screen width.
    private boolean isWideEnough() {
        // For example, with a 1920 px screen the view must be at least 1632 px wide.
        return getWidth() >= ((double) screenWidth * 0.85d);
    }

    public void updateTime(long playTime) {
        if (!isViewVisible()) {
            return;
        }
        userScoreView.updateTime(playTime);
        updateTimeText(playTime);
    }

    public void onScoreEvent(ValuePair pitchData, ScoreTrack pitchLine) {
        if (!isViewVisible()) {
            return;
        }
        userScoreView.setPitchData(pitchData, pitchLine);
    }

    public void updateScore(ScoreResult result) {
        if (result == null) {
            return;
        }

        // A finished result still gets through while the overlay is hidden, so the panels keep the
        // final score.
        if (!isViewVisible() && !result.finished) {
            return;
        }

        scoreInfoView.bindScore(result);
        comboView.showCombo(result);
        // Only the result's score value goes to the user view, which shows it as a change in
        // score.
        userScoreView.showScoreDelta(result.score);
    }

    /**
     * With clean false the views are only hidden and their data is kept; with true the user and
     * info views are also cleared.
     */
    public void reset(boolean clean) {
        shouldShow = false;
        setVisibility(View.INVISIBLE);
        userScoreView.setVisibility(GONE);
        if (clean) {
            userScoreView.reset();
            scoreInfoView.reset();
        }
    }

    public void show() {
        shouldShow = true;
        // shouldShow is set even when the view is too narrow, so a later resume makes it visible
        // without this width check.
        if (isWideEnough()) {
            setVisibility(View.VISIBLE);
            userScoreView.setVisibility(VISIBLE);
        }
    }

    public void suspend() {
        if (shouldShow) {
            setVisibility(View.INVISIBLE);
            userScoreView.setVisibility(GONE);
        }
    }

    public void resume() {
        if (shouldShow) {
            setVisibility(View.VISIBLE);
            userScoreView.setVisibility(VISIBLE);
        }
    }

    public void setDividerOffset(float dividerOffset) {
        scoreInfoView.setDividerOffset(dividerOffset);
    }

    public void setMaxScore(int maxScore) {
        scoreInfoView.setMaxScore(maxScore);
    }

    public void setSongMidiInfo(ScoreTrack pitchLine) {
        userScoreView.setSongMidiInfo(pitchLine);
    }

    public void show(boolean visible) {
        if (visible) {
            show();
        } else {
            shouldShow = false;
            // Unlike suspend and reset, this uses GONE, so the overlay stops taking space in its
            // parent's layout.
            setVisibility(GONE);
        }
    }

    /** The score bar keeps its place; it is laid out again for the new size. */
    public void setFullscreen(boolean fullscreen) {
        requestLayout();
    }
}
