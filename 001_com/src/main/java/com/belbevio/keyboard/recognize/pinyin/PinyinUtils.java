/*
 * Helpers shared by the engine: GBK conversion between Java strings and the library's
 * zero-terminated byte buffers, the test that tells composing pinyin from finished text, and
 * checks on the external dictionary folder.
 */
package com.belbevio.keyboard.recognize.pinyin;

import android.os.Environment;
import android.text.TextUtils;

import com.belbevio.muse.desktop.DictPaths;
import com.belbevio.muse.desktop.FileUtils3;
import com.belbevio.muse.desktop.Logger2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * True when any ASCII letter appears; the pattern is compiled on every call.
     */
    private static boolean containsLetters(String str) {
        Pattern pattern = Pattern.compile(".*[a-zA-Z].*");
        return pattern.matcher(str).matches();
    }

    /**
     * Text with no ASCII letters counts as final, so both "你" and "" return true while "ni"
     * returns false.
     */
    public static boolean isFinalPinyin(String pinyin) {
        return !containsLetters(pinyin);
    }

    /**
     * Returns null for empty input or when GBK is unavailable; init treats both as a missing path.
     */
    public static byte[] encodeDicPath(String dicPath) {
        if (TextUtils.isEmpty(dicPath)) {
            return null;
        }

        byte[] data = null;

        try {
            data = dicPath.getBytes("GBK");
        }
        catch (UnsupportedEncodingException e) {
            Logger2.error(e, "getDicPathBytes error.");
        }

        return data;
    }

    public static byte[] stringToBytes(String str) {
        byte[] data = null;

        try {
            data = str.getBytes("GBK");
        }
        catch (UnsupportedEncodingException e) {
            Logger2.error(e, "PinyinHelper stringToByte error.");
        }

        return data;
    }

    /**
     * Decodes GBK bytes up to the first zero byte, or the whole buffer if there is none; a decode
     * error leaves "". Example: {0x6E, 0x69, 0x00, ...} gives "ni". When the result starts with
     * "联想：", every occurrence of that label is removed.
     */
    public static String bytesToString(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return "";
        }

        String result = "";

        try {
            int length = buffer.length;
            for (int i = 0; i < buffer.length; i++) {
                if  (buffer[i] == 0x00) {
                    length = i;
                    break;
                }
            }

            result = new String(buffer, 0, length, "GBK");
        }
        catch (Exception e) {
        }

        if (!TextUtils.isEmpty(result) && result.startsWith("联想：")) {
            result = result.replace("联想：", "");
        }

        return result;
    }

    /**
     * Decodes rows 0 to min(wordCount, rows) - 1, trimming each; with five rows and wordCount 7
     * all five are returned, and a zero or negative count gives an empty list.
     */
    public static List<String> bytesToCandidates(byte[][] candidateWords, int wordCount) {
        List<String> words = new ArrayList<>();

        if (candidateWords == null || candidateWords.length == 0) {
            return words;
        }

        for (int i = 0; i < candidateWords.length; i++) {
            if (i < wordCount) {
                String word = PinyinUtils.bytesToString(candidateWords[i]).trim();
                words.add(word);
            }
        }

        return words;
    }

    public static File getDictionaryDir() {
        return new File(Environment.getExternalStorageDirectory(), DictPaths.pinyinDataDir);
    }

    /**
     * A missing path or a non-directory there is deleted and reported not ready; ready needs both
     * config and pyusrphrase.mb inside.
     */
    public static boolean isDictionaryReady() {
        File dictDir = getDictionaryDir();

        if (!dictDir.isDirectory() || !dictDir.exists()) {
            FileUtils3.deleteRecursively(dictDir);
            return false;
        }

        File config = new File(dictDir.getPath() + File.separator + "config");
        File userPhrase = new File(dictDir.getPath() + File.separator + "pyusrphrase.mb");

        if (config.exists() && userPhrase.exists()) {
            return true;
        }

        return false;
    }
}
