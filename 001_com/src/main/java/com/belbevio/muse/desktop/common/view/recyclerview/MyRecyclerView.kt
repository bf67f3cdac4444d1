/*
 * Wraps a SmoothRecyclerView that fills the layout, and adds loading and empty-state overlays the
 * first time each is needed. Loading appears only after an 800 ms delay, and hideLoading cancels
 * that pending post, so a load that finishes in time never shows the overlay. The empty text is
 * read from XML at construction and applied only when the empty view is first built. Overlays are
 * added after the recycler, so they draw above it.
 */
package com.belbevio.muse.desktop.common.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import com.belbevio.muse.common.view.base.MuseTextView
import com.belbevio.muse.desktop.DensityUtils
import com.belbevio.muse.desktop.common.view.LoadingView
import com.huiaichang.sdm.desktop.R

class MyRecyclerView : ConstraintLayout {

    /**
     * The only constructor assigns it through initRecyclerView, so it is set before any caller can
     * reach it.
     */
    lateinit var recyclerView: SmoothRecyclerView
    private var loadingView: LoadingView? = null
    private var emptyTextView: MuseTextView? = null

    /**
     * Falls back to the empty-song string when the attribute at index 0 is absent.
     */
    private var emptyTextResId: Int = 0

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        context.obtainStyledAttributes(attributeSet, R.styleable.MyRecyclerView).run {
            emptyTextResId =
                getResourceId(0, R.string.empty_song)
            recycle()
        }
        initRecyclerView()
    }

    private val showLoadingRunnable = Runnable {
        showLoadingNow()
    }

    private fun showLoadingNow() {
        // Creates and attaches the overlay the first time loading must be shown.
        if (loadingView == null) initLoadingView()
        loadingView?.show()
    }


    private fun initRecyclerView() {
        recyclerView = SmoothRecyclerView(context).apply {
            id = generateViewId()
            overScrollMode = OVER_SCROLL_NEVER
            setPadding(0, 0, 0, 0)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(recyclerView)
    }

    private fun initEmptyView() {
        emptyTextView = MuseTextView(context).apply {
            setBackgroundResource(R.drawable.ott_bg_btn_transparent)
            isClickable = true
            isFocusable = true
            gravity = Gravity.CENTER
            setSupportDoubleLang(true)
            setTextResId(emptyTextResId)
            setTextColor(resources.getColor(R.color.color_white_5))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, 14f).toFloat())
            visibility = GONE
            // A fixed 200×24 dp box, centred by constraining all four edges to the parent.
            layoutParams = LayoutParams(DensityUtils.dpToPx(context, 200f), DensityUtils.dpToPx(context, 24f)).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(emptyTextView)
    }

    private fun initLoadingView() {
        loadingView = LoadingView(context, null).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(loadingView)
    }

    fun showLoadingDelayed() {
        removeCallbacks(showLoadingRunnable)
        // Each call restarts the timer. Calls at 0 and 500 ms show loading at 1300 ms, unless
        // hideLoading runs before then.
        postDelayed(showLoadingRunnable, 800)
    }

    fun showEmptyView() {
        if (emptyTextView == null) initEmptyView()
        emptyTextView?.visibility = VISIBLE
    }

    fun hideLoading() {
        removeCallbacks(showLoadingRunnable)
        // If loading was never shown, the overlay doesn't exist and only the pending post is
        // cancelled.
        loadingView?.visibility = GONE
    }

    fun hideEmptyView() {
        emptyTextView?.visibility = GONE
    }

    fun isEmptyViewShowing(): Boolean {
        // Returns false when the empty view has never been created.
        return emptyTextView?.visibility == VISIBLE
    }

    fun focusEmptyView() {
        emptyTextView?.requestFocus()
    }

}
