/*
 * Shows the mixed volume on a circular indicator with a label. setVolume sets the scale to
 * VolumeManager2.MAX_MIXED_VOLUME and sets the progress without showing anything. showVolume makes
 * the view visible, sets the progress, and hides the view after three seconds before calling
 * onHideListener. setSize scales the view, its strokes and its text.
 */
package com.belbevio.muse.desktop.ui.video.view.status

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator
import com.belbevio.muse.desktop.DensityUtils
import com.belbevio.muse.desktop.VolumeManager2
import com.huiaichang.sdm.desktop.R

class MixVolumeView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_videoview_status_mix_volume_view, this)
    }

    private val progressIndicator = findViewById<CircularProgressIndicator>(R.id.progress_indicator_mixed_volume).apply {
        setAnimationEnabled(false)
    }

    private val textView = findViewById<TextView>(R.id.text_mixed_volume)

    lateinit var onHideListener: () -> Unit

    /**
     * Large uses an 11 dp stroke and small uses 7 dp, for both the track and the progress arc.
     */
    private fun setIndicatorSize(large: Boolean) {
        val strokeWidth = if (large) 11 else 7
        progressIndicator.setProgressBackgroundStrokeWidthDp(strokeWidth)
        progressIndicator.setProgressStrokeWidthDp(strokeWidth)
    }

    private fun setTextSize(large: Boolean) {
        val size = if (large) 18f else 12f
        val sizePx = DensityUtils.spToPx(context, size).toFloat()
        if (textView.textSize != sizePx) {
            progressIndicator.setTextSizeSp(if (large) 24 else 18)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
        }
    }

    private val hideRunnable = Runnable {
        visibility = GONE
        onHideListener.invoke()
    }

    /**
     * The maximum is set here, not when the view is built, so showVolume relies on setVolume
     * having run first for its progress to use this scale.
     */
    fun setVolume(volume: Int) {
        progressIndicator.setMaxProgress(VolumeManager2.MAX_MIXED_VOLUME.toDouble())
        progressIndicator.setCurrentProgress(volume.toDouble())
    }

    fun showVolume(volume: Int) {
        // Cancelling the pending hide keeps a single timer, so each call extends the display to
        // three seconds after the latest change.
        removeCallbacks(hideRunnable)
        visibility = VISIBLE
        progressIndicator.setCurrentProgress(volume.toDouble())
        postDelayed(hideRunnable, 3000)
    }

    fun setSize(large: Boolean) {
        val sizeDp = (if (large) 130 else 85).toFloat()
        val size = DensityUtils.dpToPx(context, sizeDp)
        val params = layoutParams
        // Comparing widths makes a repeated call with the same flag a no-op.
        if (params.width != size) {
            params.width = size
            params.height = DensityUtils.dpToPx(context, sizeDp)
            layoutParams = params
            setTextSize(large)
            setIndicatorSize(large)
        }
    }
}
