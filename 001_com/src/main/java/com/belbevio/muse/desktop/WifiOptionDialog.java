/*
 * Configures one Wi-Fi network: its name, a password row for secured networks, a choice between
 * DHCP and static addressing, and a forget button. show(WifiResult) must run before any handler,
 * since they all read wifiResult; it sets the mode from the network, shows or hides the panels and
 * fills the address fields. Field edits are requested from the TextViewCallback with the target
 * view, a label and the current text, and submitConfig later reads the static fields straight from
 * those views. Confirm sends password, mode and NetworkConfig to that callback; forget sends the
 * network id.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.bean.WifiResult;
import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

@SuppressWarnings("all")
public class WifiOptionDialog {
    /**
     * Second DNS server written into the static form when it is prefilled from a connected DHCP
     * network.
     */
    private static final String[] SETTING_DEFAULT_DNS = {"114.114.114.114"};
    private final Dialog dialog;
    private final Context context;
    private MuseTextView nameText;
    private View pwdContainer;
    private MuseTextView pwdValue;
    private View deleteButton;

    private View dhcpOption;
    private View staticOption;
    private TextView dhcpIp;
    private TextView dhcpMask;
    private TextView dhcpGateway;
    private TextView dhcpDns1;
    private TextView dhcpDns2;
    private TextView staticIp;
    private TextView staticMask;
    private TextView staticGateway;
    private TextView staticDns1;
    private TextView staticDns2;
    private OttCheckBox staticCheckBox;
    private OttCheckBox dhcpCheckBox;
    private View dhcpContainer;
    private View staticContainer;

    private TextViewCallback listener;

    private String password = "";

    /**
     * isWifiDhcp is the network's own mode, taken in show. isDhcpSelected is what the user picked,
     * and it drives submitConfig and updateOptionState.
     */
    private boolean isWifiDhcp = true;
    private boolean isDhcpSelected = true;
    /**
     * ipConfig is what submitConfig sends; fillIpFields sets it per mode, and submitConfig writes
     * the static fields into it.
     */
    private NetworkConfig ipConfig;
    private NetworkConfig dhcpIpConfig;

    private WifiResult wifiResult;

    public WifiOptionDialog(Context context) {
        this.context = context;
        this.dialog = createDialog();
    }

    /**
     * The check boxes follow selectedId, but the panels follow isDhcpSelected, so callers set that
     * flag first. The DHCP panel appears only when the network itself uses DHCP, DHCP is picked
     * and the state is CONNECTED. For example, a static network switched to DHCP shows neither
     * panel.
     */
    private void updateOptionState(@IdRes int selectedId) {
        dhcpCheckBox.setSelected(selectedId == R.id.option_dhcp);
        staticCheckBox.setSelected(selectedId == R.id.option_static);

        staticContainer.setVisibility(isDhcpSelected ? View.GONE : View.VISIBLE);
        if (isWifiDhcp && isDhcpSelected && wifiResult.getState() == WifiResult.SCAN_RESULT_STATE.CONNECTED) {
            dhcpContainer.setVisibility(View.VISIBLE);
        } else {
            dhcpContainer.setVisibility(View.GONE);
        }
    }

    private void onForgetClick(View button) {
        forgetNetwork();
    }

    private void requestEditField(TextView nameText, String name, String value) {
        if (null != listener) {
            listener.showLyricLine(nameText, name, value);
        }
    }

    private void showPasswordEdit() {
        if (null != listener) {
            // The edit starts from an empty value, not from the stored password.
            listener.showText(pwdValue, context.getString(R.string.setting_label_wifi_pwd), "");
        }
    }

    private void onConfirmClick(View button) {
        submitConfig();
    }

    private void onDismiss() {
        dismiss();
    }

    private void onPasswordClick(View pwdValue) {
        showPasswordEdit();
    }

    private void submitConfig() {
        // An empty password blocks confirm only when the network is secured and in the NONE state;
        // in any other state, an empty password passes through to the callback.
        if (TextUtils.isEmpty(password) && !wifiResult.getSecurityType().equals(WifiResult.SecurityType.NONE) && wifiResult.getState() == WifiResult.SCAN_RESULT_STATE.NONE) {
            ToastUtils.showShort(context, context.getString(R.string.setting_wifi_pwd_empty));
            return;
        }
        if (null != listener) {
            // Static mode needs all five fields filled; any empty one shows a toast and keeps the
            // dialog open.
            if (!isDhcpSelected) {
                String ip = staticIp.getText().toString();
                String mask = staticMask.getText().toString();
                String gateway = staticGateway.getText().toString();
                String dns1 = staticDns1.getText().toString();
                String dns2 = staticDns2.getText().toString();
                String[] dns = {dns1, dns2};
                if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(mask) || TextUtils.isEmpty(gateway) || TextUtils.isEmpty(dns1) || TextUtils.isEmpty(dns2)) {
                    ToastUtils.showLong(context, R.string.setting_ip_edit_empty);
                    return;
                }
                // The typed values overwrite ipConfig in place before it is sent.
                ipConfig.setIp(ip);
                ipConfig.setGateway(gateway);
                ipConfig.setNetmask(mask);
                ipConfig.setDnsServers(dns);
            }
            // In DHCP mode, ipConfig is whatever fillIpFields set: the network's DHCP config when
            // connected, otherwise a new NetworkConfig.
            listener.loadSubtitle(password, isDhcpSelected, ipConfig);
        }
        // After a valid confirm, the dialog closes even when no listener is set.
        dismiss();
    }

    private void onCancelClick(View button) {
        onDismiss();
    }

    private void forgetNetwork() {
        if (null != listener) {
            // Reached only through the delete button, which show hides for networks in the NONE
            // state.
            listener.setProgress(wifiResult.getWifiConfiguration().networkId);
        }
        dismiss();
    }

    private void onDns2Click(View dns2) {
        requestEditField(staticDns2, context.getString(R.string.setting_label_dns2), this.staticDns2.getText().toString());
    }

    /**
     * Runs once per show. DHCP and connected: both panels get the live DHCP values, except the
     * second static DNS, which takes SETTING_DEFAULT_DNS[0]. DHCP but not connected: no field is
     * touched and a new NetworkConfig is used. Static: the fields come from the stored static
     * config. Each config's DNS array needs at least two entries, or the indexing throws.
     */
    private void fillIpFields() {
        if (isDhcpSelected) {
            if (wifiResult.getState() == WifiResult.SCAN_RESULT_STATE.CONNECTED) {
                ipConfig = wifiResult.getDhcpIp();
                dhcpIpConfig = wifiResult.getDhcpIp();
                dhcpIp.setText(dhcpIpConfig.getIp());
                dhcpMask.setText(dhcpIpConfig.getNetmask());
                dhcpGateway.setText(dhcpIpConfig.getGateway());
                dhcpDns1.setText(dhcpIpConfig.getDnsServers()[0]);
                dhcpDns2.setText(dhcpIpConfig.getDnsServers()[1]);

                staticIp.setText(dhcpIpConfig.getIp());
                staticMask.setText(dhcpIpConfig.getNetmask());
                staticGateway.setText(dhcpIpConfig.getGateway());
                staticDns1.setText(dhcpIpConfig.getDnsServers()[0]);
                staticDns2.setText(SETTING_DEFAULT_DNS[0]);
            } else {
                ipConfig = new NetworkConfig();
            }
        } else {
            ipConfig = wifiResult.getStaticIp();
            staticIp.setText(ipConfig.getIp());
            staticMask.setText(ipConfig.getNetmask());
            staticGateway.setText(ipConfig.getGateway());
            staticDns1.setText(ipConfig.getDnsServers()[0]);
            staticDns2.setText(ipConfig.getDnsServers()[1]);
        }
    }

    private void onDns1Click(View dns1) {
        requestEditField(staticDns1, context.getString(R.string.setting_label_dns1), this.staticDns1.getText().toString());
    }

    /**
     * For the NONE state the hint asks for a password; any other state shows the not-changed text.
     */
    private int getPasswordHint() {
        if (wifiResult.getState() == WifiResult.SCAN_RESULT_STATE.NONE) {
            return R.string.setting_wifi_pwd_hint;
        } else {
            return R.string.setting_wifi_not_change;
        }
    }

    private void onGatewayClick(View gateway) {
        requestEditField(staticGateway, context.getString(R.string.setting_label_gateway), this.staticGateway.getText().toString());
    }

    /**
     * After an edit, an empty password reads as unchanged and anything else as changed.
     */
    private int getPasswordStatusHint() {
        if (password.length() == 0) {
            return R.string.setting_wifi_not_change;
        } else {
            return R.string.setting_wifi_changed;
        }
    }

    private void onMaskClick(View mask) {
        requestEditField(staticMask, context.getString(R.string.setting_label_mask), this.staticMask.getText().toString());
    }

    /**
     * The flag is set before updateOptionState because that method reads it.
     */
    private void onStaticClick(View option) {
        isDhcpSelected = false;
        staticOption.requestFocus();
        updateOptionState(R.id.option_static);
    }

    private Dialog createDialog() {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.ott_dialog_wifi_connect, null);

        nameText = rootView.findViewById(R.id.text_name);
        pwdContainer = rootView.findViewById(R.id.pwd_container);
        pwdValue = rootView.findViewById(R.id.pwd_value);
        deleteButton = rootView.findViewById(R.id.button_delete);
        dhcpOption = rootView.findViewById(R.id.option_dhcp);
        dhcpCheckBox = rootView.findViewById(R.id.check_option_dhcp);
        dhcpOption.setOnClickListener(this::onDhcpClick);
        staticOption = rootView.findViewById(R.id.option_static);
        staticCheckBox = rootView.findViewById(R.id.check_option_static);
        staticOption.setOnClickListener(this::onStaticClick);

        dhcpContainer = rootView.findViewById(R.id.dhcp_container);
        dhcpIp = rootView.findViewById(R.id.dhcp_ip);
        dhcpMask = rootView.findViewById(R.id.dhcp_mask);
        dhcpGateway = rootView.findViewById(R.id.dhcp_gateway);
        dhcpDns1 = rootView.findViewById(R.id.dhcp_dns1);
        dhcpDns2 = rootView.findViewById(R.id.dhcp_dns2);

        staticContainer = rootView.findViewById(R.id.static_container);
        staticIp = rootView.findViewById(R.id.static_ip);
        staticIp.setOnClickListener(this::onIpClick);
        staticMask = rootView.findViewById(R.id.static_mask);
        staticMask.setOnClickListener(this::onMaskClick);
        staticGateway = rootView.findViewById(R.id.static_gateway);
        staticGateway.setOnClickListener(this::onGatewayClick);
        staticDns1 = rootView.findViewById(R.id.static_dns1);
        staticDns1.setOnClickListener(this::onDns1Click);
        staticDns2 = rootView.findViewById(R.id.static_dns2);
        staticDns2.setOnClickListener(this::onDns2Click);
        pwdValue.setOnClickListener(this::onPasswordClick);

        rootView.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClick);
        rootView.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClick);
        deleteButton.setOnClickListener(this::onForgetClick);

        FullScreenDialog dialog = new FullScreenDialog(context);
        // Touches outside the content do not close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(-1, -1));

        return dialog;
    }

    private void onIpClick(View v) {
        requestEditField(this.staticIp, context.getString(R.string.setting_label_ip), this.staticIp.getText().toString());
    }

    private void onDhcpClick(View dhcpOption) {
        this.dhcpOption.requestFocus();
        isDhcpSelected = true;
        updateOptionState(R.id.option_dhcp);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(TextViewCallback listener) {
        this.listener = listener;
    }

    /**
     * The order matters: wifiResult comes first because the hint, option and fill steps read it,
     * and isDhcpSelected is set before updateOptionState. fillIpFields runs after both because it
     * depends on the chosen mode.
     */
    public void show(WifiResult info) {
        this.wifiResult = info;
        nameText.setText(info.getSsid());
        if (info.getSecurityType().equals(WifiResult.SecurityType.NONE)) {
            pwdContainer.setVisibility(View.GONE);
        } else {
            pwdContainer.setVisibility(View.VISIBLE);
            pwdValue.setTextResId(getPasswordHint());
        }
        isWifiDhcp = info.isDhcp();
        isDhcpSelected = isWifiDhcp;
        updateOptionState(isWifiDhcp ? R.id.option_dhcp : R.id.option_static);
        fillIpFields();

        // The forget button is shown for every state except NONE.
        if (info.getState() != WifiResult.SCAN_RESULT_STATE.NONE) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Stores the entered password, and the row then shows a status text instead of the password
     * itself.
     */
    public void setPassword(String password) {
        this.password = password;
        this.pwdValue.setText(getPasswordStatusHint());
    }
}
