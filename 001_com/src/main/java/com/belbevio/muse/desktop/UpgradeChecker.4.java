package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Environment;

import java.io.File;

// Clears the downloaded APK directory and cancels a running upgrade.
public class UpgradeChecker {
    MuseHttpClient api;

    private Context context;
    private boolean installRequested = false;
    private UpgradeDownloader upgradeTask;

    /**
     * Deletes the whole downloaded APK directory under external storage, together with its
     * contents, and logs the call.
     */
    private void clearApkFile() {
        String state = "\u06e2\u06ec\u06da\u06df\u06e4\u06d9\u06dc\u06e0\u06e8\u06e2\u06d9\u06d8\u06d8\u06e7\u06e2\u06eb\u06e5\u06e6\u06e4\u06e2\u06da\u06d7\u06e7\u06e7\u06d8\u06d7\u06e1\u06d7\u06d8\u06e8\u06e5\u06df\u06d7\u06e6\u06da\u06e4\u06e1\u06da\u06e4\u06df\u06e6\u06e1\u06e7\u06e5\u06d7\u06d9\u06e5\u06d9\u06e6";
        while (true) {
            // Each pass picks the case matching the current state string. A case either sets the
            // next state and breaks out of the switch to loop again, or returns. The return case
            // is the only way out of the loop.
            switch (state.hashCode() ^ 0xba ^ 0x20c ^ 0x2c3 ^ 0x246ddd19) {
                case -902552577:
                    Logger.log("checkUpgrade clearApkFile");
                    state = "\u06d7\u06db\u06db\u06e4\u06eb\u06ec\u06e0\u06e6\u06e0\u06eb\u06e2\u06e5\u06e7\u06d8\u06df\u06da\u06d8\u06d8\u06df\u06db\u06e6\u06da\u06eb\u06d6\u06da\u06db\u06e5\u06e8\u06d6\u06d8\u06df\u06db\u06df\u06e4\u06e8\u06d8\u06d8\u06e0\u06e4\u06e0\u06d8\u06e0\u06d6\u06d8";
                    break;
                case -235801085:
                    return;
                case -1160840318:
                    // The child path starts with "/", but File(parent, child) still resolves it
                    // under the external storage directory rather than the filesystem root.
                    FileUtil.deleteRecursively(new File(Environment.getExternalStorageDirectory(), "/muse/ott/apk"));
                    state = "\u06e4\u06e4\u06e6\u06d6\u06df\u06e1\u06e6\u06e6\u06e4\u06df\u06df\u06e5\u06d8\u06d9\u06db\u06e8\u06df\u06db\u06e8\u06d7\u06d6\u06eb\u06d6\u06db\u06e0\u06eb\u06d6\u06ec\u06e0\u06d7\u06d8\u06e8\u06df\u06df\u06e7\u06da\u06e5\u06e7\u06d8\u06d8\u06e0\u06e5\u06d6\u06e1\u06e2\u06df\u06e5\u06e7\u06e1";
                    break;
                case -268394502:
                    state = "\u06db\u06e4\u06e7\u06e8\u06e8\u06e8\u06eb\u06e0\u06e6\u06eb\u06e4\u06eb\u06d8\u06e8\u06d6\u06d8\u06da\u06d9\u06dc\u06df\u06d8\u06e5\u06d8\u06db\u06d7\u06e6\u06e6\u06e0\u06e5\u06e1\u06da\u06e8\u06d6\u06e1\u06d8\u06d6\u06e2\u06dc\u06d8";
                    break;
            }
        }
    }

    /**
     * Cancels the running download and resets installRequested. upgradeTask is dereferenced
     * without a null check, so it must be set before this is called.
     */
    public void cancelUpgrade() {
        String state = "\u06da\u06e4\u06ec\u06e1\u06ec\u06e4\u06d7\u06d7\u06e8\u06e0\u06e4\u06d6\u06d6\u06da\u06d7\u06e5\u06e8\u06dc\u06d8\u06e7\u06d8\u06e6\u06d8\u06e8\u06e8\u06dc\u06d8\u06ec\u06d9\u06e5\u06d8\u06d8\u06dc\u06e8\u06d8";
        while (true) {
            // Dispatch works as in clearApkFile: each case sets the next state, and only the
            // return case ends the method.
            switch (state.hashCode() ^ 0x1a0 ^ 0x3de ^ 0x1e9 ^ 0x2608c0bc) {
                case 1878546508:
                    upgradeTask.cancel();
                    state = "\u06d8\u06d7\u06e5\u06d8\u06e8\u06e7\u06e8\u06d8\u06eb\u06d7\u06e8\u06d8\u06e8\u06e8\u06d8\u06d8\u06e7\u06e6\u06e2\u06e2\u06ec\u06e6\u06dc\u06e5\u06e5\u06d8\u06ec\u06dc\u06d8\u06d8\u06e1\u06e5\u06e1\u06e8\u06e6\u06da\u06dc\u06df\u06e5\u06eb\u06d6\u06e1\u06d8\u06d8\u06eb\u06eb\u06d6\u06dc\u06d6";
                    break;
                case -2139032112:
                    return;
                case 776603294:
                    installRequested = false;
                    state = "\u06e1\u06dc\u06e5\u06d8\u06d7\u06e2\u06dc\u06eb\u06dc\u06e4\u06e0\u06d9\u06e6\u06d9\u06e4\u06d8\u06d8\u06d9\u06e8\u06e6\u06d8\u06eb\u06df\u06d7\u06dc\u06d8\u06eb\u06e7\u06dc\u06d7\u06dc\u06db\u06e1\u06e0\u06ec\u06dc\u06dc\u06dc\u06e7\u06d8\u06e7\u06d7\u06e5\u06d8\u06e4\u06e4\u06d6";
                    break;
                case 1918472303:
                    state = "\u06e5\u06e1\u06e4\u06e1\u06e0\u06db\u06db\u06d7\u06e2\u06d7\u06d9\u06e5\u06d8\u06e1\u06db\u06d6\u06d8\u06df\u06e8\u06dc\u06d8\u06e4\u06df\u06df\u06d7\u06df\u06e1\u06d8\u06d6\u06db\u06e1\u06e7\u06d8\u06eb\u06e6\u06d7\u06e1\u06d8\u06d7\u06e8\u06e0\u06db\u06e8\u06e4\u06e7\u06e5\u06e5\u06d6\u06dc\u06d6\u06d8\u06eb\u06df\u06e5\u06d7\u06d9\u06e4\u06dc\u06da";
                    break;
            }
        }
    }
}
