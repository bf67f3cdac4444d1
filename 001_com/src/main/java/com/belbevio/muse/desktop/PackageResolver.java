/*
 * Maps an ability number to a Pkg naming the package, the activity and, for some abilities, the
 * service of the related apps, and also returns fixed AIDL service interface names. selectPkg
 * chooses one of two tables through FeatureFlags.isDefaultEnabled(). Both tables share the names
 * for abilities 4 to 1, but the flagged table passes two extra constructor values for abilities 3
 * to 1. Ability 0 resolves the desktop package from device checks, and any other number yields a
 * Pkg of empty strings.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pkg;

public class PackageResolver {

    public static Pkg selectPkg(int ability) {
        if (FeatureFlags.isDefaultEnabled()) {
            return resolveFlaggedPkg(ability);
        }
        return resolveStandardPkg(ability);
    }

    public static String getDeviceServiceName() {
        return "com.belbevio.muse.device.aidl.IDeviceService";
    }

    private static Pkg resolveStandardPkg(int ability) {
        switch (ability) {
            case 4:
                // Ability 4 lists no service name in either table.
                return new Pkg("com.belbevio.muse.launcher", "com.belbevio.muse.launcher.MainActivity");
            case 3:
                return new Pkg("com.belbevio.muse.device", "com.belbevio.muse.device.MainActivity", "com.belbevio.muse.device.MainService");
            case 2:
                return new Pkg("com.belbevio.muse.manager", "com.belbevio.muse.manager.MainActivity", "com.belbevio.muse.manager.MainService");
            case 1:
                return new Pkg("com.belbevio.muse.watchdog", "com.belbevio.muse.watchdog.MainActivity", "com.belbevio.muse.watchdog.MainService");
            case 0:
                // Huawei devices check og3a before the og40 family, so a device that passes both
                // checks gets the og3a package. Devices that pass neither check fall through to
                // zeus. All non-Huawei devices get the thunderstone package.
                if (FeatureFlags.isHuaweiDevice()) {
                    if (DeviceModelUtils.isOg3aDevice()) return new Pkg("com.huiaichang.og3a.desktop", "com.belbevio.muse.desktop.MainActivity");
                    if (DeviceModelUtils.isOg40Family()) return new Pkg("com.huiaichang.og40.desktop", "com.belbevio.muse.desktop.MainActivity");
                    // The package name varies by device, but the activity class stays
                    // com.belbevio.muse.desktop.MainActivity in every case.
                    return new Pkg("com.huiaichang.zeus.desktop", "com.belbevio.muse.desktop.MainActivity");
                } else {
                    return new Pkg("com.thunderstone.muse.desktop", "com.belbevio.muse.desktop.MainActivity");
                }
            default:
                // Reached for negative values and anything above 4.
                return new Pkg("", "");
        }
    }

    private static Pkg resolveFlaggedPkg(int ability) {
        switch (ability) {
            case 4:
                return new Pkg("com.belbevio.muse.launcher", "com.belbevio.muse.launcher.MainActivity");
            case 3:
                // Abilities 3 to 1 add the 1 and true arguments that the standard table omits.
                return new Pkg("com.belbevio.muse.device", "com.belbevio.muse.device.MainActivity", "com.belbevio.muse.device.MainService", 1, true);
            case 2:
                return new Pkg("com.belbevio.muse.manager", "com.belbevio.muse.manager.MainActivity", "com.belbevio.muse.manager.MainService", 1, true);
            case 1:
                return new Pkg("com.belbevio.muse.watchdog", "com.belbevio.muse.watchdog.MainActivity", "com.belbevio.muse.watchdog.MainService", 1, true);
            case 0:
                // In the flagged table, the listed brands choose og3a, otherwise og40, and never
                // fall back to zeus. Every other brand gets zeus.
                if (FeatureFlags.isMotoDevice() || FeatureFlags.isOnePlusDevice() || FeatureFlags.isNubiaDevice()
                        || FeatureFlags.isHonorDevice() || FeatureFlags.isSonyDevice() || FeatureFlags.isRealmeDevice()) {
                    if (DeviceModelUtils.isOg3aDevice()) return new Pkg("com.huiaichang.og3a.desktop", "com.belbevio.muse.desktop.MainActivity");
                    return new Pkg("com.huiaichang.og40.desktop", "com.belbevio.muse.desktop.MainActivity");
                }
                return new Pkg("com.huiaichang.zeus.desktop", "com.belbevio.muse.desktop.MainActivity");
            default:
                return new Pkg("", "");
        }
    }

    public static String getManagerServiceName() {
        return "com.belbevio.muse.manager.IManagerService";
    }
}
