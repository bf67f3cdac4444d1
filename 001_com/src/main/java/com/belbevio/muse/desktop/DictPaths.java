/*
 * Holds storage-relative locations for the handwriting dictionary and pinyin data under
 * /muse/keyboard; DicDataChecker resolves handwriteDicPath against external storage.
 */
package com.belbevio.muse.desktop;

import java.io.File;

/**
 * 字典文件的存放位置
 */
public class DictPaths {
    public static String dictFileName = "PC_HSDic.dat";
    public static String handwriteDir = "/muse/keyboard/handwrite";
    public static String handwriteDicPath = handwriteDir + File.separator + dictFileName;

    public static String pinyinZipName = "pinyinDicData.zip";
    public static String pinyinDir = "/muse/keyboard/pinyin";
    public static String pinyinDataDir = pinyinDir + "/data";
    public static String pinyinZipPath = pinyinDir + File.separator + pinyinZipName;
}
