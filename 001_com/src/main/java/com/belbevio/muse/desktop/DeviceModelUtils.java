/*
 * Classifies the running device by comparing android.os.Build.MODEL with fixed model strings, by
 * exact and case-sensitive match. isKtvDevice checks a list that is built again on every call,
 * while the family checks compare inline. Every model accepted by isOg40Family or isOg3aDevice is
 * also in that list, so either one returning true means isKtvDevice returns true as well.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备model相关信息
 */
public class DeviceModelUtils {
    /**
     * ktv 机器
     */
    public static boolean isKtvDevice() {

        // Walks a new 18-entry list and returns on the first match; a model that is missing from
        // it, or that differs only in letter case, yields false.
        for (String model : getKtvModelList()) {

            if (model.equals(android.os.Build.MODEL)) {

                return true;
            }
        }

        return false;
    }

    /**
     * og40
     */
    public static boolean isOg40Family() {
        // The lk_rk3568 board counts as part of this family through isLkRk3568, so it passes both
        // checks.
        return "og40".equals(android.os.Build.MODEL)
                || "og40p".equals(android.os.Build.MODEL)
                || "og40-a".equals(android.os.Build.MODEL)
                || "og40-e".equals(android.os.Build.MODEL)
                || isLkRk3568();
    }

    /**
     * lkrk3568
     */
    public static boolean isLkRk3568() {
        return "lk_rk3568".equals(android.os.Build.MODEL);
    }

    /**
     * og3a
     */
    public static boolean isOg3aDevice() {
        return "SKYROCKER_KTV_OG3A_8000".equals(android.os.Build.MODEL)
                || "og3a".equals(android.os.Build.MODEL)
                || "KTV_XY_8000".equals(android.os.Build.MODEL);
    }

    private static List<String> getKtvModelList() {

        // A model must be added here to be recognised by isKtvDevice; the family checks above keep
        // their own strings and need the same value added separately.
        List<String> ktvModelList = new ArrayList<>();

        ktvModelList.add("KTV_XY_8000");

        ktvModelList.add("THUNDERSTONE_KTV_7100");

        ktvModelList.add("THUNDERSTONE_KTV_8000");

        ktvModelList.add("SKYROCKER_KTV_JYMAX_8000");

        ktvModelList.add("SKYROCKER_KTV_YUN12PLUS_8000");

        ktvModelList.add("OG_KTV_8000");

        ktvModelList.add("SKYROCKER_KTV_OG3A_8000");

        ktvModelList.add("SKYROCKER_KTV_OG3A_PLUS_8000");

        ktvModelList.add("SD_KTV_8000");

        ktvModelList.add("SKYROCKER_KTV_JYMAX_2.0_8000");

        ktvModelList.add("SKYROCKER_KTV_JYPLUS_2.0_8000");

        ktvModelList.add("og40");

        ktvModelList.add("og40p");

        ktvModelList.add("og40-a");

        ktvModelList.add("og40-e");

        ktvModelList.add("lk_rk3568");

        ktvModelList.add("og3a");

        ktvModelList.add("9100s");

        return ktvModelList;
    }
}
