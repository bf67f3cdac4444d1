/*
 * Computes MD5 digests as lowercase hex, for a file's bytes or a string's default-charset bytes.
 * verifyFile checks that the path is non-empty and exists, then verifyMd5 hashes the file with
 * md5OfFile and compares the result to the expected digest, ignoring case. An empty expected
 * digest counts as a match without reading the file.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5OfFile(File file) {
        MessageDigest digester;
        try {
            digester = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError(e, "MD5Util calculateMD5 error");
            // An unavailable algorithm or an unopenable file gives ""; an IOException while
            // reading is rethrown as RuntimeException, and the stream is closed either way.
            return "";
        }
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Logger2.logError(e, "Md5Util Exception while getting FileInputStream");
            return "";
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digester.update(buffer, 0, read);
            }
            byte[] md5sum = digester.digest();
            // Signum 1 makes the digest positive, so its top bit is not read as a sign.
            // toString(16) drops leading zeros, so a digest whose first byte is 0x0a gives 31
            // digits, and the padding below restores them.
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Logger2.logError(e, "Md5Util Exception on closing MD5 input stream");
            }
        }
    }

    public static String md5OfString(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking turns the signed byte into 0–255, so -1 becomes 255 and prints as "ff".
                // Values below 16 get a leading "0", so 5 becomes "05" and every byte gives two
                // digits.
                int val = b & 0xFF;
                if (Integer.toHexString(val).length() < 2) {
                    hexString.append("0" + Integer.toHexString(val));
                } else {
                    hexString.append(Integer.toHexString(val));
                }
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, gives null instead of an exception.
            return null;
        }
    }


    /**
     * 验证md5
     */
    private static boolean verifyMd5(File updateFile, String targetDigest) {
        // An empty expected digest passes at once, and the file is never read.
        if (TextUtils.isEmpty(targetDigest)) {
            Logger2.logMessage("MD5Util target md5 empty");
            return true;
        }
        if (updateFile == null) {

            Logger2.logMessage("MD5Util updateFile null");
            return false;
        }
        String calculatedDigest = md5OfFile(updateFile);
        if (TextUtils.isEmpty(calculatedDigest)) {
            Logger2.logMessage("MD5Util calculatedDigest null");
            return false;
        }
        // Case-insensitive comparison lets an uppercase expected digest match the lowercase hex
        // that md5OfFile returns.
        return calculatedDigest.equalsIgnoreCase(targetDigest);
    }

    public static boolean verifyFile(String path, String md5) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A missing file or an empty path gives false, even when the expected digest is empty.
        if (file.exists()) {
            return verifyMd5(file, md5);
        }
        return false;
    }
}
