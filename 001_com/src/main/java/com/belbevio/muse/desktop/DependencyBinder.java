/*
 * Wires collaborators into a LicenseRepository by writing straight to its fields: the Application,
 * the LicenseDao, a MuseHttpClient as apiService, a DeviceIdManager as deviceInfo, and a Gson as
 * encryptor. The first five methods wrap their single assignment in a loop that dispatches on a
 * string's hash, while the last three make the same kind of assignment directly. The class keeps
 * no state of its own; the only shared state is the repository's fields. Pairs of methods target
 * the same field, so whichever runs last wins. No call order is enforced and no argument is
 * checked for null.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.app.Application;

/**
 * Assigns the collaborators of a {@link LicenseRepository}. Each method sets one field;
 * the string-driven switch loop around the assignment only steers control flow.
 */
public final class DependencyBinder {
    /**
     * Stores the Application on the repository; the field write happens only inside one case of
     * the dispatch loop, and the method returns only from the case that returns.
     */
    public static void bindApplication(LicenseRepository licenseRepository, Application application) {
        // The string is not data. Its hashCode picks the switch case, and each case swaps in a new
        // string to choose the next step.
        String flow = "\u06d8\u06e7\u06e5\u06e8\u06e7\u06dc\u06da\u06d7\u06d8\u06d8\u06e0\u06d6\u06d8\u06d8\u06e2\u06d7\u06e8\u06d8\u06dc\u06e4\u06d6\u06e0\u06e1\u06d8\u06e1\u06e7\u06e8\u06d8\u06eb\u06e4\u06d8\u06d8\u06e4\u06d8\u06e0\u06e2\u06e4\u06da\u06d8\u06d8\u06dc\u06d8\u06e7\u06e0\u06eb\u06e4\u06e2\u06e5\u06ec\u06e6\u06e0\u06e8\u06df\u06ec\u06df\u06db\u06dc\u06d8\u06e5\u06e2\u06e7";
        while (true) {
            // The four XOR constants fold into a single mask, so each pass computes
            // flow.hashCode() XOR one fixed value and compares the result with the case labels;
            // editing any constant or string changes which cases match.
            switch (flow.hashCode() ^ 0x33b ^ 0x6e ^ 0x1cf ^ 0x16aa4553) {
                case 288363045:
                    // The parameter is stored as-is, so a null Application leaves the field null
                    // without any error here.
                    licenseRepository.application = application;
                    // Reassigning flow after the write moves the loop to a different case instead
                    // of repeating this one.
                    flow = "\u06ec\u06e1\u06e8\u06d7\u06e8\u06d6\u06d8\u06e0\u06d8\u06eb\u06e5\u06e1\u06e7\u06e5\u06eb\u06ec\u06d8\u06e5\u06e6\u06db\u06e6\u06e5\u06d8\u06e7\u06d6\u06ec\u06e8\u06e6\u06e2\u06e4\u06e6\u06e6\u06d8\u06d6\u06e7\u06df\u06e0\u06dc\u06da\u06e7\u06da\u06e1\u06d8\u06d9\u06d9\u06ec\u06e8\u06ec\u06e7\u06df\u06dc\u06d8\u06d8";
                    continue;
                case 623507046:
                    flow = "\u06e6\u06df\u06e2\u06e5\u06d6\u06eb\u06d6\u06d6\u06d7\u06e7\u06eb\u06d6\u06d8\u06eb\u06e7\u06e8\u06d8\u06e5\u06d8\u06d6\u06d8\u06da\u06d9\u06e8\u06d8\u06e4\u06db\u06d6\u06d8\u06e2\u06e6\u06e5\u06eb\u06e6\u06d7";
                    continue;
                case 1764347129:
                    flow = "\u06e5\u06d9\u06e4\u06d9\u06e2\u06eb\u06d6\u06ec\u06d6\u06d8\u06db\u06e8\u06e2\u06d6\u06e4\u06e1\u06e7\u06e2\u06d8\u06dc\u06e0\u06da\u06d6\u06da\u06e6\u06e2\u06da\u06d9\u06e6\u06e5\u06d8\u06df\u06d8\u06e5\u06d8\u06d9\u06e4\u06dc";
                    continue;
                case 2084937841:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the LicenseDao using the same hash-dispatched loop as bindApplication; the field
     * write and the return sit in separate cases.
     */
    public static void bindLicenseDao(LicenseRepository licenseRepository, LicenseDao licenseDao) {
        String flow = "\u06dc\u06d9\u06e5\u06df\u06e7\u06e5\u06d8\u06e4\u06e2\u06e6\u06e8\u06e8\u06e5\u06d8\u06ec\u06da\u06e7\u06da\u06d7\u06d7\u06df\u06dc\u06dc\u06df\u06e2\u06dc\u06d7\u06e6\u06da\u06d6\u06d9\u06db\u06d6\u06e8\u06df\u06eb\u06db\u06e5\u06e2\u06ec\u06db\u06e5";
        while (true) {
            // This method uses its own mask and its own case labels, so its strings cannot be
            // swapped with those of the other methods.
            switch (flow.hashCode() ^ 0x37f ^ 0x28c ^ 0x12 ^ 0xde6b1c72) {
                case -531148110:
                    return;
                case -169453521:
                    flow = "\u06e1\u06df\u06eb\u06df\u06e4\u06df\u06db\u06e4\u06df\u06e2\u06df\u06e6\u06e6\u06dc\u06d8\u06dc\u06d9\u06db\u06eb\u06e6\u06e7\u06e2\u06e5\u06df\u06e4\u06eb\u06dc\u06e2\u06e0\u06e5\u06d8\u06d8\u06dc\u06ec\u06e7\u06e7\u06e6\u06d8\u06e5\u06e8\u06dc\u06db\u06d8\u06e6\u06d8\u06e8\u06d8\u06e5\u06db\u06e2\u06e4\u06d9\u06ec\u06d8\u06d8\u06e0\u06e0";
                    continue;
                case 693147975:
                    // The field is written directly, so LicenseRepository must expose licenseDao
                    // to this package.
                    licenseRepository.licenseDao = licenseDao;
                    flow = "\u06ec\u06e1\u06e5\u06e4\u06d6\u06e0\u06df\u06e1\u06e5\u06e7\u06e6\u06eb\u06df\u06df\u06e7\u06e2\u06ec\u06df\u06e7\u06d7\u06e0\u06ec\u06df\u06dc\u06d9\u06e0\u06d6\u06d8\u06e6\u06ec\u06da\u06e4\u06e4\u06d7\u06db";
                    continue;
                case 1203016368:
                    flow = "\u06e2\u06eb\u06d8\u06d8\u06e1\u06db\u06ec\u06e2\u06e8\u06e8\u06d8\u06df\u06ec\u06e2\u06df\u06d6\u06d8\u06e1\u06d6\u06da\u06e7\u06e7\u06e6\u06d8\u06d6\u06e1\u06e4\u06d6\u06d6\u06e5\u06e2\u06dc\u06e5\u06e2\u06d6\u06eb\u06e2\u06e2\u06e7\u06db\u06ec\u06e2\u06e6\u06ec";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Sets apiService through the dispatch loop. bindHttpClient writes the same field, so calling
     * both leaves whichever client was passed last.
     */
    public static void bindApiService(LicenseRepository licenseRepository, MuseHttpClient museHttpClient) {
        String flow = "\u06db\u06e7\u06da\u06e4\u06ec\u06e8\u06e4\u06df\u06df\u06d8\u06e1\u06e1\u06d8\u06e2\u06eb\u06d7\u06e8\u06e4\u06ec\u06db\u06e0\u06d8\u06eb\u06e1\u06dc\u06d8\u06e8\u06e2\u06e6\u06da\u06ec\u06e4\u06e7\u06e0\u06e2\u06e6\u06d9\u06e8\u06e8\u06e8\u06dc\u06d8\u06e8\u06db\u06e0\u06dc\u06e8\u06e6\u06d8\u06e8\u06e2\u06d6\u06d8\u06d7\u06e4\u06e1\u06db\u06d7\u06e5\u06d8";
        while (true) {
            switch (flow.hashCode() ^ 0x8d ^ 0x3ff ^ 0xb4 ^ 0x64e63073) {
                case -1038738242:
                    flow = "\u06dc\u06e2\u06e8\u06d8\u06d8\u06e4\u06e1\u06ec\u06dc\u06df\u06da\u06dc\u06e6\u06d8\u06ec\u06e7\u06df\u06e5\u06d6\u06e5\u06d6\u06dc\u06da\u06db\u06d7\u06e7\u06e1\u06e2\u06eb\u06e4\u06e1\u06d8\u06dc\u06d9\u06db\u06dc\u06e0\u06e8\u06d8\u06da\u06e1\u06d8\u06e1\u06e8\u06da\u06d7\u06e2\u06d6\u06df\u06ec\u06e5";
                    continue;
                case -516024144:
                    // Overwrites any client stored earlier by this method or by bindHttpClient.
                    licenseRepository.apiService = museHttpClient;
                    flow = "\u06da\u06e7\u06d7\u06df\u06eb\u06e2\u06db\u06d6\u06e2\u06e1\u06dc\u06dc\u06d8\u06d6\u06e0\u06e2\u06e0\u06e6\u06db\u06e2\u06e5\u06ec\u06dc\u06d8\u06e5\u06d8\u06e2\u06e4\u06d8\u06d8\u06e0\u06e7\u06da\u06e1\u06d7\u06e1\u06d8\u06e8\u06e5\u06eb\u06df\u06da\u06d8\u06d8\u06e7\u06e0\u06e5\u06e4\u06dc\u06e7\u06d8\u06e7\u06e7\u06e6\u06d8";
                    continue;
                case 764763022:
                    flow = "\u06ec\u06db\u06df\u06d9\u06ec\u06dc\u06d8\u06d8\u06eb\u06e7\u06e4\u06d9\u06e5\u06d8\u06d7\u06d9\u06d6\u06d8\u06e5\u06eb\u06e8\u06e5\u06ec\u06d8\u06d8\u06d7\u06e4\u06e6\u06d8\u06eb\u06d9\u06da\u06e8\u06d8\u06e8\u06dc\u06eb\u06d8\u06d8\u06d7\u06e0\u06db\u06e0\u06e6\u06d9\u06db\u06db\u06dc\u06dc\u06e4\u06d8\u06d8\u06ec\u06e5\u06dc\u06e6\u06d6\u06d6\u06d8\u06da\u06dc\u06e1";
                    continue;
                case 1337377606:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Sets deviceInfo through the dispatch loop. bindDeviceIdManager writes the same field, so the
     * later call decides the stored manager.
     */
    public static void bindDeviceInfo(LicenseRepository licenseRepository, DeviceIdManager deviceIdManager) {
        String flow = "\u06d8\u06e0\u06d8\u06e0\u06df\u06dc\u06df\u06eb\u06df\u06e1\u06e8\u06dc\u06e5\u06da\u06dc\u06d8\u06e2\u06db\u06d7\u06e6\u06db\u06db\u06e0\u06d8\u06dc\u06d8\u06ec\u06da\u06e0\u06df\u06e6\u06d8\u06e2\u06e8\u06eb\u06db\u06df\u06e6\u06e2\u06e7\u06e4\u06d8\u06dc\u06e5\u06d6\u06e0\u06dc\u06d9\u06e0\u06d7\u06e7\u06e6\u06d8\u06db\u06e6\u06da";
        while (true) {
            switch (flow.hashCode() ^ 0x192 ^ 0x24e ^ 0xe8 ^ 0xcee10996) {
                case -2047940024:
                    // The DeviceIdManager is stored under the field name deviceInfo; no conversion
                    // or copy takes place.
                    licenseRepository.deviceInfo = deviceIdManager;
                    flow = "\u06e7\u06dc\u06ec\u06e2\u06e4\u06e1\u06e4\u06d9\u06e5\u06e8\u06d8\u06e0\u06e4\u06e2\u06db\u06e6\u06dc\u06e6\u06d8\u06e7\u06e4\u06da\u06da\u06d8\u06d6\u06d8\u06e2\u06e4\u06d7\u06db\u06e5\u06df\u06dc\u06d9\u06d8\u06d8\u06dc\u06e2\u06d6\u06d8\u06d7\u06e2\u06e2\u06e4\u06d7\u06e1\u06d7\u06e5\u06e2\u06da\u06e1\u06e1\u06e2\u06e6\u06d8\u06da\u06e8\u06e7\u06d8";
                    continue;
                case 585384664:
                    flow = "\u06dc\u06d6\u06e7\u06e5\u06e7\u06db\u06e1\u06e1\u06d8\u06d7\u06da\u06d9\u06e2\u06e5\u06d9\u06d7\u06d8\u06d8\u06d8\u06df\u06dc\u06d8\u06e6\u06e0\u06d6\u06d8\u06df\u06db\u06e7\u06e6\u06e6\u06df\u06e5\u06e0\u06e1\u06d8\u06df\u06d9\u06d8\u06d8";
                    continue;
                case 1317882579:
                    return;
                case 1726433548:
                    flow = "\u06e0\u06df\u06db\u06d9\u06eb\u06e8\u06d8\u06df\u06d6\u06d9\u06d6\u06e4\u06e6\u06df\u06ec\u06e6\u06e8\u06eb\u06e8\u06eb\u06e6\u06eb\u06e0\u06d9\u06dc\u06ec\u06e1\u06d6\u06e4\u06d6\u06da";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Despite the method and field names, the value stored is the Gson instance passed in.
     * bindConfigStore writes the same field from a ConfigStore.
     */
    public static void bindEncryptor(LicenseRepository licenseRepository, Gson jsonParser) {
        String flow = "\u06e5\u06df\u06e8\u06db\u06e8\u06e5\u06d8\u06e6\u06e0\u06dc\u06d8\u06da\u06e8\u06e7\u06e6\u06e6\u06dc\u06d8\u06e8\u06da\u06dc\u06d8\u06e0\u06d6\u06e4\u06e0\u06e4\u06db\u06df\u06e8\u06d6\u06eb\u06e6\u06e1";
        while (true) {
            switch (flow.hashCode() ^ 0x165 ^ 0xca ^ 0x14a ^ 0x71a21747) {
                case -244333885:
                    flow = "\u06df\u06e7\u06d7\u06dc\u06e7\u06e6\u06eb\u06da\u06e8\u06e4\u06e5\u06e5\u06d8\u06e0\u06e1\u06e0\u06d9\u06e5\u06e1\u06d8\u06ec\u06d8\u06d7\u06e1\u06da\u06d8\u06e7\u06da\u06dc\u06d6\u06d8\u06d7\u06e1\u06dc\u06d8\u06e1\u06dc\u06d6\u06d8\u06e5\u06e5\u06d6\u06d8\u06d8\u06eb\u06dc";
                    continue;
                case 1203480398:
                    return;
                case 1901307084:
                    flow = "\u06da\u06eb\u06e0\u06d8\u06e8\u06e6\u06df\u06df\u06dc\u06d8\u06db\u06ec\u06e8\u06e2\u06dc\u06d7\u06e4\u06d9\u06da\u06d6\u06e8\u06d9\u06e4\u06da\u06ec\u06e0\u06d8\u06e1\u06d8\u06da\u06d7\u06eb";
                    continue;
                case 1993044086:
                    // Stores the Gson as encryptor; calling bindConfigStore afterwards replaces it
                    // with configStore.getGson().
                    licenseRepository.encryptor = jsonParser;
                    flow = "\u06d8\u06ec\u06d7\u06e6\u06df\u06e5\u06e2\u06eb\u06d6\u06e7\u06e8\u06e5\u06d6\u06db\u06e1\u06ec\u06db\u06e6\u06d8\u06d8\u06e1\u06e1\u06d8\u06e6\u06db\u06e4\u06dc\u06d8\u06e6\u06d8\u06e6\u06e5\u06eb";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Same effect as bindApiService with a single direct write; for example, calling
     * bindApiService(repo, a) then bindHttpClient(repo, b) leaves repo.apiService == b.
     */
    public static void bindHttpClient(LicenseRepository licenseRepository, MuseHttpClient client) {
        licenseRepository.apiService = client;
    }

    /**
     * Same effect as bindDeviceInfo, without the dispatch loop; the last of the two calls sets
     * deviceInfo.
     */
    public static void bindDeviceIdManager(LicenseRepository licenseRepository, DeviceIdManager deviceIdManager) {
        licenseRepository.deviceInfo = deviceIdManager;
    }

    /**
     * Fills encryptor from the ConfigStore rather than from a Gson argument, so the repository
     * uses whatever getGson() returns at the moment of this call.
     */
    public static void bindConfigStore(LicenseRepository licenseRepository, ConfigStore configStore) {
        // getGson() is called once here and its result is stored. Later changes inside the
        // ConfigStore reach the repository only if getGson() returned a shared instance. A null
        // configStore throws NullPointerException before the field is touched.
        licenseRepository.encryptor = configStore.getGson();
    }
}
