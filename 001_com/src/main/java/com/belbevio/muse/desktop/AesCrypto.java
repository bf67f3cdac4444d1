/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and Base64-encodes the result, and
 * decrypt reverses those steps. Both methods build the same key and IV from fixed string literals
 * on every call. Text from encrypt decrypts here only while those literals match. A fresh Cipher
 * is made per call, so the two methods share no state between threads.
 */
package com.belbevio.muse.desktop;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    public static String encrypt(String text) throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // AES needs a 16, 24 or 32 byte key, or cipher.init throws InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES");
        // CBC needs a 16 byte IV, or cipher.init throws InvalidAlgorithmParameterException.
        IvParameterSpec iv = new IvParameterSpec("YOUR_AES_IV_16BY".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // The plain text becomes bytes in the platform default charset, and decrypt rebuilds it
        // with that same default.
        byte[] encryptedData = cipher.doFinal(text.getBytes());
        // NO_WRAP keeps the output on one line; the DEFAULT flag in decrypt still reads it.
        return Base64.encodeToString(encryptedData,Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException{
        SecretKeySpec skeySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES");
        IvParameterSpec iv = new IvParameterSpec("YOUR_AES_IV_16BY".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // Input that is not valid Base64 fails here with IllegalArgumentException, which is
        // outside the declared exceptions.
        byte[] encrypted1 = Base64.decode(text, Base64.DEFAULT);
        // A wrong key or damaged data usually surfaces here as BadPaddingException.
        byte[] originalText = cipher.doFinal(encrypted1);
        return new String(originalText);
    }
}
