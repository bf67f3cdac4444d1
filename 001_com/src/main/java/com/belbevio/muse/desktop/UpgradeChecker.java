/*
 * Runs an app self-upgrade in three stages. A check builds a request of fixed app parameters,
 * encodes and encrypts them, and sends one of three outcomes to a listener on the main thread. A
 * download goes through one reusable downloader, and its events reach the caller through two
 * listener layers. An install either launches the system installer on a file path or, when
 * AppConfig.flagE is set, first tests the package and deletes the download folder if the test
 * fails. startUpgrade keeps the package in a field and the downloader writes the file path back
 * onto that same object, which is how retryInstall later finds it. Several methods run as loops
 * that switch on a string key's hash, where each case does one step and assigns the next key until
 * a case returns.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import androidx.core.content.FileProvider;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.network.http.request.UpgradeRequest;
import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;

/**
 * Checks the cloud for a newer app package, downloads it to the upgrade folder and hands it to the
 * installer. The static installer uses its context argument, not the instance field.
 */
public class UpgradeChecker {

    /**
     * Source of the upgrade call in checkUpgrade(listener). The returned stream yields responses
     * exposing isOK, getResult, getPack and getErrmsg. It is not assigned in this class, so it
     * must be set before that method runs.
     */
    MuseHttpClient api;
    com.belbevio.muse.desktop.feature.system.SystemCtrlManager systemManager;
    /**
     * Instance context handed to the downloader built in startUpgrade and to installApk from
     * processDirect.
     */
    private Context context;

    /**
     * Only stores the context. api, configStore and the other package-level fields are not set
     * here, so they must be assigned before checkUpgrade(listener) or buildUpgradeRequest is
     * called.
     */
    public UpgradeChecker(Context context) {
        this.context = context;
    }

