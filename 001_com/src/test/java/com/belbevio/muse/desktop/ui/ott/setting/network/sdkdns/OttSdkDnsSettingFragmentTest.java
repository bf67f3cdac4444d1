package com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Player DNS choice: the custom entry takes a typed address only when it is a valid IPv4 address,
 * stores it for the next start and shows it in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OttSdkDnsSettingFragmentTest {

    @Test
    public void customDnsIsCheckedStoredAndListed() {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // can be committed on it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        DesktopDataStore store = new DesktopDataStore(activity, new ConfigStore());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            // Empty LinkProperties give every known network no DNS servers, so any system servers
            // the list reads come out empty.
            shadowOf(cm).setLinkProperties(network, new LinkProperties());
        }
        // What MainActivity does at start, and the app's injector for this dialog.
        DnsManager.getInstance().init(store);
        DnsManager.getInstance().reload(activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        // With recursive false, only fragments added directly to this manager reach the callback;
        // the dialog is shown in it.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager m, @NonNull Fragment f, @NonNull Context c) {
                if (f instanceof OttSdkDnsSettingFragment) {
                    DnsFragmentBinder.setDnsDatabase((OttSdkDnsSettingFragment) f, store);
                }
            }
        }, false);

        OttSdkDnsSettingFragment.show(fm);
        // Running the main looper carries out the pending show transaction, so the fragment and
        // its dialog exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 assumes the dialog is the only fragment in the manager.
        OttSdkDnsSettingFragment fragment = (OttSdkDnsSettingFragment) fm.getFragments().get(0);
        RecyclerView list = fragment.getDialog().findViewById(R.id.dns_list);
        // Nothing lays this list out, so it is measured and laid out by hand; only then does it
        // bind view holders, and findViewHolderForAdapterPosition stops returning null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        int last = list.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder custom = list.findViewHolderForAdapterPosition(last);

        custom.itemView.findViewById(R.id.button).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText text = input.findViewById(R.id.edittext_view);
        // Three dotted groups do not form an IPv4 address: confirm stores nothing, the stored DNS
        // stays empty and the input stays open.
        text.setText("1.2.4");
        input.findViewById(R.id.button_confirm).performClick();
        assertEquals("", store.getUserDns());
        assertTrue(input.isShowing());

        text.setText("1.2.4.8");
        input.findViewById(R.id.button_confirm).performClick();
        // Idling runs any work the confirm posted before the store is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.2.4.8", store.getUserDns());
        // A second layout rebinds the rows, so the custom row shows the newly stored address.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView label = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.dns);
        assertTrue(label.getText().toString(), label.getText().toString().endsWith("1.2.4.8"));
    }
}
