/*
 * Resolves a device identifier made of "b" plus a MAC address with its colons removed. The
 * identifier is kept in two places: DesktopDataStore and a hidden file under external storage. On
 * some model families, init starts a background poll of the eth0 MAC and stores the identifier
 * once a usable MAC appears; on other models it reports success at once. getDeviceId reads the
 * store first, then the file, then a MAC from DeviceUtil, and saves anything it derives.
 * syncDeviceIdFile reconciles the two copies, and buildDevice combines the identifier with build
 * and screen data.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Device;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public class DeviceIdManager {
    /**
     * Application context from the constructor; only buildDevice uses it, for screen size.
     */
    private Context context;
    /**
     * Primary copy of the identifier; the ".id.txt" file under external storage holds the second
     * copy.
     */
    private DesktopDataStore deviceStore;

    public interface DeviceIdCallback {
        // 同步完成，或者当前设备无需同步
        void onSuccess();

        // 20 秒后仍没有获取到有效mac，每重试10次回调一次
        void onFailure();
    }

    public DeviceIdManager(Application context, DesktopDataStore deviceStore) {
        this.context = context;
        this.deviceStore = deviceStore;
    }

    /**
     * Rejects empty and one-character ids, such as the lone "b" that getDeviceId returns when no
     * MAC is found. For 13-character ids it strips the "b" prefix, then rejects any id equal to a
     * blocked MAC with its colons removed. For example, "b001122334455" becomes "001122334455" and
     * fails if the list holds "00:11:22:33:44:55".
     */
    public static boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || deviceId.length() == 1) {
            return false;
        }
        if (deviceId.length() == 13 && deviceId.startsWith("b")) {
                deviceId = deviceId.substring(1);
        }
        for (String s: DeviceUtil.getBlockedMacList()) {
            if (s.replace(":", "").equals(deviceId)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only the listed model families poll, on a new thread, so their callbacks arrive off the
     * caller's thread. For all other models onSuccess runs synchronously and no id is written.
     */
    private void startSync(DeviceIdCallback callback) {
        if (DeviceModelUtils.isOg40Family() || DeviceModelUtils.isOg3aDevice()) {
            Logger2.info("DeviceRep syncDeviceId");
            new Thread(() -> syncDeviceIdLoop(callback), "SyncDeviceId").start();
        } else {
            if (callback != null) callback.onSuccess();
        }

    }

    /**
     * Stricter than isValidDeviceId: it also requires the "b" prefix and exactly 13 characters,
     * which is "b" plus twelve colon-free MAC characters.
     */
    private static boolean isDeviceIdFormat(String deviceId) {
        return isValidDeviceId(deviceId) && deviceId.startsWith("b") && deviceId.length() == 13;
    }

    /**
     * Polls every 500 ms and leaves the loop only after a usable MAC is found; there is no retry
     * limit.
     */
    private void syncDeviceIdLoop(DeviceIdCallback callback) {
        Logger2.info("DeviceRep syncDeviceId start");

        int count = 0;
        while (true) {
            String etherMacByInterface = DeviceUtil.getEth0Mac();
            Logger2.info("DeviceRep getEtherMacByInterface: %s", etherMacByInterface);
            if (DeviceUtil.isUsableMac(etherMacByInterface, new String[0])) {
                Logger2.info("DeviceRep 获取网卡mac success: %s", etherMacByInterface);
                // For example, "00:11:22:33:44:55" becomes "b001122334455", 13 characters, which
                // passes isDeviceIdFormat.
                String pureDeviceId = etherMacByInterface.replace(":", "");
                String newDeviceId = "b" + pureDeviceId;
                if (!TextUtils.isEmpty(pureDeviceId)) {
                    saveDeviceId(newDeviceId);
                }
                Logger2.info("DeviceRep sharePref deviceId: %s", deviceStore.getDeviceId());

                if (callback != null) callback.onSuccess();
                break;
            } else {
                count++;
                Logger2.info("DeviceRep 无效的网卡mac: %s, 第%s次重试...", etherMacByInterface, count);

                // 20秒后仍没拿到正确的mac时每重试10次回调一次失败，但是不中断循环
                if (count * 500 >= 20 * 1000) {
                    if (count % 10 == 0) {
                        if (callback != null) callback.onFailure();
                    }
                }
            }

            // An interrupt or other exception during the sleep is only logged; the loop keeps
            // polling.
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                Logger2.error(e,"DeviceRep sleep error");
            }
        }
    }

    /**
     * Writes the store first, then the same value to ".id.txt" under muse/device on external
     * storage, so both copies agree.
     */
    private void saveDeviceId(String deviceId) {
        deviceStore.setDeviceId(deviceId);
        FileUtil2.writeFile(Environment.getExternalStorageDirectory() + "/muse/device/", ".id.txt", deviceId);
    }

    /**
     * Lookup order: the store value if it is well formatted; otherwise the file content as read;
     * otherwise "b" plus the colon-free MAC from DeviceUtil, saved to both copies. If that MAC is
     * empty, the result is just "b" and nothing is saved.
     */
    public String getDeviceId() {
        String deviceId = deviceStore.getDeviceId();
        if (TextUtils.isEmpty(deviceId) || deviceId.length() == 1 || !isDeviceIdFormat(deviceId)) {
            deviceId = FileUtil2.readFileUtf8(Environment.getExternalStorageDirectory() + "/muse/device/" + ".id.txt");
            if (TextUtils.isEmpty(deviceId)) {
                String pureDeviceId = DeviceUtil.getDeviceMac(PlayerManager.isSupportedModel(), "ott", "sdm").replace(":", "");
                deviceId = "b" + pureDeviceId;
                if (!TextUtils.isEmpty(pureDeviceId)) {
                    saveDeviceId(deviceId);
                }
            }
        }
        return deviceId;
    }

    /**
     * callback may be null. The wrapper forwards both outcomes and logs completion after success.
     */
    public void init(DeviceIdCallback callback) {
        startSync(new DeviceIdCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
                Logger2.info("DeviceRep syncDeviceId finish");
                Logger2.info("DeviceRep init finish");
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }
        });
    }

    /**
     * For example, "b001122334455" returns "001122334455"; ids of any other shape, including null
     * or "b", come back unchanged.
     */
    public String getPureDeviceId() {
        String deviceId = getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.length() == 13 && deviceId.startsWith("b")) {
            return deviceId.substring(1);
        }
        return deviceId;
    }

    /**
     * The file wins when it holds a well-formatted id, replacing a differing store value.
     * Otherwise the store value, which may be empty, is written into the file.
     */
    public void syncDeviceIdFile() {
        String mac = FileUtil2.readFileUtf8(Environment.getExternalStorageDirectory() + "/muse/device/" + ".id.txt");
        if (TextUtils.isEmpty(mac) || !isDeviceIdFormat(mac)) {
            FileUtil2.writeFile(Environment.getExternalStorageDirectory() + "/muse/device/", ".id.txt", deviceStore.getDeviceId());
        } else {
            if (!TextUtils.equals(mac, deviceStore.getDeviceId())) {
                deviceStore.setDeviceId(mac);
            }
        }
    }

    /**
     * Version name and code are fixed constants, not read from the installed package; width and
     * height are measured through the application context.
     */
    public Device buildDevice() {
        Device device = new Device();
        device.setId(getDeviceId());
        device.setBrand(Build.BRAND);
        device.setModel(Build.MODEL);
        device.setSystemVersion(Build.VERSION.RELEASE);
        device.setAppVersionName("3.22.71.2412051308");
        device.setAppVersionCode(21658);
        device.setHeight(ScreenUtil.getScreenHeight(context));
        device.setWidth(ScreenUtil.getScreenWidth(context));
        return device;
    }

    /** The device's description (model, ids, versions) as JSON. */
    public String getDeviceInfo() {
        return new com.google.gson.Gson().toJson(buildDevice());
    }
}
