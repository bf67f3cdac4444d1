/*
 * Checks whether the app's signing certificate matches a stored key. It takes the first signer's
 * certificate, hashes it with SHA-1, formats it as colon-separated hex and passes that to an MD5
 * helper to get the channel string. checkChannel compares that string with keys from KeyRegistry
 * and emits the result, which is forced to true when experimental mode is on. The last computed
 * value is kept in the static channel field.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class PlatformSigner {
    private Application application;
    private KeyRegistry preferences;
    public static String channel = "";

    public PlatformSigner(Application application) {
        this.application = application;
        preferences = new KeyRegistry();
    }

    private String getSignatureSha1(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signatures[] = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            final StringBuilder hexString = new StringBuilder();
            for (final byte b : publicKey) {
                // Masking with 0xFF turns negative bytes into 0 to 255 before hex conversion, and
                // single digits get a leading zero. So bytes 0x0A, 0xFF become 0A:FF:, and the
                // trailing colon is cut off after the loop.
                final String appendString = Integer.toHexString(0xFF & b).toUpperCase(Locale.US);
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the package name or the SHA1 algorithm cannot be found.
        return null;
    }

    private void checkChannel(ObservableEmitter<Boolean> result) {
        String k1 = preferences.getPrimaryKey();
        String k2 = preferences.getSecondaryKey();
        channel = getChannel();

        boolean f;
        if (FeatureFlags.isSamsungDevice()) {
            f = false;
            // On this device branch any key from getKeys() may match; on the other branch only the
            // primary or secondary key counts.
            for (String k : preferences.getKeys()) {
                if (TextUtils.equals(k, channel)) {
                    f = true;
                    break;
                }
            }
        } else {

            f = TextUtils.equals(k1, channel) || TextUtils.equals(k2, channel);
        }

        result.onNext(FeatureFlags.isExperimentalModeOn() || f);
    }

    public Observable<Boolean> checkAsync() {
        // Observable.create defers the check until subscription, and each new subscriber runs it
        // again.
        return Observable.create(this::checkChannel);
    }

    public String getChannel() {
        return Md5Util.md5OfString(getSignatureSha1(application));
    }

}