    // Opens the system package installer for the APK file at the given path.
    public static void installApk(Context context, String filePath) {
        // Starting key for the step loop. Each pass hashes the current key, mixes in the constants
        // on the switch line and runs the matching case, which does one step and assigns the next
        // key. String.hashCode is fixed by the Java language specification, so a given key selects
        // the same case every time.
        String state = "\u06e5\u06e0\u06dc\u06d8\u06db\u06e1\u06e4\u06e6\u06da\u06e4\u06eb\u06db\u06df\u06d6\u06e5\u06e5\u06e1\u06e4\u06e1\u06d8\u06df\u06e6\u06e7\u06d8\u06d9\u06e0\u06dc\u06d8\u06da\u06e4\u06dc\u06d8";
        // Starts null. The case at 126 must run before any case that calls a method on it (59,
        // 104, 108, 116, 122, 52), or that call throws NullPointerException.
        Intent intent = null;
        // Starts null and is set only at 45. Both URI steps at 108 and 116 need it, so 45 has to
        // run before either of them.
        File file = null;
        // Repeats until the case at 43 returns. The label lets the nested loops inside the case at
        // 62 jump straight back to this dispatch with continue outer.
        outer: while (true) {
            // The four XOR operands fold into one constant, so every case label equals a key's
            // hash XORed with that single value. Changing any operand here means recomputing every
            // label below.
            switch (state.hashCode() ^ 0x277 ^ 0x262 ^ 0x19 ^ 0xd3a8a0a8) {
                case -2139302886:
                    // Routing step with no work. It assigns the same key as the case at 108, so
                    // both lead to the same next case.
                    state = "\u06eb\u06e4\u06e1\u06d8\u06d9\u06e4\u06ec\u06db\u06d6\u06d8\u06e0\u06e4\u06e6\u06d6\u06db\u06e6\u06d8\u06d6\u06da\u06e6\u06d8\u06e2\u06df\u06e6\u06d8\u06e7\u06e0\u06e5\u06ec\u06e4\u06e1\u06d8\u06e5\u06e4\u06eb\u06e0\u06e0\u06d6\u06d8\u06d6\u06e5\u06e2";
                    continue;
                case -2091360671:
                    // The only normal exit. installApk returns nothing, so the caller cannot tell
                    // whether the installer opened, and exceptions from startActivity or
                    // getUriForFile propagate out uncaught.
                    return;
                case -1739690329:
                    // Wraps the raw path without checking that the file exists. An empty or wrong
                    // path still produces a File and is only noticed later, by the installer.
                    file = new File(filePath);
                    state = "\u06eb\u06e7\u06da\u06e0\u06df\u06d9\u06d7\u06e4\u06ec\u06e7\u06da\u06e0\u06e1\u06eb\u06e7\u06d6\u06e0\u06e2\u06d7\u06d8\u06d8\u06d9\u06db\u06e8\u06d8\u06db\u06eb\u06d8\u06ec\u06ec\u06d8\u06db\u06e0\u06e5\u06dc\u06eb\u06e4\u06eb\u06e4\u06eb\u06d7\u06d6\u06e8\u06e1\u06d8\u06d8\u06e7\u06e4\u06e2\u06e4\u06ec\u06db\u06e6\u06e5\u06e1\u06d8";
                    continue;
                case -1506839409:
                    state = "\u06ec\u06df\u06db\u06eb\u06ec\u06e0\u06df\u06e0\u06e5\u06d8\u06da\u06e2\u06d9\u06e1\u06ec\u06e0\u06e7\u06db\u06da\u06ec\u06da\u06df\u06d8\u06e6\u06d8\u06e4\u06e4\u06d6\u06e2\u06d9\u06e7\u06d7\u06e2\u06e0\u06ec\u06db\u06dc";
                    continue;
                case -1222132438:
                    // Hands the finished intent to the system. An ActivityNotFoundException raised
                    // here is not caught and reaches the caller of installApk.
                    context.startActivity(intent);
                    state = "\u06e8\u06d9\u06e5\u06d8\u06e1\u06df\u06e8\u06da\u06d6\u06e5\u06d8\u06ec\u06d9\u06dc\u06d8\u06e2\u06e0\u06ec\u06d9\u06da\u06d6\u06d8\u06dc\u06eb\u06e6\u06d6\u06dc\u06ec\u06ec\u06e6\u06d6\u06e8\u06dc\u06e1\u06d8";
                    continue;
                case -1080449818:
                    state = "\u06e6\u06e7\u06df\u06dc\u06d7\u06e2\u06d7\u06e2\u06db\u06e5\u06da\u06d6\u06e6\u06da\u06e6\u06e4\u06eb\u06e2\u06d8\u06d6\u06e7\u06d7\u06e6\u06d8\u06d7\u06e1\u06d8\u06e4\u06d7\u06d8\u06dc\u06d7\u06eb\u06e7\u06e4\u06e1\u06e5\u06ec\u06d8\u06e4\u06e8\u06e2\u06e2\u06e7\u06d6\u06d8\u06ec\u06db\u06e1\u06d8";
                    continue;
                case 128939123:
                    // Adds the DEFAULT category to the VIEW intent. Together with the
                    // package-archive MIME type set at 108 or 116, this makes the intent match the
                    // installer activity's filter for implicit intents.
                    intent.addCategory("android.intent.category.DEFAULT");
                    state = "\u06d6\u06dc\u06e7\u06d8\u06db\u06e6\u06dc\u06dc\u06e0\u06d6\u06d8\u06d9\u06e6\u06dc\u06d8\u06d9\u06eb\u06eb\u06d9\u06e6\u06d9\u06eb\u06dc\u06d8\u06d8\u06e8\u06e6\u06d6\u06d8\u06d6\u06d8\u06e5\u06e7\u06e6\u06d8";
                    continue;
                case 149064967: {
                    // Nested loop that decides between the two URI routes. It leaves only through
                    // continue outer after setting state, and the inner while never completes
                    // normally, so this case cannot fall through into the case at 103.
                    String branchState = "\u06e5\u06e4\u06e2\u06e4\u06e8\u06e7\u06d7\u06e4\u06db\u06e7\u06df\u06db\u06e2\u06d7\u06d6\u06d6\u06e7\u06e5\u06d8\u06da\u06d6\u06e5\u06d8\u06d6\u06da\u06da\u06eb\u06df\u06d7\u06e0\u06e2\u06e5\u06d9\u06d7\u06d6\u06d8\u06e4\u06e0\u06e6\u06d8\u06d8\u06d7\u06e2\u06e7\u06db\u06e6\u06d8\u06d9\u06d8\u06d9\u06dc\u06ec\u06dc\u06d8";
                    branch: while (true) {
                        // Uses its own mask, separate from the outer switch. Keys assigned to
                        // branchState mean something only inside this loop.
                        switch (branchState.hashCode() ^ 0x892ac1bd) {
                            case -202901115:
                                branchState = "\u06df\u06e8\u06dc\u06d8\u06df\u06d7\u06dc\u06e7\u06e4\u06ec\u06e2\u06e5\u06e8\u06eb\u06d6\u06d8\u06e7\u06ec\u06e6\u06d8\u06e1\u06e5\u06d8\u06e0\u06d7\u06e6\u06d8\u06df\u06d7\u06e5\u06d8\u06d8\u06da\u06e7\u06e6\u06d9\u06da\u06e1\u06e8\u06db\u06d9\u06e2\u06d8\u06d8\u06e1\u06d6\u06e7";
                                continue;
                            case -132917971:
                                state = "\u06e7\u06e2\u06d8\u06db\u06ec\u06db\u06dc\u06d6\u06e4\u06e5\u06da\u06e0\u06dc\u06e8\u06e7\u06d8\u06db\u06db\u06d6\u06d8\u06d8\u06e5\u06e5\u06e6\u06dc\u06e0\u06da\u06df\u06e1\u06d7\u06d7\u06d8\u06ec\u06d7\u06e0\u06da\u06df\u06e1\u06e8\u06e4\u06e5\u06da\u06dc\u06e6";
                                continue outer;
                            case 517087231: {
                                // Innermost loop, which holds the SDK test. It returns control to
                                // the branch loop only through continue branch after setting
                                // branchState.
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
                    // A content URI from FileProvider is readable by other apps only through a
                    // grant. This flag gives the installer read access for the URI carried by this
                    // intent; without it the installer cannot open the archive.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    state = "\u06e2\u06d6\u06d8\u06d8\u06e8\u06da\u06e8\u06d8\u06e7\u06e6\u06e1\u06d8\u06dc\u06dc\u06d6\u06e1\u06da\u06ec\u06e1\u06e2\u06da\u06e1\u06d8\u06d8\u06e6\u06dc\u06d6\u06e7\u06e7\u06e2\u06e5\u06da\u06ec\u06e1\u06e2\u06e4\u06d6\u06ec\u06e5\u06e0\u06df\u06dc\u06e5\u06d6\u06e8\u06d7\u06e2\u06d6\u06d7\u06d7\u06e1\u06d8\u06e2\u06db\u06e2\u06e6\u06d7\u06db";
                    continue;
                case 340807137:
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    state = "\u06eb\u06e4\u06e1\u06d8\u06d9\u06e4\u06ec\u06db\u06d6\u06d8\u06e0\u06e4\u06e6\u06d6\u06db\u06e6\u06d8\u06d6\u06da\u06e6\u06d8\u06e2\u06df\u06e6\u06d8\u06e7\u06e0\u06e5\u06ec\u06e4\u06e1\u06d8\u06e5\u06e4\u06eb\u06e0\u06e0\u06d6\u06d8\u06d6\u06e5\u06e2";
                    continue;
                case 416283884:
                    // Writes a fixed message through Logger2. It records neither the path nor the
                    // outcome, so the log shows only that this step was reached.
                    Logger2.log("checkUpgrade navigateToSystemInstall");
                    state = "\u06d9\u06e5\u06d7\u06e2\u06d8\u06e6\u06d8\u06d8\u06da\u06e4\u06d9\u06db\u06e5\u06d8\u06d8\u06dc\u06e5\u06d8\u06db\u06df\u06e1\u06d8\u06d7\u06e1\u06ec\u06da\u06df\u06df\u06e5\u06e2\u06e8\u06d6\u06dc";
                    continue;
                case 453206205:
                    // Content URI for the same file. The authority string must equal the authority
                    // of a FileProvider declared in the app manifest, and getUriForFile throws
                    // IllegalArgumentException when the file lies outside that provider's
                    // configured paths, for example a download folder that is not listed.
                    intent.setDataAndType(FileProvider.getUriForFile(context,
                            "com.huiaichang.sdm.desktop.muse.fileProvider", file),
                            "application/vnd.android.package-archive");
                    state = "\u06e4\u06dc\u06e5\u06e6\u06d7\u06d6\u06e5\u06da\u06d6\u06df\u06e4\u06e0\u06d9\u06d9\u06e1\u06ec\u06e4\u06e7\u06d9\u06df\u06e6\u06e7\u06d9\u06df\u06d6\u06e1\u06d8\u06e0\u06da\u06e7\u06e8\u06d6\u06d8\u06d8\u06e0\u06e5\u06e4\u06e1\u06eb\u06e5\u06dc\u06d8\u06db\u06e2\u06e7\u06ec\u06d8\u06d8\u06dc\u06dc\u06e5\u06d8\u06db\u06d7\u06e8\u06d8";
                    continue;
                case 517509087:
                    // installApk is static and can be given any Context. Android requires this
                    // flag when an activity is started from a context that is not an Activity,
                    // such as an application or service context, and throws otherwise.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    state = "\u06e1\u06e4\u06e6\u06d8\u06e1\u06e0\u06ec\u06db\u06eb\u06eb\u06e4\u06d9\u06e0\u06e2\u06d9\u06db\u06e8\u06e7\u06d8\u06e5\u06db\u06e1\u06e4\u06da\u06e6\u06d8\u06e2\u06df\u06d7\u06e7\u06eb\u06dc\u06d8\u06e8\u06d9\u06d8\u06d8\u06db\u06d6\u06d6\u06d8\u06ec\u06d7\u06db\u06e1\u06e7\u06db";
                    continue;
                case 1742517185:
                    // Creates the VIEW intent that every other step fills in. Because intent
                    // starts null, this must come before each case that touches it.
                    intent = new Intent("android.intent.action.VIEW");
                    state = "\u06df\u06d7\u06ec\u06ec\u06db\u06d6\u06d8\u06d7\u06e2\u06e8\u06d8\u06eb\u06db\u06eb\u06d9\u06d7\u06e0\u06e4\u06d9\u06e8\u06d8\u06d8\u06dc\u06d9\u06e7\u06eb\u06e6\u06d6\u06db\u06e1\u06e0\u06e4\u06eb\u06d9\u06e1\u06d8\u06df\u06e7\u06e8\u06e4\u06e7\u06e1\u06d8\u06e2\u06e5\u06eb\u06e1\u06e0\u06d9\u06d7\u06db\u06e1\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    private UpdateCallback callback;

    // String-keyed state dispatch; the outcome depends on pkg.isEmpty() and pkg.getVc().
    private boolean isPkgUsable(Pkg pkg) {
        // Starting key for the usability check. Like installApk, each case performs one step and
        // sets the next key, and the two tests sit in nested loops.
        String state = "\u06d6\u06d6\u06e7\u06d8\u06db\u06e6\u06d7\u06ec\u06db\u06dc\u06da\u06dc\u06e2\u06dc\u06d8\u06e5\u06e4\u06d8\u06dc\u06d8\u06e1\u06d8\u06dc\u06d8\u06dc\u06e5\u06d6\u06d8\u06db\u06e8\u06e2\u06d7\u06dc\u06e5\u06d8\u06e6\u06d8\u06dc\u06e7\u06e5\u06d8";
        // Value handed back at 250. It changes only at 197, where it copies usable, and at 205,
        // where it is forced to false.
        boolean result = false;
        // Becomes true only at 200 and is read only at 197, so a route that skips 200 can only
        // produce false.
        boolean usable = false;
        // The inner loops jump back here with continue stateLoop once they have chosen a new key.
        stateLoop: while (true) {
            // Labelled so the inner loops can leave the switch with break stateSwitch. That path
            // runs the fixed key assignment at 257, which continue skips.
            stateSwitch: switch (state.hashCode() ^ 0x2c7 ^ 0xc7 ^ 0x75 ^ 0xb725a331) {
                case -1092620194:
                    state = "\u06e8\u06ec\u06e2\u06e1\u06e7\u06e7\u06e8\u06d7\u06e8\u06d7\u06df\u06e8\u06d8\u06e2\u06e1\u06e0\u06d7\u06d6\u06e8\u06d8\u06d8\u06e0\u06ec\u06e6\u06ec\u06db\u06e1\u06e8\u06ec\u06e4";
                    continue;
                case -531212848:
                    state = "\u06e8\u06d9\u06e6\u06e4\u06d6\u06d6\u06d8\u06da\u06eb\u06d6\u06da\u06d6\u06e8\u06d8\u06e2\u06db\u06e7\u06d6\u06e6\u06d6\u06d8\u06db\u06dc\u06d9\u06e6\u06ec\u06e8\u06e4\u06e4\u06e2\u06d8\u06e5\u06e8\u06d8\u06d6\u06e7\u06e8\u06d8\u06d6\u06e7\u06e1\u06eb\u06d8\u06d8\u06d7\u06d6\u06e1\u06d8\u06d9\u06db\u06e6\u06d8\u06e5\u06d8\u06e6\u06db\u06ec\u06d8\u06d8\u06db";
                    continue;
                case -442411402:
                    {
                        // Loop for the emptiness test. It exits by break stateSwitch or continue
                        // stateLoop and its while never completes normally, so it cannot fall into
                        // the case at 192.
                        String branchState = "\u06ec\u06e4\u06db\u06df\u06e8\u06e7\u06d8\u06d8\u06d7\u06e4\u06e7\u06da\u06dc\u06d8\u06e6\u06dc\u06d6\u06e2\u06d6\u06df\u06d8\u06db\u06e8\u06d8\u06d9\u06e5\u06eb\u06e6\u06e0\u06dc\u06d8\u06eb\u06db\u06d6";
                        emptyCheckLoop: while (true) {
                            switch (branchState.hashCode() ^ 0xedbf79d2) {
                                case -1953053137:
                                    branchState = "\u06e6\u06d7\u06e4\u06d9\u06dc\u06e6\u06eb\u06e4\u06dc\u06d8\u06da\u06db\u06e7\u06da\u06df\u06db\u06d6\u06ec\u06d7\u06d8\u06e6\u06e0\u06e5\u06df\u06e1\u06d7\u06eb\u06e0\u06eb\u06df\u06e5";
                                    continue;
                                case -480869631:
                                    // Leaves the outer switch instead of looping. Control goes to
                                    // 257, which sets the follow-up key for this exit.
                                    break stateSwitch;
                                case 1781578900:
                                    state = "\u06dc\u06dc\u06e5\u06d8\u06e6\u06d9\u06d6\u06d8\u06df\u06e7\u06d6\u06d8\u06eb\u06dc\u06d7\u06e8\u06e8\u06e1\u06d6\u06d7\u06d7\u06d7\u06e7\u06e2\u06e7\u06e7\u06e5\u06d9\u06eb\u06d9\u06e8\u06df\u06e5\u06d8\u06eb\u06da\u06db\u06d9\u06dc\u06db";
                                    continue stateLoop;
                                case 1912270356:
                                    {
                                        String checkState = "\u06ec\u06e6\u06d8\u06d8\u06e6\u06e6\u06e8\u06d8\u06e7\u06da\u06e4\u06e6\u06e4\u06db\u06d6\u06ec\u06d6\u06d8\u06e1\u06e0\u06d6\u06dc\u06d8\u06e6\u06d9\u06e2\u06d8\u06d6\u06dc\u06e2\u06eb\u06e6\u06d6\u06e5\u06d9\u06dc\u06d7\u06e8";
                                        while (true) {
                                            switch (checkState.hashCode() ^ 0xa849dca8) {
                                                case -1292506000:
                                                    branchState = "\u06e2\u06e7\u06db\u06ec\u06d9\u06e5\u06d8\u06e2\u06e1\u06e6\u06d8\u06df\u06d6\u06e7\u06d8\u06e5\u06d9\u06d6\u06eb\u06e5\u06e0\u06d6\u06d8\u06e5\u06d8\u06e7\u06e1\u06d8\u06d6\u06dc\u06db\u06dc\u06da";
                                                    continue emptyCheckLoop;
                                                case -1258662012:
                                                    // First test: pkg must be non-null here, because
                                                    // isEmpty is called on it. The key chosen from this
                                                    // point on depends on whether the package reports
                                                    // itself empty.
                                                    checkState = !pkg.isEmpty()
                                                            ? "\u06da\u06e8\u06da\u06db\u06d7\u06e4\u06df\u06e2\u06e5\u06e7\u06da\u06e7\u06df\u06d7\u06d6\u06d8\u06da\u06e6\u06d8\u06d8\u06e6\u06d8\u06d8\u06e5\u06db\u06da\u06e7\u06e0\u06d6\u06d8\u06d6\u06db\u06e7\u06d6\u06d9\u06e1\u06e5\u06e0\u06e5"
                                                            : "\u06da\u06d8\u06d6\u06df\u06e1\u06ec\u06db\u06e5\u06ec\u06dc\u06da\u06dc\u06e7\u06db\u06d8\u06d8\u06e1\u06db\u06e8\u06db\u06d9\u06e0\u06ec\u06dc\u06e5\u06d8\u06e5\u06d7\u06e6\u06d8\u06da\u06d9\u06d8\u06d7\u06da\u06d8\u06d8\u06e0\u06e8\u06e7\u06e1\u06d6\u06e0\u06d6\u06e2\u06e0\u06d7\u06d8\u06e6\u06ec\u06e1\u06d8\u06db\u06db\u06d7\u06e2\u06e8\u06d8";
                                                    continue;
                                                case 1163530122:
                                                    branchState = "\u06e8\u06e4\u06e4\u06e2\u06da\u06e6\u06ec\u06e1\u06d7\u06e8\u06db\u06d6\u06d8\u06e7\u06e2\u06e6\u06df\u06d9\u06d8\u06d8\u06e8\u06ec\u06eb\u06dc\u06da\u06ec\u06e8\u06d9\u06e1\u06eb\u06e2\u06d8\u06d9\u06e1\u06d8\u06d7\u06df\u06e7\u06db\u06df\u06eb\u06d8\u06ec\u06e6\u06e6\u06e5\u06d8\u06d8\u06d8";
                                                    continue emptyCheckLoop;
                                                case 1611126409:
                                                    checkState = "\u06e0\u06d7\u06d6\u06d8\u06e7\u06d6\u06e4\u06e6\u06e1\u06e1\u06df\u06d6\u06e6\u06da\u06da\u06e5\u06ec\u06e2\u06e5\u06d8\u06e7\u06e2\u06e5\u06e6\u06db\u06dc\u06d8\u06d6\u06ec\u06e4\u06e6\u06da\u06e8";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                default:
                                    continue;
                            }
                        }
                    }
                case -313681617:
                    state = "\u06db\u06d7\u06d7\u06e7\u06e7\u06e4\u06d8\u06d6\u06e6\u06d8\u06e4\u06d9\u06dc\u06e6\u06db\u06d9\u06dc\u06e5\u06dc\u06d8\u06ec\u06d6\u06e0\u06ec\u06d7\u06ec\u06dc\u06e8\u06e6\u06db\u06db\u06e0";
                    continue;
                case 195735327:
                    state = "\u06e6\u06e7\u06e2\u06e8\u06dc\u06e5\u06d8\u06d7\u06eb\u06e6\u06e8\u06e6\u06d8\u06d8\u06d6\u06e1\u06e5\u06e5\u06d6\u06e0\u06e8\u06e8\u06e7\u06d8\u06e7\u06e5\u06e8\u06d9\u06e8\u06e5\u06d9\u06eb\u06e6\u06e1\u06e7\u06d8\u06d8\u06eb\u06da\u06dc\u06e7\u06d7\u06e0\u06df\u06e8\u06d7\u06da\u06eb\u06d9\u06d8\u06ec\u06dc";
                    // Copies the flag into the returned value. usable is still false unless the
                    // case at 200 ran earlier in the same call.
                    result = usable;
                    continue;
                case 512493209:
                    // The single place that marks the package usable. Every true result passes
                    // through here and then through the copy at 197.
                    usable = true;
                    state = "\u06d6\u06e7\u06d6\u06d8\u06e2\u06df\u06e1\u06d8\u06e5\u06dc\u06e8\u06e5\u06e7\u06e5\u06d8\u06e0\u06d8\u06e0\u06e7\u06e7\u06eb\u06e5\u06dc\u06e1\u06e1\u06db\u06ec\u06dc\u06e6\u06d7\u06eb\u06ec\u06e1\u06d8";
                    continue;
                case 819639139:
                    // Assigns the same key as the case at 193, so both reach the same next case.
                    // This one also forces the result to false.
                    state = "\u06db\u06d7\u06d7\u06e7\u06e7\u06e4\u06d8\u06d6\u06e6\u06d8\u06e4\u06d9\u06dc\u06e6\u06db\u06d9\u06dc\u06e5\u06dc\u06d8\u06ec\u06d6\u06e0\u06ec\u06d7\u06ec\u06dc\u06e8\u06e6\u06db\u06db\u06e0";
                    result = false;
                    continue;
                case 978166437:
                    {
                        // Loop for the version test. Like the emptiness loop, it exits only by
                        // break stateSwitch or continue stateLoop.
                        String branchState = "\u06d7\u06d6\u06e4\u06eb\u06eb\u06e6\u06d8\u06df\u06da\u06e8\u06e1\u06ec\u06e7\u06d9\u06e5\u06dc\u06d8\u06e5\u06d8\u06df\u06db\u06e1\u06e2\u06e0\u06eb\u06e8\u06e8\u06e0\u06d7\u06db\u06db\u06e1\u06e8\u06e1\u06e7\u06e0\u06e8\u06d8\u06df\u06da\u06e6\u06d6\u06d8\u06e6\u06d7\u06e8\u06df\u06e4\u06e6\u06e8";
                        versionCheckLoop: while (true) {
                            switch (branchState.hashCode() ^ 0x5e341fcd) {
                                case -2127692615:
                                    {
                                        String checkState = "\u06d6\u06ec\u06db\u06e8\u06d8\u06e5\u06d8\u06d7\u06db\u06e4\u06dc\u06d7\u06df\u06d8\u06e4\u06e2\u06e2\u06df\u06df\u06e4\u06da\u06e4\u06e7\u06da\u06eb\u06dc\u06d9\u06da\u06eb\u06e1\u06d7\u06eb\u06e2\u06df\u06db\u06e8";
                                        while (true) {
                                            switch (checkState.hashCode() ^ 0x626ba4da) {
                                                case -1805831825:
                                                    branchState = "\u06d6\u06e2\u06e1\u06d8\u06e8\u06e8\u06e1\u06e0\u06e4\u06dc\u06d7\u06d7\u06e6\u06e6\u06d7\u06dc\u06d8\u06e2\u06d6\u06db\u06da\u06d9\u06df\u06db\u06e2\u06e2\u06d8\u06db\u06df\u06eb\u06eb\u06d7\u06df\u06db\u06da\u06dc\u06eb\u06e0\u06ec\u06d8\u06da\u06df\u06e5";
                                                    continue versionCheckLoop;
                                                case 635865845:
                                                    // Second test: compares the package's version code
                                                    // with 21658, the same number buildUpgradeRequest
                                                    // sends as app_vc. For example, vc 21659 makes the
                                                    // comparison true, while 21658 or any lower value
                                                    // makes it false. A package with the same version
                                                    // code as this app therefore fails the comparison.
                                                    checkState = pkg.getVc() > 21658
                                                            ? "\u06d9\u06eb\u06e4\u06e0\u06e4\u06e5\u06d8\u06e2\u06d9\u06e7\u06e5\u06e8\u06d8\u06d8\u06df\u06e0\u06da\u06dc\u06e1\u06e7\u06e5\u06ec\u06d8\u06d8\u06e2\u06d8\u06db\u06e7\u06eb\u06d9\u06e5\u06e6\u06e1\u06d8\u06e5\u06d7\u06d8\u06d6\u06e6\u06df\u06eb\u06e0\u06dc\u06d8\u06da\u06db\u06d7\u06eb\u06d7\u06e0\u06eb\u06d9\u06df"
                                                            : "\u06e6\u06e7\u06e8\u06ec\u06dc\u06e0\u06e8\u06d7\u06dc\u06d8\u06da\u06e0\u06d8\u06e5\u06dc\u06eb\u06db\u06da\u06e6\u06d8\u06ec\u06db\u06d7\u06e1\u06d7\u06db\u06d8\u06e2\u06da\u06df\u06e1\u06e6\u06e4\u06d6\u06d8\u06ec\u06d7\u06dc\u06d8";
                                                    continue;
                                                case 922173307:
                                                    branchState = "\u06e6\u06e0\u06d7\u06da\u06e1\u06e7\u06d8\u06d6\u06e0\u06df\u06e6\u06e7\u06d8\u06d8\u06e1\u06e5\u06db\u06e8\u06d9\u06dc\u06d8\u06df\u06da\u06e8\u06dc\u06d9\u06eb\u06da\u06dc\u06e4\u06d9\u06db\u06d6\u06da\u06eb\u06e5\u06e1\u06d6\u06d6\u06d8\u06da\u06df\u06e7\u06e8\u06e8\u06e5\u06d8\u06df\u06e8\u06dc\u06ec\u06e6\u06db";
                                                    continue versionCheckLoop;
                                                case 1320108269:
                                                    checkState = "\u06e2\u06da\u06e5\u06d8\u06ec\u06db\u06d9\u06db\u06d9\u06e5\u06d8\u06d6\u06e5\u06e6\u06d8\u06eb\u06e4\u06d9\u06e2\u06df\u06e4\u06db\u06d8\u06e7\u06d8\u06e5\u06dc\u06e5\u06e7\u06e7\u06e6\u06d8\u06da\u06db\u06dc";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case -1262655792:
                                    // Second exit from the switch by break. Like 159, it continues
                                    // at 257.
                                    break stateSwitch;
                                case 65942371:
                                    branchState = "\u06e4\u06e6\u06e8\u06e0\u06e6\u06d8\u06e0\u06d6\u06e8\u06d8\u06dc\u06da\u06d7\u06e0\u06ec\u06e5\u06d8\u06df\u06d6\u06e6\u06e0\u06df\u06e4\u06e2\u06e8\u06d7\u06e7\u06e6\u06da\u06d9\u06e4\u06ec\u06d6\u06e5\u06dc\u06d8\u06e7\u06e5\u06e7\u06d8\u06ec\u06e1\u06dc\u06d8\u06eb\u06d7";
                                    continue;
                                case 646672543:
                                    state = "\u06d9\u06eb\u06e2\u06d8\u06e6\u06e7\u06d8\u06df\u06ec\u06e1\u06d9\u06d9\u06d8\u06d8\u06d9\u06df\u06d6\u06d6\u06eb\u06e2\u06df\u06d9\u06e8\u06ec\u06ec\u06db\u06e1\u06e5\u06d9\u06dc\u06e1\u06d8\u06dc\u06ec\u06d6\u06d8\u06da\u06e6\u06ec\u06db\u06dc\u06e1\u06d8\u06d6\u06e6\u06dc\u06e4\u06df\u06d7\u06dc\u06e0\u06e8\u06d8";
                                    continue stateLoop;
                                default:
                                    continue;
                            }
                        }
                    }
                case 1843367688:
                    // The method's only exit, returning whatever result holds at that moment.
                    return result;
                case 1887668991:
                    state = "\u06e4\u06e5\u06ec\u06e7\u06d8\u06e8\u06d7\u06d7\u06e1\u06d8\u06e2\u06d9\u06e4\u06e2\u06d8\u06e6\u06d8\u06d9\u06df\u06e7\u06e5\u06d8\u06d9\u06dc\u06e4\u06e6\u06d9\u06e8\u06e2\u06db\u06d7\u06e6\u06d8\u06e7\u06e5\u06e0\u06d7\u06db\u06e6\u06e0\u06e1\u06e5\u06e8\u06eb\u06e8\u06e0\u06e7\u06d8\u06df\u06d6\u06e8\u06d8\u06d6\u06e2\u06db\u06d9\u06d7\u06e1\u06d8";
                    continue;
                default:
                    continue;
            }
            // Reached only through break stateSwitch at 159 or 237. Every other case ends in
            // continue or return, so control never gets here from them.
            state = "\u06e5\u06dc\u06e7\u06d8\u06e0\u06e0\u06e6\u06d8\u06e2\u06da\u06e7\u06e5\u06e7\u06d7\u06e6\u06df\u06eb\u06dc\u06da\u06d6\u06d8\u06d9\u06eb\u06e6\u06e8\u06dc\u06e2\u06e5\u06d6\u06eb\u06da\u06db\u06e1\u06d6\u06e4\u06d8\u06d8\u06eb\u06ec\u06e2\u06e8\u06dc\u06e2\u06db\u06da\u06df\u06d9\u06e6\u06e8\u06d8\u06d9\u06d8\u06e8\u06d8\u06d6\u06d6\u06d6\u06e7\u06eb";
        }
    }

    /**
     * Serialises the request parameters at 349 before encryption. It must be set before
     * buildUpgradeRequest runs.
     */
    ConfigStore configStore;

    /**
     * Package last passed to startUpgrade. The initial empty Pkg keeps the field non-null before
     * any download, and resolvePackages reads from it.
     */
    private Pkg pkg = new Pkg();

    // Builds the upgrade request: app parameters are encoded, then encrypted into the request data.
    private UpgradeRequest buildUpgradeRequest() {
        // Starting key. Cases here end with break, which leaves only the switch and lets the while
        // loop dispatch the new key, so break acts like continue in this method.
        String flow$ = "\u06e6\u06e1\u06e5\u06dc\u06e6\u06e8\u06d8\u06e5\u06e5\u06eb\u06e6\u06e4\u06d6\u06d8\u06db\u06d6\u06da\u06e5\u06eb\u06df\u06da\u06e8\u06eb\u06eb\u06e8\u06e4\u06eb\u06d9\u06e7\u06d7\u06e8\u06d8\u06e6\u06d6\u06e5\u06e7\u06e1\u06e1\u06d9\u06e0\u06dc\u06d8\u06e7\u06db\u06da\u06e0\u06e6\u06da\u06e6\u06e0\u06d8\u06d7\u06e5\u06d6\u06d8\u06dc\u06eb";
        // Holds the type-2 candidate once the case at 333 has run; until then it is 0.
        int appType2 = 0;
        // Starts at 0 and takes appType1 or appType2 at 366 or 374. The value it holds when 357
        // runs is the one the request sends, so a route that reaches 357 first sends 0.
        int appType = 0;
        // Holds the type-1 candidate once the case at 345 has run; until then it is 0.
        int appType1 = 0;
        // Null until 361. Every put before that point would throw, so 361 has to come first.
        RequestParams params = null;
        // Null until 353. The field writes at 341 and 349, and the returned value at 281, all
        // depend on that case having run.
        UpgradeRequest request = null;
        outer:
        while (true) {
            // Combined mask for the outer dispatch. The nested loops use their own masks and reuse
            // no labels from this switch.
            switch ((flow$.hashCode() ^ 0x151) ^ 0x1bd ^ 0x2d7 ^ 0xac79d4d5) {
                case -2108680211:
                    // Fixed version name sent with the request, paired with the version code at
                    // 283.
                    params.put("app_vn", "3.22.71.2412051308");
                    flow$ = "\u06eb\u06e1\u06d8\u06d8\u06e0\u06e2\u06da\u06dc\u06e7\u06e5\u06d8\u06e1\u06e0\u06eb\u06ec\u06d8\u06d8\u06e4\u06e8\u06e8\u06e7\u06d7\u06d6\u06d8\u06e2\u06d6\u06e8\u06eb\u06e4\u06ec\u06e8\u06d8\u06ec\u06e2\u06d9\u06d6\u06d6\u06e8";
                    break;
                case -1762217771:
                    return request;
                case -1457100688:
                    // Fixed version code. isPkgUsable compares downloaded packages against the
                    // same 21658, so the two numbers must be changed together or the check and the
                    // request disagree.
                    params.put("app_vc", 21658);
                    flow$ = "\u06db\u06e2\u06e5\u06e7\u06e2\u06e4\u06e2\u06e1\u06e8\u06d8\u06e4\u06e0\u06e2\u06e1\u06e1\u06d8\u06e7\u06e2\u06d8\u06d8\u06d7\u06dc\u06e8\u06dc\u06dc\u06ec\u06d6\u06e2\u06d9\u06e1\u06ec\u06eb";
                    break;
                case -1412711017:
                    // Routing step with no work. It assigns the same key as the case at 373.
                    flow$ = "\u06d9\u06e6\u06e2\u06d6\u06da\u06db\u06d7\u06ec\u06df\u06df\u06e6\u06d6\u06eb\u06e2\u06d8\u06d8\u06e5\u06d8\u06e6\u06da\u06d7\u06dc\u06e2\u06e6\u06e7\u06db\u06e4\u06e8\u06d8\u06db\u06e5\u06d7\u06e5\u06e8\u06e8\u06e2\u06e2\u06e6\u06d8\u06d9\u06e5\u06e4\u06e8\u06e0\u06e1\u06d8";
                    break;
                case -1379043388: {
                    // Middle loop. It leaves only through continue outer, after the inner loop or
                    // its own cases pick a new flow$.
                    String flow$2 = "\u06db\u06e7\u06e6\u06d8\u06e6\u06d8\u06df\u06da\u06d9\u06e5\u06d8\u06d8\u06d9\u06dc\u06d8\u06e8\u06d9\u06d9\u06e0\u06e8\u06e5\u06eb\u06d8\u06dc\u06dc\u06dc\u06ec\u06d9\u06da\u06dc\u06d8\u06e1\u06dc\u06df\u06e8\u06e5\u06e8\u06d8\u06df\u06e8\u06e7\u06d8\u06e2\u06eb\u06d9\u06e1\u06d7\u06dc\u06e2\u06ec\u06e0\u06d9\u06e8\u06e0\u06e6\u06db\u06db\u06e5\u06ec";
                    middle:
                    while (true) {
                        switch (flow$2.hashCode() ^ 0x129d4b92) {
                            case -1050591128:
                                flow$ = "\u06d6\u06d7\u06e6\u06d8\u06e2\u06d8\u06db\u06db\u06d9\u06d7\u06e4\u06d6\u06eb\u06d8\u06e6\u06d8\u06eb\u06d9\u06e5\u06d8\u06e8\u06db\u06e6\u06d8\u06e5\u06d9\u06eb\u06e4\u06d9\u06e6\u06eb\u06e8\u06e8\u06d8\u06dc\u06ec\u06d6\u06d8\u06d8\u06da\u06e4";
                                continue outer;
                            case -542716180: {
                                String flow$3 = "\u06d8\u06d7\u06da\u06e5\u06df\u06d8\u06e5\u06e1\u06db\u06ec\u06d6\u06ec\u06db\u06d8\u06e2\u06d7\u06ec\u06da\u06e4\u06eb\u06d9\u06e1\u06d8\u06dc\u06d8\u06e4\u06d8\u06d8\u06ec\u06e8\u06ec\u06e0\u06dc\u06dc\u06d8\u06e5\u06e6\u06e0\u06d9\u06da\u06e5\u06d6\u06db\u06e5\u06d8";
                                while (true) {
                                    switch (flow$3.hashCode() ^ 0xabe85db9) {
                                        case -2001201863:
                                            // The only runtime input in buildUpgradeRequest. Every
                                            // other step assigns fixed values, so any difference
                                            // in the route between two builds, including which
                                            // app-type case at 366 or 374 runs, comes from this
                                            // flag.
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
                                // This break leaves only the switch at 293, and the middle loop
                                // then dispatches the new flow$2.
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
                    // Fixed channel value added to the parameters. It goes inside the encrypted
                    // data, unlike the mode set at 341.
                    params.put("channel", "sdm");
                    flow$ = "\u06d8\u06e5\u06db\u06df\u06e7\u06df\u06d6\u06df\u06d6\u06d6\u06eb\u06d6\u06d8\u06e6\u06df\u06e1\u06d8\u06db\u06df\u06e5\u06e0\u06df\u06d8\u06e0\u06db\u06e5\u06e6\u06d7\u06df\u06e5\u06e0\u06dc\u06e5\u06d8\u06e5\u06e2\u06e5\u06d8\u06e2\u06d8\u06e8\u06d8\u06d7\u06e5\u06d9";
                    break;
                case -854227323:
                    // Set on the request object itself rather than in params, so it travels
                    // outside the encrypted data. request must already exist from 353.
                    request.mode = "ott";
                    flow$ = "\u06d9\u06ec\u06e1\u06d8\u06db\u06db\u06e1\u06e4\u06db\u06d9\u06dc\u06d6\u06e8\u06eb\u06e5\u06d8\u06ec\u06da\u06d7\u06eb\u06df\u06e4\u06e8\u06e8\u06e4\u06e8\u06d6\u06e1\u06e4\u06e6\u06e5\u06e4\u06df\u06da\u06e4\u06e8\u06ec";
                    break;
                case -487300255:
                    appType1 = 1;
                    flow$ = "\u06da\u06e4\u06e6\u06d8\u06d9\u06e7\u06e2\u06e2\u06dc\u06e6\u06e6\u06ec\u06d9\u06e6\u06e4\u06e4\u06d7\u06e6\u06e7\u06e5\u06e0\u06e7\u06dc\u06e1\u06e1\u06d8\u06db\u06d9\u06db\u06ec\u06dc\u06d6\u06d8\u06ec\u06d6\u06da\u06e0\u06df\u06e5\u06d8\u06e4\u06eb\u06e8\u06ec\u06e6\u06eb\u06df\u06e5\u06d8\u06e2\u06d9\u06d6\u06e6\u06db\u06e6\u06db\u06dc";
                    break;
                case 71555206:
                    // Encodes the parameters with configStore, passes them through
                    // RsaCipher.encrypt and stores the result as request.data. Any parameter put
                    // after this step is left out of the payload, so all puts must run first.
                    request.data = RsaCipher.encrypt(configStore.encode(params));
                    flow$ = "\u06e7\u06e0\u06eb\u06dc\u06eb\u06d6\u06d8\u06e5\u06e5\u06d8\u06d6\u06d7\u06d6\u06d8\u06d6\u06e1\u06d8\u06eb\u06d7\u06df\u06db\u06eb\u06e1\u06d8\u06d6\u06d6\u06ec\u06db\u06e6\u06d7\u06dc\u06e4\u06d8";
                    break;
                case 254985608:
                    // The object this method returns. Only mode and data are set on it in the
                    // shown steps.
                    request = new UpgradeRequest();
                    flow$ = "\u06e5\u06e4\u06ec\u06e1\u06d6\u06e8\u06d8\u06ec\u06db\u06d8\u06ec\u06d8\u06e6\u06d8\u06e1\u06db\u06ec\u06e7\u06e1\u06e5\u06dc\u06ec\u06e6\u06d8\u06df\u06ec\u06e1\u06d8\u06d6\u06d9\u06e0\u06e5\u06e7\u06d9\u06d6\u06d8\u06e4\u06da\u06e1\u06d9\u06e8\u06da\u06eb\u06e1\u06dc\u06d8\u06d6\u06ec\u06d6\u06d8\u06e5\u06e6\u06e8\u06d8";
                    break;
                case 527905029:
                    // Boxes appType into the parameters. The value is read at this moment, so a
                    // later assignment to appType does not reach the request.
                    params.put("app_type", Integer.valueOf(appType));
                    flow$ = "\u06e4\u06e4\u06e6\u06d8\u06e4\u06d6\u06e0\u06e2\u06d6\u06e4\u06db\u06e8\u06d8\u06e4\u06e8\u06d7\u06d8\u06e1\u06df\u06df\u06e0\u06d6\u06df\u06dc\u06eb\u06da\u06db\u06e1\u06d8\u06db\u06e8\u06db\u06dc\u06dc\u06db\u06db\u06dc\u06e5\u06d8\u06d6\u06e5\u06e8\u06e6\u06e0\u06e1\u06d8";
                    break;
                case 736770085:
                    // Fresh parameter set for each call, so no values carry over between builds.
                    params = new RequestParams();
                    flow$ = "\u06e7\u06d9\u06e2\u06e2\u06d6\u06ec\u06eb\u06e1\u06e8\u06d8\u06eb\u06eb\u06e5\u06d7\u06e4\u06e7\u06e1\u06d9\u06e5\u06df\u06e1\u06d7\u06d8\u06da\u06dc\u06e4\u06d6\u06e5\u06e4\u06d6\u06d8\u06e0\u06db\u06eb\u06df\u06d8\u06e8\u06d8\u06e0\u06d9\u06e1\u06ec\u06d6\u06e1\u06d8\u06eb\u06da\u06df\u06eb\u06da\u06d7\u06db\u06e8\u06d8\u06e4\u06e4\u06ec";
                    break;
                case 1092607877:
                    flow$ = "\u06e1\u06dc\u06d6\u06e7\u06e4\u06e1\u06d8\u06d9\u06e5\u06d6\u06d8\u06dc\u06db\u06e5\u06dc\u06e2\u06d7\u06d6\u06d7\u06eb\u06eb\u06e8\u06df\u06e0\u06df\u06e7\u06d9\u06eb\u06ec\u06df\u06ec\u06d8";
                    // Takes the type-1 candidate. If 345 has not run yet in this call, appType1 is
                    // still 0 and so is appType.
                    appType = appType1;
                    break;
                case 1163226885:
                    // Uses the static PlatformSigner.channel as the signature value, not the
                    // injected platformSigner or arcList fields.
                    params.put("signature", PlatformSigner.channel);
                    flow$ = "\u06e2\u06df\u06e1\u06d8\u06dc\u06d9\u06d7\u06d9\u06e0\u06e2\u06d9\u06d8\u06d6\u06d8\u06df\u06e8\u06e1\u06d8\u06df\u06d9\u06e8\u06e0\u06d6\u06d8\u06d7\u06da\u06dc\u06e1\u06da\u06e2\u06ec\u06e0\u06e8\u06d8\u06df\u06eb\u06e5\u06e2\u06e5\u06e8";
                    break;
                case 1956294251:
                    flow$ = "\u06d9\u06e6\u06e2\u06d6\u06da\u06db\u06d7\u06ec\u06df\u06df\u06e6\u06d6\u06eb\u06e2\u06d8\u06d8\u06e5\u06d8\u06e6\u06da\u06d7\u06dc\u06e2\u06e6\u06e7\u06db\u06e4\u06e8\u06d8\u06db\u06e5\u06d7\u06e5\u06e8\u06e8\u06e2\u06e2\u06e6\u06d8\u06d9\u06e5\u06e4\u06e8\u06e0\u06e1\u06d8";
                    // Takes the type-2 candidate. If 333 has not run yet, this copies 0.
                    appType = appType2;
                    break;
            }
        }
    }

    /**
     * Set to true by processDirect just before the installer is launched, and reset to false by
     * cancelUpgrade.
     */
    private boolean installRequested = false;
    /**
     * Created on the first startUpgrade and reused by later downloads and by cancelUpgrade. It is
     * null until then.
     */
    private UpgradeDownloader upgradeTask;

    /**
     * Deletes the upgrade download folder. checkUpgrade(pkg, path) calls it when isPkgUsable
     * returns false, instead of installing the file.
     */
    private void clearApkFile() {
        // Starting key. As in buildUpgradeRequest, break leaves only the switch and the loop
        // dispatches the next key.
        String state = "\u06e2\u06ec\u06da\u06df\u06e4\u06d9\u06dc\u06e0\u06e8\u06e2\u06d9\u06d8\u06d8\u06e7\u06e2\u06eb\u06e5\u06e6\u06e4\u06e2\u06da\u06d7\u06e7\u06e7\u06d8\u06d7\u06e1\u06d7\u06d8\u06e8\u06e5\u06df\u06d7\u06e6\u06da\u06e4\u06e1\u06da\u06e4\u06df\u06e6\u06e1\u06e7\u06e5\u06d7\u06d9\u06e5\u06d9\u06e6";
        while (true) {
            // Folds the constants into a single mask for this method's labels.
            switch (state.hashCode() ^ 0xba ^ 0x20c ^ 0x2c3 ^ 0x246ddd19) {
                case -902552577:
                    // Fixed log message. It does not record which folder is removed or whether the
                    // removal worked.
                    Logger2.log("checkUpgrade clearApkFile");
                    state = "\u06d7\u06db\u06db\u06e4\u06eb\u06ec\u06e0\u06e6\u06e0\u06eb\u06e2\u06e5\u06e7\u06d8\u06df\u06da\u06d8\u06d8\u06df\u06db\u06e6\u06da\u06eb\u06d6\u06da\u06db\u06e5\u06e8\u06d6\u06d8\u06df\u06db\u06df\u06e4\u06e8\u06d8\u06d8\u06e0\u06e4\u06e0\u06d8\u06e0\u06d6\u06d8";
                    break;
                case -235801085:
                    return;
                case -1160840318:
                    // Removes muse/ott/apk under the external storage root and everything in it.
                    // File(parent, child) resolves the child beneath the parent even though it
                    // begins with a slash. The whole folder goes, not just the file that failed
                    // the check.
                    FileUtil2.deleteRecursively(new File(Environment.getExternalStorageDirectory(), "/muse/ott/apk"));
                    state = "\u06e4\u06e4\u06e6\u06d6\u06df\u06e1\u06e6\u06e6\u06e4\u06df\u06df\u06e5\u06d8\u06d9\u06db\u06e8\u06df\u06db\u06e8\u06d7\u06d6\u06eb\u06d6\u06db\u06e0\u06eb\u06d6\u06ec\u06e0\u06d7\u06d8\u06e8\u06df\u06df\u06e7\u06da\u06e5\u06e7\u06d8\u06d8\u06e0\u06e5\u06d6\u06e1\u06e2\u06df\u06e5\u06e7\u06e1";
                    break;
                case -268394502:
                    // Routing step with no work other than the next key.
                    state = "\u06db\u06e4\u06e7\u06e8\u06e8\u06e8\u06eb\u06e0\u06e6\u06eb\u06e4\u06eb\u06d8\u06e8\u06d6\u06d8\u06da\u06d9\u06dc\u06df\u06d8\u06e5\u06d8\u06db\u06d7\u06e6\u06e6\u06e0\u06e5\u06e1\u06da\u06e8\u06d6\u06e1\u06d8\u06d6\u06e2\u06dc\u06d8";
                    break;
            }
        }
    }

    /**
     * Stops the running download and clears installRequested. upgradeTask is created only in
     * startUpgrade, so that method must have run at least once before this is called.
     */
    public void cancelUpgrade() {
        // Starting key. The cases end with break, so the loop dispatches each new key.
        String state = "\u06da\u06e4\u06ec\u06e1\u06ec\u06e4\u06d7\u06d7\u06e8\u06e0\u06e4\u06d6\u06d6\u06da\u06d7\u06e5\u06e8\u06dc\u06d8\u06e7\u06d8\u06e6\u06d8\u06e8\u06e8\u06dc\u06d8\u06ec\u06d9\u06e5\u06d8\u06d8\u06dc\u06e8\u06d8";
        while (true) {
            switch (state.hashCode() ^ 0x1a0 ^ 0x3de ^ 0x1e9 ^ 0x2608c0bc) {
                case 1878546508:
                    // Cancellation itself is done by the downloader created in startUpgrade.
                    upgradeTask.cancel();
                    state = "\u06d8\u06d7\u06e5\u06d8\u06e8\u06e7\u06e8\u06d8\u06eb\u06d7\u06e8\u06d8\u06e8\u06e8\u06d8\u06d8\u06e7\u06e6\u06e2\u06e2\u06ec\u06e6\u06dc\u06e5\u06e5\u06d8\u06ec\u06dc\u06d8\u06d8\u06e1\u06e5\u06e1\u06e8\u06e6\u06da\u06dc\u06df\u06e5\u06eb\u06d6\u06e1\u06d8\u06d8\u06eb\u06eb\u06d6\u06dc\u06d6";
                    break;
                case -2139032112:
                    return;
                case 776603294:
                    // Clears the flag processDirect sets, so after a cancel the upgrade no longer
                    // counts as an install request.
                    installRequested = false;
                    state = "\u06e1\u06dc\u06e5\u06d8\u06d7\u06e2\u06dc\u06eb\u06dc\u06e4\u06e0\u06d9\u06e6\u06d9\u06e4\u06d8\u06d8\u06d9\u06e8\u06e6\u06d8\u06eb\u06df\u06d7\u06dc\u06d8\u06eb\u06e7\u06dc\u06d7\u06dc\u06db\u06e1\u06e0\u06ec\u06dc\u06dc\u06dc\u06e7\u06d8\u06e7\u06d7\u06e5\u06d8\u06e4\u06e4\u06d6";
                    break;
                case 1918472303:
                    state = "\u06e5\u06e1\u06e4\u06e1\u06e0\u06db\u06db\u06d7\u06e2\u06d7\u06d9\u06e5\u06d8\u06e1\u06db\u06d6\u06d8\u06df\u06e8\u06dc\u06d8\u06e4\u06df\u06df\u06d7\u06df\u06e1\u06d8\u06d6\u06db\u06e1\u06e7\u06d8\u06eb\u06e6\u06d7\u06e1\u06d8\u06d7\u06e8\u06e0\u06db\u06e8\u06e4\u06e7\u06e5\u06e5\u06d6\u06dc\u06d6\u06d8\u06eb\u06df\u06e5\u06d7\u06d9\u06e4\u06dc\u06da";
                    break;
            }
        }
    }

    Lazy<PlatformSigner> arcList;

    /**
     * pkg is only read when AppConfig.flagE is set; processDirect gets path alone.
     */
    public void processPackage(Pkg pkg, String path) {
        // The global flag decides between the package check and the direct path
        if (AppConfig.flagE) {
            // The check path either launches the installer on path or deletes the whole download
            // folder.
            checkUpgrade(pkg, path);
        } else {
            // Launches the installer on path with no check; pkg is not consulted.
            processDirect(path);
        }
    }

    Lazy<PlatformSigner> platformSigner;

    // Passes the stored package to processPackage when it is set and has a path.
    public void resolvePackages() {
        // Starting key for the retry path, which reinstalls from the stored package.
        String state = "\u06dc\u06e1\u06e1\u06ec\u06e7\u06d8\u06da\u06d8\u06ec\u06db\u06d7\u06e7\u06e6\u06da\u06e4\u06db\u06dc\u06d8\u06dc\u06ec\u06e1\u06d8\u06e4\u06d9\u06db\u06d6\u06db\u06e0\u06dc\u06e8\u06d6\u06d6\u06e4\u06e0\u06d9\u06e5\u06ec\u06d8\u06d9\u06d8\u06d8\u06e8\u06d8\u06dc\u06d8";
        // Copy of the pkg field taken at 498. The install call at 494 uses it for both the package
        // and its path.
        Pkg tvPkg = null;
        // Copy of the same field taken at 544. The null test at 464 and the path test at 521 read
        // this copy, so they describe the object installed at 494 only because both copies come
        // from the same field during one call.
        Pkg tokenServicePkg = null;
        dispatch: while (true) {
            // Labelled so the inner loops can leave the switch with break select, which leads to
            // the fixed key at 552.
            select: switch (state.hashCode() ^ 0x1e7 ^ 0x263 ^ 0x1ff ^ 0xdee8c2a4) {
                case -1439525914:
                    {
                        // Loop for the null test. It exits through break select or continue
                        // dispatch, and its while never completes normally, so it cannot fall into
                        // the case at 490.
                        String branch = "\u06db\u06e7\u06d9\u06e2\u06d8\u06e8\u06d8\u06ec\u06d7\u06d7\u06e1\u06db\u06d8\u06e0\u06e0\u06e6\u06da\u06e6\u06d9\u06e2\u06e6\u06d8\u06e0\u06da\u06db\u06da\u06d8\u06d6\u06e8\u06e7\u06d8\u06d8";
                        nullCheck: while (true) {
                            switch (branch.hashCode() ^ 0xf60af6d4) {
                                case -1552225225:
                                    break select;
                                case -565033622:
                                    {
                                        String condition = "\u06d8\u06e7\u06e6\u06e6\u06e8\u06e8\u06e4\u06e1\u06e7\u06e5\u06eb\u06e7\u06e5\u06d7\u06df\u06d8\u06d7\u06d8\u06d8\u06df\u06d6\u06dc\u06d8\u06e4\u06e2\u06dc\u06d8\u06e0\u06d7\u06d9\u06eb\u06eb\u06e5\u06eb\u06e2\u06dc\u06d8\u06e2\u06ec\u06d8";
                                        while (true) {
                                            switch (condition.hashCode() ^ 0x76828f78) {
                                                case -2093700438:
                                                    branch = "\u06e1\u06dc\u06e2\u06e8\u06ec\u06e8\u06eb\u06ec\u06e5\u06df\u06e2\u06e4\u06d6\u06da\u06d6\u06d8\u06d8\u06e6\u06e0\u06eb\u06e7\u06e6\u06d8\u06df\u06eb\u06e1\u06d8\u06e6\u06d8\u06e5\u06d8\u06df\u06d9\u06e5\u06da\u06e8\u06e8\u06d8\u06db\u06e5\u06d8\u06d7\u06d6\u06db\u06e2\u06d6\u06d8\u06d8";
                                                    continue nullCheck;
                                                case -1328153347:
                                                    // The pkg field starts as a new Pkg and is replaced
                                                    // only in startUpgrade, so this test can fail only
                                                    // if startUpgrade was given null.
                                                    condition = tokenServicePkg != null
                                                            ? "\u06dc\u06e5\u06e1\u06e4\u06d8\u06d8\u06d8\u06e8\u06ec\u06e4\u06eb\u06e8\u06d8\u06df\u06db\u06da\u06e8\u06dc\u06da\u06da\u06d6\u06e1\u06d8\u06d6\u06dc\u06db\u06da\u06e6\u06d9\u06d9\u06ec\u06e4\u06ec\u06e7\u06df\u06e4\u06d8\u06e7\u06d8\u06db\u06d8\u06e2\u06e1\u06e0\u06dc"
                                                            : "\u06dc\u06d8\u06e6\u06d8\u06da\u06e4\u06db\u06d9\u06e1\u06e0\u06df\u06e2\u06d8\u06d8\u06d8\u06df\u06e5\u06e1\u06dc\u06e4\u06e8\u06eb\u06eb\u06e4\u06df\u06d9\u06db\u06dc\u06e5\u06d8\u06d6\u06db\u06e2\u06e2\u06e1\u06db\u06e0\u06e8\u06df\u06e0\u06da\u06e4\u06e5\u06e0\u06ec";
                                                    continue;
                                                case -954713006:
                                                    condition = "\u06e7\u06d7\u06d8\u06ec\u06e2\u06e6\u06d7\u06eb\u06da\u06d8\u06eb\u06eb\u06d7\u06e6\u06d8\u06df\u06e0\u06d6\u06d6\u06e1\u06e8\u06d8\u06d9\u06d6\u06d6\u06d8\u06db\u06e2\u06da\u06da\u06dc\u06e7\u06df\u06d7\u06e8\u06d9\u06e0";
                                                    continue;
                                                case 1002460733:
                                                    branch = "\u06d9\u06e0\u06eb\u06e5\u06e2\u06e7\u06d8\u06e2\u06e5\u06d8\u06e2\u06e0\u06d7\u06d9\u06d8\u06e1\u06d8\u06e2\u06da\u06d9\u06d6\u06e5\u06dc\u06d8\u06d6\u06dc\u06db\u06d8\u06e5\u06db\u06dc\u06d8\u06df\u06e4\u06e6\u06e1\u06d8\u06ec\u06ec\u06e7";
                                                    continue nullCheck;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case 887890991:
                                    state = "\u06ec\u06dc\u06da\u06df\u06e6\u06dc\u06d8\u06db\u06e7\u06d6\u06e1\u06eb\u06e5\u06da\u06e7\u06d6\u06d8\u06d8\u06d7\u06dc\u06e6\u06d8\u06da\u06e7\u06d9\u06e7\u06e4\u06d6\u06eb";
                                    continue dispatch;
                                case 1291383824:
                                    branch = "\u06e5\u06e8\u06d6\u06d8\u06d8\u06eb\u06e5\u06d8\u06e0\u06e1\u06d8\u06e0\u06e8\u06df\u06dc\u06e8\u06dc\u06d8\u06e1\u06eb\u06df\u06da\u06e6\u06e4\u06e6\u06d8\u06da\u06e0\u06e1\u06e8\u06d8\u06e6\u06e0\u06ec\u06db\u06eb\u06dc\u06d8\u06d8\u06dc\u06dc\u06d8\u06da\u06db\u06d8\u06d8\u06d6\u06d7\u06d8";
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                case -110448709:
                    state = "\u06d9\u06da\u06e1\u06d8\u06d7\u06e7\u06eb\u06db\u06e6\u06dc\u06df\u06d7\u06d8\u06db\u06e7\u06e8\u06d8\u06e4\u06d6\u06db\u06e5\u06ec\u06e4\u06e5\u06df\u06dc\u06db\u06d7\u06e2\u06eb\u06d6\u06e4\u06ec\u06e6\u06d6\u06df\u06e0\u06d8";
                    continue;
                case -35772412:
                    // Installs the stored package with the path that onSucceed wrote in
                    // startUpgrade. It goes through processPackage, so AppConfig.flagE still
                    // decides whether the usability check runs first.
                    processPackage(tvPkg, tvPkg.getPath());
                    // Assigns the same key as 552, so the path after a successful install and the
                    // exits by break select meet at the same next case.
                    state = "\u06d7\u06d8\u06e4\u06e4\u06d7\u06dc\u06e7\u06db\u06e8\u06e4\u06d8\u06e7\u06d8\u06dc\u06e8\u06e7\u06d8\u06ec\u06df\u06db\u06e8\u06d7\u06e7\u06ec\u06df\u06e5\u06d6\u06eb\u06e1\u06d8\u06e5\u06e0\u06e8";
                    continue;
                case 477886705:
                    // Snapshot of the field. A later startUpgrade replaces the field but not this
                    // local.
                    tvPkg = pkg;
                    state = "\u06e2\u06e7\u06e6\u06d8\u06da\u06d7\u06d9\u06d7\u06eb\u06e2\u06ec\u06e6\u06e7\u06e4\u06dc\u06e6\u06e4\u06ec\u06e2\u06e2\u06dc\u06db\u06db\u06d9\u06e4\u06db\u06d8\u06db\u06e5\u06e8\u06e7";
                    continue;
                case 768033827:
                    {
                        // Loop for the path test. Like the null-test loop, it exits through break
                        // select or continue dispatch.
                        String branch = "\u06e7\u06e7\u06da\u06d7\u06e2\u06d7\u06ec\u06da\u06da\u06d6\u06df\u06dc\u06d8\u06df\u06d8\u06da\u06e4\u06d9\u06d8\u06eb\u06e4\u06e1\u06d8\u06df\u06e6\u06e7\u06da\u06e6\u06e7\u06d8\u06df\u06dc\u06ec\u06e4\u06eb\u06e1\u06d7\u06e8\u06d8";
                        pathCheck: while (true) {
                            switch (branch.hashCode() ^ 0x24f19eb0) {
                                case -1423210880:
                                    {
                                        String condition = "\u06e5\u06e1\u06e5\u06d8\u06dc\u06e8\u06e2\u06e7\u06dc\u06dc\u06da\u06d9\u06df\u06e0\u06dc\u06da\u06d8\u06e7\u06e7\u06e5\u06e0\u06d7\u06da\u06dc\u06d8\u06e0\u06da\u06e0\u06e1\u06e1";
                                        while (true) {
                                            switch (condition.hashCode() ^ 0x23675b6c) {
                                                case -695658252:
                                                    branch = "\u06d9\u06dc\u06e0\u06d9\u06e4\u06eb\u06da\u06ec\u06e1\u06d8\u06e2\u06dc\u06e0\u06d9\u06e1\u06ec\u06d7\u06e6\u06d8\u06e5\u06e6\u06db\u06ec\u06df\u06d7\u06e0\u06e5\u06e6\u06e2\u06d6\u06e6";
                                                    continue pathCheck;
                                                case -202091001:
                                                    branch = "\u06ec\u06df\u06db\u06dc\u06ec\u06e6\u06e6\u06e7\u06d9\u06d6\u06e7\u06e2\u06d6\u06ec\u06df\u06d9\u06e4\u06d6\u06d9\u06df\u06e5\u06e5\u06d8\u06d6\u06d9\u06d6\u06df\u06d9\u06d6\u06d6\u06ec\u06e4\u06d8\u06d8\u06e2\u06d8\u06d8\u06e4\u06ec\u06e1\u06d6\u06eb\u06d8\u06e8\u06dc\u06e8\u06d6\u06d7\u06e5";
                                                    continue pathCheck;
                                                case 126987714:
                                                    condition = "\u06d6\u06df\u06d6\u06d8\u06e0\u06e4\u06e7\u06e0\u06ec\u06e1\u06d8\u06dc\u06eb\u06df\u06e0\u06d9\u06dc\u06e6\u06e8\u06ec\u06d7\u06e2\u06eb\u06e0\u06d8\u06e6\u06d8\u06d6\u06e8\u06d8\u06d8\u06eb\u06e0\u06da\u06d8\u06e4\u06da\u06ec\u06e5\u06d9\u06df\u06ec\u06d8\u06e0\u06e7\u06d6\u06dc\u06d8\u06d6\u06e0\u06e6\u06e2\u06d8\u06d6\u06e8\u06e1\u06df";
                                                    continue;
                                                case 1810251678:
                                                    // tokenServicePkg must be non-null here.
                                                    // TextUtils.isEmpty returns true for both null and a
                                                    // zero-length string, so a package with no path and
                                                    // one with an empty path are handled the same way.
                                                    condition = !TextUtils.isEmpty(tokenServicePkg.getPath())
                                                            ? "\u06df\u06e7\u06db\u06e1\u06e6\u06ec\u06db\u06d6\u06d8\u06e0\u06e0\u06e8\u06e0\u06e5\u06da\u06da\u06e2\u06e6\u06d6\u06d8\u06e8\u06d8\u06db\u06e1\u06e0\u06df\u06dc\u06d8\u06e8\u06d7\u06d6\u06e1\u06e5\u06e6\u06d8\u06ec\u06ec\u06e6\u06d7\u06e2\u06e5\u06df\u06d7"
                                                            : "\u06e1\u06da\u06d9\u06d6\u06e5\u06e8\u06da\u06eb\u06d8\u06d6\u06e8\u06da\u06df\u06e5\u06e7\u06d8\u06d6\u06e7\u06e8\u06db\u06e4\u06db\u06df\u06db\u06d9\u06e5\u06ec\u06d8\u06d8\u06d9\u06e8\u06e7\u06d8";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case 205269296:
                                    branch = "\u06dc\u06e5\u06d6\u06e1\u06dc\u06eb\u06da\u06e7\u06dc\u06d8\u06d8\u06df\u06e7\u06eb\u06da\u06d7\u06dc\u06e5\u06e6\u06d8\u06ec\u06d8\u06e5\u06d6\u06e6\u06db\u06e4\u06d9\u06e6\u06e0\u06e5\u06e2\u06d9\u06d8\u06e0\u06d9\u06e8\u06e8\u06e6\u06d6\u06e1\u06d8\u06df\u06e2\u06e1\u06d8\u06da\u06e4\u06dc\u06d8\u06ec\u06e0\u06e2\u06e6\u06eb\u06e4\u06e7\u06dc\u06e8\u06d8";
                                    continue;
                                case 1168313834:
                                    break select;
                                case 1542226098:
                                    state = "\u06e8\u06e1\u06e1\u06da\u06e6\u06e5\u06d8\u06e1\u06e7\u06e0\u06d7\u06eb\u06db\u06d7\u06e6\u06da\u06e5\u06e6\u06e8\u06d8\u06e5\u06e4\u06e8\u06d8\u06e6\u06df\u06dc\u06d8\u06eb\u06eb\u06e8\u06e7\u06e4\u06e7";
                                    continue dispatch;
                                default:
                                    continue;
                            }
                        }
                    }
                case 1459534577:
                    // Second snapshot of the same field, used by the null and path tests.
                    tokenServicePkg = pkg;
                    state = "\u06e8\u06ec\u06d7\u06e1\u06eb\u06e5\u06d8\u06da\u06ec\u06dc\u06d8\u06e6\u06e0\u06d6\u06e5\u06e0\u06dc\u06e2\u06e8\u06e8\u06e0\u06dc\u06df\u06e2\u06df\u06ec\u06d7\u06d6\u06d8\u06dc\u06dc\u06e1\u06d8\u06db\u06d8\u06e6\u06e5\u06ec\u06d8\u06d8\u06e8\u06e5\u06e1\u06d8\u06e7\u06eb\u06eb\u06d6\u06e4\u06d8\u06df\u06db\u06db\u06e8\u06e5\u06d8\u06e7\u06e2\u06d8\u06d8";
                    continue;
                case 2021145968:
                    // The only exit of resolvePackages. Nothing reports whether an install was
                    // attempted.
                    return;
                default:
                    continue;
            }
            // Reached only after break select at 454 or 534. Every other case ends in continue or
            // return.
            state = "\u06d7\u06d8\u06e4\u06e4\u06d7\u06dc\u06e7\u06db\u06e8\u06e4\u06d8\u06e7\u06d8\u06dc\u06e8\u06e7\u06d8\u06ec\u06df\u06db\u06e8\u06d7\u06e7\u06ec\u06df\u06e5\u06d6\u06eb\u06e1\u06d8\u06e5\u06e0\u06e8";
        }
    }

    /**
     * Asks the cloud whether a newer package exists. The listener hears onUpgrade with the pack
     * when one is offered, onNoUpgrade when the app is current, onError otherwise.
     */
    public void checkUpgrade(UpgradeCheckListener listener) {
        // buildUpgradeRequest runs on the calling thread, because it is evaluated as an argument
        // before subscribe; only the network work moves to the io scheduler. Both outcomes, and
        // any error, are delivered on the main thread. Transport or parsing errors reach onError
        // with getLocalizedMessage, which can be null for exceptions built without a message.
        api.checkUpgrade(buildUpgradeRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-OK response goes to onError with the server's message, even if it also
                    // carries a package.
                    if (!response.isOK()) {
                        listener.onError(response.getErrmsg());
                    } else if (response.getResult() == 1 && response.getPack() != null) {
                        // Reached only when the result is 1 and a pack is present. For example,
                        // result 1 with a null pack, or result 0 with a pack, ends in onNoUpgrade
                        // instead.
                        listener.onUpgrade(response.getPack());
                    } else {
                        listener.onNoUpgrade();
                    }
                }, e -> listener.onError(e.getLocalizedMessage()));
    }

    /**
     * Downloads the package to the upgrade folder; the downloaded path is kept on the package for
     * resolvePackages.
     */
    public void startUpgrade(Pkg pkg, boolean force, UpgradeProgressListener listener) {
        // Stored before the download starts, so resolvePackages sees this package during the
        // download and even if the download fails. In that case the package has no path from
        // onSucceed.
        this.pkg = pkg;
        // One downloader serves every download and the cancel call. It is built lazily with the
        // instance context.
        if (upgradeTask == null) {
            upgradeTask = new UpgradeDownloader(context);
        }
        // Each downloader event is forwarded to the progress listener as exactly one call, under a
        // different name.
        upgradeTask.download(pkg, new InstallCallback() {
            @Override
            public void onBegin() {
                // The downloader's onBegin is forwarded as onAbort. download then maps onAbort to
                // onCancel, so the start of a download reaches an UpgradeListener as onCancel.
                listener.onAbort();
            }

            @Override
            public void onSucceed(String path) {
                // Writes the path onto the parameter object, which is the same object now held in
                // the pkg field. That is how retryInstall later finds the file. It is set before
                // the listener hears onDone, so the path is already stored when the listener
                // reacts.
                pkg.setPath(path);
                listener.onDone(path);
            }

            @Override
            public void onStep(int status) {
                // The downloader's step status is passed on unchanged as an index.
                listener.onAdvance(status);
            }

            @Override
            public void onUpdateProgress(long soFar, long total) {
                // Byte counts are passed on unchanged, so any percentage is for the listener to
                // compute. For example, 512 of 2048 is 25 percent.
                listener.onTransferProgress(soFar, total);
            }

            @Override
            public void onFailed(String msg) {
                // onFailed is forwarded as onPrepare, and download turns that into onError, so a
                // failure message reaches an UpgradeListener as onError.
                listener.onPrepare(msg);
            }
        });
    }

    /**
     * Installs the downloaded file only when the package is usable (newer than this app); a stale
     * download is cleared.
     */
    private void checkUpgrade(Pkg pkg, String path) {
        // pkg must be non-null for isPkgUsable. On this path processPackage passes the caller's
        // package straight through.
        if (isPkgUsable(pkg)) {
            processDirect(path);
        } else {
            // A package that fails the check costs the whole download folder, not only the file at
            // path.
            clearApkFile();
        }
    }

    /**
     * Launches the installer with the instance context. The path is not checked, so an empty or
     * missing path reaches File and the installer as it is.
     */
    private void processDirect(String path) {
        // Set before the launch, so the flag is already true even if installApk throws.
        installRequested = true;
        installApk(context, path);
    }

    /** The silent upgrade (MainActivity): startUpgrade, its progress told to the listener. */
    public void download(Pkg pkg, boolean force, UpgradeListener listener) {
        // Adapts an UpgradeListener to the progress-listener interface of startUpgrade and passes
        // the force flag on unchanged.
        startUpgrade(pkg, force, new UpgradeProgressListener() {
            @Override
            public void onAbort() {
                // Reached from the downloader's onBegin through the onAbort relay in startUpgrade.
                listener.onCancel();
            }

            @Override
            public void onAdvance(int index) {
                // The downloader's step status arrives as index and is reported to the listener as
                // onRetryDownload.
                listener.onRetryDownload(index);
            }

            @Override
            public void onTransferProgress(long soFar, long total) {
                // Byte counts from onUpdateProgress, passed through both layers unchanged.
                listener.onProgress(soFar, total);
            }

            @Override
            public void onDone(String filePath) {
                // The finished path is handed to onInstall. Installation is not started here, and
                // the same path is already stored on the package by onSucceed.
                listener.onInstall(filePath);
            }

            @Override
            public void onPrepare(String error) {
                // The downloader's failure message, relayed as onFailed, then onPrepare, then
                // onError.
                listener.onError(error);
            }
        });
    }

    /** Installs the downloaded package (checked first when AppConfig.flagE is set). */
    public void install(Pkg pkg, String path) {
        // When AppConfig.flagE is clear, pkg is ignored and only path matters.
        processPackage(pkg, path);
    }

    public void cancel() {
        // Requires startUpgrade to have run at least once, as cancelUpgrade does.
        cancelUpgrade();
    }

    /** Installs the stored downloaded package again. */
    public void retryInstall() {
        // Works only after a download has written its path onto the stored package. Otherwise the
        // path test in resolvePackages stops before any install.
        resolvePackages();
    }
}
