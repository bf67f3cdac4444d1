/*
 * Process-wide singleton that builds the list of DNS choices: two fixed resolvers, up to two
 * system resolvers, an optional cloud entry and a custom entry. One entry is marked selected from
 * the stored SDK DNS, or from the default when nothing matches. init must run first to supply the
 * data store and the default. reload clears and rebuilds a static list, and getEntries hands out
 * that same live list. Callers therefore see every rebuild, and flags they change are seen here.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns;

import android.content.Context;
import android.text.TextUtils;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.NetworkUtil2;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class DnsManager {
    private static final DnsManager INSTANCE = new DnsManager();
    private DesktopDataStore dnsDatabase;
    private String defaultDns = "";

    /**
     * Static and shared by all callers. loadEntries only appends to it, so it must be cleared
     * first, as reload does, or entries repeat.
     */
    private static final List<DnsEntry> entries = new ArrayList<>();

    private DnsManager() {
    }

    public static DnsManager getInstance() {
        return INSTANCE;
    }

    private static List<String> filterOutKnown(List<String> dnsList) {
        List<String> filteredCloudDns = new ArrayList<>();
        for (String dns : dnsList) {
            boolean filterOut = false;
            for (DnsEntry entry : entries) {
                if (entry.addresses.contains(dns)) {
                    filterOut = true;
                    break;
                }
            }
            if (!filterOut) {
                filteredCloudDns.add(dns);
            }
        }
        return filteredCloudDns;
    }

    private List<String> getSystemDnsList(Context context) {
        List<String> newSystemDns = new ArrayList<>();
        for (String dns : NetworkUtil2.getAllDnsServers(context)) {
            // Addresses that fail NetworkUtil2's IPv4 check are dropped.
            if (NetworkUtil2.isValidIpv4(dns)) {
                newSystemDns.add(dns);
            }
        }
        return newSystemDns;
    }

    public void loadEntries(Context context) {
        List<String> newSystemDns = getSystemDnsList(context);
        String customDns = dnsDatabase.getUserDns();
        String selectedDns = dnsDatabase.getSdkDns();
        List<String> cloudDnsList = dnsDatabase.getCloudDnsList();

        // The two fixed entries come first, cannot be removed, and use the address itself as their
        // label.
        entries.add(new DnsEntry("114.114.114.114", "114.114.114.114", false, false));
        entries.add(new DnsEntry("8.8.8.8", "8.8.8.8", false, false));

        for (String dns : newSystemDns) {
            // System resolvers that equal a fixed entry are skipped. The size check counts the two
            // fixed entries, so at most two system entries are added when the list starts empty.
            if (!TextUtils.equals(dns, "114.114.114.114") && !TextUtils.equals(dns, "8.8.8.8")) {
                entries.add(new DnsEntry(dns, context.getString(R.string.setting_sdk_dns_system_default, dns), false, false));
                if (entries.size() == 4) {
                    break;
                }
            }
        }

        // The custom entry is added whether or not a user DNS is stored. It is the only removable
        // entry built here, which is what gives its row an edit button.
        entries.add(new DnsEntry(customDns, context.getString(R.string.setting_sdk_dns_custom, customDns), false, true));

        if (!cloudDnsList.isEmpty()) {
            List<String> filteredCloudDns = filterOutKnown(cloudDnsList);
            if (!filteredCloudDns.isEmpty()) {
                // Inserting at size minus one places the cloud entry just before the custom entry,
                // which stays last.
                entries.add(entries.size() - 1, new DnsEntry(filteredCloudDns, context.getString(R.string.setting_sdk_dns_cloud), false, false));
            }
        }

        // Only the first entry holding the stored SDK DNS is marked. If none match, the stored
        // value is overwritten with the default, which is then matched the same way and may still
        // match nothing.
        boolean hasSelected = false;
        // set selected by selectedDns
        for (DnsEntry entry : entries) {
            boolean matched = false;
            for (String dns : entry.addresses) {
                if (TextUtils.equals(dns, selectedDns)) {
                    matched = true;
                    entry.selected = true;
                    hasSelected = true;
                    break;
                }
            }
            if (matched) {
                break;
            }
        }
        if (hasSelected) {
            return;
        }

        // This is the value read once in init, not a fresh read of the feature flag.
        selectedDns = defaultDns;

        dnsDatabase.setSdkDns(selectedDns);

        // set selected by defaultDns
        for (DnsEntry entry : entries) {
            boolean matched = false;
            for (String dns : entry.addresses) {
                if (TextUtils.equals(dns, selectedDns)) {
                    matched = true;
                    entry.selected = true;
                    break;
                }
            }
            if (matched) {
                break;
            }
        }
    }

    public void replaceAndReload(Context context, List<String> newCloudDnsList) {
        dnsDatabase.setCloudDnsList(newCloudDnsList);
        reload(context);
    }

    public void init(DesktopDataStore dnsDatabase) {
        this.dnsDatabase = dnsDatabase;
        defaultDns = FeatureFlags.songConfig.thunder.dns;
    }

    /**
     * Returns false when input is one of the addresses of a selected entry, and true otherwise,
     * including when nothing is selected.
     */
    public boolean isDnsAvailable(String input) {
        for (DnsEntry entry : entries) {
            if (entry.selected) {
                for (String dns : entry.addresses) {
                    if (TextUtils.equals(input, dns)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public String getSelectedDns() {
        for (DnsEntry entry : entries) {
            if (entry.selected) {
                return entry.addresses.get(0);
            }
        }
        // Falls back to the feature-flag DNS when no entry is selected.
        return FeatureFlags.songConfig.thunder.dns;
    }

    public String getNextDns(String currentDns) {
        List<String> dnsList = new ArrayList<>();
        for (DnsEntry entry : entries) {
            for (String dns : entry.addresses) {
                if (!TextUtils.isEmpty(dns)) {
                    dnsList.add(dns);
                }
            }
        }
        int index = dnsList.indexOf(currentDns);
        if (index == -1) {
            index = 0;
        } else {
            ++index;
        }
        if (index >= dnsList.size()) {
            index = 0;
        }
        return dnsList.get(index);
    }

    public void reload(Context context) {
        entries.clear();
        loadEntries(context);
    }

    public List<String> getSavedDnsList() {
        return dnsDatabase.getCloudDnsList();
    }

    public List<DnsEntry> getEntries() {
        return entries;
    }

    /**
     * Marks every entry that holds dns without clearing other entries' flags. The fragment calls
     * reload next, which rebuilds the flags from the stored SDK DNS written here.
     */
    public void selectDns(String dns) {
        FeatureFlags.songConfig.thunder.dns = dns;
        for (DnsEntry dnsEntry : entries) {
            for (String address : dnsEntry.addresses) {
                if (TextUtils.equals(dns, address)) {
                    dnsEntry.selected = true;
                    break;
                }
            }
        }
        dnsDatabase.setSdkDns(dns);
    }
}
