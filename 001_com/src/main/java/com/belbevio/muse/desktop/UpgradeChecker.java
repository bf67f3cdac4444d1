package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Only the static installer is shown here. It uses its context argument, not the instance field.
 */
public class UpgradeChecker {

    MuseHttpClient api;
    private Context context;

    // Opens the system package installer for the APK file at the given path.
    public static void installApk(Context context, String filePath) {
        // Each pass switches on a value derived from this string's hashCode, runs one step and
        // stores the next state. A state that matches no case leaves the string unchanged and
        // loops forever, so every state string must hash to a listed case.
        String state = "\u06e5\u06e0\u06dc\u06d8\u06db\u06e1\u06e4\u06e6\u06da\u06e4\u06eb\u06db\u06df\u06d6\u06e5\u06e5\u06e1\u06e4\u06e1\u06d8\u06df\u06e6\u06e7\u06d8\u06d9\u06e0\u06dc\u06d8\u06da\u06e4\u06dc\u06d8";
        Intent intent = null;
        File file = null;
        outer: while (true) {
            // Changing any state string or any of these constants reroutes the whole sequence,
            // because the case labels are fixed hash results.
            switch (state.hashCode() ^ 0x277 ^ 0x262 ^ 0x19 ^ 0xd3a8a0a8) {
                case -2139302886:
                    state = "\u06eb\u06e4\u06e1\u06d8\u06d9\u06e4\u06ec\u06db\u06d6\u06d8\u06e0\u06e4\u06e6\u06d6\u06db\u06e6\u06d8\u06d6\u06da\u06e6\u06d8\u06e2\u06df\u06e6\u06d8\u06e7\u06e0\u06e5\u06ec\u06e4\u06e1\u06d8\u06e5\u06e4\u06eb\u06e0\u06e0\u06d6\u06d8\u06d6\u06e5\u06e2";
                    continue;
                case -2091360671:
                    // This is the method's only exit. Exceptions thrown by the steps below
                    // propagate to the caller uncaught.
                    return;
                case -1739690329:
                    // File does not check that the path exists. A null filePath throws
                    // NullPointerException here.
                    file = new File(filePath);
                    state = "\u06eb\u06e7\u06da\u06e0\u06df\u06d9\u06d7\u06e4\u06ec\u06e7\u06da\u06e0\u06e1\u06eb\u06e7\u06d6\u06e0\u06e2\u06d7\u06d8\u06d8\u06d9\u06db\u06e8\u06d8\u06db\u06eb\u06d8\u06ec\u06ec\u06d8\u06db\u06e0\u06e5\u06dc\u06eb\u06e4\u06eb\u06e4\u06eb\u06d7\u06d6\u06e8\u06e1\u06d8\u06d8\u06e7\u06e4\u06e2\u06e4\u06ec\u06db\u06e6\u06e5\u06e1\u06d8";
                    continue;
                case -1506839409:
                    state = "\u06ec\u06df\u06db\u06eb\u06ec\u06e0\u06df\u06e0\u06e5\u06d8\u06da\u06e2\u06d9\u06e1\u06ec\u06e0\u06e7\u06db\u06da\u06ec\u06da\u06df\u06d8\u06e6\u06d8\u06e4\u06e4\u06d6\u06e2\u06d9\u06e7\u06d7\u06e2\u06e0\u06ec\u06db\u06dc";
                    continue;
                case -1222132438:
                    // Data, type, flags and category must all be set before this call, because
                    // later changes do not affect the launched activity. It throws
                    // ActivityNotFoundException if nothing handles the APK MIME type.
                    context.startActivity(intent);
                    state = "\u06e8\u06d9\u06e5\u06d8\u06e1\u06df\u06e8\u06da\u06d6\u06e5\u06d8\u06ec\u06d9\u06dc\u06d8\u06e2\u06e0\u06ec\u06d9\u06da\u06d6\u06d8\u06dc\u06eb\u06e6\u06d6\u06dc\u06ec\u06ec\u06e6\u06d6\u06e8\u06dc\u06e1\u06d8";
                    continue;
                case -1080449818:
                    state = "\u06e6\u06e7\u06df\u06dc\u06d7\u06e2\u06d7\u06e2\u06db\u06e5\u06da\u06d6\u06e6\u06da\u06e6\u06e4\u06eb\u06e2\u06d8\u06d6\u06e7\u06d7\u06e6\u06d8\u06d7\u06e1\u06d8\u06e4\u06d7\u06d8\u06dc\u06d7\u06eb\u06e7\u06e4\u06e1\u06e5\u06ec\u06d8\u06e4\u06e8\u06e2\u06e2\u06e7\u06d6\u06d8\u06ec\u06db\u06e1\u06d8";
                    continue;
                case 128939123:
                    // Implicit activity intents are matched only by filters that declare the
                    // DEFAULT category.
                    intent.addCategory("android.intent.category.DEFAULT");
                    state = "\u06d6\u06dc\u06e7\u06d8\u06db\u06e6\u06dc\u06dc\u06e0\u06d6\u06d8\u06d9\u06e6\u06dc\u06d8\u06d9\u06eb\u06eb\u06d9\u06e6\u06d9\u06eb\u06dc\u06d8\u06d8\u06e8\u06e6\u06d6\u06d8\u06d6\u06d8\u06e5\u06e7\u06e6\u06d8";
                    continue;
                case 149064967: {
                    String branchState = "\u06e5\u06e4\u06e2\u06e4\u06e8\u06e7\u06d7\u06e4\u06db\u06e7\u06df\u06db\u06e2\u06d7\u06d6\u06d6\u06e7\u06e5\u06d8\u06da\u06d6\u06e5\u06d8\u06d6\u06da\u06da\u06eb\u06df\u06d7\u06e0\u06e2\u06e5\u06d9\u06d7\u06d6\u06d8\u06e4\u06e0\u06e6\u06d8\u06d8\u06d7\u06e2\u06e7\u06db\u06e6\u06d8\u06d9\u06d8\u06d9\u06dc\u06ec\u06dc\u06d8";
                    branch: while (true) {
                        switch (branchState.hashCode() ^ 0x892ac1bd) {
                            case -202901115:
                                branchState = "\u06df\u06e8\u06dc\u06d8\u06df\u06d7\u06dc\u06e7\u06e4\u06ec\u06e2\u06e5\u06e8\u06eb\u06d6\u06d8\u06e7\u06ec\u06e6\u06d8\u06e1\u06e5\u06d8\u06e0\u06d7\u06e6\u06d8\u06df\u06d7\u06e5\u06d8\u06d8\u06da\u06e7\u06e6\u06d9\u06da\u06e1\u06e8\u06db\u06d9\u06e2\u06d8\u06d8\u06e1\u06d6\u06e7";
                                continue;
                            case -132917971:
                                state = "\u06e7\u06e2\u06d8\u06db\u06ec\u06db\u06dc\u06d6\u06e4\u06e5\u06da\u06e0\u06dc\u06e8\u06e7\u06d8\u06db\u06db\u06d6\u06d8\u06d8\u06e5\u06e5\u06e6\u06dc\u06e0\u06da\u06df\u06e1\u06d7\u06d7\u06d8\u06ec\u06d7\u06e0\u06da\u06df\u06e1\u06e8\u06e4\u06e5\u06da\u06dc\u06e6";
                                continue outer;
                            case 517087231: {
                                String versionState = "\u06e2\u06d7\u06e8\u06e0\u06da\u06e8\u06dc\u06e8\u06df\u06d9\u06e6\u06d9\u06d9\u06dc\u06db\u06e1\u06e2\u06e7\u06ec\u06eb\u06da\u06e6\u06eb\u06db\u06e2\u06ec\u06e0\u06ec\u06e2\u06d9\u06e7\u06db\u06dc\u06d8\u06e2\u06d7\u06d8\u06d8\u06eb\u06df\u06e5\u06d8\u06d6\u06e0\u06da\u06e6\u06e8\u06e6\u06d8";
                                while (true) {
                                    switch (versionState.hashCode() ^ 0xd5533c74) {
                                        case -2006774424:
                                            branchState = "\u06df\u06da\u06e1\u06df\u06df\u06e4\u06e8\u06da\u06e6\u06d8\u06d6\u06e8\u06e1\u06db\u06ec\u06dc\u06d8\u06e7\u06e0\u06e8\u06e0\u06df\u06d6\u06d8\u06e7\u06d8\u06e8\u06ec\u06d9\u06ec\u06d9\u06e8\u06df\u06ec\u06e4\u06eb\u06e0\u06e5\u06ec\u06e4\u06ec\u06e4\u06eb\u06db\u06e4\u06e7\u06e1\u06e8\u06ec\u06d8\u06e1\u06ec\u06e2\u06dc\u06e6\u06e5\u06d8";
                                            continue branch;
                                        case -1485525245:
                                            branchState = "\u06e7\u06d7\u06e0\u06df\u06e1\u06dc\u06eb\u06d9\u06d6\u06d8\u06e2\u06d6\u06d8\u06df\u06df\u06d9\u06e8\u06ec\u06e1\u06e1\u06e5\u06d8\u06d8\u06e1\u06d9\u06ec\u06db\u06d8\u06ec\u06d9\u06dc\u06d6";
                                            continue branch;
                                        case -1151194182:
                                            versionState = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                                    ? "\u06d8\u06e1\u06e8\u06e5\u06eb\u06e1\u06d8\u06e0\u06e0\u06e8\u06d9\u06e8\u06d8\u06e8\u06d8\u06e4\u06e8\u06e2\u06e4\u06e0\u06d8\u06e4\u06e1\u06da\u06dc\u06da\u06d6\u06dc\u06e0\u06db\u06dc\u06e1\u06d8\u06d9\u06da\u06db\u06d7\u06da\u06e8\u06d8\u06df\u06d6\u06d6\u06d8"
                                                    : "\u06eb\u06db\u06dc\u06d8\u06e6\u06dc\u06d8\u06e6\u06e0\u06e8\u06ec\u06e2\u06e6\u06d8\u06eb\u06e2\u06db\u06e4\u06eb\u06dc\u06d8\u06ec\u06d6\u06dc\u06db\u06e8\u06e1\u06e0\u06e7\u06e5\u06ec\u06e2\u06d9\u06e1\u06e6\u06e6\u06db\u06d8\u06ec\u06d7\u06e0\u06e7\u06db\u06e7\u06e5";
                                            continue;
                                        case -476327952:
                                            versionState = "\u06d8\u06ec\u06eb\u06dc\u06dc\u06eb\u06df\u06e5\u06e1\u06d8\u06d7\u06ec\u06d6\u06db\u06e0\u06e4\u06e8\u06df\u06e5\u06d8\u06ec\u06dc\u06eb\u06d8\u06da\u06eb\u06e4\u06e8\u06e5\u06e5\u06db\u06ec";
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }
                            case 617133755:
                                state = "\u06da\u06e7\u06e0\u06e8\u06e5\u06e4\u06e5\u06e2\u06e4\u06db\u06d6\u06dc\u06d7\u06d9\u06e1\u06e4\u06e4\u06d8\u06d6\u06eb\u06da\u06db\u06df\u06e5\u06dc\u06e1\u06d8\u06ec\u06e1";
                                continue outer;
                            default:
                                continue;
                        }
                    }
                }
                case 150978041:
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    state = "\u06e2\u06d6\u06d8\u06d8\u06e8\u06da\u06e8\u06d8\u06e7\u06e6\u06e1\u06d8\u06dc\u06dc\u06d6\u06e1\u06da\u06ec\u06e1\u06e2\u06da\u06e1\u06d8\u06d8\u06e6\u06dc\u06d6\u06e7\u06e7\u06e2\u06e5\u06da\u06ec\u06e1\u06e2\u06e4\u06d6\u06ec\u06e5\u06e0\u06df\u06dc\u06e5\u06d6\u06e8\u06d7\u06e2\u06d6\u06d7\u06d7\u06e1\u06d8\u06e2\u06db\u06e2\u06e6\u06d7\u06db";
                    continue;
                case 340807137:
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    state = "\u06eb\u06e4\u06e1\u06d8\u06d9\u06e4\u06ec\u06db\u06d6\u06d8\u06e0\u06e4\u06e6\u06d6\u06db\u06e6\u06d8\u06d6\u06da\u06e6\u06d8\u06e2\u06df\u06e6\u06d8\u06e7\u06e0\u06e5\u06ec\u06e4\u06e1\u06d8\u06e5\u06e4\u06eb\u06e0\u06e0\u06d6\u06d8\u06d6\u06e5\u06e2";
                    continue;
                case 416283884:
                    Logger2.log("checkUpgrade navigateToSystemInstall");
                    state = "\u06d9\u06e5\u06d7\u06e2\u06d8\u06e6\u06d8\u06d8\u06da\u06e4\u06d9\u06db\u06e5\u06d8\u06d8\u06dc\u06e5\u06d8\u06db\u06df\u06e1\u06d8\u06d7\u06e1\u06ec\u06da\u06df\u06df\u06e5\u06e2\u06e8\u06d6\u06dc";
                    continue;
                case 453206205:
                    // The authority must match a FileProvider declared in the manifest, and the
                    // file must lie under one of its configured paths. Otherwise getUriForFile
                    // throws IllegalArgumentException.
                    intent.setDataAndType(FileProvider.getUriForFile(context,
                            "com.huiaichang.sdm.desktop.muse.fileProvider", file),
                            "application/vnd.android.package-archive");
                    state = "\u06e4\u06dc\u06e5\u06e6\u06d7\u06d6\u06e5\u06da\u06d6\u06df\u06e4\u06e0\u06d9\u06d9\u06e1\u06ec\u06e4\u06e7\u06d9\u06df\u06e6\u06e7\u06d9\u06df\u06d6\u06e1\u06d8\u06e0\u06da\u06e7\u06e8\u06d6\u06d8\u06d8\u06e0\u06e5\u06e4\u06e1\u06eb\u06e5\u06dc\u06d8\u06db\u06e2\u06e7\u06ec\u06d8\u06d8\u06dc\u06dc\u06e5\u06d8\u06db\u06d7\u06e8\u06d8";
                    continue;
                case 517509087:
                    // The context may not be an Activity. Starting an activity from a non-Activity
                    // context without NEW_TASK throws AndroidRuntimeException.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    state = "\u06e1\u06e4\u06e6\u06d8\u06e1\u06e0\u06ec\u06db\u06eb\u06eb\u06e4\u06d9\u06e0\u06e2\u06d9\u06db\u06e8\u06e7\u06d8\u06e5\u06db\u06e1\u06e4\u06da\u06e6\u06d8\u06e2\u06df\u06d7\u06e7\u06eb\u06dc\u06d8\u06e8\u06d9\u06d8\u06d8\u06db\u06d6\u06d6\u06d8\u06ec\u06d7\u06db\u06e1\u06e7\u06db";
                    continue;
                case 1742517185:
                    // The intent starts as null. Each case that touches the intent relies on this
                    // one having run earlier, or it throws NullPointerException.
                    intent = new Intent("android.intent.action.VIEW");
                    state = "\u06df\u06d7\u06ec\u06ec\u06db\u06d6\u06d8\u06d7\u06e2\u06e8\u06d8\u06eb\u06db\u06eb\u06d9\u06d7\u06e0\u06e4\u06d9\u06e8\u06d8\u06d8\u06dc\u06d9\u06e7\u06eb\u06e6\u06d6\u06db\u06e1\u06e0\u06e4\u06eb\u06d9\u06e1\u06d8\u06df\u06e7\u06e8\u06e4\u06e7\u06e1\u06d8\u06e2\u06e5\u06eb\u06e1\u06e0\u06d9\u06d7\u06db\u06e1\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }
}
