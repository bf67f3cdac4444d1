/*
 * Draws a horizontal pill-shaped score bar with three layers: a translucent dark track, a gradient
 * fill whose width follows currentScore divided by maxScore, and a thin vertical divider line.
 * Geometry is built lazily in onDraw whenever the measured size differs from the cached one, so
 * the track path and divider pixel position exist only after the first draw with a non-zero size.
 * setDividerOffset moves the divider as a fraction of the inner width and reports the resulting
 * pixel x to the optional listener, which initView also notifies on every size change.
 */
package com.belbevio.score.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.belbevio.muse.desktop.Logger2;

public class ScoreProgressBar extends View {
    private Paint outlinePaint;
    private Paint progressPaint;
    private Paint dividerPaint;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private float radius;
    private float centerX;
    private float dividerX;
    /**
     * Fraction of the inner width, which is the view width minus 6 px for the 3 px insets on each
     * side; 0.8 on a 306 px view gives dividerX = 0.8 * 300 = 240.
     */
    private float dividerOffset = 0.8f;

    private int maxScore = 100;
    private int currentScore = 0;

    private OnDividerChangedListener listener;

    private Path trackPath;

    public ScoreProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    private void initPaints() {
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStrokeWidth(2);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(1);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setColor(0x33FFFFFF);
    }

    private void drawOutline(Canvas canvas) {
        if (trackPath == null) {
            return;
        }

        outlinePaint.setColor(0x59000000);
        canvas.drawPath(trackPath, outlinePaint);
    }

    private void setup(AttributeSet attrs) {
        setBackgroundColor(Color.TRANSPARENT);
        initPaints();
    }

    private void initView() {
        viewWidth = getWidth();
        viewHeight = getHeight();

        Logger2.info("ScoreProgress initView width: %s, height: %s", viewWidth, viewHeight);

        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // Half the height is the end-cap radius, so two circles at the ends joined by a rectangle
        // form a stadium shape whose right circle is centred at centerX.
        radius = viewHeight / 2f;
        centerX = viewWidth - radius;

        trackPath = new Path();
        trackPath.addCircle(radius, radius, radius, Path.Direction.CW);
        trackPath.addRect(radius, 0, viewWidth - radius, viewHeight, Path.Direction.CW);
        trackPath.addCircle(centerX, radius, radius, Path.Direction.CW);

        dividerX = dividerOffset * (viewWidth - 6);
        if (listener != null) {
            listener.onDividerChanged(dividerX);
        }
    }

    private void drawProgress(Canvas canvas) {
        Path path = getProgressPath();
        float width = getProgressWidth();

        // The fill is the stadium shape inset by 3 px, intersected with a rectangle as wide as the
        // progress, so a short fill keeps its rounded left end and is cut straight on the right.
        RectF rectF = new RectF(3, 3, width + 3, viewHeight - 3);
        Path limitPath = new Path();
        limitPath.addRect(rectF, Path.Direction.CW);

        path.op(limitPath, Path.Op.INTERSECT);

        // The gradient spans only the filled rectangle, so both end colours appear whatever the
        // score is.
        Shader linearGradient = new LinearGradient(
                rectF.left, 0, rectF.right, 0,
                0xFFFEC163,
                0xFFDE4313,
                Shader.TileMode.MIRROR);
        progressPaint.setShader(linearGradient);
        canvas.drawPath(path, progressPaint);
    }

    private void drawDivider(Canvas canvas) {
        canvas.drawLine(dividerX, 2, dividerX, viewHeight - 2, dividerPaint);
    }

    private Path getProgressPath() {
        Path progressPath = new Path();
        progressPath.addCircle(radius, radius, radius - 3, Path.Direction.CW);
        progressPath.addRect(radius, 3, viewWidth - radius, viewHeight - 3, Path.Direction.CW);
        progressPath.addCircle(centerX, radius, radius - 3, Path.Direction.CW);
        return progressPath;
    }

    private float getProgressWidth() {
        // Only the upper end is clamped, so scores above maxScore fill the full inner width; 50 of
        // 100 on a 306 px view gives 0.5 * 300 = 150 px.
        float percentage = Math.min(1f, currentScore / (float) maxScore);
        return percentage * (viewWidth - 6);
    }

    public void setScore(int score) {
        currentScore = score;
        // Only schedules a redraw; the path and width are rebuilt from the new score in onDraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is refreshed here, not in onSizeChanged, by comparing the cached size with the
        // current one.
        if (viewWidth != getWidth() || viewHeight != getHeight()) {
            initView();
        }
        drawOutline(canvas);
        drawProgress(canvas);
        drawDivider(canvas);
    }

    public void setDividerOffset(float offset) {
        dividerOffset = offset;

        // Before the first sized draw only the fraction is stored; initView converts it to pixels
        // and notifies the listener later.
        if (viewWidth == 0) {
            return;
        }

        dividerX = dividerOffset * (viewWidth - 6);
        if (listener != null) {
            listener.onDividerChanged(dividerX);
        }
        invalidate();
    }

    public void setListener(OnDividerChangedListener listener) {
        this.listener = listener;
    }

    public void setMaxScore(int score) {
        // Does not invalidate, so the new maximum shows on the next redraw, for example after
        // setScore.
        maxScore = score;
    }

    public interface OnDividerChangedListener {
        void onDividerChanged(float offset);
    }
}
