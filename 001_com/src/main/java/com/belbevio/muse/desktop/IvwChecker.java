/*
 * Makes sure the wake-word files hlw.cfg and res.bin under external storage /muse/ivw match the
 * copy bundled for this build, and restores them from assets when they don't. startCheck runs
 * checkIvwData on an RxJava io thread. needsIvwCopy compares both files against MD5 values chosen
 * by channel and xfKey, and copyIvwData wipes the folder and copies asset folder "ivw" + xfKey
 * over it. The listener is then called once on the Android main thread, on either success or
 * error.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class IvwChecker {
    /**
     * Used only to reach the app's assets when copying.
     */
    private Context context;
    /**
     * Picks which pair of expected checksums applies.
     */
    private String channel;
    /**
     * Also picks the checksum pair for two channel groups, and names the asset folder that is
     * copied.
     */
    private String xfKey;

    public interface OnFinishListener {
        void onFinish();
    }

    public IvwChecker(Context context, String channel, String xfKey) {
        this.context = context;
        this.channel = channel;
        this.xfKey = xfKey;
    }

    /**
     * Wraps checkIvwData for the map step; the incoming item is ignored.
     */
    private String checkIvwDataOnWorker(String s) {
        return IvwChecker.this.checkIvwData();
    }

    /** Returns true when the wake-word files are missing or their checksums don't match. */
    private boolean needsIvwCopy() {
        // Both files must exist; if either is missing, the copy runs without hashing anything.
        File cfgFile = new File(Environment.getExternalStorageDirectory(), "/muse/ivw" + File.separator + "hlw.cfg");
        File binFile = new File(Environment.getExternalStorageDirectory(), "/muse/ivw" + File.separator + "res.bin");
        if (!cfgFile.exists() || !binFile.exists()) {
            Logger2.debug("AiuiManager ivw file not exists.");
            return true;
        }
        String cfgMd5;
        String binMd5;
        // Channel values select fixed hash pairs. For the second group, xfKey "1" selects a
        // different pair than any other xfKey, and unlisted channels fall back to the last pair.
        if ("soocar".equals(channel) || "soocar2".equals(channel)) {
            cfgMd5 = "dc8e0d180c2f4c29d5dcf188d4d1f9f2";
            binMd5 = "4610fbd2920aee05d5fb36dcee561063";
        } else if ("sdm".equals(channel) || "sdm_pro".equals(channel)) {
            if ("1".equals(xfKey)) {
                cfgMd5 = "1e679d56744386dc4792de03a0ad6982";
                binMd5 = "825b81092652ade06aa4cc43a30e526d";
            } else {
                cfgMd5 = "957176b30c81b081c273b48b59610931";
                binMd5 = "6f8b6af263292ac79c6caada0e142855";
            }
        } else {
            cfgMd5 = "70f48885e6cbf3bf0a5ebfdb08ef2617";
            binMd5 = "8fe925af81f97f72098bb2ce6d9fece1";
        }
        // Both files must match. A mismatch in either returns true, so the whole folder is
        // replaced rather than one file.
        if (Md5Util.verifyFile(cfgFile.getPath(), cfgMd5) && Md5Util.verifyFile(binFile.getPath(), binMd5)) {
            return false;
        }
        Logger2.debug("AiuiManager ivw file change.");
        return true;
    }

    private void copyIvwData() {
        Logger2.debug("AiuiManager copy ivwData...");
        File dstDir = new File(Environment.getExternalStorageDirectory(), "/muse/ivw");
        // Deleting first removes files that are not in the asset folder; with xfKey "1", for
        // example, assets are then copied from "ivw1".
        FileUtil2.deleteRecursively(dstDir);
        AssetUtils.copyAssetDir(context, "ivw" + xfKey, dstDir.getPath());
    }

    public String checkIvwData() {
        Logger2.debug("AiuiManager checkIvwData channel: %s xfKey: %s", channel, xfKey);
        if (needsIvwCopy()) {
            copyIvwData();
        } else {
            Logger2.debug("AiuiManager ivw check finish.");
        }
        // Always returns "" because RxJava 2 rejects null from map; the value carries no meaning.
        return "";
    }

    public void startCheck(OnFinishListener listener) {
        Logger2.debug("AiuiManager Checker start");
        // just("") emits a single item, so the check runs once. subscribeOn moves it to the io
        // scheduler, and observeOn delivers the result on the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> IvwChecker.this.checkIvwDataOnWorker(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(String o) {
                        notifyFinish(o);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        // Errors still call the listener, so callers waiting on onFinish are
                        // released whether or not the check succeeded.
                        Logger2.error(e, "AiuiManager checkIvwData error.");
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    // A null listener is allowed and simply skipped.
                    public void notifyFinish(String s) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }
}
