/*
 * Listener contract for AI player events. Most methods are signals with no data. Text, reply, tip
 * and warning events carry a string, progress and count carry an int, onResult carries a duration
 * with an argument string, and onSongReady carries an AiSong. Implementing it directly means
 * supplying every method; AiPlayerCallbackAdapter provides empty defaults.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.common.bean.ai.AiSong;

public interface AiPlayerCallback {
    void onWake();
    void onIdle();
    void onStart();
    void onStop();
    void onText(String text);
    void onResult(int duration, String args);
    void onSongReady(AiSong song);
    void onReply(String text);
    void onProgress(int progress);
    void onCount(int count);
    void onTip(String tip);

    void onSearch();
    void onSelect();
    void onAdd();
    void onNotFound();
    void onDownload();

    void onPause();
    void onResume();
    void onWarn(String msg);
    void onClose();
    void onOpen();
    void onConfirm();

    void onNext();
    void onVolumeUp();
    void onReplay();
    void onTop();
    void onSwitch();
    void onSwitchAgain();
    void onService();
    void onVolumeDown();
    void onStopService();
    void onNetworkTip();
    void onMode();
    void onModeAlt();
    void onLanguage();

    void onReset();
    void onHome();
    void onBack();
    void onRetry();
    void onMute();
    void onUnmute();
    void onEnd();
    void onSkip();
    void onShow();
    void onHide();
    void onCancel();
}
