/*
 * Runs when the 60 s simple QR code finishes. It releases the player and marks the manager idle.
 * It then queues a fetch if no codes remain, or schedules the next full code after the entity's
 * switch interval in seconds (30 gives 30000 ms).
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.ImagePlayer;

class SimpleDisplayListener implements ImagePlayer.StopListener {
    final OperateCodeManager operateCodeDisplay;
    private final OperateCodeCallback callback;

    SimpleDisplayListener(OperateCodeCallback callback, OperateCodeManager operateCodeDisplay) {
        this.callback = callback;
        this.operateCodeDisplay = operateCodeDisplay;
    }

    @Override
    public void onStop(ImagePlayer player) {
        // 隐藏后检查二维码，有则显示，无则获取
        Logger.info(OperateCodeManager.TAG, "operate simple code display complete!");
        if (player != null) {
            player.release();
        }
        // Idle first, so the next mVgaShow is not refused as already showing.
        operateCodeDisplay.state = OperateCodeManager.READET;

        if (!callback.fetchIfNeeded(operateCodeDisplay)) {
            // 还有的播放
            long intervalMillis;
            if (operateCodeDisplay.entity != null) {
                intervalMillis = operateCodeDisplay.entity.getSwitchInterval() * 1000;
            } else {
                intervalMillis = 10000;
            }
            operateCodeDisplay.scheduleShow(intervalMillis);
        }
    }
}
