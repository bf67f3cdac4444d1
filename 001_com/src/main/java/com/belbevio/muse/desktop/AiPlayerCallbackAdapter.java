/*
 * Empty implementation of AiPlayerCallback. Every method has an empty body, so a subclass
 * overrides only the events it handles, and the rest are dropped with no log and no default
 * behaviour.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.common.bean.ai.AiSong;

// 默认空实现
public class AiPlayerCallbackAdapter implements AiPlayerCallback {
    @Override
    public void onWake() {}

    @Override
    public void onIdle() {}

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onText(String text) {}

    /**
     * Both the duration and the args string are discarded unless a subclass overrides this.
     */
    @Override
    public void onResult(int duration, String args) {}

    /**
     * Discards the AiSong; a subclass that needs the song must override this method.
     */
    @Override
    public void onSongReady(AiSong song) {}

    @Override
    public void onReply(String text) {}

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onCount(int count) {}

    @Override
    public void onTip(String tip) {}

    @Override
    public void onSearch() {}

    @Override
    public void onSelect() {}

    @Override
    public void onAdd() {}

    @Override
    public void onNotFound() {}

    @Override
    public void onDownload() {}

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    /**
     * The message is not logged here, so a warning is seen only if a subclass overrides onWarn.
     */
    @Override
    public void onWarn(String msg) {}

    @Override
    public void onClose() {}

    @Override
    public void onOpen() {}

    @Override
    public void onConfirm() {}

    @Override
    public void onNext() {}

    @Override
    public void onVolumeUp() {}

    @Override
    public void onReplay() {}

    @Override
    public void onTop() {}

    @Override
    public void onSwitch() {}

    @Override
    public void onSwitchAgain() {}

    @Override
    public void onService() {}

    @Override
    public void onVolumeDown() {}

    @Override
    public void onStopService() {}

    @Override
    public void onNetworkTip() {}

    @Override
    public void onMode() {}

    @Override
    public void onModeAlt() {}

    @Override
    public void onLanguage() {}

    @Override
    public void onReset() {}

    @Override
    public void onHome() {}

    @Override
    public void onBack() {}

    @Override
    public void onRetry() {}

    @Override
    public void onMute() {}

    @Override
    public void onUnmute() {}

    @Override
    public void onEnd() {}

    @Override
    public void onSkip() {}

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    public void onCancel() {}
}
