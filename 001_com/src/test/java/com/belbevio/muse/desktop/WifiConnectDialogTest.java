/*
 * Drives WifiOptionDialog through a listener whose callbacks stand in for the user's input. The
 * password-row callback sets a password, the static-field callback fills in the address typed for
 * that field's label, and the hand-off callback records the password, DHCP flag and NetworkConfig.
 * The first test checks that confirm hands nothing on until both the password and all five static
 * addresses are filled. The second checks that a saved static network opens on, and keeps, its
 * stored addresses.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.WifiResult;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi connect: a scanned secured network opens the connect dialog, which asks for a password and,
 * with static IP chosen, for all five addresses before it hands the connection on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiConnectDialogTest {
    /**
     * Null until the dialog hands a connection on, so assertNull shows that confirm was refused.
     */
    private String[] connected;
    private NetworkConfig connectedConfig;

    @Test
    public void securedNetworkNeedsPasswordAndTheWholeStaticForm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanResult scan = new ScanResult();
        scan.SSID = "Home";
        scan.BSSID = "02:00:00:00:00:01";
        // A WPA2-PSK capability string, which WifiHelper should report as the "WPA" security type.
        scan.capabilities = "[WPA2-PSK-CCMP][ESS]";
        scan.level = -50;
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(scan));
        // The scan result is first turned into the WifiResult the dialog takes.
        List<WifiResult> results = new WifiHelper(activity).refreshScanResults();
        assertEquals("WPA", results.get(0).getSecurityType());

        // Keyed by each static field's label, so the callback can fill in a field from the title
        // it receives.
        Map<String, String> typed = new HashMap<>();
        typed.put(activity.getString(R.string.setting_label_ip), "192.168.1.20");
        typed.put(activity.getString(R.string.setting_label_mask), "255.255.255.0");
        typed.put(activity.getString(R.string.setting_label_gateway), "192.168.1.1");
        typed.put(activity.getString(R.string.setting_label_dns1), "192.168.1.1");
        typed.put(activity.getString(R.string.setting_label_dns2), "8.8.8.8");
        WifiOptionDialog options = new WifiOptionDialog(activity);
        options.setListener(new TextViewCallback() {
            @Override
            public void showText(TextView tv, String text, String start) {
                options.setPassword("secret");
            }

            @Override
            public void loadSubtitle(String password, boolean dhcp, NetworkConfig config) {
                // The hand-off: the password, the DHCP flag as text, and the static configuration.
                connected = new String[]{password, String.valueOf(dhcp)};
                connectedConfig = config;
            }

            @Override
            public void showLyricLine(TextView tv, String title, String value) {
                // Fills the clicked static field with the address stored under its label.
                tv.setText(typed.get(title));
            }

            @Override
            public void setProgress(int netId) {
            }
        });
        options.show(results.get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView password = dialog.findViewById(R.id.pwd_value);
        // Before any input the password row shows its hint.
        assertEquals(activity.getString(R.string.setting_wifi_pwd_hint), password.getText().toString());

        // No password yet: nothing is handed on and the dialog stays.
        dialog.findViewById(R.id.button_confirm).performClick();
        // Without a password, confirm hands nothing on and the dialog stays open.
        assertNull(connected);
        assertTrue(dialog.isShowing());

        password.performClick();
        // Once set, the row shows the "changed" text rather than the password itself.
        assertEquals(activity.getString(R.string.setting_wifi_changed), password.getText().toString());
        dialog.findViewById(R.id.option_static).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.static_container).getVisibility());
        // Static chosen but the addresses are empty: still nothing.
        dialog.findViewById(R.id.button_confirm).performClick();
        // Static addressing with empty fields is refused too.
        assertNull(connected);

        // Clicking each of the five fields runs the callback, which fills it from typed.
        for (int id : new int[]{R.id.static_ip, R.id.static_mask, R.id.static_gateway, R.id.static_dns1, R.id.static_dns2}) {
            dialog.findViewById(id).performClick();
        }
        dialog.findViewById(R.id.button_confirm).performClick();
        assertEquals("secret", connected[0]);
        // Static addressing is chosen, so DHCP is handed on as false.
        assertEquals("false", connected[1]);
        assertEquals("192.168.1.20", connectedConfig.getIp());
        assertEquals("255.255.255.0", connectedConfig.getNetmask());
        // The second DNS entry is the one typed as dns2.
        assertEquals("8.8.8.8", connectedConfig.getDnsServers()[1]);
        // A successful hand-off closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savedStaticNetworkKeepsItsStaticAddresses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkConfig stored = new NetworkConfig();
        stored.setIp("192.168.1.30");
        stored.setNetmask("255.255.255.0");
        stored.setGateway("192.168.1.1");
        stored.setDnsServers(new String[]{"192.168.1.1", "8.8.8.8"});
        WifiResult saved = new WifiResult();
        saved.setSsid("Office");
        saved.setSecurityType("WPA");
        saved.setState(WifiResult.SCAN_RESULT_STATE.SAVED);
        // A saved network that is not on DHCP and carries its stored addresses.
        saved.setDhcp(false);
        saved.setStaticIP(stored);
        WifiOptionDialog options = new WifiOptionDialog(activity);
        options.setListener(new TextViewCallback() {
            @Override public void showText(TextView tv, String text, String start) { }
            @Override public void loadSubtitle(String password, boolean dhcp, NetworkConfig config) {
                connected = new String[]{password, String.valueOf(dhcp)};
                connectedConfig = config;
            }
            @Override public void showLyricLine(TextView tv, String title, String value) { }
            @Override public void setProgress(int netId) { }
        });
        options.show(saved);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A network on static addressing opens on its static form, and confirming keeps it static.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.static_container).getVisibility());
        // Confirm without typing anything: the stored addresses are enough, and they are handed on
        // unchanged.
        dialog.findViewById(R.id.button_confirm).performClick();
        assertEquals("false", connected[1]);
        assertEquals("192.168.1.30", connectedConfig.getIp());
    }
}
