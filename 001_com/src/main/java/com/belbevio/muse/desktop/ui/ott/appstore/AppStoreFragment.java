/*
 * Shows the app store as a grid of packages and turns user actions and download callbacks into Pkg
 * status changes that PkgViewHolder renders. initViews obtains and clears the PkgListViewModel,
 * and initLazyViews builds the grid, registers downloadListener and observes the package list.
 * Clicks go through actionGuard and then to install, upgrade, open or uninstall paths. Status
 * codes used are 0 cancelled, 1 waiting, 2 downloading, 3 installing, 4 installed and 5 failed.
 * systemService and actionGuard are filled in from outside by AppStoreFragmentInjector.
 */
package com.belbevio.muse.desktop.ui.ott.appstore;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.RoomStateController;
import com.belbevio.muse.desktop.ResultCallback;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.PkgListener;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.PkgListViewModel;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用商店
 */
public class AppStoreFragment extends BaseFragment {
    /**
     * Assigned in initViews; initList and every click handler use it, so initViews has to run
     * before them.
     */
    private PkgListViewModel viewModel;
    /**
     * Created in initList; downloadListener and updateList call it, so they need initList to have
     * run first.
     */
    private AppStoreAdapter adapter;

    /**
     * Set by AppStoreFragmentInjector; read only by uninstallPkg.
     */
    SystemCtrlManager systemService;

    /**
     * Set by AppStoreFragmentInjector; when isRoomBlocked() is true, retry, click and long-click
     * actions are dropped.
     */
    RoomStateController actionGuard;

    DisplayController router;

