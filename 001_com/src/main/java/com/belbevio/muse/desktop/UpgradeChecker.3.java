package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.network.http.request.UpgradeRequest;

/**
 * Assembles the request for the upgrade check. The parameter map is encrypted into the request's
 * data field, while mode travels on the request as a separate, unencrypted field.
 */
public class UpgradeChecker {

    ConfigStore configStore;

    private Pkg pkg = new Pkg();

    // Builds the upgrade request: app parameters are encoded, then encrypted into the request data.
    private UpgradeRequest buildUpgradeRequest() {
        // The string's hash code picks the next step. Each step stores the string for the step
        // after it, so execution order depends on these literals and not on the order of the
        // cases.
        String flow$ = "\u06e6\u06e1\u06e5\u06dc\u06e6\u06e8\u06d8\u06e5\u06e5\u06eb\u06e6\u06e4\u06d6\u06d8\u06db\u06d6\u06da\u06e5\u06eb\u06df\u06da\u06e8\u06eb\u06eb\u06e8\u06e4\u06eb\u06d9\u06e7\u06d7\u06e8\u06d8\u06e6\u06d6\u06e5\u06e7\u06e1\u06e1\u06d9\u06e0\u06dc\u06d8\u06e7\u06db\u06da\u06e0\u06e6\u06da\u06e6\u06e0\u06d8\u06d7\u06e5\u06d6\u06d8\u06dc\u06eb";
        // appType stays 0 unless one of the steps that copies appType1 or appType2 runs before
        // app_type is added.
        int appType2 = 0;
        int appType = 0;
        int appType1 = 0;
        // Both objects start as null. The steps that create them must run before any step that
        // puts, sets or returns, or a NullPointerException follows.
        RequestParams params = null;
        UpgradeRequest request = null;
        outer:
        while (true) {
            // The three small masks fold into 0xec and then 0x23b, so this equals hashCode() ^
            // 0xac79d6ee. Changing any mask breaks every case label below.
            switch ((flow$.hashCode() ^ 0x151) ^ 0x1bd ^ 0x2d7 ^ 0xac79d4d5) {
                case -2108680211:
                    params.put("app_vn", "3.22.71.2412051308");
                    flow$ = "\u06eb\u06e1\u06d8\u06d8\u06e0\u06e2\u06da\u06dc\u06e7\u06e5\u06d8\u06e1\u06e0\u06eb\u06ec\u06d8\u06d8\u06e4\u06e8\u06e8\u06e7\u06d7\u06d6\u06d8\u06e2\u06d6\u06e8\u06eb\u06e4\u06ec\u06e8\u06d8\u06ec\u06e2\u06d9\u06d6\u06d6\u06e8";
                    break;
                case -1762217771:
                    // This is the only way out of the method. If it is reached before the request
                    // is created, null is returned.
                    return request;
                case -1457100688:
                    params.put("app_vc", 21658);
                    flow$ = "\u06db\u06e2\u06e5\u06e7\u06e2\u06e4\u06e2\u06e1\u06e8\u06d8\u06e4\u06e0\u06e2\u06e1\u06e1\u06d8\u06e7\u06e2\u06d8\u06d8\u06d7\u06dc\u06e8\u06dc\u06dc\u06ec\u06d6\u06e2\u06d9\u06e1\u06ec\u06eb";
                    break;
                case -1412711017:
                    flow$ = "\u06d9\u06e6\u06e2\u06d6\u06da\u06db\u06d7\u06ec\u06df\u06df\u06e6\u06d6\u06eb\u06e2\u06d8\u06d8\u06e5\u06d8\u06e6\u06da\u06d7\u06dc\u06e2\u06e6\u06e7\u06db\u06e4\u06e8\u06d8\u06db\u06e5\u06d7\u06e5\u06e8\u06e8\u06e2\u06e2\u06e6\u06d8\u06d9\u06e5\u06e4\u06e8\u06e0\u06e1\u06d8";
                    break;
                // This step has its own selector string and mask. It leaves only by storing a new
                // outer state and jumping to outer, so it never falls through to the next case.
                case -1379043388: {
                    String flow$2 = "\u06db\u06e7\u06e6\u06d8\u06e6\u06d8\u06df\u06da\u06d9\u06e5\u06d8\u06d8\u06d9\u06dc\u06d8\u06e8\u06d9\u06d9\u06e0\u06e8\u06e5\u06eb\u06d8\u06dc\u06dc\u06dc\u06ec\u06d9\u06da\u06dc\u06d8\u06e1\u06dc\u06df\u06e8\u06e5\u06e8\u06d8\u06df\u06e8\u06e7\u06d8\u06e2\u06eb\u06d9\u06e1\u06d7\u06dc\u06e2\u06ec\u06e0\u06d9\u06e8\u06e0\u06e6\u06db\u06db\u06e5\u06ec";
                    middle:
                    while (true) {
                        // This level uses a single mask, 0x129d4b92, unlike the outer selector.
                        switch (flow$2.hashCode() ^ 0x129d4b92) {
                            case -1050591128:
                                flow$ = "\u06d6\u06d7\u06e6\u06d8\u06e2\u06d8\u06db\u06db\u06d9\u06d7\u06e4\u06d6\u06eb\u06d8\u06e6\u06d8\u06eb\u06d9\u06e5\u06d8\u06e8\u06db\u06e6\u06d8\u06e5\u06d9\u06eb\u06e4\u06d9\u06e6\u06eb\u06e8\u06e8\u06d8\u06dc\u06ec\u06d6\u06d8\u06d8\u06da\u06e4";
                                continue outer;
                            case -542716180: {
                                String flow$3 = "\u06d8\u06d7\u06da\u06e5\u06df\u06d8\u06e5\u06e1\u06db\u06ec\u06d6\u06ec\u06db\u06d8\u06e2\u06d7\u06ec\u06da\u06e4\u06eb\u06d9\u06e1\u06d8\u06dc\u06d8\u06e4\u06d8\u06d8\u06ec\u06e8\u06ec\u06e0\u06dc\u06dc\u06d8\u06e5\u06e6\u06e0\u06d9\u06da\u06e5\u06d6\u06db\u06e5\u06d8";
                                while (true) {
                                    switch (flow$3.hashCode() ^ 0xabe85db9) {
                                        case -2001201863:
                                            // The flag is read each time this step runs, so the
                                            // branch follows its value at that moment.
                                            if (FeatureFlags.enabled) {
                                                flow$3 = "\u06dc\u06d9\u06e8\u06e1\u06e7\u06e6\u06d8\u06e7\u06eb\u06d8\u06d8\u06e7\u06db\u06e0\u06e7\u06ec\u06d9\u06e4\u06e2\u06d6\u06d8\u06e6\u06e5\u06e7\u06d8\u06d9\u06d9\u06db\u06ec\u06e5\u06d6\u06dc\u06d8\u06d6";
                                            } else {
                                                flow$3 = "\u06e5\u06eb\u06e6\u06d8\u06d7\u06e4\u06e8\u06df\u06eb\u06e6\u06d8\u06df\u06e5\u06e2\u06e1\u06d8\u06df\u06d8\u06d9\u06e7\u06dc\u06db\u06d9\u06db\u06e4\u06e5\u06d7\u06e1\u06dc\u06d8\u06da\u06e7\u06dc\u06d6\u06e6\u06eb\u06ec\u06dc\u06df\u06d7\u06e8\u06e0\u06e6\u06da\u06e1\u06d8\u06da\u06d6\u06dc\u06ec\u06d8\u06e0\u06dc\u06eb\u06db\u06e0\u06e4\u06e6";
                                            }
                                            break;
                                        case -1470749701:
                                            flow$2 = "\u06d8\u06e1\u06e6\u06e0\u06e8\u06e8\u06e0\u06ec\u06e5\u06e2\u06d6\u06d8\u06eb\u06d8\u06d6\u06e7\u06e4\u06e5\u06e5\u06e2\u06e6\u06d8\u06d8\u06d8\u06da\u06e2\u06e6\u06da\u06e6\u06db\u06d9\u06d7\u06e1\u06e0\u06ec\u06e8\u06d6\u06ec\u06d6\u06e2\u06e2\u06da\u06da";
                                            continue middle;
                                        case -1149348672:
                                            flow$3 = "\u06d6\u06d7\u06ec\u06d9\u06db\u06da\u06d9\u06db\u06d7\u06e0\u06d8\u06e6\u06d8\u06e8\u06da\u06e5\u06df\u06e6\u06e6\u06d8\u06d8\u06e5\u06e7\u06ec\u06d7\u06dc\u06d7\u06e6\u06e6\u06d8\u06e4\u06db\u06da\u06d9\u06eb\u06e6\u06da\u06e5\u06e5\u06dc\u06e1\u06d8\u06dc\u06eb\u06e5\u06d8\u06d8\u06e7\u06e4\u06e6\u06da\u06e8";
                                            break;
                                        case 1681444772:
                                            flow$2 = "\u06e8\u06e2\u06df\u06e8\u06d8\u06dc\u06e7\u06e0\u06eb\u06e2\u06d7\u06da\u06da\u06e6\u06e6\u06d8\u06d7\u06e2\u06da\u06e4\u06ec\u06e4\u06d7\u06e0\u06dc\u06e5\u06d8\u06e7\u06d8\u06e4\u06e5\u06e1\u06e1\u06ec\u06e1\u06df\u06e0\u06e1\u06e4\u06df\u06d9\u06e4\u06d6\u06e7";
                                            continue middle;
                                    }
                                }
                            }
                            case 681929245:
                                flow$2 = "\u06dc\u06ec\u06d6\u06d8\u06d6\u06e0\u06e5\u06d8\u06e6\u06eb\u06db\u06df\u06eb\u06e0\u06d8\u06e2\u06e8\u06d8\u06e1\u06da\u06e1\u06d8\u06e1\u06e7\u06d8\u06e8\u06e2\u06d7\u06e6\u06e0\u06db\u06e2\u06e7\u06e0\u06d7\u06d7\u06e7\u06d7\u06da";
                                break;
                            case 1752378364:
                                flow$ = "\u06dc\u06e8\u06ec\u06e7\u06da\u06e1\u06d8\u06d6\u06e8\u06e4\u06ec\u06d9\u06e6\u06d8\u06d9\u06e0\u06e4\u06d8\u06e8\u06d8\u06e8\u06dc\u06e6\u06d8\u06d8\u06e5\u06eb\u06e2\u06ec\u06db\u06e1\u06ec\u06e6\u06d8\u06e7\u06d8\u06d6\u06d8\u06e1\u06e0\u06d8\u06e8\u06d9\u06e4\u06d8\u06e5\u06e0\u06d9\u06e8\u06e5\u06e1\u06d6\u06d6\u06d8";
                                continue outer;
                        }
                    }
                }
                case -1274251473:
                    flow$ = "\u06e6\u06db\u06df\u06d6\u06d9\u06d7\u06d6\u06db\u06df\u06d7\u06ec\u06e8\u06d8\u06e1\u06ec\u06e1\u06df\u06d7\u06e4\u06d7\u06d9\u06e5\u06ec\u06d7\u06e6\u06e2\u06e0\u06d7\u06d6\u06d8\u06e0\u06ec\u06df\u06e5\u06e2\u06eb\u06d9";
                    break;
                case -1210857019:
                    appType2 = 2;
                    flow$ = "\u06dc\u06da\u06eb\u06e8\u06d8\u06e0\u06e4\u06e2\u06e0\u06da\u06e1\u06ec\u06da\u06e0\u06e2\u06da\u06e1\u06df\u06d9\u06da\u06d7\u06eb\u06e5\u06da\u06e6\u06e6\u06dc\u06d8\u06df\u06d7\u06e1\u06d8\u06e6\u06dc\u06d6\u06d8\u06d9\u06dc\u06d6\u06ec\u06e2\u06e1\u06d8\u06d9\u06eb\u06e7\u06d8\u06e5\u06eb\u06d7\u06e7\u06e2\u06e8\u06e2\u06df\u06e1\u06d9\u06d8\u06d8";
                    break;
                case -993603452:
                    params.put("channel", "sdm");
                    flow$ = "\u06d8\u06e5\u06db\u06df\u06e7\u06df\u06d6\u06df\u06d6\u06d6\u06eb\u06d6\u06d8\u06e6\u06df\u06e1\u06d8\u06db\u06df\u06e5\u06e0\u06df\u06d8\u06e0\u06db\u06e5\u06e6\u06d7\u06df\u06e5\u06e0\u06dc\u06e5\u06d8\u06e5\u06e2\u06e5\u06d8\u06e2\u06d8\u06e8\u06d8\u06d7\u06e5\u06d9";
                    break;
                case -854227323:
                    // Mode is set on the request itself, so it is never part of the encrypted
                    // data.
                    request.mode = "ott";
                    flow$ = "\u06d9\u06ec\u06e1\u06d8\u06db\u06db\u06e1\u06e4\u06db\u06d9\u06dc\u06d6\u06e8\u06eb\u06e5\u06d8\u06ec\u06da\u06d7\u06eb\u06df\u06e4\u06e8\u06e8\u06e4\u06e8\u06d6\u06e1\u06e4\u06e6\u06e5\u06e4\u06df\u06da\u06e4\u06e8\u06ec";
                    break;
                case -487300255:
                    appType1 = 1;
                    flow$ = "\u06da\u06e4\u06e6\u06d8\u06d9\u06e7\u06e2\u06e2\u06dc\u06e6\u06e6\u06ec\u06d9\u06e6\u06e4\u06e4\u06d7\u06e6\u06e7\u06e5\u06e0\u06e7\u06dc\u06e1\u06e1\u06d8\u06db\u06d9\u06db\u06ec\u06dc\u06d6\u06d8\u06ec\u06d6\u06da\u06e0\u06df\u06e5\u06d8\u06e4\u06eb\u06e8\u06ec\u06e6\u06eb\u06df\u06e5\u06d8\u06e2\u06d9\u06d6\u06e6\u06db\u06e6\u06db\u06dc";
                    break;
                case 71555206:
                    // The parameters are encoded and encrypted as they stand here. A put that runs
                    // after this step never reaches the server.
                    request.data = RsaCipher.encrypt(configStore.encode(params));
                    flow$ = "\u06e7\u06e0\u06eb\u06dc\u06eb\u06d6\u06d8\u06e5\u06e5\u06d8\u06d6\u06d7\u06d6\u06d8\u06d6\u06e1\u06d8\u06eb\u06d7\u06df\u06db\u06eb\u06e1\u06d8\u06d6\u06d6\u06ec\u06db\u06e6\u06d7\u06dc\u06e4\u06d8";
                    break;
                case 254985608:
                    request = new UpgradeRequest();
                    flow$ = "\u06e5\u06e4\u06ec\u06e1\u06d6\u06e8\u06d8\u06ec\u06db\u06d8\u06ec\u06d8\u06e6\u06d8\u06e1\u06db\u06ec\u06e7\u06e1\u06e5\u06dc\u06ec\u06e6\u06d8\u06df\u06ec\u06e1\u06d8\u06d6\u06d9\u06e0\u06e5\u06e7\u06d9\u06d6\u06d8\u06e4\u06da\u06e1\u06d9\u06e8\u06da\u06eb\u06e1\u06dc\u06d8\u06d6\u06ec\u06d6\u06d8\u06e5\u06e6\u06e8\u06d8";
                    break;
                case 527905029:
                    // The value is boxed now, so a later change to appType does not alter what is
                    // sent.
                    params.put("app_type", Integer.valueOf(appType));
                    flow$ = "\u06e4\u06e4\u06e6\u06d8\u06e4\u06d6\u06e0\u06e2\u06d6\u06e4\u06db\u06e8\u06d8\u06e4\u06e8\u06d7\u06d8\u06e1\u06df\u06df\u06e0\u06d6\u06df\u06dc\u06eb\u06da\u06db\u06e1\u06d8\u06db\u06e8\u06db\u06dc\u06dc\u06db\u06db\u06dc\u06e5\u06d8\u06d6\u06e5\u06e8\u06e6\u06e0\u06e1\u06d8";
                    break;
                case 736770085:
                    // This creates the map that every put in this method writes to. It must run
                    // once before them, because a second run would drop the entries already added.
                    params = new RequestParams();
                    flow$ = "\u06e7\u06d9\u06e2\u06e2\u06d6\u06ec\u06eb\u06e1\u06e8\u06d8\u06eb\u06eb\u06e5\u06d7\u06e4\u06e7\u06e1\u06d9\u06e5\u06df\u06e1\u06d7\u06d8\u06da\u06dc\u06e4\u06d6\u06e5\u06e4\u06d6\u06d8\u06e0\u06db\u06eb\u06df\u06d8\u06e8\u06d8\u06e0\u06d9\u06e1\u06ec\u06d6\u06e1\u06d8\u06eb\u06da\u06df\u06eb\u06da\u06d7\u06db\u06e8\u06d8\u06e4\u06e4\u06ec";
                    break;
                case 1092607877:
                    flow$ = "\u06e1\u06dc\u06d6\u06e7\u06e4\u06e1\u06d8\u06d9\u06e5\u06d6\u06d8\u06dc\u06db\u06e5\u06dc\u06e2\u06d7\u06d6\u06d7\u06eb\u06eb\u06e8\u06df\u06e0\u06df\u06e7\u06d9\u06eb\u06ec\u06df\u06ec\u06d8";
                    // This selects type 1. The other path, through appType2, selects type 2.
                    appType = appType1;
                    break;
                case 1163226885:
                    // The signature entry is taken from PlatformSigner.channel when this step
                    // runs.
                    params.put("signature", PlatformSigner.channel);
                    flow$ = "\u06e2\u06df\u06e1\u06d8\u06dc\u06d9\u06d7\u06d9\u06e0\u06e2\u06d9\u06d8\u06d6\u06d8\u06df\u06e8\u06e1\u06d8\u06df\u06d9\u06e8\u06e0\u06d6\u06d8\u06d7\u06da\u06dc\u06e1\u06da\u06e2\u06ec\u06e0\u06e8\u06d8\u06df\u06eb\u06e5\u06e2\u06e5\u06e8";
                    break;
                case 1956294251:
                    flow$ = "\u06d9\u06e6\u06e2\u06d6\u06da\u06db\u06d7\u06ec\u06df\u06df\u06e6\u06d6\u06eb\u06e2\u06d8\u06d8\u06e5\u06d8\u06e6\u06da\u06d7\u06dc\u06e2\u06e6\u06e7\u06db\u06e4\u06e8\u06d8\u06db\u06e5\u06d7\u06e5\u06e8\u06e8\u06e2\u06e2\u06e6\u06d8\u06d9\u06e5\u06e4\u06e8\u06e0\u06e1\u06d8";
                    // This selects type 2, in place of the appType1 path.
                    appType = appType2;
                    break;
            }
        }
    }

}
