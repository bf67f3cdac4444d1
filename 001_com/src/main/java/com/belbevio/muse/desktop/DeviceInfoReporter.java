/*
 * DeviceInfoReporter keeps the collaborators it is built with: an HTTP client, a device-ID
 * manager, a manager-service client and a desktop data store. At construction it records the app's
 * internal files directory as its working path. It can also derive a colon-separated, uppercase
 * hex SHA-1 fingerprint of the app's signing certificate. That value is assembled one digest byte
 * at a time by a string-keyed state machine rather than a plain loop.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceInfoReporter {
    /**
     * Provider for the PlayerManager, resolved only when get() is first called; it is not assigned
     * in the constructor.
     */
    Lazy<PlayerManager> lazyPlayerManager;
    com.google.gson.Gson jsonHelper;
    /**
     * Absolute path of the app's private files directory, filled by initialize() during
     * construction.
     */
    private String filePath;
    /**
     * Holds the Application passed in, so the reference lives as long as the app process rather
     * than any one screen.
     */
    private Context context;
    private MuseHttpClient httpClient;
    private DeviceIdManager deviceIdManager;
    private ManagerServiceClient managerServiceClient;
    private DesktopDataStore desktopDataStore;

    /**
     * Stores each dependency as given, with no null checks, then derives filePath from the
     * application context.
     */
    public DeviceInfoReporter(Application application, MuseHttpClient httpClient, DeviceIdManager deviceIdManager,
            ManagerServiceClient managerServiceClient, DesktopDataStore desktopDataStore) {
        context = application;
        this.httpClient = httpClient;
        this.deviceIdManager = deviceIdManager;
        this.managerServiceClient = managerServiceClient;
        this.desktopDataStore = desktopDataStore;
        // Must run after context is assigned, because initialize() reads context.getFilesDir();
        // calling it earlier would dereference a null context.
        initialize();
    }

    /**
     * Computes the SHA-1 digest of the app's first signing certificate and formats it as
     * uppercase hex text; returns null when the package or the algorithm is not available.
     */
    private String getSignatureSha1(Context context) {
        // All working variables are declared before the first try so the state machine below can
        // still read digest, builder and length after that block ends.
        int index = 0;
        byte[] digest;
        StringBuilder builder;
        int length;
        NoSuchAlgorithmException algorithmException;
        PackageManager.NameNotFoundException notFoundException;
        try {
            // The flag 64 is PackageManager.GET_SIGNATURES, needed for the signatures array to be
            // filled. Only element 0 is hashed, so any further signing certificates are ignored.
            byte[] certificate = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0]
                    .toByteArray();
            // A SHA-1 digest is always 20 bytes, so length below is 20 and index walks 0 to 19.
            digest = MessageDigest.getInstance("SHA1").digest(certificate);
            builder = new StringBuilder();
            length = digest.length;
        } catch (PackageManager.NameNotFoundException caught) {
            notFoundException = caught;
            notFoundException.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException caught) {
            algorithmException = caught;
            algorithmException.printStackTrace();
            return null;
        }
        // Each pass of this loop handles one digest byte; after a byte is appended, index is
        // advanced and control comes back here, resetting state to the same starting value.
        byteLoop: while (true) {
            String state;
            try {
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                if (false) {
                    throw (NoSuchAlgorithmException) null;
                }
                state = "\u06eb\u06e8\u06ec\u06df\u06e2\u06d9\u06d9\u06dc\u06da\u06d9\u06e7\u06e1\u06d8\u06d6\u06eb\u06e2\u06e0\u06e0\u06dc\u06d8\u06da\u06d7\u06e1\u06e8\u06d8\u06e8\u06df\u06e7\u06db\u06df\u06ec\u06e2\u06e1\u06e1\u06d8\u06ec\u06da\u06dc\u06d6\u06da\u06e1\u06ec\u06e6\u06d8\u06e8\u06e4\u06e4\u06d6\u06d8";
            } catch (PackageManager.NameNotFoundException caught) {
                notFoundException = caught;
                notFoundException.printStackTrace();
                return null;
            } catch (NoSuchAlgorithmException caught) {
                algorithmException = caught;
                break;
            }
            // The state strings drive a flattened control flow through their hash codes.
            dispatch: while (true) {
                // The state string's hashCode, XORed with a fixed mask, picks the case to run;
                // each case either rewrites state and re-dispatches, or leaves the method.
                switch (state.hashCode() ^ 0x6d8d0cc4) {
                    case 187752813:
                        {
                            // This nested dispatcher runs until one of its cases assigns state and
                            // jumps back to the outer switch with continue dispatch, so the block
                            // never falls through to the next case.
                            String loopState = "\u06e7\u06e4\u06e6\u06d8\u06d9\u06e4\u06d8\u06d8\u06e4\u06db\u06e5\u06d8\u06d7\u06ec\u06e4\u06e1\u06eb\u06e1\u06e5\u06df\u06e1\u06dc\u06dc\u06d6\u06d8\u06e7\u06e6\u06d8\u06db\u06e1\u06e7\u06d8\u06d8\u06d7\u06da\u06d6\u06dc\u06da\u06da\u06e2";
                            while (true) {
                                switch (loopState.hashCode() ^ 0x180ac50a) {
                                    case -1325177683:
                                        state = "\u06dc\u06db\u06e1\u06d8\u06d7\u06db\u06d7\u06e0\u06e6\u06d8\u06eb\u06e4\u06e6\u06d8\u06e8\u06e1\u06ec\u06d7\u06e1\u06e0\u06e0\u06e1\u06eb\u06e5\u06d6\u06d8\u06d9\u06eb\u06d6\u06d8\u06e0\u06d7\u06e2\u06d9\u06e5\u06dc\u06d8\u06df\u06d8\u06e7\u06d8\u06e0\u06e7\u06e8\u06e1\u06e0\u06e0\u06df\u06dc\u06dc\u06e8\u06e0\u06e7\u06e5\u06eb\u06df\u06e1";
                                        continue dispatch;
                                    case -386553587:
                                        state = "\u06d8\u06e0\u06e7\u06db\u06e8\u06e1\u06d8\u06e7\u06e1\u06e5\u06d8\u06e4\u06e0\u06e8\u06d8\u06e7\u06e0\u06e5\u06d8\u06e6\u06df\u06e6\u06e5\u06e5\u06e6\u06d8\u06da\u06d7\u06e6\u06d7\u06ec\u06d8\u06df\u06d7\u06d6\u06db\u06e8\u06d9\u06d8\u06e2\u06e1\u06d8\u06ec\u06e8\u06d9\u06eb\u06e8\u06e5\u06d8\u06e4\u06e1\u06e7\u06e0\u06df\u06d6\u06e0\u06e6\u06e8\u06d8\u06d9\u06e0\u06dc";
                                        continue dispatch;
                                    case 866692290:
                                        loopState = "\u06ec\u06dc\u06ec\u06e7\u06eb\u06d6\u06d8\u06da\u06d6\u06d6\u06d6\u06e8\u06e1\u06d8\u06db\u06e6\u06e0\u06da\u06d6\u06d6\u06eb\u06e5\u06db\u06e5\u06e8\u06d9\u06e1\u06e1\u06e7\u06e5\u06d6\u06e7\u06d6\u06d9\u06d9\u06e6\u06dc\u06e8\u06d8\u06e8\u06d6\u06db\u06d8\u06eb\u06e5\u06ec\u06db\u06ec\u06dc\u06d7\u06e8";
                                        continue;
                                    case 1361348990:
                                        // This is the only check of index against length, and it
                                        // decides between the two following states; for a 20-byte
                                        // digest it is evaluated with index 0 through 20.
                                        loopState = index < length
                                                ? "\u06d6\u06e2\u06e8\u06d7\u06e0\u06eb\u06df\u06d9\u06e8\u06d8\u06e7\u06d9\u06da\u06eb\u06d7\u06d8\u06db\u06d6\u06dc\u06d9\u06db\u06d9\u06eb\u06e5\u06e5\u06d8\u06e7\u06df\u06d9\u06db\u06e7\u06e6\u06d8"
                                                : "\u06ec\u06e0\u06e8\u06db\u06e0\u06e5\u06d8\u06e8\u06d9\u06df\u06dc\u06e6\u06e6\u06e1\u06ec\u06d6\u06d8\u06ec\u06e0\u06d7\u06d7\u06e0\u06d8\u06df\u06e5\u06e6\u06eb\u06d7\u06e7\u06d6\u06d8\u06dc\u06d8\u06e4\u06ec\u06e1\u06d8\u06db\u06df\u06d6\u06df\u06e8\u06e8\u06d8\u06e1\u06d8\u06e4\u06e8\u06d9\u06eb\u06ec\u06dc\u06d8\u06e8\u06e1\u06dc\u06e0\u06d7\u06e6";
                                        continue;
                                    default:
                                        continue;
                                }
                            }
                        }
                    // Case 429613089 only swaps in another state string and dispatches again; it
                    // does no work of its own.
                    case 429613089:
                        state = "\u06dc\u06ec\u06e8\u06d8\u06d6\u06e4\u06da\u06db\u06d9\u06e8\u06e4\u06dc\u06d8\u06e7\u06d6\u06e6\u06d8\u06e5\u06d7\u06d8\u06e7\u06d9\u06dc\u06d8\u06dc\u06d6\u06e7\u06d8\u06df\u06ec\u06d8\u06d8\u06dc\u06df\u06e5";
                        continue;
                    case 671656165:
                        try {
                            if (false) {
                                throw (PackageManager.NameNotFoundException) null;
                            }
                            if (false) {
                                throw (NoSuchAlgorithmException) null;
                            }
                            String result = builder.toString();
                            // Every byte is followed by a colon, so the last character is dropped:
                            // 20 bytes give 20 two-character pairs plus 20 colons, 60 characters,
                            // trimmed to 59, for example "0A:FF:...:3C".
                            return result.substring(0, result.length() - 1);
                        } catch (PackageManager.NameNotFoundException caught) {
                            notFoundException = caught;
                            notFoundException.printStackTrace();
                            return null;
                        } catch (NoSuchAlgorithmException caught) {
                            algorithmException = caught;
                            algorithmException.printStackTrace();
                            return null;
                        }
                    case 956421085:
                        try {
                            if (false) {
                                throw (PackageManager.NameNotFoundException) null;
                            }
                            if (false) {
                                throw (NoSuchAlgorithmException) null;
                            }
                            // Masking with 0xff turns the signed byte into 0 to 255 before
                            // conversion. For example, byte -1 becomes 255 and then "FF", whereas
                            // without the mask it would print as "ffffffff". Locale.US keeps
                            // uppercasing independent of the device language.
                            String hex = Integer.toHexString(digest[index] & 0xff).toUpperCase(Locale.US);
                            String hexState = "\u06e6\u06e5\u06e6\u06ec\u06ec\u06e7\u06d9\u06da\u06e7\u06df\u06ec\u06eb\u06dc\u06d8\u06e7\u06df\u06d7\u06e5\u06d8\u06e4\u06e5\u06e8\u06eb\u06d6\u06ec\u06da\u06e8\u06ec\u06da\u06e8\u06e2\u06e0\u06dc\u06db\u06e2\u06e6\u06e4\u06e5\u06eb\u06dc\u06eb\u06e5\u06e6\u06db\u06dc\u06e1\u06e8\u06db";
                            hexDispatch: while (true) {
                                switch (hexState.hashCode() ^ 0x11c6086d) {
                                    case -1406368477:
                                        {
                                            // Second nested dispatcher; it decides whether the
                                            // current byte needs a leading zero, then returns to
                                            // hexDispatch.
                                            String paddingState = "\u06e7\u06e7\u06d7\u06e0\u06d9\u06e4\u06db\u06da\u06e5\u06e7\u06e5\u06db\u06ec\u06d7\u06e7\u06dc\u06e4\u06e5\u06d8\u06d8\u06dc\u06e6\u06d8\u06e4\u06d6\u06d6\u06d8\u06e0\u06e2\u06da\u06e5\u06dc\u06e5";
                                            while (true) {
                                                switch (paddingState.hashCode() ^ 0xe25af88d) {
                                                    case -759589136:
                                                        hexState = "\u06e4\u06e5\u06e5\u06d8\u06d7\u06da\u06d6\u06e2\u06db\u06df\u06e4\u06e2\u06dc\u06d8\u06e2\u06d9\u06e6\u06d8\u06e5\u06e2\u06e1\u06d8\u06dc\u06e0\u06d8\u06e5\u06eb\u06eb\u06da\u06d6\u06d8\u06eb\u06d7\u06d7\u06df\u06e2\u06e2\u06df\u06d6\u06db";
                                                        continue hexDispatch;
                                                    case -363213723:
                                                        paddingState = "\u06ec\u06dc\u06d9\u06eb\u06e7\u06d9\u06d6\u06eb\u06df\u06e5\u06e4\u06e7\u06e4\u06d8\u06d8\u06e0\u06eb\u06e4\u06e1\u06d7\u06d9\u06d9\u06e5\u06e2\u06df\u06e2\u06e5\u06d8\u06e8\u06e1\u06e7\u06d8\u06ec\u06e1\u06dc\u06da\u06e2\u06e7\u06e8\u06e4\u06d6\u06d8\u06e6\u06e6";
                                                        continue;
                                                    case -8276031:
                                                        // Values below 16 convert to a single digit. For
                                                        // example, byte 10 gives "A", which needs padding so
                                                        // every byte occupies exactly two characters.
                                                        paddingState = hex.length() == 1
                                                                ? "\u06d6\u06dc\u06e7\u06d8\u06e8\u06d9\u06d8\u06d8\u06dc\u06d7\u06e5\u06d8\u06ec\u06ec\u06db\u06d6\u06db\u06ec\u06e2\u06e4\u06e8\u06d8\u06d8\u06d9\u06ec\u06d6\u06e4\u06e7\u06db\u06d7\u06e6\u06d6\u06e7\u06d6\u06d8\u06d8\u06db\u06dc\u06da\u06d7\u06da\u06da\u06e0\u06ec\u06e5\u06e6"
                                                                : "\u06e5\u06e8\u06df\u06e7\u06d6\u06e0\u06d9\u06e8\u06e0\u06e0\u06d6\u06e6\u06ec\u06da\u06da\u06ec\u06e2\u06d6\u06d8\u06e2\u06e0\u06e8\u06d8\u06e6\u06d6\u06ec\u06e0\u06eb\u06d9\u06da\u06dc\u06d7\u06eb\u06e7\u06e0\u06db\u06d8\u06e4\u06db\u06e2\u06d6\u06d8\u06e0\u06d6\u06d7\u06dc\u06e7\u06e8\u06d6\u06e6\u06da";
                                                        continue;
                                                    case 1340166685:
                                                        hexState = "\u06d8\u06e7\u06e1\u06d8\u06ec\u06d9\u06d7\u06db\u06e2\u06df\u06d9\u06e2\u06d7\u06dc\u06db\u06e7\u06eb\u06dc\u06e2\u06e7\u06d7\u06e2\u06e2\u06df\u06e8\u06da\u06e6\u06d8\u06dc\u06e0\u06df\u06e4\u06e5\u06d6\u06d8\u06df\u06d9\u06e8\u06db\u06dc\u06e6\u06d8\u06db\u06e7\u06df";
                                                        continue hexDispatch;
                                                    default:
                                                        continue;
                                                }
                                            }
                                        }
                                    case -1234994927:
                                        {
                                            // Writes the padding zero before the digit; the break
                                            // then falls to the shared append below, so 10 becomes
                                            // "0A".
                                            builder.append("0");
                                            break;
                                        }
                                    case -1192379411:
                                        hexState = "\u06df\u06e6\u06e8\u06e4\u06e1\u06e5\u06d8\u06e8\u06ec\u06dc\u06e1\u06db\u06e5\u06da\u06df\u06d6\u06d8\u06dc\u06e4\u06e7\u06db\u06da\u06e8\u06df\u06d7\u06d8\u06d8\u06d9\u06d9\u06e8\u06e7\u06e2\u06e6\u06d8\u06e2\u06e0\u06d8\u06d8\u06e1\u06e1\u06d7\u06e8\u06e0\u06da\u06e4\u06df\u06e8\u06d8";
                                        continue;
                                    // Case 1414809070 reaches the shared append below without
                                    // padding, for two-digit values such as "FF".
                                    case 1414809070:
                                        break;
                                    default:
                                        continue;
                                }
                                // Common tail for both paths: append the byte's hex and its
                                // separator, advance index, and restart byteLoop with a fresh
                                // state.
                                builder.append(hex);
                                builder.append(":");
                                index++;
                                continue byteLoop;
                            }
                        } catch (PackageManager.NameNotFoundException caught) {
                            notFoundException = caught;
                            notFoundException.printStackTrace();
                            return null;
                        } catch (NoSuchAlgorithmException caught) {
                            algorithmException = caught;
                            algorithmException.printStackTrace();
                            return null;
                        }
                    default:
                        continue;
                }
            }
        }
        // Reached only through the break taken when the NoSuchAlgorithmException handler inside
        // byteLoop runs; the method then reports null as in the other failure paths.
        algorithmException.printStackTrace();
        return null;
    }

    /** Places the report file in the app's files folder. */
    private void initialize() {
        // Stores only the directory's path string; no file is opened or created here.
        // getFilesDir() points to app-private internal storage, so other apps cannot read what is
        // written there.
        filePath = context.getFilesDir().getAbsolutePath();
    }
}
