/*
 * Shows the volume on a circular indicator with a maximum of 100, alongside a label. setVolume
 * sets that scale and the progress without showing the view. showVolume always updates the
 * progress but only forces the view visible when asked; it then hides the view after three seconds
 * and calls onHideListener. setSize scales the view, its strokes and its text.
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
import com.huiaichang.sdm.desktop.R

class VolumeView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_videoview_status_volume_view, this)
    }

    private val progressIndicator = findViewById<CircularProgressIndicator>(R.id.progress_indicator_volume).apply {
        setAnimationEnabled(false)
    }
    private val textView = findViewById<TextView>(R.id.text_volume)

    lateinit var onHideListener: () -> Unit

    private fun setIndicatorSize(large: Boolean) {
        val strokeWidth = if (large) 11 else 7
        progressIndicator.setProgressBackgroundStrokeWidthDp(strokeWidth)
        progressIndicator.setProgressStrokeWidthDp(strokeWidth)
    }

    private fun setTextSize(large: Boolean) {
        val size = if (large) 18f else 12f
        val sizePx = DensityUtils.spToPx(context, size).toFloat()
        // Large maps to an 18 sp label and 24 sp indicator text, small to 12 and 18; the check
        // skips the update when the label is already at that size.
        if (textView.textSize != sizePx) {
            progressIndicator.setTextSizeSp(if (large) 24 else 18)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
        }
    }

    private val hideRunnable = Runnable {
        visibility = GONE
        onHideListener.invoke()
    }

    fun setVolume(volume: Int) {
        progressIndicator.setMaxProgress(100.0)
        progressIndicator.setCurrentProgress(volume.toDouble())
    }

    fun showVolume(volume: Int, isVisible: Boolean) {
        // The pending hide is always cancelled, so a call with isVisible false reschedules it on a
        // visible view, but leaves a hidden view hidden with no timer.
        removeCallbacks(hideRunnable)
        if (isVisible) {
            visibility = VISIBLE
            progressIndicator.setCurrentProgress(volume.toDouble())
        } else {
            progressIndicator.setCurrentProgress(volume.toDouble())
        }
        // Checks the current visibility, not isVisible, so the timer restarts whenever the view is
        // on screen.
        if (visibility == VISIBLE) {
            postDelayed(hideRunnable, 3000)
        }
    }

    fun setSize(large: Boolean) {
        val sizeDp = (if (large) 130 else 85).toFloat()
        val size = DensityUtils.dpToPx(context, sizeDp)
        val params = layoutParams
        if (params.width != size) {
            params.width = size
            params.height = DensityUtils.dpToPx(context, sizeDp)
            layoutParams = params
            setTextSize(large)
            setIndicatorSize(large)
        }
    }
}
