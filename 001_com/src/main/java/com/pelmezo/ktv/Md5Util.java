/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as a 32-character lowercase hex
 * string, or null when the input is null or hashing fails.
 */
package com.pelmezo.ktv;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String hashString(String str) {
        if (str != null) {
            try {
                byte[] bytes = str.getBytes("UTF-8");
                return digestHex(bytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private synchronized static String digestHex(byte[] b) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(b);
            b = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = b.length; i < size; i++) {
                // OR-ing with 0xFFFFFF00 forces eight hex digits and substring(6) keeps the last
                // two, so every byte yields exactly two; e.g. 0x0A gives ffffff0a, then 0a.
                sb.append(Integer.toHexString(0xFF & b[i] | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
