/*
 * Wraps a WebView and a loading ProgressBar, inflated from a layout, into one view that loads
 * banner pages by URL and reports page start and finish to a single PageListener. When
 * AppConfig.needHookWebView is set, the constructor first injects a WebView provider through
 * reflection, before inflation. Back navigation is narrowed: history is cleared whenever the URL
 * last given to loadUrl starts loading (with or without a trailing slash) and when about:blank
 * finishes, and goBack refuses to step onto about:blank. The stored tag only labels log lines.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.Logger2;
import com.huiaichang.sdm.desktop.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BannerWebView extends ConstraintLayout {

    private final Context context;

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * The address last passed to loadUrl; isCurrentUrl compares against it, and it stays null
     * until the first load.
     */
    private String url;
    private String tag;
    /**
     * May be null, so both page callbacks check before calling it.
     */
    private PageListener callback;

    public BannerWebView(Context context) {
        this(context, null);
    }

    public BannerWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView();
    }

    private boolean isCurrentUrl(String url) {
        return TextUtils.equals(url, this.url)
                || TextUtils.equals(url + "/", this.url)
                || TextUtils.equals(url, this.url + "/");
    }

    /**
     * The hook must run before inflate, because inflating the layout constructs the WebView, which
     * obtains its provider from WebViewFactory.
     */
    private void initWebView() {
        if (AppConfig.needHookWebView) {
            hookWebView();
        }
        LayoutInflater.from(context).inflate(R.layout.view_webview, this, true);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger2.log("BannerWebView %s onPageFinished: %s", tag, url);
                // Once a blank page has finished loading, the entries before it are dropped from
                // history.
                if (TextUtils.equals(url, "about:blank")) {
                    webView.clearHistory();
                }
                if (callback != null) {
                    callback.pageFinished(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger2.log("BannerWebView %s onPageStarted: %s", tag, url);
                // When the banner recorded by loadUrl starts loading, earlier history is cleared,
                // so goBack does not lead back into pages from a previous banner.
                if (isCurrentUrl(url)) {
                    webView.clearHistory();
                }
                if (callback != null) {
                    callback.pageStarted(url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only at exactly 100 and shown for any lower value, so a new
                // load makes it visible again.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stricter than WebView.canGoBack: it is also false when the copied list is empty, when the
     * current item is the first, or when the previous entry is about:blank. Example: with history
     * [about:blank, page] and current index 1, the previous URL is about:blank, so the result is
     * false.
     */
    private boolean canGoBack() {
        if (!webView.canGoBack()) {
            return false;
        }
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (backForwardList == null || backForwardList.getSize() == 0) {
            return false;
        }
        int index = backForwardList.getCurrentIndex();
        if (index == 0) {
            return false;
        }
        index -= 1;
        String url = backForwardList.getItemAtIndex(index).getUrl();
        return !TextUtils.equals(url, "about:blank");
    }

    // Creates the WebView provider through reflection and stores it in WebViewFactory.
    private void hookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field sProviderInstanceField = factoryClass.getDeclaredField("sProviderInstance");
            sProviderInstanceField.setAccessible(true);
            Object sProviderInstance = sProviderInstanceField.get(null);
            // A provider that is already set means WebView is already initialised, so it is left
            // alone.
            if (sProviderInstance != null) {
                Logger2.log("WebView sProviderInstance isn't null");
                return;
            }

            Method getProviderClassMethod;
            // API levels below 22 return without hooking; 22 reads the provider class through
            // getFactoryClass and later levels through getProviderClass.
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                Logger2.log("WebView Don't need to Hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
            delegateConstructor.setAccessible(true);

            // Below API 26 the provider is built through its constructor that takes a
            // WebViewDelegate; from 26 on it comes from a static factory method whose name is read
            // from CHROMIUM_WEBVIEW_FACTORY_METHOD, with create used when that field is null.
            if (sdkInt < 26) {
                Constructor<?> providerConstructor = providerClass.getConstructor(delegateClass);
                providerConstructor.setAccessible(true);
                sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
            } else {
                Field staticFactoryField = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                staticFactoryField.setAccessible(true);
                String chromiumMethodName = (String) staticFactoryField.get(null);
                if (chromiumMethodName == null) {
                    chromiumMethodName = "create";
                }
                Method staticFactoryMethod = providerClass.getMethod(chromiumMethodName, delegateClass);
                sProviderInstance = staticFactoryMethod.invoke(null, delegateConstructor.newInstance());
            }
            if (sProviderInstance != null) {
                // Field.set ignores its object argument for a static field, so this writes the
                // static WebViewFactory.sProviderInstance.
                sProviderInstanceField.set("sProviderInstance", sProviderInstance);
                Logger2.log("WebView Hook success!");
            } else {
                Logger2.log("WebView Hook failed!");
            }
        } catch (Throwable e) {
            Logger2.log(e, "WebView hookWebView");
        }
    }

    /**
     * tag and url are stored before loading so that the callbacks fired by this load log the new
     * tag and isCurrentUrl matches the new page.
     */
    public void loadUrl(String url, String tag) {
        this.tag = tag;
        this.url = url;
        webView.loadUrl(url);
    }

    /**
     * The stored url is left unchanged, so isCurrentUrl still compares against the last banner.
     */
    public void loadBlank() {
        webView.loadUrl("about:blank");
    }

    /**
     * Returns whether a back step was taken; false covers every case that canGoBack rejects.
     */
    public boolean goBack() {
        if (canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier listener; null is allowed and silences the callbacks.
     */
    public void setCallback(PageListener callback) {
        this.callback = callback;
    }

    public interface PageListener {
        void pageStarted(String url);

        void pageFinished(String url);
    }

}
