/*
 * Drives a QR-code panel on the video view from server replies, using RxJava timers. fetchQrcode
 * asks the server for the current state. Depending on the reply it either shows a place-sign code
 * and re-polls every 30 s, or shows an order's code and arms an expiry timer plus a remind timer
 * or a 30 s order-status poll. Each timer calls back into fetchQrcode or queryOrderStatus, so once
 * started the manager keeps cycling without outside calls. Four Disposable fields hold the timers,
 * and each scheduling path disposes the old one before replacing it. Requests run on the io
 * scheduler, and their results are handled on the Android main thread, where the view is touched.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.CavcaOrder;
import com.belbevio.muse.desktop.network.http.request.CavcaOrderStatusGetRequest;
import com.belbevio.muse.desktop.network.http.request.CavcaQrcodeGetRequest;
import com.belbevio.muse.desktop.network.http.response.CavcaOrderStatusGetResponse;
import com.belbevio.muse.desktop.network.http.response.CavcaQrcodeGetResponse;
import com.belbevio.muse.desktop.ui.video.VideoController;

import java.util.concurrent.TimeUnit;

public class CavcaQrcodeManager {

    /**
     * This flag only guards start(). stop() and pause() never clear it, so calling start() again
     * after stop() does nothing.
     */
    private boolean started = false;
    /**
     * Repeating poll while the place is unsigned. It is cancelled as soon as a signed reply
     * arrives.
     */
    private Disposable refreshTimer;
    /**
     * Repeating order-status poll, owned by both showOrder and showRenewQrcode; whichever of them
     * runs last replaces the other's poll.
     */
    private Disposable statusTimer;
    /**
     * One-shot timer that fires getRemind() seconds before expiry and then fetches a renewed code.
     */
    private Disposable remindTimer;
    /**
     * One-shot timer that fires after getExpiresIn() seconds and then re-fetches the code.
     */
    private Disposable expireTimer;

    /**
     * Package-visible so CavcaQrcodeManagerInjector can set it after construction; it must be set
     * before start().
     */
    MuseHttpClient api;

    VideoController view;

    /**
     * Only the first call fetches; any later call returns at once.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        refreshQrcode();
    }


    /**
     * Cancels only the place-sign poll, then fetches once with renew false. The status, remind and
     * expire timers are left running.
     */
    public void stop() {
        cancelRefresh();
        refreshQrcode();
    }

    /**
     * The reply to this fetch may start a new status poll through showOrder or showRenewQrcode.
     */
    public void pause() {
        cancelStatusPolling();
        refreshQrcode();
    }


    /**
     * renew is true only when called from onRemind or from showRenewQrcode when there is no renew
     * background; every other caller passes false.
     */
    private void fetchQrcode(boolean renew) {
        api.getCavcaQrcode(new CavcaQrcodeGetRequest(renew))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CavcaQrcodeGetResponse>() {
                    @Override
                    public void onNext(CavcaQrcodeGetResponse response) {
                        // A reply that is not OK, or a network error, changes nothing, and the
                        // running timers carry on.
                        if (response.isOK()) {
                            // A hidden reply also leaves every timer as it is.
                            if (response.isHide()) {
                                return;
                            }
                            if (!response.isPlaceSigned()) {
                                showPlaceSign(response.getPlaceSignQrcode());
                                return;
                            }
                            // A signed place ends the place-sign poll before the order branches
                            // are chosen.
                            cancelRefresh();
                            clearPanel();
                            if (response.getOrder().isExpires()) {
                                showOrder(response.getOrder());
                            } else {
                                // show qrcode
                                showQrcodeView();
                                // schedule new expire task: now + expries_in
                                scheduleExpire(response.getOrder());
                                // If no remind is needed, the status poll is stopped and the
                                // remind timer is armed. For example, expiresIn 600 and remind 60
                                // make onRemind fire after 540 s, before the expiry timer fires at
                                // 600 s.
                                if (response.getOrder().needRemind()) {
                                    showRenewQrcode(response.getOrder());
                                } else {
                                    resetQrcode();
                                    cancelStatusPolling();
                                    scheduleRemind(response.getOrder());
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


    // start refresh every 30 seconds
    private void showPlaceSign(String placeSignQrcode) {
        view.setQrcodeText(placeSignQrcode);
        cancelRefresh();
        // The first tick comes 30 s after this call, not at once. Timer errors go to
        // Logger2.debug.
        refreshTimer = Observable.interval(30, 30, TimeUnit.SECONDS)
                .subscribe(this::onRefresh, Logger2::debug);
    }

    /**
     * The tick count is ignored; every tick does the same non-renew fetch.
     */
    private void onRefresh(Long ticker) {
        refreshQrcode();
    }

    private void refreshQrcode() {
        fetchQrcode(false);
    }

    /**
     * The null check covers calls made before any poll has been scheduled.
     */
    private void cancelRefresh() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
    }

    private void clearPanel() {
        view.onScoreStart();
    }

    /**
     * Shows the full background and hides the lyric view. It then polls this order's number every
     * 30 s until the poll is cancelled or replaced.
     */
    private void showOrder(CavcaOrder order) {
        view.showQrcodeBg(order.getQrcode(), order.getFullBg());
        view.setLyricViewVisible(false);
        cancelStatusPolling();
        statusTimer = Observable.interval(30, 30, TimeUnit.SECONDS)
                .subscribe(ticker -> onStatusTick(order, ticker), Logger2::debug);
    }

    private void cancelStatusPolling() {
        if (statusTimer != null && !statusTimer.isDisposed()) {
            statusTimer.dispose();
        }
    }

    /**
     * Uses the order captured when the poll was scheduled, not whatever order is shown later.
     */
    private void onStatusTick(CavcaOrder order, Long ticker) {
        queryOrderStatus(order.getNo());
    }

    private void showQrcodeView() {
        view.onScoreReset();
        view.setLyricViewVisible(true);
    }

    /**
     * The delay is read as seconds. When the timer fires, the code is re-fetched with renew false.
     */
    private void scheduleExpire(CavcaOrder order) {
        if (expireTimer != null && !expireTimer.isDisposed()) {
            expireTimer.dispose();
        }
        expireTimer = Observable.timer(order.getExpiresIn(), TimeUnit.SECONDS)
                .subscribe(this::onExpire, Logger2::debug);

    }

    private void onExpire(Long ticker) {
        refreshQrcode();
    }

    private void scheduleRemind(CavcaOrder order) {
        if (remindTimer != null && !remindTimer.isDisposed()) {
            remindTimer.dispose();
        }
        // The delay is expiresIn minus remind, both in seconds, so the reminder comes that many
        // seconds before expiry.
        remindTimer = Observable.timer(order.getExpiresIn() - order.getRemind(), TimeUnit.SECONDS)
                .subscribe(this::onRemind, Logger2::debug);

    }


    /**
     * With no renew background it asks the server for a renewed code instead. Otherwise it edits
     * the order's renew background in place before showing it.
     */
    private void showRenewQrcode(CavcaOrder order) {
        if (order.getRenewBg() == null) {
            fetchQrcode(true);
            return;
        }

        order.getRenewBg().base_x = 1580;
        order.getRenewBg().base_y = 470;

        // compress image
        float scale = 320F / order.getRenewBg().base_width;
        // The scale above was taken from the old base_width, which this line overwrites. For
        // example, base_width 640 gives scale 0.5, so a height of 200 becomes 100.
        order.getRenewBg().base_width = 320;
        order.getRenewBg().base_height *= scale;
        order.getRenewBg().width *= scale;
        order.getRenewBg().height *= scale;

        // qrcode absolute x/y
        order.getRenewBg().x = (int) (order.getRenewBg().x * scale + order.getRenewBg().base_x);
        // The code's offset is scaled, shifted by the base and truncated to int. For example, x
        // 100 at scale 0.5 becomes 50 + 1580 = 1630.
        order.getRenewBg().y = (int) (order.getRenewBg().y * scale + order.getRenewBg().base_y);

        view.showQrcodeBg(order.getQrcode(), order.getRenewBg());
        // This renew poll replaces any order-status poll that is already running.
        cancelStatusPolling();
        statusTimer = Observable.interval(30, 30, TimeUnit.SECONDS)
                .subscribe(ticker -> onRenewTick(order, ticker), Logger2::debug);
    }

    private void onRenewTick(CavcaOrder order, Long ticker) {
        queryOrderStatus(order.getNo());
    }

    /**
     * Fires before expiry and asks the server for a renewed code.
     */
    private void onRemind(Long ticker) {
        fetchQrcode(true);
    }

    /**
     * A paid order triggers a full re-fetch, which decides the panel again. An unpaid order only
     * hides the lyric view. Neither case stops the poll that called this.
     */
    private void queryOrderStatus(String orderNo) {
        api.getCavcaOrderStatus(new CavcaOrderStatusGetRequest(orderNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CavcaOrderStatusGetResponse>() {
                    @Override
                    public void onNext(CavcaOrderStatusGetResponse response) {
                        if (response.isOK()) {
                            if (response.isPaid()) {
                                refreshQrcode();
                            } else {
                                view.setLyricViewVisible(false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Makes the same view call as the first step of showQrcodeView.
     */
    private void resetQrcode() {
        view.onScoreReset();
    }

}
