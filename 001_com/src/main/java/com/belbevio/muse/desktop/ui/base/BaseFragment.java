/*
 * Abstract base for the app's fragments. It wires injected services, lifecycle logging, page
 * tracking and reporting, RxJava subscription cleanup, and dialog or fragment transitions that go
 * through dialogManager. Subclasses provide a layout id or a built content view. The hooks run in
 * this order: initViews from onViewCreated, initData from onActivityCreated, then initLazyViews
 * from the library's onLazyInitView. BaseFragmentInjector fills the injected fields, and they must
 * be set before onCreateView runs. createdTimeMillis times the lifecycle log lines.
 * visibleTimeMillis measures how long the page was visible for the page_out report.
 */
package com.belbevio.muse.desktop.ui.base;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.belbevio.muse.desktop.AppConfig;
import io.reactivex.disposables.CompositeDisposable;
import com.belbevio.muse.desktop.ClickEvent;
import me.yokeyword.fragmentation.ISupportFragment;
import com.belbevio.muse.desktop.DisplayViewUtils;
import io.reactivex.disposables.Disposable;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.Injectable;
import dagger.Lazy;
import com.belbevio.muse.desktop.LocaleUtil;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainCtrlView;
import me.yokeyword.fragmentation.SupportFragment;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.ui.video.VideoController;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseFragment extends SupportFragment implements Injectable {
    public Application application;
    public Lazy<VideoController> videoStore;
    public SettingsNavigator pageTracker;
    public Context context;
    ViewModelProvider.Factory viewModelFactory;
    public MainCtrlView dialogManager;
    /**
     * Created on the first addSubscription call. It is disposed and set to null in onDestroyView,
     * so subscriptions added after a view is recreated go into a new container.
     */
    private CompositeDisposable disposables;
    private String customTitle;
    private int titleResId;
    private long createdTimeMillis;
    private long visibleTimeMillis;

    /**
     * The superX helpers reach the SupportFragment implementations. Calling the overridden methods
     * instead would pass through runAfterDialog again.
     */
    private void superDismissDialog(Dialog dialog) {
        super.dismissDialog();
    }

    private void superShowDialog(ISupportFragment dialogRequest, int launchMode, Dialog dialog) {
        super.showDialog(dialogRequest, launchMode);
    }

    private void superShowDialog(ISupportFragment dialogRequest, Dialog dialog) {
        super.showDialog(dialogRequest);
    }

    private void superStartFragment(ISupportFragment fragment, boolean addToBackStack, Dialog dialog) {
        super.startFragment(fragment, addToBackStack);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger2.d("%s onCreateView", getClass().getSimpleName());
        // hostActivity comes from SupportFragment. The soft keyboard is set not to resize or pan
        // the window for every page.
        this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        this.createdTimeMillis = System.currentTimeMillis();
        // Attaches only when the subclass allows tracking. onDestroyView detaches in every case.
        if (isPageTrackingEnabled()) {
            this.pageTracker.attach(this.application, this);
        }
        // A layout id of 0 means the subclass builds its view in createContentView, which returns
        // null unless overridden.
        if (getLayoutId() == 0) {
            return createContentView();
        }
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    /**
     * Scoped to the host activity, so fragments of the same activity share one instance per class.
     * This needs an attached activity.
     */
    public <R extends ViewModel> R getViewModel(Class<R> cls) {
        return ViewModelProviders.of(getActivity(), this.viewModelFactory).get(cls);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Logger2.d("%s onViewCreated %d", getClass().getSimpleName(), Long.valueOf(System.currentTimeMillis() - this.createdTimeMillis));
        initViews();
    }

    public void addSubscription(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    /**
     * These overrides do not act at once. They hand a callback to dialogManager.runAfterDialog,
     * and the SupportFragment action runs only when that callback is invoked.
     */
    @Override
    public void showDialog(ISupportFragment dialogRequest) {
        this.dialogManager.runAfterDialog(dialog -> superShowDialog(dialogRequest, dialog));
    }

    @Override
    public void showDialog(ISupportFragment dialogRequest, int launchMode) {
        this.dialogManager.runAfterDialog(dialog -> superShowDialog(dialogRequest, launchMode, dialog));
    }

    @Override
    public void startFragment(ISupportFragment fragment, boolean addToBackStack) {
        this.dialogManager.runAfterDialog(dialog -> superStartFragment(fragment, addToBackStack, dialog));
    }

    public void reportEvent(String type, String action, OpData opData) {
        OpReporter.getInstance().record(type, action, opData);
    }

    /**
     * Resolves the title in three steps: a non-empty custom title, then the titleResId set at
     * runtime, then the subclass's getTitleResId. For example, if none is set and getTitleResId
     * returns 0, the result is the name of BaseFragment itself, not of the subclass.
     */
    public String getTitle(Context context) {
        if (!TextUtils.isEmpty(this.customTitle)) {
            return this.customTitle;
        }
        int resId = this.titleResId;
        if (resId != 0) {
            return LocaleUtil.getBilingualString(context, resId);
        }
        return getTitleResId() == 0 ? BaseFragment.class.getName() : LocaleUtil.getBilingualString(context, getTitleResId());
    }

    // Binds a throttled click on the view to dismissDialog()
    protected void bindViewClick(View view) {
        // Uses the delayed click listener, with 100 and 5000, unless the device is low-end and not
        // in legacy or trial mode. That case uses throttleFirst instead: after a tap, further taps
        // within 5 seconds are dropped.
        if (!FeatureFlags.isLowEndDevice() || FeatureFlags.isLegacyOrTrialMode()) {
            ViewAnimations.setDelayedClickListener(view, 100L, 5000L, this::dismissDialog);
        } else {
            DisplayViewUtils.clicks(view).throttleFirst(5L, TimeUnit.SECONDS).subscribe(new Observer() {
                public void handleClick(ClickEvent clickEvent) {
                    BaseFragment.this.dismissDialog();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable th) {
                }

                @Override
                public void onNext(Object o) {
                    handleClick((ClickEvent) o);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }
            });
        }
    }

    protected void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Logger2.d("%s onActivityCreated %d", getClass().getSimpleName(), Long.valueOf(System.currentTimeMillis() - this.createdTimeMillis));
        initData();
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        Logger2.d("%s onLazyInitView %d", getClass().getSimpleName(), Long.valueOf(System.currentTimeMillis() - this.createdTimeMillis));
        initLazyViews();
    }

    protected void setTitle(String title) {
        this.customTitle = title;
    }

    /**
     * Works only while the view exists. getView() is null before onCreateView and after
     * onDestroyView.
     */
    public <T extends View> T findView(int id) {
        return getView().findViewById(id);
    }

    /**
     * Runs the action on the main thread, after what is already queued there.
     */
    public void postToUi(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.d("%s onDetach", getClass().getSimpleName());
    }

    @Override
    public void onEnterAnimationEnd(Bundle bundle) {
        super.onEnterAnimationEnd(bundle);
        Logger2.d("%s onEnterAnimationEnd %d", getClass().getSimpleName(), Long.valueOf(System.currentTimeMillis() - this.createdTimeMillis));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.d("%s onResume %d", getClass().getSimpleName(), Long.valueOf(System.currentTimeMillis() - this.createdTimeMillis));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.d("%s onPause", getClass().getSimpleName());
    }

    /**
     * Called from onLazyInitView, after initViews and initData.
     */
    protected abstract void initLazyViews();

    protected abstract int getLayoutId();

    // Used when getLayoutId() returns 0
    protected View createContentView() {
        return null;
    }

    /**
     * Called from onViewCreated, once the view has been created or inflated.
     */
    protected abstract void initViews();

    /**
     * A value of 0 means no title. It also turns off the page_out report in onSupportInvisible.
     */
    protected abstract int getTitleResId();

    /**
     * Called from onActivityCreated.
     */
    protected abstract void initData();

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Logger2.d("onSupportInvisible %s", getClass().getName());
        // The duration is the time since onSupportVisible. For example, visible at 10000 ms and
        // invisible at 13500 ms gives 3500.
        if (getTitleResId() != 0) {
            OpData opData = new OpData();
            opData.setDuration(System.currentTimeMillis() - this.visibleTimeMillis);
            OpReporter.getInstance().record("page_out", getPageName(), opData);
        }
    }

    // Page name for reporting, resolved from the "cn" resources
    public String getPageName() {
        if (!TextUtils.isEmpty(this.customTitle)) {
            if (AppConfig.getLanguageId() == 2) {
                return LocaleUtil.toSimplified(this.customTitle);
            }
            return this.customTitle;
        } else if (this.titleResId != 0) {
            return LocaleUtil.getLocalizedString(this.application, "cn", this.titleResId, new Object[0]);
        } else {
            return LocaleUtil.getLocalizedString(this.application, "cn", getTitleResId(), new Object[0]);
        }
    }

    protected boolean isPageTrackingEnabled() {
        return true;
    }

    /**
     * Returns a new OpData each time, with src set to this page's name, so callers can add fields
     * without affecting other reports.
     */
    public OpData getOpData() {
        OpData opData = new OpData();
        opData.setSrc(getPageName());
        return opData;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger2.d("onSupportVisible %s", getClass().getName());
        this.visibleTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void dismissDialog() {
        this.dialogManager.runAfterDialog(dialog -> superDismissDialog(dialog));
    }

    @Override
    public me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        int popExit;
        int popEnter;
        // The FragmentAnimator arguments are enter, exit, pop enter and pop exit. Only the
        // pop-enter animation is ever non-zero, and it is dropped in lightweight mode unless trial
        // mode is on.
        if (AppConfig.lightweightMode && !FeatureFlags.isTrialMode()) {
            popEnter = 0;
            popExit = 0;
        } else {
            popEnter = com.huiaichang.sdm.desktop.R.anim.fragment_pop_enter;
            popExit = 0;
        }
        return new FragmentAnimator(0, 0, popEnter, popExit);
    }

    @Override
    public boolean onBackPressedSupport() {
        return onBackPressed();
    }

    /**
     * Consumes the back press only on low-end devices, and only when the video controller handles
     * it. Returning false lets the library continue its default back handling. videoStore is
     * resolved only when this path runs.
     */
    public boolean onBackPressed() {
        Logger2.d("onBackPressedSupport %s", getClass().getName());
        return FeatureFlags.isLowEndDevice() && this.videoStore.get().handleBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.d("%s onDestroy", getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.d("%s onStart", getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.d("%s onStop", getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onCreateView.
        this.pageTracker.detach(this.application, this);
        Logger2.d("%s onDestroyView", getClass().getSimpleName());
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.dispose();
            this.disposables = null;
        }
    }
}
