/*
 * Pulls the app's signing certificate out of its own installed package archive and returns its DER
 * encoding, or null if anything fails. The package file is opened as a raw descriptor, wrapped in
 * a ParcelFileDescriptor that takes ownership of it, and scanned as a zip stream until the first
 * signature block entry is found.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.belbevio.muse.tool.JniTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ApkCertificateReader {

    public static byte[] readCertificateFromApk(Context context) {
        // Declared outside the try so the finally block can close both the descriptor and the zip
        // stream on every path, including early return and exceptions.
        ParcelFileDescriptor pfd = null;
        ZipInputStream zis = null;
        try {
            // the APK is opened through native code rather than the Java file API
            pfd = ParcelFileDescriptor.adoptFd(JniTool.open(context.getPackageResourcePath()));
            zis = new ZipInputStream(new FileInputStream(pfd.getFileDescriptor()));
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                String name = zipEntry.getName();
                // Matches names such as META-INF/CERT.RSA; only the first matching entry is used,
                // even if the archive holds several.
                if (name.matches("(META-INF/.*)\\.(RSA|DSA|EC)")) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    byte[] buff = new byte[1024];
                    int len;
                    // Reads only the current entry's bytes, because ZipInputStream reports end of
                    // stream at the end of each entry.
                    while ((len = zis.read(buff)) != -1) {
                        os.write(buff, 0, len);
                    }
                    zis.close();
                    byte[] certificate = os.toByteArray();
                    os.close();

                    ByteArrayInputStream is = new ByteArrayInputStream(certificate);
                    // The signature block bytes are handed to the X.509 factory, and the first
                    // certificate it yields is the one returned.
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                    X509Certificate certs = (X509Certificate) certificateFactory.generateCertificate(is);

                    return certs.getEncoded();
                }
            }
        } catch (Exception e) {
            // Any failure (unreadable file, bad entry, parse error) is only printed, and the
            // method falls through to return null.
            e.printStackTrace();
        } finally {
            FileUtil2.closeQuietly(zis);
            FileUtil2.closeQuietly(pfd);
        }
        // Also reached when no entry name matches the signature block pattern.
        return null;
    }


}
