/*
 * Handles the operate-code messages posted to the manager's shared handler, where msg.obj names
 * the OperateCodeManager each message is for. A fetch message starts a background download unless
 * codes remain or a download is already under way. The loaded message stores the batch and starts
 * showing. Show messages pop the next code and start an ImagePlayer or a surface display, whose
 * completion listener schedules the following show or a refetch. Hide and release stop the current
 * player and return the manager to idle.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.ImagePlayer;

final class OperateCodeCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        // Every message posted by OperateCodeManager carries the manager as obj; a message without
        // one is consumed and ignored.
        final OperateCodeManager operateCodeDisplay = (OperateCodeManager) msg.obj;

        if (operateCodeDisplay == null) {
            Logger.error(OperateCodeManager.TAG, "handleMessage operateCodeDisplay is null");
            return true;
        }
        switch (msg.what) {
            case OperateCodeManager.mFetchOperateCode:
                // Fetches only when no codes are left. The DOWNLOADING state keeps a second fetch
                // from starting while one is in flight, and it stays set until mOperateCodeLoaded
                // resets it.
                if (operateCodeDisplay.entity == null || operateCodeDisplay.entity.getList() == null
                        || operateCodeDisplay.entity.getList().size() <= 0) {
                    if (operateCodeDisplay.state != OperateCodeManager.DOWNLOADING) {
                        operateCodeDisplay.state = OperateCodeManager.DOWNLOADING;

                        operateCodeDisplay.startFetch();
                    } else {
                        Logger.info(OperateCodeManager.TAG, "It's fetching!");
                    }
                } else {
                    Logger.debug(OperateCodeManager.TAG, "don't need fetch , hava remain data!");
                    return true;
                }
                break;

            case OperateCodeManager.mOperateCodeLoaded:
                // The bundle comes from FetchTask. "operateCode" is null when the url, request or
                // parse failed, or when no background downloaded, and entity is replaced only when
                // a non-null entity arrives.
                Bundle bundle = msg.getData();
                // VGA显示规范二维码
                if (bundle.getSerializable("operateCode") != null) {
                    OperateCodeEntity operateCodeEntity = (OperateCodeEntity) bundle.getSerializable("operateCode");
                    operateCodeDisplay.entity = operateCodeEntity;

                    if (operateCodeEntity != null) {
                        if (operateCodeEntity.getList() != null && operateCodeEntity.getList().size() > 0) {
                            // The first code's QR url is kept for the simple display; it stays
                            // available after nextBean has consumed the list.
                            operateCodeDisplay.simpleCodeUrl = operateCodeEntity.getList().get(0).qr_url;
                        }
                        // Seconds to milliseconds: an interval of 60 gives 60000.
                        operateCodeDisplay.switchInterval = operateCodeEntity.getSwitchInterval() * 1000;

                        // The listener receives entity.touch as the url, with the interval in ms.
                        operateCodeDisplay.notifyChange(operateCodeEntity.touch, operateCodeDisplay.switchInterval);
                    }
                }
                // State is VGASHOWSIMPLE here when a simple code was started while the fetch ran;
                // that code is then shown again. Otherwise the next full code is shown, but only
                // in auto-show mode. State is reset to idle in both cases before the show is
                // requested.
                boolean showSimple = operateCodeDisplay.state == OperateCodeManager.VGASHOWSIMPLE;
                operateCodeDisplay.state = OperateCodeManager.READET;

                if (showSimple) {
                    operateCodeDisplay.showSimpleCode();
                } else {
                    if (OperateCodeConfig.getInstance().isAutoShow())
                        operateCodeDisplay.showNext();
                }
                break;

            case OperateCodeManager.mVgaShow:
                // 显示二维码
                if (operateCodeDisplay.state == OperateCodeManager.PLAYVGA) {
                    Logger.info(OperateCodeManager.TAG, "the operate code is showing");
                    break;
                }
                /*
                移除上次的drawable， 放到此前显示
                 */
                if (operateCodeDisplay.currentDrawer != null) {
                    // Any earlier player, such as a simple code, is stopped and dropped before a
                    // new one is made.
                    operateCodeDisplay.currentDrawer.stop();
                    operateCodeDisplay.currentDrawer = null;
                }

                if (operateCodeDisplay.entity == null || operateCodeDisplay.entity.getList() == null || operateCodeDisplay.entity.getList().size() < 1) {
                    // With no codes left a fetch is queued; mOperateCodeLoaded then shows the next
                    // code if auto-show is on.
                    Logger.info(OperateCodeManager.TAG, "have no data ,will fetch");
                    operateCodeDisplay.sendMessage(OperateCodeManager.mFetchOperateCode);
                } else {
                    // 显示规范二维码
                    operateCodeDisplay.state = OperateCodeManager.PLAYVGA;
                    // nextBean removes the head of the list, so each code in a batch is shown
                    // once.
                    OperateCodeBean operateCodeBean = operateCodeDisplay.nextBean();
                    // 按比例重新设置数据
                    OperateCodeManager.scaleBean(operateCodeBean);

                    // The show time in seconds becomes the player delay in ms (15 gives 15000),
                    // and deviceType is passed as the section.
                    OperateCodeManager.OperateCodeDraw draw = new OperateCodeManager.OperateCodeDraw("WX_QRCODE",
                            operateCodeBean.getShowTime() * 1000, operateCodeBean, OperateCodeManager.deviceType);
                    operateCodeDisplay.currentDrawer = new ImagePlayer();
                    operateCodeDisplay.currentDrawer.setDataSource(draw);
                    // When this player stops, NormalDisplayListener releases it and schedules the
                    // next code or a refetch.
                    operateCodeDisplay.currentDrawer.setStopListener(new NormalDisplayListener(this, operateCodeDisplay));
                    operateCodeDisplay.currentDrawer.start();
                    // Uptime clock, so wall-clock changes do not affect it.
                    operateCodeDisplay.lastShowTime = SystemClock.uptimeMillis();
                }
                break;

            case OperateCodeManager.mVgaShowSimple:
                // 显示二维码 60秒
                SimpleCodeBean simpleCodeBean = operateCodeDisplay.buildSimpleCodeBean();
                if (simpleCodeBean == null) {
                    Logger.info(OperateCodeManager.TAG, "simpleCodeUrl null ,will fetch");
                    operateCodeDisplay.sendMessage(OperateCodeManager.mFetchOperateCode);
                    break;
                }

                if (operateCodeDisplay.currentDrawer != null) {
                    // A full code on screen is stopped so that the simple code takes its place.
                    Logger.info(OperateCodeManager.TAG, "simple show ,hide code");
                    operateCodeDisplay.currentDrawer.stop();
                    operateCodeDisplay.currentDrawer = null;
                    operateCodeDisplay.state = OperateCodeManager.READET;
                }

                // 显示规范二维码
                operateCodeDisplay.state = OperateCodeManager.VGASHOWSIMPLE;
                // The simple code stays 60 s (60000 ms), at the fixed position and size from
                // buildSimpleCodeBean, which are not scaled.
                OperateCodeManager.SimpleCodeDraw draw = new OperateCodeManager.SimpleCodeDraw("WX_QRCODE",
                        60 * 1000, simpleCodeBean, OperateCodeManager.deviceType);

                operateCodeDisplay.currentDrawer = new ImagePlayer();
                operateCodeDisplay.currentDrawer.setDataSource(draw);
                // SimpleDisplayListener resumes the normal rotation after the switch interval.
                operateCodeDisplay.currentDrawer.setStopListener(new SimpleDisplayListener(this, operateCodeDisplay));
                operateCodeDisplay.currentDrawer.start();
                operateCodeDisplay.lastShowTime = SystemClock.uptimeMillis();
                break;

            case OperateCodeManager.mHide:
                Logger.debug(OperateCodeManager.TAG, "current state is " + operateCodeDisplay.state);

                if (operateCodeDisplay.currentDrawer != null) {
                    Logger.info(OperateCodeManager.TAG, "hide operate code");

                    operateCodeDisplay.currentDrawer.stop();
                    operateCodeDisplay.currentDrawer = null;
                }

                // In TV mode the code is drawn by SurfaceCodeDisplay rather than by an
                // ImagePlayer, so that display is stopped too.
                if (OperateCodeManager.tvMode) {

                    SurfaceCodeDisplay.getInstance().stop();

                }

                operateCodeDisplay.state = OperateCodeManager.READET;
                break;

            // Same flow as mVgaShow, but the code is drawn by SurfaceCodeDisplay, and its
            // completion callback does the scheduling that NormalDisplayListener does for VGA.
            case OperateCodeManager.mTvShow:
                if (operateCodeDisplay.state == OperateCodeManager.TVDISPLAY) {
                    Logger.info(OperateCodeManager.TAG, "the operate code is showing");
                    break;
                }
                /*
                移除上次的drawable， 放到此前显示
                 */
                if (operateCodeDisplay.currentDrawer != null) {
                    operateCodeDisplay.currentDrawer.stop();
                    operateCodeDisplay.currentDrawer = null;
                }

                if (operateCodeDisplay.entity == null || operateCodeDisplay.entity.getList() == null || operateCodeDisplay.entity.getList().size() < 1) {
                    Logger.info(OperateCodeManager.TAG, "have no data ,will fetch");
                    operateCodeDisplay.sendMessage(OperateCodeManager.mFetchOperateCode);
                } else {
                    OperateCodeBean operateCodeBean = operateCodeDisplay.nextBean();
                    OperateCodeManager.scaleBean(operateCodeBean);
                    // Marked TVDISPLAY before the show, so repeat mTvShow messages are ignored
                    // until onComplete resets the state.
                    operateCodeDisplay.state = OperateCodeManager.TVDISPLAY;
                    SurfaceCodeDisplay.getInstance().show(operateCodeBean, new SurfaceCodeDisplay.CompletionListener() {
                        @Override
                        public void onComplete() {
                            // Back to idle, then either refetch when the batch is used up or show
                            // the next code after the switch interval (seconds × 1000).
                            operateCodeDisplay.state = OperateCodeManager.READET;

                            if (!fetchIfNeeded(operateCodeDisplay)) {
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
                    });
                }
                break;

            case OperateCodeManager.mReleaseResource:
                if (operateCodeDisplay.currentDrawer != null) {
                    operateCodeDisplay.currentDrawer.stop();
                    operateCodeDisplay.currentDrawer = null;
                }
                if (operateCodeDisplay.fetchFuture != null) {
                    // cancel(false) does not interrupt a fetch that is already running, so that
                    // fetch can still post mOperateCodeLoaded.
                    operateCodeDisplay.fetchFuture.cancel(false);
                }
                operateCodeDisplay.cancelMessage(-1);

                operateCodeDisplay.state = OperateCodeManager.READET;
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Returns true and queues a fetch when the entity has no codes left, clearing entity first.
     * Returns false when codes remain, leaving the scheduling of the next show to the caller.
     */
    final boolean fetchIfNeeded(OperateCodeManager operateCodeDisplay) {
        if (operateCodeDisplay.entity == null || operateCodeDisplay.entity.getList() == null
                || operateCodeDisplay.entity.getList().size() < 1) {
            Logger.info(OperateCodeManager.TAG, "have no data ,will fetch");
            operateCodeDisplay.entity = null;
            operateCodeDisplay.sendMessage(OperateCodeManager.mFetchOperateCode);
            return true;
        } else {
            return false;
        }
    }
}
