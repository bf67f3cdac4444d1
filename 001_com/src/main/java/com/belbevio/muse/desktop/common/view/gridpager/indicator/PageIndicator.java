package com.belbevio.muse.desktop.common.view.gridpager.indicator;

/**
 * page indicator用于监听当前page标识item列表
 */
public interface PageIndicator extends PageChangeListener {

}
