/*
 * Shows a template's home modules inside a transparent, full-size FrameLayout and keeps their
 * banner playing or paused in step with the page. newInstance puts the modules into the arguments.
 * initData reads them back, builds one HomeModuleRenderer from the injected fields and the view
 * model, and renders the modules. After that, lifecycle callbacks, a full-screen visibility
 * listener and two EventBus events drive the banner: resume, pause, set playing or destroy. The
 * injected fields, the container and the view model must all be set before initData runs.
 */
package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belbevio.muse.desktop.DestroyBannerEvent;
import com.belbevio.muse.desktop.FlagHolder;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.TemplateViewModel;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.belbevio.muse.desktop.ui.ott.home.HomeModuleRenderer;
import com.huiaichang.sdm.desktop.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTplFragment extends BaseEventFragment {
    PlayerManager2 visibilityNotifier;
    SkinBannerRepository homeRepository;
    BannerImageLoader templateStore;

    private FrameLayout container;
    private TemplateViewModel viewModel;

    private HomeModuleRenderer presenter;

    public static HomeTplFragment newInstance(TemplateInfo templateInfo) {
        HomeTplFragment fragment = new HomeTplFragment();
        Bundle bundle = new Bundle();
        // templateInfo must not be null. Its modules are stored under the key module_beans, the
        // same key that initData checks for and reads.
        bundle.putParcelableArrayList("module_beans", templateInfo.getModules());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because no layout resource is used. The root view is built in
        // createContentView.
        return 0;
    }

    @Override
    protected View createContentView() {
        container = new FrameLayout(getContext());
        container.setBackgroundColor(getResources().getColor(R.color.transparent));
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        return container;
    }

    @Override
    protected void initViews() {
        viewModel = getViewModel(TemplateViewModel.class);
    }

    // The banner is paused only when the flag is off while the page is resumed
    private void onVisibilityChanged(boolean visible) {
        // Nothing happens while the page is not resumed, so a visibility change in the background
        // neither starts nor stops the banner; onResume and onPause cover those cases.
        if (visible && isResumed()) {
            presenter.resumeBanner();
        } else if (isResumed()) {
            presenter.pauseBanner();
        }
    }

    @Override
    protected boolean isPageTrackingEnabled() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // With no arguments, or no module_beans key, no renderer is made, which is why every other
        // method checks presenter for null.
        if (arguments != null && arguments.containsKey("module_beans")) {
            if (presenter == null) {
                // Uses container from createContentView and viewModel from initViews, plus the
                // injected fields, so all of them must already be set.
                presenter = new HomeModuleRenderer(getActivity(), homeRepository, container, viewModel, templateStore, videoStore.get());
                // The listener is added once, together with the renderer.
                visibilityNotifier.addFullScreenListener(this::onVisibilityChanged);
            }
            // Runs on every initData call and renders the modules again through the same renderer.
            presenter.renderModules(arguments.getParcelableArrayList("module_beans"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resumeBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pauseBanner();
        }
    }

    /**
     * EventBus delivers this on the main thread; the event's flag goes straight to the renderer to
     * start or stop the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagHolder flagHolder) {
        if (presenter != null) {
            presenter.setBannerPlaying(flagHolder.getFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DestroyBannerEvent destroyBannerEvent) {
        // Ignored if the renderer has not been created yet.
        if (presenter != null) {
            presenter.destroyBanner();
        }
    }

    @Override
    protected void initLazyViews() {

    }
}
