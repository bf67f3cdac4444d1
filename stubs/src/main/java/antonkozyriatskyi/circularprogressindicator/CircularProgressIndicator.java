// Stand-in for CircularProgressIndicator (antonkozyriatskyi.circularprogressindicator): a ring that fills
// with the progress, with the progress value as text in the middle.
package antonkozyriatskyi.circularprogressindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The stub draws the ring and centred text with fixed colours, stroke widths and text size set in
 * its constructor, and passes attrs only to View without reading them, unlike the library, which
 * takes its colours, sizes, direction and other settings from its own XML view attributes.
 */
public class CircularProgressIndicator extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double maxProgress = 100;
    private double progress;
    /** The progress as drawn; it moves to {@code progress} over an animation when enabled. */
    private double shownProgress;
    private boolean animationEnabled = true;
    private ValueAnimator animator;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3F51B5"));
        textPaint.setColor(Color.parseColor("#3F51B5"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setProgressBackgroundStrokeWidthDp(8);
        setProgressStrokeWidthDp(8);
        setTextSizeSp(24);
    }

    public void setProgress(double current, double max) {
        maxProgress = max;
        setCurrentProgress(current);
    }

    public void setMaxProgress(double max) {
        maxProgress = max;
        invalidate();
    }

    public void setCurrentProgress(double current) {
        progress = current;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animationEnabled) {
            shownProgress = current;
            invalidate();
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat((float) shownProgress, (float) current);
        a.setDuration(1000);
        a.addUpdateListener(animation -> {
            shownProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator = a;
        a.start();
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setProgressStrokeWidthDp(int widthDp) {
        progressPaint.setStrokeWidth(dp(widthDp));
        invalidate();
    }

    public void setProgressBackgroundStrokeWidthDp(int widthDp) {
        ringPaint.setStrokeWidth(dp(widthDp));
        invalidate();
    }

    public void setTextSizeSp(int sizeSp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        invalidate();
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(ringPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, ringPaint);
        float sweep = maxProgress <= 0 ? 0 : (float) (360 * Math.min(shownProgress, maxProgress) / maxProgress);
        canvas.drawArc(bounds, 270, sweep, false, progressPaint);
        float textY = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf((int) Math.round(progress)), bounds.centerX(), textY, textPaint);
    }
}
