/*
 * Encrypts byte arrays with AES and can encode the result as Base64. Both public methods pass
 * "AES" to doCipher, which builds the key from the raw password bytes with SecretKeySpec. The
 * password length must therefore be a valid AES key size (16, 24 or 32 bytes), or cipher
 * initialisation fails and null comes back. The transformation string and IV bytes go unchanged to
 * the JCE Cipher, so the caller chooses the mode and padding, such as "AES/CBC/PKCS5Padding".
 */
package com.belbevio.muse.desktop;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    public static byte[] aesEncrypt(byte[] target, byte[] password, String transformations,
                                    byte[] ivOrIvSeed) {
        return doCipher(target, password, "AES", transformations, ivOrIvSeed, true);
    }

    public static byte[] encryptToBase64(byte[] target, byte[] password, String transformations,
                                         byte[] ivOrIvSeed) {
        // A null result from encryption passes through encodeBase64 as null, so failures reach the
        // caller as null in both methods.
        return encodeBase64(aesEncrypt(target, password, transformations, ivOrIvSeed));
    }

    private static byte[] encodeBase64(byte[] target) {
        if (target == null) {
            return null;
        }
        // Android Base64 flags 2 and 8 are NO_WRAP and URL_SAFE. The output is one line with no
        // line breaks, uses '-' and '_' in place of '+' and '/', and keeps '=' padding.
        return Base64.encode(target, 2 | 8);
    }

    private static byte[] doCipher(byte[] target, byte[] password, String algorithm,
                                   String transformation, byte[] ivOrIvSeed, boolean isEncrypt) {
        // Null or empty input, or a null or empty password, returns null before any cipher work.
        if ((target == null) || (target.length == 0)) {
            return null;
        }
        if ((password == null) || (password.length == 0)) {
            return null;
        }
        try {
            SecretKey key;
            if ("DES".equals(algorithm)) {
                DESKeySpec keySpec = new DESKeySpec(password);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
                key = keyFactory.generateSecret(keySpec);
            } else {
                key = new SecretKeySpec(password, algorithm);
            }
            Cipher cipher = Cipher.getInstance(transformation);
            // With a null or empty IV the cipher is initialised with the key alone; otherwise the
            // given bytes are used directly as the IV.
            if ((ivOrIvSeed == null) || (ivOrIvSeed.length == 0)) {
                cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
            } else {
                cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, new IvParameterSpec(
                        ivOrIvSeed));
            }
            return cipher.doFinal(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final char[] hexDigits =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

}