    /**
     * The arguments Bundle is empty; the fragment reads no arguments here.
     */
    public static AppStoreFragment newInstance() {
        AppStoreFragment fragment = new AppStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When true, initViews calls videoStore.get().onShowSubMenu(); subclasses can override this.
     */
    protected boolean isPreloadEnabled() {
        return true;
    }

    // 是否按照页面边距偏移列表背景
    protected boolean isMarginAdjusted() {
        return true;
    }

    // 是否给路由页面设置padding
    protected boolean shouldPadRouter() {
        return true;
    }

    @Override
    protected void initLazyViews() {
        adjustListBackground();
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.appstore_fragment;
    }

    @Override
    protected void initViews() {
        // Clearing the view model here means initList later observes a list that starts fresh.
        if (isPreloadEnabled()) {
            videoStore.get().onShowSubMenu();
        }

        viewModel = getViewModel(PkgListViewModel.class);
        viewModel.clear();
    }

    @Override
    protected int getTitleResId() {
        return R.string.appstore;
    }

    @Override
    protected void initData() {
        if (getView() != null) {
            // The bg_app drawable is used only when displayFlagA is set and trial mode is off;
            // otherwise the background is transparent. getView() is null before the view exists,
            // so the call is skipped then.
            getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode()
                    ? R.drawable.bg_app : R.color.color_transparent);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // refreshPage runs once after the router view is set up and again after the margins are
        // applied, so the second refresh reflects the padding.
        dialogManager.preparePage();

        setupRouterView();

        dialogManager.refreshPage();

        if (shouldPadRouter()) {
            dialogManager.setFragmentMargins(this, getRouterPadding());
        }

        dialogManager.refreshPage();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so back is consumed here; dismissDialog runs only when the base
        // class did not handle it.
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

    public int getGridSpanCount() {
        // Number of columns in the GridLayoutManager built in initList.
        return 4;
    }

    // 路由页面的padding
    protected int[] getRouterPadding() {
        // Order is passed straight to setFragmentMargins; the default adds no padding.
        return new int[]{0, 0, 0, 0};
    }

    public void setupRouterView() {
        RouterView ll = dialogManager.routerView;

        ll.setPageHost(this);
        ll.setVisibility(View.VISIBLE);
        // When the router view gains focus, any loading indicator is dismissed.
        ll.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            dialogManager.dismissLoading();
        }
    }

    /**
     * The installed copy is looked up by package name, and three cases follow. If none is
     * installed, the install dialog is shown. If movePkg reports true, it is an upgrade: the pkg
     * is marked needUpgrade, queued through the same removePkg call that installPkg and retry use,
     * and shown as waiting at once. Otherwise togglePkg is called, which is logged as opening the
     * app.
     */
    private void handlePkgClick(Pkg pkg) {
        Pkg sysPkg = SystemHelper.getPkgFromSystem(application, pkg.getPkg());
        if (sysPkg.isEmpty()) {
            Logger2.info("AppStore start install: %s", pkg.getName());
            showInstallDialog(pkg);
        } else if (viewModel.movePkg(pkg, sysPkg)) {
            Logger2.info("AppStore start upgrade: %s", pkg.getName());
            pkg.setNeedUpgrade(true);
            viewModel.removePkg(pkg);
            // 等待中
            pkg.setStatus(1);
            adapter.updatePkg(pkg);
        } else {
            Logger2.info("AppStore open app: %s", pkg.getLaunchActivity());
            viewModel.togglePkg(pkg);
        }
    }

    /**
     * Each callback writes one status code into the pkg and rebinds its row through
     * adapter.updatePkg. bindStatus shows text for 1 to 3, the retry button for 5 and nothing for
     * 0 or 4. onAppListChanged only logs, since the list itself arrives through getPkgList.
     */
    private final PkgListener downloadListener = new PkgListener() {
        @Override
        public void onAppListChanged(List<Pkg> pkgList) {
            Logger2.info("AppStore onAppListUpdate size: %s", pkgList.size());
        }

        @Override
        public void onQueued(Pkg pkg) {
            Logger2.info("AppStore onWaiting: %s", pkg.getName());
            pkg.setStatus(1);
            adapter.updatePkg(pkg);
        }

        @Override
        public void onProgress(Pkg pkg) {
            Logger2.info("AppStore onDownloading: %s, progress: %s", pkg.getName(), pkg.getProgress());
            pkg.setStatus(2);
            adapter.updatePkg(pkg);
        }

        @Override
        public void onInstallSuccess(Pkg pkg) {
            Logger2.info("AppStore onSuccess: %s", pkg.getName());
            pkg.setStatus(4);
            adapter.updatePkg(pkg);
        }

        @Override
        public void onInstalling(Pkg pkg) {
            Logger2.info("AppStore onInstalling: %s", pkg.getName());
            pkg.setStatus(3);
            adapter.updatePkg(pkg);
        }

        @Override
        public void onInstallFail(Pkg pkg) {
            Logger2.error("AppStore onFail: %s", pkg.getName());
            pkg.setStatus(5);
            adapter.updatePkg(pkg);
        }

        @Override
        public void onInstallCancel(Pkg pkg) {
            Logger2.info("AppStore onCancel: %s", pkg.getName());
            pkg.setStatus(0);
            adapter.updatePkg(pkg);
        }
    };

    /**
     * Shows a loading text, then asks systemService to uninstall by package name. onData counts as
     * success and onCode as failure whatever the code is. Both results are passed through postToUi
     * before they touch dialogs, toasts or the adapter.
     */
    private void uninstallPkg(Pkg pkg, Dialog dialog) {
        dialogManager.showLoadingText(R.string.appstore_uninstalling);

        systemService.uninstallPackage(pkg.getPkg(), new ResultCallback() {
            @Override
            public void onData(Object data) {
                postToUi(() -> onSuccess(pkg));
            }

            @Override
            public void onCode(int code) {
                postToUi(this::onFailure);
            }

            private void onFailure() {
                dialogManager.dismissLoading();
                ToastUtils.showLong(application, R.string.appstore_uninstall_fail);
            }

            private void onSuccess(Pkg pkg) {
                dialogManager.dismissLoading();
                ToastUtils.showLong(application, R.string.appstore_uninstall_success);
                // refreshPkg rebinds the row with the Pkg object the adapter already holds,
                // without replacing it.
                adapter.refreshPkg(pkg);
            }
        });
    }

    private void updateList(MyRecyclerView rv, List<Pkg> list) {
        // Null and empty are treated alike: the empty view is shown and the adapter gets a new
        // empty list, so it never holds null.
        if (list == null || list.size() == 0) {
            rv.showEmptyView();
            adapter.setPkgs(new ArrayList<>());
        } else {
            rv.hideEmptyView();
            // The adapter keeps this exact list, and updatePkg later writes into it.
            adapter.setPkgs(list);
        }
    }

    private void showInstallDialog(Pkg pkg) {
        // No activity means the fragment is detached, so no dialog is built.
        if (getActivity() == null) {
            return;
        }

        new ConfirmDialog.Builder(getActivity())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.appstore_install_confirm, pkg.getName())
                .setCentered(true)
                .setDismissAlways()
                .setConfirmListener(dialog -> installPkg(pkg, dialog))
                .build()
                .show();
    }

