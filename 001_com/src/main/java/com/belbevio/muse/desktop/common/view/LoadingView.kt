/*
 * A ConstraintLayout that inflates a loading layout and styles its text from XML attributes; show
 * and hide switch its visibility. The text view is looked up lazily, so it resolves only after the
 * constructor has inflated the layout.
 */
package com.belbevio.muse.desktop.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.belbevio.muse.common.view.base.MuseTextView
import com.belbevio.muse.desktop.DensityUtils
import com.huiaichang.sdm.desktop.R

class LoadingView : ConstraintLayout {
    /**
     * The first access happens in the constructor after inflation. Touching it any earlier would
     * find no view and throw on the not-null assertion.
     */
    private val textView by lazy { findViewById<MuseTextView>(com.player.sc.R.id.text)!! }
    private val showRunnable by lazy {
        Runnable {
            visibility = VISIBLE
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_loading_view, this, true)
        // Attributes are read by position in the styleable array: index 2 sets the pixel size
        // (default 14sp), 1 the colour and 0 the string resource. Recycle must come last, because
        // the typed array can't be read after it.
        context.obtainStyledAttributes(attrs, R.styleable.LoadingView).run {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(
                    2,
                    DensityUtils.spToPx(context, 14f).toFloat()
                )
            )
            textView.setTextColor(
                getColor(
                    1,
                    context.resources.getColor(R.color.color_white_50)
                )
            )
            textView.setTextResId(
                getResourceId(
                    0,
                    R.string.loading
                )
            )
            recycle()
        }
    }

    fun show() {
        // Cancelling any pending showRunnable first stops a queued post from changing the
        // visibility after this call.
        removeCallbacks(showRunnable)
        visibility = VISIBLE
    }

    fun hide() {
        removeCallbacks(showRunnable)
        visibility = GONE
    }

    fun setText(stringId: Int) {
        textView.setText(stringId)
    }

    fun setText(text: String) {
        textView.text = text
    }

}
