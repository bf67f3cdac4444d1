/*
 * Tracks the charge state. register() runs an AuthManager check, and its callbacks store the image
 * URLs, persist them to DesktopDataStore as one " | "-joined string and report a numeric state to
 * ReportService. restore() rebuilds the charging flag and the URLs from that stored data without a
 * new check. The getters and the two isCharge methods expose the result. Collaborators are Lazy,
 * so each is resolved on its first get().
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import dagger.Lazy;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.ui.video.VideoController;

public class ChargeManager {
    /**
     * Lets register run at most once per instance; unregister() does not reset it.
     */
    private boolean registered = false;
    private boolean charging = false;
    private final String appVersion = "20241031-3";

    private String freeTrailImageUrl = "";
    private String maskImageUrl = "";
    private String paymentInfoImageUrl = "";
    /**
     * True when a payment-info URL is held, false in the free-trial and mask case.
     */
    private boolean effective = false;
    /**
     * Set only inside register(), before checkAuth, so the callbacks that report a state can read
     * it.
     */
    private SharedPreferences prefs;
    /**
     * Starts at -1 so that the first report of any state is sent.
     */
    private int lastReportedState = -1;

    Lazy<ReportService> cavcaApi;
    Lazy<VideoController> videoView;
    Lazy<DesktopDataStore> settings;


    /**
     * Only the state is compared with the last report, not msg. Two errors in a row with different
     * messages send just the first. The state is recorded before the request, so a failed request
     * still blocks a repeat of it.
     */
    private void reportState(int state, String msg) {
        if (state == lastReportedState) {
            return;
        }
        lastReportedState = state;
        // Reads the MAC from prefs, or an empty string when none is stored.
        String mac = prefs.getString("DATA_MAC", "");
        cavcaApi.get().cavcaCharge(mac, appVersion, state, msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "reportCavcaData error!");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * The regex matches the " | " that register writes. Two parts restore the trial and mask URLs,
     * one part restores the payment URL, and an empty string or any other count leaves the fields
     * as they are.
     */
    private void loadSavedState() {
        String cache = settings.get().getCavcaChargeImageUrls();
        if (!TextUtils.isEmpty(cache)) {
            String[] parts = cache.split(" \\| ");
            if (parts.length == 2) {
                // load freetrail and mask
                freeTrailImageUrl = parts[0];
                maskImageUrl = parts[1];
                effective = false;
            } else if (parts.length == 1) {
                // load payment_info
                paymentInfoImageUrl = parts[0];
                effective = true;
            }
        }
    }

    /**
     * Only reloads URLs when the stored flag is set. It leaves registered and prefs untouched, so
     * reportState still needs register() first.
     */
    public void restore() {
        charging = settings.get().isCavcaCharge();
        if (charging) {
            loadSavedState();
        }
    }

    public void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        charging = true;
        // The charging flag is stored as true before the auth result arrives.
        prefs = context.getSharedPreferences("DATA_SHARE_PREFERENCES_STR", Context.MODE_PRIVATE);

        settings.get().setCavcaCharge(true);
        Logger2.debug("Charge register");
        AuthManager.getInstance().checkAuth(context, new AuthListener() {
            @Override
            public void onError(String errorMsg) {
                Logger2.error("Charge error: %s", errorMsg);
                // Reports state 2 for an error, 0 for a notice and 1 for authorization, each with
                // its message.
                reportState(2, errorMsg);
            }

            @Override
            public void onNotice(String imageFreetrailUrl, String imageMaskUrl) {
                Logger2.info("Charge ineffective，freeTrailImageUrl: %s, maskImageUrl: %s", imageFreetrailUrl, imageMaskUrl);
                freeTrailImageUrl = imageFreetrailUrl;
                maskImageUrl = imageMaskUrl;
                settings.get().setCavcaChargeImageUrls(imageFreetrailUrl + " | " + imageMaskUrl);
                reportState(0, imageFreetrailUrl + " | " + imageMaskUrl);
            }

            @Override
            public void onAuthorized(String imagePaymentInfoUrl, String expireDate, String autoCode) {
                Logger2.info("Charge effective，paymentInfoImageUrl: %s, expireDate: %s, autoCode: %s", imagePaymentInfoUrl, expireDate, autoCode);

                effective = true;
                paymentInfoImageUrl = imagePaymentInfoUrl;
                settings.get().setCavcaChargeImageUrls(imagePaymentInfoUrl);

                // Posts showTip to the Android main thread with a one-item Observable, whatever
                // thread this callback runs on.
                Observable.just(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onNext(Integer status) {
                                videoView.get().showTip(0, imagePaymentInfoUrl);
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

                reportState(1, imagePaymentInfoUrl + " | " + expireDate + " | " + autoCode);
            }
        });
    }

    /**
     * Clears the stored flag and URLs but keeps the in-memory URLs and effective. Both isCharge
     * methods still turn false, because charging is false.
     */
    public void unregister() {
        charging = false;
        settings.get().setCavcaCharge(false);
        settings.get().setCavcaChargeImageUrls("");
    }

    public String getMaskImageUrl() {
        return maskImageUrl;
    }

    public String getFreeTrailImageUrl() {
        return freeTrailImageUrl;
    }

    public String getPaymentInfoImageUrl() {
        return paymentInfoImageUrl;
    }

    /**
     * Both this and isChargeIneffective need charging, so at most one of them is true.
     */
    public boolean isChargeEffective() {
        return charging && effective;
    }

    public boolean isChargeIneffective() {
        return charging && !effective;
    }

}
