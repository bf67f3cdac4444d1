/*
 * Settings page for wired networking: the user picks DHCP or a static address, edits the static
 * fields through a text input dialog, and saves. Configuration is read and applied one of two
 * ways: through ethernetManager on the model reported by systemHelper.isLkRk3568Model, otherwise
 * through EthernetConfigUtil. Two flags split the state. useDhcp is the mode taken as applied and
 * decides what refreshIpInfo shows, while dhcpSelected is the ticked option and decides what save
 * applies and which container is visible. The page registers with NetworkReceiver and swaps its
 * form for a not-available message when the link becomes Wi-Fi or is lost.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.ethernet;

import android.net.DhcpInfo;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.EthernetConfigUtil;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.NetworkConfig;
import com.belbevio.muse.desktop.NetworkListener;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.NetworkType;
import com.belbevio.muse.desktop.NetworkUtil2;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.TextInputController;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

import java.net.Inet4Address;
import java.util.Arrays;

public class OttEthernetFragment extends BaseFragment implements View.OnClickListener, NetworkListener {

    /**
     * Injected by OttEthernetFragmentInjector. Chooses between the two configuration paths in
     * applyDhcp, isDhcpEnabled and applyStaticIp.
     */
    PlayerManager systemHelper;
    /**
     * Injected likewise. Used only on the model path, to read and write the setting.
     */
    SystemCtrlManager ethernetManager;

    /**
     * A single instance reused by all five static fields through editField.
     */
    private TextInputController loadingDialog;
    private View dhcpOption;
    private View staticOption;
    private OttCheckBox dhcpCheckBox;
    private OttCheckBox staticCheckBox;

    private View dhcpContainer;
    private TextView dhcpIpView;
    private TextView dhcpMaskView;
    private TextView dhcpGatewayView;
    private TextView dhcpDns1View;
    private TextView dhcpDns2View;

    private View staticContainer;
    private TextView staticIpView;
    private TextView staticMaskView;
    private TextView staticGatewayView;
    private TextView staticDns1View;
    private TextView staticDns2View;
    /**
     * Mode read at start or last saved, and changed only there. refreshIpInfo uses it to choose
     * what each form shows.
     */
    private boolean useDhcp = true;
    private View saveButton;
    private ConstraintLayout container;
    private TextView containerNotAvailable;
    /**
     * Option ticked in the form. Save applies this one, and it may differ from useDhcp until then.
     */
    private boolean dhcpSelected = true;

    public static OttEthernetFragment newInstance() {
        return new OttEthernetFragment();
    }

    @Override
    protected void initLazyViews() {
        // The form and the not-available text are both shifted right by the router's left margin
        // and down to its bottom edge, so they sit beside and below the router. The form starts
        // visible; the other view keeps its layout visibility until a network callback arrives.
        container = (ConstraintLayout) findView(com.player.sc.R.id.container);
        {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            params.leftMargin += dialogManager.getRouterLeftMargin();
            params.topMargin += dialogManager.getRouterBottom();
            container.setLayoutParams(params);
            container.setVisibility(View.VISIBLE);
        }

        containerNotAvailable = (TextView) findView(R.id.container_not_available);
        {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerNotAvailable.getLayoutParams();
            params.leftMargin += dialogManager.getRouterLeftMargin();
            params.topMargin += dialogManager.getRouterBottom();
            containerNotAvailable.setLayoutParams(params);
        }

        saveButton = findView(R.id.save_button);
        saveButton.setOnClickListener(this);

        dhcpOption = findView(R.id.option_dhcp);
        dhcpCheckBox = (OttCheckBox) findView(R.id.check_option_dhcp);
        dhcpOption.setOnClickListener(this::onDhcpOptionClick);


        staticOption = findView(R.id.option_static);
        staticCheckBox = (OttCheckBox) findView(R.id.check_option_static);
        staticOption.setOnClickListener(this::onStaticOptionClick);


        dhcpContainer = findView(R.id.container_dhcp);
        dhcpIpView = (TextView) findView(R.id.dhcp_ip);
        dhcpMaskView = (TextView) findView(R.id.dhcp_mask);
        dhcpGatewayView = (TextView) findView(R.id.dhcp_gateway);
        dhcpDns1View = (TextView) findView(R.id.dhcp_dns1);
        dhcpDns2View = (TextView) findView(R.id.dhcp_dns2);

        staticContainer = findView(R.id.container_static);
        staticIpView = (TextView) findView(R.id.static_ip);
        staticIpView.setOnClickListener(this::onIpClick);

        staticMaskView = (TextView) findView(R.id.static_mask);
        staticMaskView.setOnClickListener(this::onMaskClick);

        staticGatewayView = (TextView) findView(R.id.static_gateway);
        staticGatewayView.setOnClickListener(this::onGatewayClick);

        staticDns1View = (TextView) findView(R.id.static_dns1);
        staticDns1View.setOnClickListener(this::onDns1Click);

        staticDns2View = (TextView) findView(R.id.static_dns2);
        staticDns2View.setOnClickListener(this::onDns2Click);
        // The ticked option starts out matching the applied mode. dhcpSelected must be set before
        // updateOptionSelection, which reads it to show the right container.
        useDhcp = isDhcpEnabled();
        dhcpSelected = useDhcp;

        updateOptionSelection(useDhcp ? R.id.option_dhcp : R.id.option_static);
        loadingDialog = new TextInputController(getContext());
        loadingDialog.setNumberFirst(true);
        // Fills both forms from the live link, and does nothing when Ethernet is not connected.
        refreshIpInfo();
    }

    private void onDhcpOptionClick(View view) {
        dhcpOption.requestFocus();
        // Ticking only changes the form; nothing is applied until save.
        dhcpSelected = true;
        updateOptionSelection(R.id.option_dhcp);
    }

    private void onStaticOptionClick(View view) {
        staticOption.requestFocus();
        dhcpSelected = false;
        updateOptionSelection(R.id.option_static);
    }

    private void updateOptionSelection(int id) {
        // The check boxes follow the id argument while the containers follow dhcpSelected, so
        // callers must keep the two in step.
        dhcpCheckBox.setSelected(id == R.id.option_dhcp);
        staticCheckBox.setSelected(id == R.id.option_static);
        dhcpContainer.setVisibility(dhcpSelected ? View.VISIBLE : View.GONE);
        staticContainer.setVisibility(dhcpSelected ? View.GONE : View.VISIBLE);
    }

    private void onIpClick(View view) {
        editField(staticIpView, getString(R.string.setting_label_ip), staticIpView.getText().toString());
    }

    private void onMaskClick(View view) {
        editField(staticMaskView, getString(R.string.setting_label_mask), staticMaskView.getText().toString());
    }

    private void onGatewayClick(View view) {
        editField(staticGatewayView, getString(R.string.setting_label_gateway), staticGatewayView.getText().toString());
    }

    private void onDns1Click(View view) {
        editField(staticDns1View, getString(R.string.setting_label_dns1), staticDns1View.getText().toString());
    }

    private void onDns2Click(View view) {
        editField(staticDns2View, getString(R.string.setting_label_dns2), staticDns2View.getText().toString());
    }

    private void editField(TextView valueView, String title, String initialValue) {
        // The entered value arrives in the callback, which writes it into the field and closes the
        // dialog. No validation happens here, only on save.
        loadingDialog.show(title, initialValue,
                (String value) -> {
                    showValue(valueView, value);
                });
    }

    private void showValue(TextView valueView, String value) {
        valueView.setText(value);
        loadingDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_ethernet_fragment;
    }

    @Override
    protected void initViews() {
        videoStore.get().onShowSubMenu();
        // Paired with NetworkReceiver.removeListener in onDestroy.
        NetworkReceiver.addListener(this);

    }

    @Override
    protected int getTitleResId() {
        return R.string.page_network_ethernet;
    }

    @Override
    protected void initData() {
        if (getView() != null) {
            // The app background is used only when AppConfig.displayFlagA is on and trial mode
            // is off. Otherwise the page is transparent.
            getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode() ?
                    R.drawable.bg_app : R.color.color_transparent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The router is set up again on every resume, not only on first creation, so returning to
        // the page restores its page host and focus listener.
        dialogManager.initRouter();
        setupFocusRouter();
        dialogManager.setRouterPadding(this, getInsets());
        dialogManager.showRouter();
    }

    private void setupFocusRouter() {
        RouterView routerView = dialogManager.routerView;
        routerView.setPageHost(this);
        routerView.setVisibility(View.VISIBLE);
        // Replaces any earlier focus listener on the shared router view.
        routerView.setOnFocusChangeListener(this::onFocusChanged);
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // Focus landing on the router view is forwarded through dialogManager instead of
            // staying there.
            dialogManager.requestRouterFocus();
        }
    }

    /**
     * No padding. It is protected so a subclass can supply other insets for setRouterPadding.
     */
    protected int[] getInsets() {
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public boolean onBackPressed() {
        // Back always counts as handled: if the base class does not consume it, the dialog is
        // dismissed.
        if (super.onBackPressed()) {
            return true;
        }
        dismissDialog();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkReceiver.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the save button is routed here; the option rows and static fields have their own
        // listeners.
        if (v.getId() == R.id.save_button) {
            if (dhcpSelected) {
                // The forms are not refreshed here but on the next Ethernet network callback.
                applyDhcp();
                useDhcp = true;
                Logger2.d("Ethernet set DHCP");
            } else {
                String ip = staticIpView.getText().toString();
                String mask = staticMaskView.getText().toString();
                String gateway = staticGatewayView.getText().toString();
                String dns1 = staticDns1View.getText().toString();
                String dns2 = staticDns2View.getText().toString();
                String[] dns = {dns1, dns2};
                // All five strings, the second DNS included, must pass isValidIpv4. If any one
                // fails, a toast is shown and nothing is applied or changed.
                if (NetworkUtil2.isValidIpv4(ip)
                        && NetworkUtil2.isValidIpv4(mask)
                        && NetworkUtil2.isValidIpv4(gateway)
                        && NetworkUtil2.isValidIpv4(dns1)
                        && NetworkUtil2.isValidIpv4(dns2)
                ) {
                    Logger2.d("Ethernet setEthernetStaticIp success: ip: %s, mask: %s, gateway: %s, dns: %s", ip, mask, gateway, Arrays.toString(dns));
                    // applyStaticIp returns no result, so useDhcp is cleared as soon as the call
                    // returns.
                    applyStaticIp(ip, mask, gateway, dns);
                    useDhcp = false;
                } else {
                    ToastUtils.showLong(context, R.string.setting_ip_edit_invalid);
                }
            }
        }
    }

    private void applyDhcp() {
        // On the model path the setting goes through ethernetManager.enableDisplay. Other devices
        // get EthernetConfigUtil's default configuration.
        if (systemHelper.isLkRk3568Model()) {
            ethernetManager.enableDisplay();
        } else {
            EthernetConfigUtil.setDefaultEthernetConfig(context);
        }
    }

    private boolean isDhcpEnabled() {
        if (systemHelper.isLkRk3568Model()) {
            // The model path reports the mode as a string, and only an exact "dhcp" counts as
            // DHCP. Elsewhere, DHCP means EthernetConfigUtil finds no static configuration.
            return "dhcp".equals(ethernetManager.getDeviceInfo());
        } else {
            return !EthernetConfigUtil.isStaticIpConfig(context);
        }
    }

    private void applyStaticIp(String ip, String mask, String gateway, String[] dns) {
        if (systemHelper.isLkRk3568Model()) {
            // Each dotted string is parsed with Inet4Address.getByName and packed into an int by
            // ipToInt. The filled DhcpInfo goes to ethernetManager with the mode "manual".
            DhcpInfo dhcpInfo = new DhcpInfo();
            try {
                dhcpInfo.ipAddress = EthernetConfigUtil.ipToInt((Inet4Address) Inet4Address.getByName(ip));
                dhcpInfo.netmask = EthernetConfigUtil.ipToInt((Inet4Address) Inet4Address.getByName(mask));
                dhcpInfo.gateway = EthernetConfigUtil.ipToInt((Inet4Address) Inet4Address.getByName(gateway));
                // The length checks admit shorter DNS arrays; onClick always passes two entries.
                if (dns.length > 0) {
                    dhcpInfo.dns1 = EthernetConfigUtil.ipToInt((Inet4Address) Inet4Address.getByName(dns[0]));
                }
                if (dns.length > 1) {
                    dhcpInfo.dns2 = EthernetConfigUtil.ipToInt((Inet4Address) Inet4Address.getByName(dns[1]));
                }
                ethernetManager.setDhcpInfo(dhcpInfo, "manual");
            } catch (Exception e) {
                // Any parse or apply exception is printed and not rethrown, so the caller cannot
                // see it.
                e.printStackTrace();
            }
        } else {
            // Other devices take the mask as a prefix length computed by NetworkUtil2, and the DNS
            // array as is.
            EthernetConfigUtil.setEthernetConfig(context, ip, NetworkUtil2.getPrefixLengthFromMask(mask), gateway, dns);
        }
    }

    private void refreshIpInfo() {
        // Without a connected Ethernet link, the fields keep whatever they showed before.
        if (!NetworkUtil2.isEthernetConnected(context)) {
            return;
        }
        // Skips filling when the views have not been looked up yet.
        if (staticIpView != null) {
            // From Android M on, the full link info is read. Older releases get a fresh
            // NetworkConfig holding only the current IP, so the other getters return whatever a
            // new NetworkConfig holds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ipConfig = NetworkUtil2.getLinkInfo(context);
            } else {
                ipConfig = new NetworkConfig();
                ipConfig.setIp(NetworkUtil2.getCurrentIp(context));
            }
            // The static form always shows the live values, so switching to static starts from the
            // current address.
            staticIpView.setText(ipConfig.getIp());
            staticMaskView.setText(ipConfig.getNetmask());
            staticGatewayView.setText(ipConfig.getGateway());
            // getDnsServers() holds at least one entry ("" when the link has none); a missing
            // second one shows empty.
            staticDns1View.setText(ipConfig.getDnsServers()[0]);
            // While on DHCP, the static form is prefilled with a fixed secondary DNS
            if (useDhcp) {
                staticDns2View.setText("114.114.114.114");
            } else {
                staticDns2View.setText(ipConfig.getDnsServers().length > 1 ? ipConfig.getDnsServers()[1] : "");
            }
            // The DHCP form shows live values only while DHCP is the applied mode. Otherwise each
            // of its fields shows the setting_dhcp_default string.
            if (useDhcp) {
                dhcpIpView.setText(ipConfig.getIp());
                dhcpMaskView.setText(ipConfig.getNetmask());
                dhcpGatewayView.setText(ipConfig.getGateway());
                dhcpDns1View.setText(ipConfig.getDnsServers()[0]);
                dhcpDns2View.setText(ipConfig.getDnsServers().length > 1 ? ipConfig.getDnsServers()[1] : "");
            } else {
                dhcpIpView.setText(getString(R.string.setting_dhcp_default));
                dhcpMaskView.setText(R.string.setting_dhcp_default);
                dhcpGatewayView.setText(R.string.setting_dhcp_default);
                dhcpDns1View.setText(R.string.setting_dhcp_default);
                dhcpDns2View.setText(R.string.setting_dhcp_default);
            }

        }
    }

    /**
     * Last configuration read by refreshIpInfo, reassigned on each call that gets past its checks.
     */
    private NetworkConfig ipConfig;

    @Override
    public void onNetworkChanged(NetworkType type) {
        // Ethernet shows the form and rereads it, Wi-Fi shows the not-available text, and any
        // other type changes nothing. Both actions go through postToUi before touching views.
        if (type == NetworkType.NETWORK_ETHERNET) {
            postToUi(this::showEthernetContent);
        } else if (type == NetworkType.NETWORK_WIFI) {
            postToUi(this::showNotAvailable);
        }
    }

    @Override
    public void onNetworkLost() {
        // Losing the network hides the form the same way Wi-Fi does.
        postToUi(this::hideEthernetContent);
    }

    private void showEthernetContent() {
        // refreshIpInfo may still return early if Ethernet is not yet reported as connected.
        container.setVisibility(View.VISIBLE);
        containerNotAvailable.setVisibility(View.GONE);
        refreshIpInfo();
    }

    /**
     * Same visibility as hideEthernetContent, and the fields are not reread.
     */
    private void showNotAvailable() {
        container.setVisibility(View.GONE);
        containerNotAvailable.setVisibility(View.VISIBLE);
    }

    private void hideEthernetContent() {
        container.setVisibility(View.GONE);
        containerNotAvailable.setVisibility(View.VISIBLE);
    }

}
