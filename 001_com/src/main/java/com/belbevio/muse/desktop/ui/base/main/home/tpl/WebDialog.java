/*
 * Full-screen dialog that holds a BannerWebView for a banner page and sends open and finish
 * reports through SkinBannerRepository. showWithUrl stores the url, the page name and the cache
 * flag, then calls show, which triggers onShown. onShown loads pageName into the web view and
 * reports the open for url. When a page finishes loading, closeBanner is reported for url.
 * isLoading and isReporting make sure each report goes out at most once per showing. Dismissing
 * blanks the web view, clears both guards, disposes pending report subscriptions and tells the
 * callback.
 */
package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.desktop.FullScreenDialog;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.common.view.BannerWebView;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.huiaichang.sdm.desktop.R;

public class WebDialog extends FullScreenDialog {
    private final SkinBannerRepository repository;
    /**
     * These two guards limit reportOpen and reportPageFinished to one call each per showing; both
     * are reset in onDismissed.
     */
    private boolean isLoading = false;
    private boolean isReporting = false;

    private BannerWebView webView;
    private String url;
    private String pageName;
    private boolean useCache;
    private Disposable openSubscription;
    private Disposable closeSubscription;
    private WebDialogCallback callback;

    public WebDialog(Context context, SkinBannerRepository homeRepository, WebDialogCallback callback) {
        super(context);
        repository = homeRepository;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside do not cancel the dialog, but the click listener on layout_background
        // still dismisses it.
        setCanceledOnTouchOutside(false);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.web_dialog, null));
        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        findViewById(R.id.image_close).setOnClickListener(this::onCloseClick);
        webView = findViewById(R.id.banner_web_view);
        webView.setCallback(new BannerWebView.PageListener() {
            @Override
            public void pageStarted(String url) {
                if (callback != null) {
                    // Each started page url is forwarded to the callback's onMessage.
                    callback.onMessage(url);
                }
            }

            @Override
            public void pageFinished(String url) {
                Logger2.debug("onTargetPageFinished %s", url);
                reportPageFinished();
            }
        });
        setOnShowListener(this::onShown);
        setOnDismissListener(this::onDismissed);
    }

    private void onShown(DialogInterface dialogInterface) {
        Logger2.debug("onShow: %s", pageName);
        // The web view is given pageName, while both repository reports use url.
        webView.loadUrl(pageName, "Main");
        reportOpen();
    }

    private void onDismissed(DialogInterface dialogInterface) {
        Logger2.debug("onDismiss: %s", pageName);
        // Loading a blank page replaces the old content, and resetting the guards lets the next
        // showing report again.
        webView.loadBlank();
        isLoading = false;
        isReporting = false;
        if (openSubscription != null && !openSubscription.isDisposed()) {
            openSubscription.dispose();
        }
        if (closeSubscription != null && !closeSubscription.isDisposed()) {
            closeSubscription.dispose();
        }
        if (callback != null) {
            callback.onDismissed();
        }
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void showWithUrl(String url, String pageName, boolean useCache) {
        this.url = url;
        this.pageName = pageName;
        this.useCache = useCache;
        show();
    }

    private void logPageFinish(BaseResponse response) {
        Logger2.info("WebDialog reportPageFinish %s", response.getErrmsg());
    }

    private void logPageFinishError(Throwable e) {
        Logger2.error(e, "WebDialog reportPageFinish: ");
    }

    private void reportPageFinished() {
        // Skipped if a report was already sent this showing, or if the dialog is no longer
        // showing, so a load that finishes after dismiss sends nothing.
        if (isReporting || !isShowing()) {
            return;
        }
        isReporting = true;
        closeSubscription = repository.closeBanner(url).subscribe(this::logPageFinish, this::logPageFinishError);
    }

    private void reportOpen() {
        if (isLoading || !isShowing()) {
            return;
        }
        isLoading = true;
        openSubscription = repository.setBannerAction(url, useCache).subscribe(this::logReportOpen, this::logReportOpenError);
    }

    private void logReportOpen(BaseResponse response) {
        Logger2.info("WebDialog reportOpen %s", response.getErrmsg());
    }

    private void logReportOpenError(Throwable e) {
        Logger2.error(e, "WebDialog reportOpen: ");
    }

    @Override
    public void onBackPressed() {
        Logger2.info("onBackPressed");
        // Back first steps through the web view's history; only when goBack returns false does the
        // default handling cancel the dialog.
        if (!webView.goBack()) {
            super.onBackPressed();
        }
    }

    public interface WebDialogCallback {
        void onMessage(String url);

        void onDismissed();
    }
}
