/*
 * Runs after a normal operate-code image finishes. It releases the player and marks the manager
 * idle. It then lets OperateCodeCallback queue a fetch when no codes remain, or schedules the next
 * show after the entity's switch interval.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.ImagePlayer;

class NormalDisplayListener implements ImagePlayer.StopListener {
    final OperateCodeManager operateCodeDisplay;
    private final OperateCodeCallback callback;

    NormalDisplayListener(OperateCodeCallback callback, OperateCodeManager operateCodeDisplay) {
        this.callback = callback;
        this.operateCodeDisplay = operateCodeDisplay;
    }

    @Override
    public void onStop(ImagePlayer imagePlayer) {
        Logger.info(OperateCodeManager.TAG, "operate code display complete!");
        if (imagePlayer != null) {
            imagePlayer.release();
        }
        // Back to idle first, so a later mVgaShow is not refused by its PLAYVGA check.
        operateCodeDisplay.state = OperateCodeManager.READET;

        if (!callback.fetchIfNeeded(operateCodeDisplay)) {
            // 还有的播放
            long intervalMillis;
            if (operateCodeDisplay.entity != null) {
                // getSwitchInterval is in seconds: 30 becomes a 30000 ms delay.
                intervalMillis = operateCodeDisplay.entity.getSwitchInterval() * 1000;
            } else {
                intervalMillis = 10000;
            }
            operateCodeDisplay.scheduleShow(intervalMillis);
        }
    }
}
