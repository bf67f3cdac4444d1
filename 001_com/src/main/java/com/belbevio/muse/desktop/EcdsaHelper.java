/*
 * Loads an EC private key from PEM bytes and signs data with SHA256withECDSA through Bouncy
 * Castle. sign accepts a PrivateKey such as the one loadPrivateKey returns; it takes the data as
 * Base64 text and returns the signature as Base64 text. On Android S (API 31) and later, both
 * methods pass a new BouncyCastleProvider object directly; on earlier versions they look up a
 * provider by the name "BC". Both log failures and return null instead of throwing.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.util.io.pem.PemReader;

public class EcdsaHelper {
    
	/**
     * 根据输入私钥和msg生成签名值
     * @param privateKey
     * @param msg
     * @return 签名值
     */
    public static String sign(PrivateKey privateKey, String msg) {
        if (privateKey == null) {
            Logger2.error("ECDSAHelper key is null");
            return null;
        }

        if (msg == null) {
           Logger2.error("ECDSAHelper data is null");
            return null;
        }

        String signedData = null;
        try {
            // msg is Base64 text, not the raw message: the decoded bytes are what get signed, and
            // invalid Base64 ends in the catch with a null result.
            byte[] data = Base64.decode(msg, Base64.NO_WRAP);
            Signature ecdsaSign;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                BouncyCastleProvider bc = new BouncyCastleProvider();
                ecdsaSign = Signature.getInstance("SHA256withECDSA", bc);
            } else {
                ecdsaSign = Signature.getInstance("SHA256withECDSA", "BC");
            }
            ecdsaSign.initSign(privateKey);
            ecdsaSign.update(data);
            byte[] signed = ecdsaSign.sign();
            // NO_WRAP keeps the signature text on one line with no line breaks.
            signedData = Base64.encodeToString(signed, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.error(e, "ECDSAHelper sign error.");
        }
        return signedData;
    }
    
    /**
     * 导入私钥
     * @param context
     * @param keyData
     * @return
     */
    public static PrivateKey loadPrivateKey(Context context, byte[] keyData) {
        if (keyData == null || keyData.length == 0) {
        	Logger2.error("ECDSAHelper keyData null!");
            return null;
        }
        // Adds a Bouncy Castle provider to the global provider list; the branch for versions
        // before S finds a provider by the name "BC".
        Security.addProvider(new BouncyCastleProvider());
        ByteArrayInputStream inputStream = new ByteArrayInputStream(keyData);
        PemReader pemReader = new PemReader(new InputStreamReader(inputStream));
        PEMParser pemParser = new PEMParser(pemReader);
        PrivateKey privateKey = null;
        try {
            // The cast below needs a PEM key-pair block; any other object type, or no object at
            // all, raises an exception that leads to a null return.
            Object object = pemParser.readObject();
            KeyPair keyPair = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(new BouncyCastleProvider());
                keyPair = converter.getKeyPair((PEMKeyPair) object);
            } else {
                JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider("BC");
                keyPair = converter.getKeyPair((PEMKeyPair) object);
            }
            privateKey = keyPair.getPrivate();
        } catch (Exception e) {
        	Logger2.error(e, "ECDSAHelper getKey error!");
            try {
                pemParser.close();
            } catch (Exception e1) {
            	Logger2.error(e1, "ECDSAHelper getKey close error!");
            }
        }
        return privateKey;
    }
}
