/*
 * Shows a transient badge of an icon and a short label. showRes and showText fill the label,
 * rescale its font, set the icon and make the badge visible. Unless the call is locked,
 * hideRunnable hides the badge three seconds later and calls onHideListener. setSize switches the
 * badge between a large and a small square.
 */
package com.belbevio.muse.desktop.ui.video.view.status

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.belbevio.muse.common.view.base.MuseTextView
import com.belbevio.muse.desktop.DensityUtils
import com.huiaichang.sdm.desktop.R

class CtrlView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Must stay above the findViewById fields: initializers run in source order, and the lookups
     * need the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.tv_videoview_status_ctrl_view, this)
    }

    private val imageView = findViewById<ImageView>(R.id.image_ctrl)
    private val textView = findViewById<MuseTextView>(R.id.text_ctrl)

    lateinit var onHideListener: () -> Unit

    // Longer labels get a smaller font
    private fun setTextSize(large: Boolean) {
        val sizeSp = if (large) {
            if (textView.text.length >= 4) 18 else 23
        } else {
            if (textView.text.length >= 4) 12 else 16
        }
        val sizePx = DensityUtils.spToPx(context, sizeSp.toFloat())
        if (textView.textSize != sizePx.toFloat()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
        }
    }


    private val hideRunnable = Runnable {
        visibility = GONE
        onHideListener.invoke()
    }

    fun showRes(
        @StringRes textRes: Int,
        @DrawableRes imageRes: Int,
        isLocked: Boolean,
        large: Boolean
    ) {
        textView.setTextResId(textRes)
        // Called after the text is set because the font choice reads the new label's length.
        setTextSize(large)
        imageView.setImageResource(imageRes)
        visibility = VISIBLE
        // Cancelling first makes each call restart the three-second countdown; a locked call
        // leaves the badge up until hide().
        removeCallbacks(hideRunnable)
        if (!isLocked)
            postDelayed(hideRunnable, 3000)
    }

    fun showText(text: String, @DrawableRes imageRes: Int, isLocked: Boolean, large: Boolean) {
        textView.text = text
        setTextSize(large)
        imageView.setImageResource(imageRes)
        visibility = VISIBLE
        removeCallbacks(hideRunnable)
        if (!isLocked)
            postDelayed(hideRunnable, 3000)
    }

    /**
     * Unlike the timed hide, this does not call onHideListener.
     */
    fun hide() {
        removeCallbacks(hideRunnable)
        visibility = GONE
    }

    fun setSize(large: Boolean) {
        val sizeDp = (if (large) 130 else 85).toFloat()
        val size = DensityUtils.dpToPx(context, sizeDp)
        val params = layoutParams
        // Only a real size change rewrites the params and the font, so repeating the same flag
        // does nothing.
        if (params.width != size) {
            params.width = size
            params.height = DensityUtils.dpToPx(context, sizeDp)
            layoutParams = params
            setTextSize(large)
        }
    }
}
