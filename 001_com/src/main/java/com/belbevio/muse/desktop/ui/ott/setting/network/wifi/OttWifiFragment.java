/*
 * Builds the Wi-Fi settings page: a switch that turns Wi-Fi on or off, a list of scanned networks,
 * and per-network dialogs for connecting, forgetting or editing details. Setup happens in
 * initLazyViews; if Ethernet is connected at that moment, only the disabled hint is shown and no
 * switch, list or network listener is set up. Otherwise WifiHelper drives everything. Switch
 * changes go to openWifi or closeWifi. State callbacks either rescan or show the hint. Scan
 * callbacks fill WifiListView, and NetworkReceiver events are posted to the UI thread to swap
 * between list and hint.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.wifi;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.NetworkUtil2;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.NetworkConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.TextViewCallback;
import com.belbevio.muse.desktop.PlayerStateCallback;
import com.belbevio.muse.desktop.WifiHelper;
import com.belbevio.muse.desktop.WifiStateListener;
import com.belbevio.muse.desktop.WifiScanListener;
import com.belbevio.muse.desktop.NetworkListener;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.NetworkType;
import com.belbevio.muse.desktop.TextInputController;
import com.belbevio.muse.desktop.WifiOptionDialog;
import com.belbevio.muse.desktop.common.bean.WifiResult;
import com.belbevio.muse.desktop.common.view.LoadingView;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class OttWifiFragment extends BaseFragment implements View.OnClickListener , NetworkListener {

    private WifiListView wifiListView;
    private WifiHelper wifiHelper;
    private SwitchCompat openSwitch;
    private TextView statusText;
    private LoadingView loadingView;
    private MuseTextView disableTextView;

    private TextInputController passwordEditDialog;
    private TextInputController ssidEditDialog;

    /**
     * Callbacks passed to WifiHelper.connect. On success the loader shows a connecting message and
     * a rescan starts; the loader is hidden again when scanCallback receives results or a message.
     * On failure only a toast is shown.
     */
    private PlayerStateCallback connectCallback = new PlayerStateCallback() {
        @Override
        public void onSuccess() {
            loadingView.setText(R.string.setting_wifi_connecting);
            loadingView.show();
            wifiHelper.startScanning();
        }

        @Override
        public void onFailure() {
            ToastUtils.showShort(application , application.getString(R.string.setting_wifi_connect_error));
        }
    };

    /**
     * Receives results from the scans started by refreshWifi and connectCallback. Both branches
     * hide the loader, so any started scan ends the loading state however it finishes.
     */
    private WifiScanListener scanCallback = new WifiScanListener() {
        @Override
        public void onScanResults(List<WifiResult> scanResults) {
            loadingView.hide();
            wifiListView.setWifiList(scanResults);
        }

        @Override
        public void onMessage(String msg) {
            loadingView.hide();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(application , msg);
            }
        }
    };

    /**
     * Registered at the end of initSwitch. It reacts to the real adapter state after openWifi or
     * closeWifi rather than to the switch itself.
     */
    private WifiStateListener switchCallback = new WifiStateListener() {
        @Override
        public void onWifiEnabled() {//已开启
            loadingView.hide();
            refreshWifi();
        }

        @Override
        public void onWifiDisabled() {//已关闭
            loadingView.hide();
            disableTextView.setVisibility(View.VISIBLE);
        }
    };

    public static OttWifiFragment newInstance() {
        return new OttWifiFragment();
    }

    @Override
    protected int getTitleResId() {
        return R.string.page_network;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_wifi_fragment;
    }

    @Override
    protected void initViews() {
        // Calls the shared player store so the sub-menu state is applied when this page's views
        // are created.
        videoStore.get().onShowSubMenu();
    }

    @Override
    protected void initData() {
        // Uses the app background only when displayFlagA is set and trial mode is off; otherwise
        // the page stays transparent over whatever lies behind it.
        if (getView() != null) {
            getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode() ? R.drawable.bg_app : R.color.color_transparent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Router views are reset before initRouter rebinds them to this page. The padding and
        // layout update then apply to the freshly bound router.
        dialogManager.resetRouterViews();
        initRouter();
        dialogManager.setPagePadding(this, this.getPaddings());
        dialogManager.updateLayout();
    }

    /**
     * Returns left, top, right, bottom, all zero, so setPagePadding adds no extra padding for this
     * page.
     */
    protected int[] getPaddings(){
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        int[] paddings = {paddingLeft,paddingTop,paddingRight,paddingBottom};
        return paddings;
    }

    @Override
    public boolean onBackPressed() {
        if (super.onBackPressed()) {
            return true;
        }
        // Back is always consumed here: when the base class does not handle it, the dialog is
        // dismissed and true is still returned.
        dismissDialog();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkReceiver.removeListener(this);
    }

    @Override
    protected void initLazyViews() {
        View container = findView(com.player.sc.R.id.container);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        // Adds the router offsets to the margins already in the layout params, so running this
        // again would shift the container a second time.
        params.leftMargin += dialogManager.getRouterLeftMargin();
        params.topMargin += dialogManager.getRouterBottom();
        container.setLayoutParams(params);

        // Must be bound before initSwitch, which may make this view visible when Wi-Fi is off.
        disableTextView = (MuseTextView) findView(R.id.text_wifi_disable);

        if (NetworkUtil2.isEthernetConnected(application)) {
            disableTextView.setVisibility(View.VISIBLE);
            disableTextView.setTextFromResource(R.string.setting_wifi_disable_ethernet_in_use);
        } else {
            // initSwitch has to run first because it creates wifiHelper, which initList uses right
            // away.
            initSwitch();
            initList();
            NetworkReceiver.addListener(OttWifiFragment.this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Whenever the router view gains focus, the dialog manager's scanning state is reset; losing
     * focus does nothing.
     */
    private void onFocusChanged(@NonNull View view , boolean isFocus){
        if (isFocus) {
            dialogManager.resetScanning();
        }
    }

    private void onSwitchChanged(@NonNull CompoundButton button , boolean check){
        if (check) {
            openWifi();
        } else {
            closeWifi();
        }
    }

    private void showWifiOptions(WifiResult wifiResult) {
        // A new dialog is built for each selection. Its callbacks capture wifiResult, so connect
        // always targets the network that was tapped.
        WifiOptionDialog wifiOptionDialog = new WifiOptionDialog(getActivity());
        wifiOptionDialog.setListener(new TextViewCallback() {
            @Override
            public void setProgress(int pos) {
                wifiHelper.forgetNetwork(pos);
                ToastUtils.showShort(application,R.string.setting_wifi_delete_success);
                updateList(false);
            }

            @Override
            public void loadSubtitle(String password,boolean useHw , NetworkConfig networkConfig) {
                wifiHelper.connect(wifiResult, password ,  useHw  , networkConfig , connectCallback);
            }

            @Override
            public void showText(TextView textView, String wifiResult, String password) {
                showPasswordDialog();
                passwordEditDialog.show(wifiResult, password, new TextInputController.OnConfirmListener() {
                    @Override
                    public void onConfirm(String editText) {
                        onTextConfirm(editText , textView , password);
                    }
                    private void onTextConfirm (String text , TextView textView , String passwordVal) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.showShort(application , application.getString(R.string.setting_ip_edit_empty));
                            return;
                        }
                        wifiOptionDialog.setPassword(text);
                        passwordEditDialog.dismiss();
                    }
                });
            }

            @Override
            public void showLyricLine(TextView textView, String wifiName, String wifiIpValue) {
                // Same lazy controller pattern, but here the confirmed text is written straight
                // into the passed TextView instead of into the option dialog.
                showSsidDialog();
                ssidEditDialog.show(wifiName,wifiIpValue, new TextInputController.OnConfirmListener() {
                    @Override
                    public void onConfirm(String editText) {
                        onTextConfirm( textView , wifiIpValue , editText);
                    }
                    private void onTextConfirm (TextView textView , String wifiName , String editText) {
                        if (TextUtils.isEmpty(editText)) {
                            ToastUtils.showShort(application , application.getString(R.string.setting_ip_edit_empty));
                            return;
                        }
                        textView.setText(editText);
                        ssidEditDialog.dismiss();
                    }
                });
            }
        });
        wifiOptionDialog.show(wifiResult);
    }

    /**
     * Fills the list synchronously from refreshScanResults and does not start a new scan. The
     * loader is hidden only when scan is true, for example after showWifiList. The null checks let
     * this run before the list or loader views have been bound.
     */
    private void updateList(boolean scan) {
        if (wifiListView != null) {
            List<WifiResult> scanResults = wifiHelper.refreshScanResults();
            wifiListView.setWifiList(scanResults);
        }
        if (loadingView != null && scan) {
            loadingView.hide();
        }
    }

    private void initList() {
        wifiListView = (WifiListView) findView(R.id.wifi_list_view);
        wifiHelper.setScanListener(scanCallback);
        // When Wi-Fi is off, initSwitch left the switch unchecked, so checking it here fires
        // onSwitchChanged and then openWifi. Opening the page therefore turns Wi-Fi on, and
        // switchCallback then calls refreshWifi.
        if (wifiHelper.isWifiEnabled()) {
            refreshWifi();
        } else {
            openSwitch.setChecked(true);
        }
    }

    private void initSwitch() {
        loadingView = (LoadingView) findView(R.id.loading_view);
        statusText = (TextView) findView(R.id.text_open_status);
        openSwitch = (SwitchCompat) findView(R.id.switch_open_status);
        // The listener is attached before the initial setChecked. When Wi-Fi is already on, that
        // call can reach openWifi, which returns early because the adapter is enabled.
        openSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        wifiHelper = new WifiHelper(getActivity());
        boolean enabled = wifiHelper.isWifiEnabled();
        if (enabled) {//已开启
            openSwitch.setChecked(true);
            statusText.setText(R.string.setting_wifi_open);
        } else {//已关闭
            openSwitch.setChecked(false);
            statusText.setText(R.string.setting_wifi_close);
            disableTextView.setVisibility(View.VISIBLE);
        }
        wifiHelper.setStateListener(switchCallback);
    }

    /**
     * Does nothing when Wi-Fi is already on, which keeps repeated switch events from showing the
     * loader again. The list itself is refreshed later by onWifiEnabled, not here.
     */
    private void openWifi() {
        boolean wifiEnabled = wifiHelper.isWifiEnabled();
        if (wifiEnabled) {
            return;
        }
        loadingView.setText(R.string.setting_wifi_opening);
        loadingView.show();
        statusText.setText(R.string.setting_wifi_open);
        disableTextView.setVisibility(View.GONE);
        wifiHelper.openWifi();
    }

    /**
     * The select listener is set again on every refresh. Doing so only replaces the one held by
     * the adapter.
     */
    private void refreshWifi() {
        loadingView.setText(R.string.setting_wifi_refreshing);
        loadingView.show();
        wifiListView.setVisibility(View.VISIBLE);
        wifiHelper.startScanning();
        wifiListView.setSelectListener(wifiResultVal -> showWifiOptions(wifiResultVal));
    }

    /**
     * Mirrors openWifi: it returns early when Wi-Fi is already off. The list is hidden at once,
     * while the disabled hint waits for onWifiDisabled.
     */
    private void closeWifi() {
        boolean wifiEnabled = wifiHelper.isWifiEnabled();
        if (!wifiEnabled) {
            return;
        }
        loadingView.setText(R.string.setting_wifi_closing);
        loadingView.show();
        statusText.setText(R.string.setting_wifi_close);
        wifiHelper.closeWifi();
        wifiListView.setVisibility(View.GONE);
    }

    /**
     * Despite the name this only creates and configures the controller once; the caller shows it.
     */
    private void showPasswordDialog() {
        if (passwordEditDialog == null) {
            passwordEditDialog = new TextInputController(getActivity());
            // Password input starts with letters rather than numbers and masks the entered text.
            passwordEditDialog.setNumberFirst(false);
            passwordEditDialog.setPasswordMode(true);
        }
    }

    private void showSsidDialog() {
        if (ssidEditDialog == null) {
            ssidEditDialog = new TextInputController(getActivity());
            // The SSID editor starts on numeric input and shows plain text.
            ssidEditDialog.setNumberFirst(true);
            ssidEditDialog.setPasswordMode(false);
        }
    }

    /**
     * Runs when the network is lost. It hides the hint and reloads the cached list, but leaves the
     * loader as it is.
     */
    private void hideDisableHint() {
        disableTextView.setVisibility(View.GONE);
        updateList(false);
    }

    private void initRouter() {
        // Binds the shared router view to this page and hooks its focus changes to onFocusChanged.
        dialogManager.routerView.setPageHost(this);
        dialogManager.routerView.setVisibility(View.VISIBLE);
        dialogManager.routerView.setOnFocusChangeListener(this::onFocusChanged);
    }

    /**
     * 显示wifi 提示
     */
    private void showEthernetHint(){
        // Only visibility changes here; the hint keeps whatever text it already has.
        disableTextView.setVisibility(View.VISIBLE);
        wifiListView.setVisibility(View.GONE);
    }

    private void showWifiList(){
        disableTextView.setVisibility(View.GONE);
        wifiListView.setVisibility(View.VISIBLE);
        updateList(true);
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // Callbacks may come off the main thread, so each view update goes through postToUi.
        // Network types other than Wi-Fi and Ethernet are ignored.
        if(networkType == NetworkType.NETWORK_WIFI){
            postToUi(()->showWifiList());
        } else if(networkType == NetworkType.NETWORK_ETHERNET){
            postToUi(()->showEthernetHint());
        }
    }

    @Override
    public void onNetworkLost() {
        postToUi(()->hideDisableHint());
    }
}