    /**
     * Information only: the cancel button is hidden and no confirm action is set.
     */
    private void showNotUninstallableDialog(Pkg pkg) {
        if (getActivity() == null) {
            return;
        }

        new ConfirmDialog.Builder(getActivity())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.appstore_not_uninstallable, pkg.getName())
                .setCentered(true)
                .hideCancelButton()
                .setDismissAlways()
                .build()
                .show();
    }

    private void showUninstallDialog(Pkg pkg) {
        if (getActivity() == null) {
            return;
        }

        new ConfirmDialog.Builder(getActivity())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.appstore_uninstall_hint, pkg.getName())
                .setCentered(true)
                .setDismissAlways()
                .setConfirmListener(dialog -> uninstallPkg(pkg, dialog))
                .build()
                .show();
    }

    private void installPkg(Pkg pkg, Dialog dialog) {
        // Installation is started by removePkg on the view model, the same call used for upgrades
        // and retries.
        viewModel.removePkg(pkg);
    }

    /**
     * The router's left margin and bottom edge are added to the layout margins rather than
     * replacing them, so each call shifts the background further.
     */
    private void adjustListBackground() {
        ConstraintLayout list = findView(R.id.appstore_list_bg);
        if (isMarginAdjusted()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) list.getLayoutParams();

            params.leftMargin += dialogManager.getRouterLeftMargin();
            params.topMargin += dialogManager.getRouterBottom();

            list.setLayoutParams(params);
        }
        list.setVisibility(View.VISIBLE);
    }

    private void initList() {
        MyRecyclerView lv = findView(R.id.appstore_list);
        RecyclerView rv = lv.recyclerView;
        GridLayoutManager lm = new GridLayoutManager(application, getGridSpanCount());

        rv.setLayoutManager(lm);
        // 禁用RecyclerView默认动画
        rv.setItemAnimator(null);

        // The image loader comes from SingerAvatarManager's display info, and the application
        // context is used for resources.
        adapter = new AppStoreAdapter(application, SingerAvatarManager.getInstance().getDisplayInfo(), new AppStoreAdapter.OnPkgActionListener() {
            @Override
            public void onRetryClick(Pkg pkg) {
                if (actionGuard.isRoomBlocked()) {
                    return;
                }

                // 重新进入等待状态
                pkg.setStatus(1);
                viewModel.removePkg(pkg);
            }

            @Override
            public void onPkgClick(Pkg pkg) {
                if (actionGuard.isRoomBlocked()) {
                    return;
                }

                handlePkgClick(pkg);
            }

            @Override
            public void onPkgLongClick(Pkg pkg) {
                if (!pkg.isInstalled() || actionGuard.isRoomBlocked()) {
                    // 安装应用才能卸载应用
                    return;
                }
                if (pkg.isUninstallable()) {
                    // 允许卸载的应用才能弹出卸载框
                    showUninstallDialog(pkg);
                } else {
                    showNotUninstallableDialog(pkg);
                }
            }
        });
        rv.setAdapter(adapter);

        // The listener is registered here and removed in onSupportInvisible, so callbacks that
        // arrive after that no longer reach the adapter.
        viewModel.addItem(downloadListener);
        viewModel.getPkgList().observe(this, pkgs -> updateList(lv, pkgs));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        viewModel.removeItem(downloadListener);
    }
}
