/*
 * Builds one configuration object per process that prepares the native layer: construction runs
 * the bootstrap, then native init for the database, plus the player unless the native environment
 * flag is set. getInstance stores any non-null context in a static field and publishes the object
 * only when init succeeded, so a failed attempt still hands an uninitialised object to that caller
 * and the next call tries again. setResolution turns a requested height into a graphic mode code
 * for native code, and registerEnvIfNeeded and releaseGraphic pass straight through to native
 * methods. The static instance, context and nativeEnvReady fields are shared by every caller.
 */
package com.pelmezo.ktv.thunderjni.thunderapi;

import android.content.Context;
import android.os.Build;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.ThunderBootstrap;
import com.pelmezo.ktv.thunderjni.media.KtvPlayer;

public class TDMainConfig {

    public static final String logTag = TDMainConfig.class.getSimpleName();

    private static TDMainConfig instance;

    /**
     * When true, init skips KtvPlayer.native_init, and registerEnvIfNeeded skips
     * RegisterNativeEnv.
     */
    private static boolean nativeEnvReady = false;

    /**
     * The last non-null context given to getInstance, so later calls may pass null once one has
     * been stored.
     */
    private static Context context;

    private boolean initOk = false;

    /**
     * A TDApiException from bootstrap or native init is logged, not rethrown, so the instance is
     * still created but not kept, and the next getInstance tries again.
     */
    private TDMainConfig() {
        try {
            ThunderBootstrap.init();
            initNativeLibs();
            initOk = true;
        } catch (TDApiException e) {
            Logger.error(logTag,e.getMessage());
        }
    }

    public static TDMainConfig getInstance(Context c) {

        if (c != null) {
            context = c;
        }

        // A null argument is fine after an earlier call stored a context; on the very first call
        // it throws NullPointerException.
        if (context == null) {
            Logger.error(logTag, "Error!!! mContext is null");
            throw new NullPointerException("Error!!! mContext is null");
        }

        if (instance == null) {
            synchronized (TDMainConfig.class) {
                if (instance == null) {
                    long time = System.currentTimeMillis();
                    TDMainConfig created = new TDMainConfig();
                    // Only a successful init is cached, but the object is returned below either
                    // way, so this caller may get one whose init failed.
                    if (created.initOk) {
                        instance = created;
                    }

                    long spend = System.currentTimeMillis() - time;
                    Logger.d("spend time " + spend);
                    return created;
                }
            }
        }
        return instance;
    }
    private void initNativeLibs() {
        if (nativeEnvReady) {
            initDatabaseOnly();
        } else {
            initPlayerAndDatabase();
        }
    }
    private void initDatabaseOnly() {
        TDDatabase.native_init();
    }
    private void initPlayerAndDatabase() {
        KtvPlayer.native_init();
        TDDatabase.native_init();
    }
    public void setResolution(int height) {
        // Map the requested height to a graphic mode understood by the native layer
        int videoResolution = 2160030;
        // Worked cases: 700 gives 0, 900 gives 720, 1080 takes the last else and gives 1080, 2160
        // gives 2160, 4802 gives 4802, 2160060 gives 2160060, 3000000 gives 1080, and 2160030 to
        // 2160059 keep the starting value 2160030.
        if (height < 720) {
            videoResolution = 0;
        } else if (height < 1080) {
            videoResolution = 720;
        } else if (height >= 2160) {
            if (height == 4802) {
                videoResolution = 4802;
            } else if (height < 2160030) {
                videoResolution = 2160;
            } else if (height >= 2160060) {
                if (height == 2160060) {
                    videoResolution = 2160060;
                } else {
                    videoResolution = 1080;
                }
            }
        }else {
            videoResolution = 1080;
        }

        //4.4版本仅使用1080P
        if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT){
            // On API 19 every mode above 1080 (2160, 4802 and the large codes) is capped at 1080,
            // while 0 and 720 pass through unchanged.
            if(videoResolution > 1080){
                videoResolution = 1080;
            }

        }

        InitBaseGraphic(videoResolution);

    }
    public void registerEnvIfNeeded() {
        if (!nativeEnvReady) {
            RegisterNativeEnv();
        }
    }

    public void releaseGraphic() {
        ReleaseBaseGraphic();
    }

    private native void InitBaseGraphic(int mode);

    private native boolean RegisterNativeEnv();

    private native void ReleaseBaseGraphic();
}
