/*
 * Static helpers around MlsService and the local server's files on external storage. The service
 * calls (start, stop, bind, rebind, unbind and mount or unmount notices) pass straight through to
 * MlsService, mostly with a log line. The file helpers work on two roots: the muse/mls working
 * directory and the MuseLocalServer root, which holds the image folders and config.yaml.
 * releaseConfigFile copies a bundled asset, chosen by region, model and build type, to
 * getConfigFilePath, and deleteConfigFile removes that copy. File errors are logged, not thrown.
 */
package com.belbevio.muse.localserver;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Environment;

import com.belbevio.muse.desktop.FileUtil3;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.PlayerManager;

import java.io.File;

public class LocalServerUtil {

    public static void prepareMlsDirectory() {
        // Same path that getMlsDirPath returns, so the two must be kept in step.
        String mlsDir = Environment.getExternalStorageDirectory().getPath() + "/muse/mls";
        File newMDir = new File(mlsDir);
        try {
            if (!newMDir.exists()) {
                newMDir.mkdirs();
            }
            // Runs even when the directory already existed, so the .nomedia entry is added to
            // older directories too.
            createNoMediaDir(newMDir.getAbsolutePath());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void startService(Context context) {
        MlsService.start(context);
    }

    public static void bindService(Context context, ServiceConnection serviceConnection) {
        Logger2.info("bindMlsService");
        MlsService.bindLocalServer(context, serviceConnection);
    }

    public static void notifyDeviceUnmount(Context context, String mountPoint) {
        Logger2.info("onDeviceUnMount %s", mountPoint);
        MlsService.onDeviceUnMount(context, mountPoint);
    }

    public static void notifyDeviceMount(Context context, String devName, String mountPoint) {
        Logger2.info("onDeviceMount %s %s", devName, mountPoint);
        MlsService.onDeviceMount(context, devName, mountPoint);
    }

    /**
     * .nomedia is made as a directory; existence of the name is what marks the folder, and an
     * existing entry is left alone.
     */
    public static void createNoMediaDir(String path) {
        try {
            File file = new File(path + "/.nomedia");
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void releaseConfigFile(String region, String model, boolean release) {
        String configFileName;
        // The s100_ infix is added only for the two model checks here, and goes between the region
        // and the model.
        String type = PlayerManager.isOrigjoyS100Model() || PlayerManager.isS200Tw() ? "s100_" : "";

        // Example: region "eu", model "m1", release true, no infix gives
        // "mls/configs/config_eu_m1_prd.yaml"; with the infix it gives
        // "config_eu_s100_m1_prd.yaml".
        configFileName = "mls/configs/" +
                "config_" + region + "_" + type + model + (release ? "_prd" : "_dev") + ".yaml";

        Logger2.debug("releaseConfigFileToLocal %s", configFileName);

        // The asset is copied to the fixed config.yaml path under getRootDir, whatever its source
        // name.
        FileUtil3.copyAssets(configFileName, getConfigFilePath());
    }

    public static String getMlsDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/muse/mls";
    }

    public static void stopService(Context context) {
        Logger2.info("onMlsLaunchError");
        MlsService.stop(context);
    }

    public static void rebindService(Context context, ServiceConnection serviceConnection) {
        Logger2.info("rebindLocalServer");
        MlsService.rebindLocalServer(context, serviceConnection);
    }

    public static String getSingerImageDir() {
        return getRootDir() + "/image/singer";
    }

    public static String getRootDir() {
        // Root shared by the image folders and config.yaml; it is separate from the muse/mls
        // directory.
        return Environment.getExternalStorageDirectory().getPath() + "/MuseLocalServer";
    }

    public static void unbindService(Context context, ServiceConnection serviceConnection) {
        Logger2.info("unBindLocalServer");
        MlsService.unBindLocalServer(context, serviceConnection);
    }

    public static String getPlaylistImageDir() {
        return getRootDir() + "/image/playlist";
    }

    public static String getConfigFilePath() {
        return getRootDir() + File.separator + "config.yaml";
    }

    /**
     * A missing file is a no-op; only an existing file is deleted and logged.
     */
    public static void deleteConfigFile() {
        try {
            String configFilePath = getConfigFilePath();
            File configFile = new File(configFilePath);
            if (configFile.exists()) {
                configFile.delete();
                Logger2.debug("delete file:%s", configFile.getAbsolutePath());
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
