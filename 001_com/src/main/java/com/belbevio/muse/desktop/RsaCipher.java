/*
 * Encrypts text with an embedded RSA public key and decrypts it with a PKCS#8 private key, both
 * using RSA/ECB/PKCS1Padding, and uses Base64 without line wrapping for the ciphertext. Both keys
 * are decoded and parsed again on every call. Any exception is logged through Logger2 and turned
 * into an empty string.
 */
package com.belbevio.muse.desktop;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    /**
     * Takes the UTF-8 bytes of the text, encrypts them, and Base64-encodes the result. With PKCS#1
     * padding, a single block holds at most the key length in bytes minus 11. Longer input throws,
     * and the method then returns "".
     */
    public static String encrypt(String text) {
        try {
            return new String(
                    encryptBytes(text.getBytes(StandardCharsets.UTF_8), loadPublicKey())
            );
        } catch (Exception e) {
            Logger2.error("RSA encrypt error: \n%s", e.toString());
        }
        return "";
    }

    /**
     * The Base64 text is decoded as an X.509 SubjectPublicKeyInfo structure.
     */
    private static PublicKey loadPublicKey() throws Exception {
        byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAucL0oFErd7REM6TSNa3EZdN1YaOs4J1eCybLPyoQ9ru3q1HU67agC9FzhrCG/RvAQUya5iPmQ8Caed05vqcCVcyJChmkSOGQ7DVShe2rGuTMNlpoRV6UzfcraaVS++7m2K/+kSZJ8OAhhhVuqPruMjsFYpdtstAwvyZT28b+eENwzpp9UHqsooZc7FZ0H8kTbs6XMkw4nIWo+4HoPAhNLEY+xdHvwY6drF/3WDTvsaoMrs73TVQCEEHzZNIz2H/is9VLMnIyOfnfcJi9br78Fj2xHzxu3sAySBOTVLmUMxqYh/g1ox5OXGcW93HJkQLkBi42tFAEkWYlYyl93+jbbQIDAQAB", Base64.NO_WRAP);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    private static byte[] decryptBytes(byte[] data, PrivateKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Takes the bytes of Base64 text and decodes them before decryption, reversing the
        // encoding done in encryptBytes.
        return cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
    }

    private static byte[] encryptBytes(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
    }

    /**
     * Expects the Base64 output of encrypt. The decrypted bytes become a String in the platform
     * default charset, and any failure returns "".
     */
    public static String decrypt(String text) {
        try {
            return new String(
                    decryptBytes(text.getBytes(StandardCharsets.UTF_8), loadPrivateKey())
            );
        } catch (Exception e) {
            Logger2.error("RSA decrypt error: \n%s", e.toString());
        }
        return "";
    }

    private static PrivateKey loadPrivateKey() throws Exception {
        byte[] keyBytes = Base64.decode("YOUR_RSA_PRIVATE_KEY_BASE64", Base64.NO_WRAP);
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
        return KeyFactory.getInstance("RSA").generatePrivate(spec);
    }
}
