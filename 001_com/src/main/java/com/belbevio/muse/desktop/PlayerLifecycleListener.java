package com.belbevio.muse.desktop;

/**
 * 播放器prepared/completed 回调接口
 */
public interface PlayerLifecycleListener {
    /**
     * 播放器prepared
     */
    void onPrepared();

    /**
     * 播放完成
     */
    void onCompleted();
}
