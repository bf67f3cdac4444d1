/*
 * Callbacks for page selection and scroll state changes, sent by BasePageIndicator.
 */
package com.belbevio.muse.desktop.common.view.gridpager.indicator;

public interface PageChangeListener {
    /**
     * 设置当前page变化
     */
    void onPageSelected(int position);

    /**
     * 滚动变化监听
     */
    void onPageScrollStateChanged(int state);
}
