/*
 * Computes three salted MD5 fingerprints of the app's signing certificate, each read by a
 * different route, and reports them to the server. The routes are the package manager's signature
 * list, a ZipFile scan of the installed package, and ApkCertificateReader's native-descriptor
 * scan. checkSignatures runs all three reads in sequence on the calling thread, logs the results
 * with the time taken, then sends them as an RSA-encrypted JSON payload. The api and jsonParser
 * fields are set by SignatureVerifierInjector after construction and must be in place before
 * checkSignatures is called.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belbevio.muse.desktop.network.http.request.ReportSignaturesRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SignatureVerifier {

    /**
     * Package-private so SignatureVerifierInjector can assign both fields directly after
     * construction.
     */
    MuseHttpClient api;
    Gson jsonParser;

    /**
     * Appends a fixed salt to the certificate bytes and returns the MD5 digest as lowercase hex,
     * 32 characters for the 16-byte digest; a null certificate gives an empty string, so a failed
     * read still yields a value that can be reported.
     */
    private String computeMd5Hex(byte[] certificate) {
        if (certificate == null) {
            return "";
        }

        byte[] salt = "SALT_PLACEHOLDER".getBytes();
        byte[] bytes = concatBytes(certificate, salt);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(bytes);
            char[] chars = "0123456789abcdef".toCharArray();
            // Two hex characters per digest byte, so the array is twice the digest length.
            char[] c = new char[digest.length << 1];
            int mi = 0;
            for (byte b : digest) {
                // The unsigned shift plus mask keeps sign extension out of the index: byte -1
                // widens to int -1, shifts to 0x0fffffff and masks to 15, giving 'f'; the low
                // nibble also gives 'f', so the byte prints as "ff".
                c[mi++] = chars[(b >>> 4) & 0x0f];
                c[mi++] = chars[b & 0x0f];
            }
            return new String(c);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The three fingerprints are packed as sign1, sign2 and sign3 in that order, serialised with
     * Gson, and the JSON text is encrypted with RsaCipher before it goes into the request.
     */
    private void reportSignatures(String signatureFromAPI, String signatureFromAPK, String signatureFromSVC) {
        JsonObject params = new JsonObject();
        params.addProperty("sign1", signatureFromAPI);
        params.addProperty("sign2", signatureFromAPK);
        params.addProperty("sign3", signatureFromSVC);
        String raw = jsonParser.toJson(params);
        // Only the encrypted string is sent; the plain JSON appears just in the debug log below.
        String encrypt = RsaCipher.encrypt(raw);
        ReportSignaturesRequest request = new ReportSignaturesRequest(encrypt);
        Logger2.d("reportSigns: %s", raw);
        // Fire-and-forget: the response body is ignored and errors are only logged, with no retry
        // and no result passed back to the caller.
        api.reportSignatures(request)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    public void handleResponse(BaseResponse response) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.i(e);
                    }
                });
    }

    /**
     * Returns a new array holding the first argument's bytes followed by the second's; neither
     * argument may be null.
     */
    private byte[] concatBytes(byte[] certificate, byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(certificate.length + bytes.length);
        buffer.put(certificate);
        buffer.put(bytes);
        return buffer.array();
    }

    /**
     * Returns the raw bytes of the package manager's first signature entry; a
     * NameNotFoundException is rethrown unchecked and so escapes checkSignatures.
     */
    private byte[] getSignatureFromPackageManager(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only index 0 is read; any further signatures are ignored.
            return packageInfo.signatures[0].toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same first-match signature block lookup as ApkCertificateReader, but using ZipFile over the
     * package path; try-with-resources closes the archive, and any failure returns null.
     */
    private byte[] getSignatureFromApk(Context context) {
        try (ZipFile zis = new ZipFile(context.getPackageResourcePath())) {
            Enumeration<? extends ZipEntry> entrys = zis.entries();
            while (entrys.hasMoreElements()) {
                ZipEntry entry = entrys.nextElement();
                String name = entry.getName();
                // Names such as META-INF/CERT.RSA match; the first match in the archive's entry
                // order wins.
                if (name.matches("(META-INF/.*)\\.(RSA|DSA|EC)")) {
                    InputStream is = zis.getInputStream(entry);
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                    X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(is);
                    return certificate.getEncoded();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs synchronously: the three certificate reads and digests happen on the caller's thread
     * before the report is sent off on the IO scheduler.
     */
    public void checkSignatures(Context context) {
        Logger2.d("first signatures check");

        long timeCost = System.currentTimeMillis();
        // The three values are computed in a fixed order, and each maps to the sign1, sign2 and
        // sign3 fields of the report.
        String signatureFromAPI = computeMd5Hex(getSignatureFromPackageManager(context));
        String signatureFromAPK = computeMd5Hex(getSignatureFromApk(context));
        String signatureFromSVC = computeMd5Hex(ApkCertificateReader.readCertificateFromApk(context));
        timeCost = System.currentTimeMillis() - timeCost;

        Logger2.d("signatureFromAPI: %s \nsignatureFromAPK: %s \nsignatureFromSVC: %s, timecost: %s", signatureFromAPI, signatureFromAPK, signatureFromSVC, timeCost);
        reportSignatures(signatureFromAPI, signatureFromAPK, signatureFromSVC);
    }

}
