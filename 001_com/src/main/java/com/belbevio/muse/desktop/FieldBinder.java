/*
 * Writes dependencies directly into fields of an AiPreferences instance, one static method per
 * field, so that a dependency-injection caller can fill an object it did not construct itself. Two
 * setters take a ready instance (ConfigStore and SystemService), and eleven take a dagger Lazy, so
 * those services are not built when the field is set. Every method runs the same loop: a String
 * state is hashed, XORed with fixed constants, and dispatched through a switch whose cases assign
 * the field, swap in a new state string, or return. The methods share no state with one another;
 * they meet only in the AiPreferences object they write, and nothing here fixes the order in which
 * they are called.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.feature.ai.AiManager;

/**
 * Static setters that inject dependencies into the fields of {@link AiPreferences}.
 */
public final class FieldBinder {
    /**
     * Stores value in preferences.configStore as given, with no null check. The field is written
     * directly rather than through a setter, so configStore must be visible to this package and
     * cannot be private in AiPreferences.
     */
    public static void bindConfigStore(AiPreferences preferences, ConfigStore value) {
        // Starting state for the dispatch loop. Its only use is to produce a hash code, and the
        // first case taken is whichever label matches that hash after the XOR mask.
        String state = "\u06ec\u06da\u06dc\u06e6\u06eb\u06da\u06e1\u06d7\u06e4\u06e1\u06e6\u06e6\u06d8\u06e4\u06e2\u06e6\u06dc\u06e2\u06d9\u06d7\u06e2\u06d6\u06d8\u06da\u06da\u06e5\u06e2\u06db\u06e0\u06e7\u06dc\u06dc\u06d8\u06e2\u06df\u06e6\u06d8\u06da\u06d7\u06e6\u06e6\u06e5\u06e6\u06db\u06d6\u06d8\u06d8\u06d8\u06d7\u06dc\u06e1\u06d7\u06d8\u06ec\u06e0\u06d6\u06e0\u06e8\u06e7";
        // The loop has no condition, so a normal exit happens only through the case that returns.
        while (true) {
            // String.hashCode is fixed by the Java language specification, so the same state gives
            // the same key on every run and JVM. The four constants fold into one mask: 0x233 ^
            // 0x1e3 is 0x3d0, XOR 0x3ba gives 0x06a, and 0x06a ^ 0x932fecbd is 0x932fecd7. The key
            // is therefore state.hashCode() ^ 0x932fecd7.
            switch (state.hashCode() ^ 0x233 ^ 0x1e3 ^ 0x3ba ^ 0x932fecbd) {
                // Moves to another state without touching preferences; the next pass re-hashes the
                // new string and picks its case from that.
                case -2065274884:
                    state = "\u06e4\u06e8\u06dc\u06d8\u06e5\u06e4\u06e7\u06e4\u06d8\u06e6\u06d9\u06df\u06ec\u06eb\u06e1\u06e1\u06eb\u06d8\u06e8\u06e4\u06e0\u06e1\u06d9\u06dc\u06d8\u06d8\u06db\u06e1\u06d8\u06e7\u06e6\u06dc\u06e8\u06ec\u06e2\u06e2\u06d6\u06da\u06e0\u06ec\u06d7\u06dc\u06d8\u06e6\u06eb\u06e4\u06d6\u06da\u06e4\u06e8\u06d8";
                    continue;
                // Exit point: the method returns normally once the key equals this label.
                case -1433525454:
                    return;
                // The only step with an effect. If preferences is null, this assignment throws
                // NullPointerException, which is the only other way out of the method.
                case -1021645186:
                    preferences.configStore = value;
                    // Replaces the state after the write, so the next pass dispatches on this new
                    // string's key.
                    state = "\u06e6\u06db\u06dc\u06d8\u06db\u06da\u06e1\u06e2\u06e1\u06e4\u06db\u06db\u06d8\u06da\u06e1\u06d8\u06dc\u06df\u06e1\u06d8\u06e5\u06e2\u06d7\u06ec\u06e5\u06e1\u06e5\u06ec\u06db\u06d8\u06e6\u06d8\u06d6\u06e2\u06d6\u06e4";
                    continue;
                case 1438827556:
                    state = "\u06eb\u06e4\u06d8\u06d6\u06eb\u06d9\u06db\u06e7\u06e4\u06d8\u06d6\u06d6\u06e4\u06dc\u06e8\u06e8\u06e0\u06e0\u06d8\u06e6\u06d8\u06dc\u06da\u06eb\u06d6\u06e6\u06db\u06e1\u06d6\u06e5\u06df\u06d7\u06d8\u06e8\u06dc\u06eb\u06d8\u06d8\u06d8\u06d6\u06e5\u06d6";
                    continue;
                // A key with no label lands here. The state is left as it is, so the next pass
                // computes the same key again.
                default:
                    continue;
            }
        }
    }

    /**
     * Same scheme for mediaManagerProvider, but the value is a dagger Lazy, so no MediaManager is
     * created here. With dagger's Lazy, the first get() creates the instance and later calls
     * return that same one.
     */
    public static void bindMediaManager(AiPreferences preferences, Lazy<MediaManager> value) {
        String state = "\u06e1\u06d7\u06df\u06d7\u06dc\u06e6\u06d8\u06e2\u06e7\u06d7\u06eb\u06e7\u06e6\u06d8\u06e7\u06dc\u06eb\u06e1\u06d7\u06e5\u06d8\u06e5\u06dc\u06d8\u06d6\u06dc\u06d7\u06eb\u06e1\u06dc\u06d7\u06eb\u06e6\u06d8\u06e1\u06d7\u06e5\u06d8\u06df\u06e0\u06e2";
        while (true) {
            // Here the constants fold as 0x188 ^ 0x2e8 = 0x360, then XOR 0xeb gives 0x38b, and
            // with 0x67cae8dc the mask is 0x67caeb57. Each method has its own mask, so case labels
            // cannot be copied from one method to another.
            switch (state.hashCode() ^ 0x188 ^ 0x2e8 ^ 0xeb ^ 0x67cae8dc) {
                case -1055754196:
                    state = "\u06d8\u06e8\u06d7\u06e5\u06eb\u06da\u06d7\u06eb\u06e0\u06dc\u06df\u06dc\u06d8\u06db\u06df\u06e1\u06d8\u06e8\u06e0\u06e7\u06e8\u06ec\u06da\u06e2\u06e8\u06d7\u06d7\u06d8\u06da\u06d8\u06e6\u06db\u06d8\u06e2\u06df\u06d9";
                    continue;
                case -993388099:
                    return;
                case -725390818:
                    // Only the hash of this string matters; its length and characters have no
                    // other role.
                    state = "\u06db\u06e0\u06e6\u06d8\u06e1\u06dc\u06e2\u06e1\u06e6\u06e4\u06dc\u06e1\u06eb\u06e5\u06e7\u06eb\u06d9\u06d9\u06e7\u06e0\u06e1\u06d8\u06da\u06e5\u06e6\u06d8\u06db\u06da\u06d8\u06d7\u06e4\u06e6\u06d8\u06df\u06dc\u06e4\u06d8\u06e4\u06e8\u06e2\u06dc\u06d6\u06e8\u06e1\u06d6\u06d7\u06e2\u06d9\u06e8\u06da\u06e0\u06e6\u06e8\u06d8\u06d9\u06d8";
                    continue;
                case -70735695:
                    // Stores the Lazy itself. No get() is made on value here, so nothing about the
                    // MediaManager is checked or built at bind time.
                    preferences.mediaManagerProvider = value;
                    state = "\u06da\u06e4\u06d9\u06eb\u06eb\u06d6\u06d8\u06e4\u06e5\u06e6\u06e1\u06e8\u06d7\u06e8\u06eb\u06e6\u06ec\u06e7\u06e5\u06d8\u06e5\u06e4\u06e5\u06d8\u06eb\u06d6\u06e5\u06e4\u06e1\u06e2\u06df\u06d8\u06d8\u06ec\u06df\u06db\u06d7\u06e1\u06e6\u06d8\u06eb\u06d6\u06e7\u06db\u06e4\u06dc\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * The second setter that takes a plain instance rather than a Lazy, so the SystemService must
     * already exist when this is called.
     */
    public static void bindSystemService(AiPreferences preferences, SystemService value) {
        String state = "\u06da\u06db\u06e6\u06e2\u06e2\u06e6\u06e5\u06d8\u06e7\u06e8\u06db\u06d6\u06d8\u06e5\u06dc\u06ec\u06eb\u06db\u06e8\u06dc\u06d7\u06ec\u06e4\u06d9\u06ec\u06d9\u06e0\u06df\u06e4\u06da\u06e1\u06e0\u06e7\u06d9\u06d8\u06d8\u06e1\u06db\u06d7\u06e5\u06d8\u06dc\u06d8\u06e6\u06d8";
        while (true) {
            // Mask: 0x2e6 ^ 0x2e3 is 0x005, XOR 0x223 gives 0x226, and 0x45b012d4 ^ 0x226 is
            // 0x45b010f2.
            switch (state.hashCode() ^ 0x2e6 ^ 0x2e3 ^ 0x223 ^ 0x45b012d4) {
                case -2119530346:
                    return;
                case -2088559070:
                    state = "\u06d7\u06db\u06d7\u06d8\u06e2\u06df\u06d9\u06e4\u06e0\u06e8\u06e2\u06e8\u06d8\u06e6\u06df\u06d7\u06d6\u06d6\u06e8\u06e8\u06e2\u06e1\u06e0\u06d9\u06d8\u06e4\u06eb\u06e2\u06eb\u06e8\u06df\u06db\u06e8\u06d8\u06da\u06e0\u06eb\u06e6\u06df\u06e0\u06eb";
                    continue;
                case -197132093:
                    // Stores the reference as passed; afterwards the field holds the same object
                    // the caller supplied.
                    preferences.systemService = value;
                    state = "\u06ec\u06df\u06d9\u06df\u06db\u06da\u06e8\u06d8\u06dc\u06db\u06e0\u06d6\u06ec\u06e4\u06e5\u06eb\u06eb\u06ec\u06e7\u06e0\u06e8\u06da\u06d8\u06d6\u06e2\u06e4\u06e6\u06e7\u06e6\u06e5\u06d8\u06df\u06e0\u06e6\u06e5\u06e2\u06d6\u06d8\u06d8\u06e0\u06d6\u06e0\u06e0\u06df";
                    continue;
                case 1188849686:
                    state = "\u06e5\u06da\u06d8\u06d8\u06eb\u06e5\u06dc\u06db\u06d9\u06e2\u06e4\u06df\u06db\u06e4\u06d9\u06d7\u06e1\u06e6\u06d8\u06e1\u06e1\u06d6\u06d6\u06eb\u06db\u06e4\u06df\u06e5\u06d8\u06e4\u06e7\u06d9\u06e6\u06d8\u06d6\u06d8\u06d9\u06e8\u06e8\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * AiManager is the only parameter type imported from com.belbevio.muse.desktop.feature.ai.
     * Every other unqualified type here resolves to this class's own package, so moving those
     * types would break these signatures.
     */
    public static void bindAiManager(AiPreferences preferences, Lazy<AiManager> value) {
        String state = "\u06d7\u06e2\u06eb\u06d8\u06e5\u06e1\u06d8\u06dc\u06e7\u06e6\u06d8\u06e7\u06d8\u06e5\u06eb\u06dc\u06e6\u06e2\u06d9\u06e0\u06e1\u06d6\u06dc\u06e6\u06df\u06e1\u06e5\u06db\u06da\u06e8\u06ec\u06ec\u06d9\u06d8\u06d6\u06d8\u06d8\u06db\u06df\u06eb\u06e5\u06e1\u06d8\u06d6\u06db\u06d9";
        while (true) {
            // 0xae237c84 has its top bit set, so as a Java int it is a negative value, and the XOR
            // works on all 32 bits. The mask is 0x4d ^ 0xf5 = 0xb8, XOR 0x289 = 0x231, and with
            // 0xae237c84 it becomes 0xae237eb5.
            switch (state.hashCode() ^ 0x4d ^ 0xf5 ^ 0x289 ^ 0xae237c84) {
                case -151444893:
                    // This case is listed first in the switch, but a switch's textual order has no
                    // bearing on which case runs; only the computed key selects it.
                    preferences.aiManagerProvider = value;
                    state = "\u06e8\u06df\u06df\u06eb\u06eb\u06dc\u06d8\u06e2\u06e1\u06eb\u06d8\u06e1\u06d9\u06d7\u06ec\u06df\u06e2\u06e7\u06e4\u06e8\u06d8\u06e6\u06d8\u06d9\u06eb\u06eb\u06d6\u06dc\u06e6\u06e4\u06d9\u06e8";
                    continue;
                case 135049368:
                    state = "\u06e5\u06e1\u06e6\u06e7\u06dc\u06e0\u06e8\u06e0\u06ec\u06e5\u06e6\u06d6\u06d8\u06d9\u06e4\u06d6\u06d8\u06d8\u06e2\u06d8\u06e2\u06dc\u06e0\u06e7\u06d8\u06e7\u06ec\u06e5\u06e1\u06d8\u06d9\u06e0\u06e6\u06d8\u06e4\u06e7\u06d6\u06e0\u06d8\u06dc\u06d8\u06d8\u06dc\u06df\u06eb\u06da\u06d6\u06d8\u06d7\u06db\u06e5\u06d8\u06e2\u06e4\u06d8";
                    continue;
                case 903163649:
                    state = "\u06ec\u06e8\u06dc\u06da\u06d8\u06d8\u06e5\u06eb\u06d7\u06df\u06e2\u06d8\u06ec\u06d6\u06e2\u06d9\u06d8\u06d8\u06da\u06eb\u06d9\u06d9\u06ec\u06dc\u06d8\u06d7\u06df\u06da\u06ec\u06df\u06ec\u06d8\u06da\u06e6\u06d8\u06d8\u06d9\u06e1";
                    continue;
                case 1363329432:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Binds songCatalogProvider in the same way; the catalog stays unbuilt until something calls
     * get() on the stored Lazy.
     */
    public static void bindSongCatalog(AiPreferences preferences, Lazy<SongCatalog> value) {
        String state = "\u06e5\u06e7\u06ec\u06e5\u06d6\u06e2\u06ec\u06d6\u06d9\u06df\u06e0\u06e5\u06da\u06db\u06df\u06e4\u06d6\u06e0\u06d6\u06d6\u06e0\u06e5\u06d9\u06e8\u06e7\u06dc\u06eb\u06e8\u06d6\u06e8\u06d8\u06e1\u06e5\u06df\u06dc\u06e1\u06d8\u06dc\u06e6\u06d7\u06e6\u06d9\u06e7\u06e4\u06d9\u06da\u06d7\u06e4\u06db";
        while (true) {
            // Mask: 0x244 ^ 0x312 is 0x156, XOR 0x14f gives 0x019, and 0x2333d29b ^ 0x019 is
            // 0x2333d282.
            switch (state.hashCode() ^ 0x244 ^ 0x312 ^ 0x14f ^ 0x2333d29b) {
                case -494426082:
                    state = "\u06e4\u06e6\u06e8\u06d8\u06d7\u06da\u06dc\u06da\u06e1\u06e7\u06d8\u06eb\u06da\u06d9\u06d9\u06d9\u06d6\u06e7\u06d7\u06d7\u06da\u06eb\u06e6\u06d8\u06ec\u06db\u06dc\u06d8\u06db\u06da\u06d6\u06ec\u06e1\u06d8\u06e7\u06db\u06dc\u06d8\u06eb\u06e0\u06e6\u06e6\u06da\u06e5\u06e0\u06d6\u06e2\u06e0\u06e5\u06e1\u06eb\u06e0\u06ec\u06e0\u06e5\u06d8\u06d8\u06e6\u06ec\u06ec";
                    continue;
                case 47632834:
                    return;
                case 836935938:
                    state = "\u06e2\u06e7\u06e8\u06eb\u06e8\u06e1\u06d8\u06db\u06e1\u06eb\u06d8\u06e2\u06d6\u06d8\u06da\u06eb\u06e5\u06d9\u06e0\u06dc\u06d8\u06d9\u06db\u06e5\u06ec\u06da\u06e6\u06d8\u06eb\u06e7\u06dc\u06eb\u06df\u06e8\u06d8\u06d7\u06e1\u06db\u06e6\u06ec\u06e6\u06d8";
                    continue;
                case 879994185:
                    // Overwrites whatever songCatalogProvider held before. Calling this twice
                    // leaves the second Lazy in place, with no check for an earlier value.
                    preferences.songCatalogProvider = value;
                    state = "\u06e2\u06d7\u06d8\u06d8\u06e8\u06e8\u06e5\u06d8\u06db\u06d9\u06e8\u06e0\u06e6\u06e6\u06d7\u06da\u06df\u06ec\u06db\u06e5\u06d8\u06dc\u06ec\u06e8\u06e7\u06e5\u06dc\u06e4\u06e0\u06df\u06e6\u06e4\u06d9\u06d8\u06e7\u06e8\u06d8\u06d8\u06e4\u06e8\u06d8\u06ec\u06df\u06e8\u06e8\u06e0\u06e5\u06da\u06da\u06e7\u06d7\u06d7\u06e5\u06e7\u06d8\u06d9\u06d9\u06e4\u06dc\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Binds playbackServiceProvider. The case that returns is listed last here, which again says
     * nothing about when it is reached.
     */
    public static void bindPlaybackService(AiPreferences preferences, Lazy<PlaybackService> value) {
        String state = "\u06d6\u06d8\u06d9\u06d9\u06da\u06d6\u06e2\u06e4\u06e1\u06e2\u06db\u06e0\u06e2\u06e2\u06e6\u06d8\u06e1\u06e4\u06ec\u06e6\u06e6\u06e7\u06d8\u06dc\u06e1\u06e2\u06e0\u06e8\u06ec\u06da\u06d9\u06e1\u06e5\u06df\u06e4\u06e2\u06e2\u06d6\u06d8\u06df\u06e6\u06e4\u06e7\u06e2\u06da";
        while (true) {
            // Mask: 0x3c0 ^ 0x21d is 0x1dd, XOR 0x3bb gives 0x266, and 0x2c8e1cb1 ^ 0x266 is
            // 0x2c8e1ed7.
            switch (state.hashCode() ^ 0x3c0 ^ 0x21d ^ 0x3bb ^ 0x2c8e1cb1) {
                case -1427338790:
                    // Stores the Lazy; a null value is kept as null, since nothing here
                    // dereferences value.
                    preferences.playbackServiceProvider = value;
                    state = "\u06e4\u06e6\u06e8\u06d8\u06dc\u06da\u06e2\u06da\u06e2\u06e6\u06d6\u06da\u06e1\u06df\u06e4\u06e8\u06ec\u06d8\u06db\u06dc\u06e8\u06e1\u06e5\u06da\u06e0\u06e8\u06da\u06e4\u06ec\u06eb\u06e0\u06e6\u06e5\u06d8\u06e7\u06e1\u06d9\u06e7\u06e0\u06e1\u06e5\u06e1\u06e7\u06d8\u06e8\u06d6\u06e5\u06e7\u06db\u06db\u06db\u06e2\u06e1\u06d8\u06d7\u06eb\u06e4";
                    continue;
                case -252224975:
                    state = "\u06df\u06e2\u06d9\u06d9\u06dc\u06dc\u06d8\u06e0\u06e5\u06e6\u06d8\u06e2\u06e6\u06ec\u06d6\u06d8\u06e5\u06db\u06e5\u06d8\u06eb\u06e8\u06df\u06db\u06e2\u06da\u06eb\u06df\u06d9\u06dc\u06df\u06db\u06e6\u06df\u06d6\u06d8\u06e2\u06d9\u06d8\u06d8\u06e5\u06d7\u06d6\u06d8\u06d7\u06d9\u06e1\u06d8\u06d8\u06db\u06e1\u06e2\u06e8\u06d7\u06d6\u06d8\u06d8\u06e5\u06d9";
                    continue;
                case 394003394:
                    state = "\u06e6\u06e0\u06da\u06dc\u06eb\u06db\u06e6\u06eb\u06e5\u06e1\u06d8\u06e0\u06e6\u06e1\u06e2\u06e4\u06ec\u06e5\u06ec\u06d6\u06e1\u06db\u06dc\u06dc\u06d7\u06e1\u06d8\u06e6\u06ec\u06e7\u06d9\u06e4\u06e8\u06d8\u06e2\u06db\u06dc";
                    continue;
                case 442345090:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Binds downloadServiceProvider, following the same assign-then-return dispatch as the other
     * setters.
     */
    public static void bindDownloadService(AiPreferences preferences, Lazy<DownloadService> value) {
        String state = "\u06e0\u06e2\u06e1\u06d8\u06e8\u06d6\u06e8\u06e7\u06da\u06e6\u06d8\u06e6\u06ec\u06d6\u06d8\u06da\u06e4\u06ec\u06e2\u06e0\u06dc\u06d8\u06df\u06d9\u06e7\u06e8\u06da\u06e8\u06d8\u06df\u06e5\u06e7\u06d8\u06e6\u06e1\u06e7\u06dc\u06e6\u06dc\u06d8\u06d9\u06e1\u06dc\u06df\u06e5\u06e7\u06d8\u06eb\u06e0\u06d6\u06d8\u06e1\u06e5\u06e7\u06d9\u06e2\u06ec\u06d9\u06e8\u06dc\u06d8";
        while (true) {
            switch (state.hashCode() ^ 0x1b2 ^ 0x34c ^ 0x167 ^ 0x2f61f753) {
                case -1835506951:
                    state = "\u06e4\u06da\u06e8\u06d8\u06d8\u06e0\u06d7\u06e2\u06d7\u06e8\u06d8\u06d9\u06e6\u06e2\u06df\u06e2\u06e1\u06e5\u06e2\u06e1\u06d8\u06e6\u06d8\u06d7\u06d9\u06da\u06d8\u06d8\u06e6\u06eb\u06e2\u06e7\u06d6\u06dc\u06d8\u06e5\u06e1\u06dc\u06d8\u06dc\u06e7\u06e1\u06e0\u06e6\u06e6\u06d8\u06df\u06dc\u06e8";
                    continue;
                case -922357975:
                    // The only line in this method that changes preferences; the other cases only
                    // move state or return.
                    preferences.downloadServiceProvider = value;
                    state = "\u06e8\u06d9\u06df\u06eb\u06d6\u06e8\u06d8\u06ec\u06e1\u06e5\u06df\u06d6\u06d6\u06d8\u06e4\u06db\u06ec\u06eb\u06e2\u06e2\u06d7\u06d7\u06d9\u06eb\u06d6\u06e8\u06e5\u06d6\u06eb\u06d9\u06da\u06e4\u06d8\u06e7\u06ec\u06e5\u06e6\u06d8\u06e0\u06d6\u06e2\u06e5\u06e8\u06d6\u06e6\u06eb\u06e6\u06da\u06d7\u06da";
                    continue;
                case 864893576:
                    state = "\u06dc\u06e1\u06da\u06dc\u06dc\u06d6\u06d8\u06d9\u06e0\u06ec\u06e2\u06e0\u06e4\u06eb\u06da\u06d8\u06d8\u06d8\u06ec\u06e6\u06d8\u06dc\u06e0\u06dc\u06d8\u06eb\u06eb\u06db\u06dc\u06e1\u06e8\u06dc\u06e7\u06e7\u06e5\u06da\u06dc\u06e5\u06e8";
                    continue;
                case 1061339978:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Binds apiClientProvider; as with every Lazy setter, the client is created later, not during
     * binding.
     */
    public static void bindApiClient(AiPreferences preferences, Lazy<ApiClient> value) {
        String state = "\u06ec\u06d7\u06e5\u06d8\u06da\u06e7\u06d6\u06d8\u06d7\u06e0\u06e4\u06eb\u06e5\u06ec\u06e5\u06da\u06e5\u06d8\u06d9\u06e4\u06eb\u06e1\u06e7\u06e5\u06d6\u06e7\u06d8\u06e4\u06d7\u06e6\u06da\u06e0\u06dc\u06dc\u06da\u06e5\u06d8\u06e4\u06e4\u06e6\u06d8\u06eb\u06e6\u06eb\u06da\u06d6\u06df\u06df\u06d8\u06e2\u06e4\u06e6\u06d7\u06d9\u06e4\u06e6\u06e5\u06d6\u06d8";
        while (true) {
            // 0x8066fe86 also has its top bit set, so the mask is a negative int, and the
            // resulting keys can be negative, as the labels below show.
            switch (state.hashCode() ^ 0x3e1 ^ 0x251 ^ 0x159 ^ 0x8066fe86) {
                case -1886553427:
                    return;
                case -1676840638:
                    state = "\u06df\u06e2\u06dc\u06e1\u06da\u06da\u06ec\u06db\u06e7\u06e0\u06d7\u06d7\u06e0\u06e1\u06ec\u06df\u06dc\u06d6\u06e7\u06e4\u06dc\u06d8\u06df\u06e5\u06d8\u06e2\u06dc\u06dc\u06d8\u06e1\u06df\u06ec\u06db\u06d6\u06e6\u06e4\u06e8\u06e6\u06e5\u06d6\u06e8\u06d8\u06d9\u06d7\u06d8\u06d8\u06d8\u06df\u06e5\u06d8\u06e8\u06e8\u06ec\u06e6\u06d8\u06da\u06e5\u06e0\u06e6";
                    continue;
                case -70826646:
                    // Direct field write, so apiClientProvider must not be private in
                    // AiPreferences.
                    preferences.apiClientProvider = value;
                    state = "\u06eb\u06e8\u06d6\u06d8\u06e6\u06e8\u06d6\u06d8\u06da\u06d6\u06d6\u06e5\u06e7\u06e7\u06d7\u06e2\u06d6\u06e6\u06eb\u06ec\u06e6\u06d8\u06d8\u06e4\u06dc\u06e6\u06db\u06d7\u06e6\u06d8\u06e7\u06d8\u06d6\u06d8\u06db\u06e6\u06d6\u06d8\u06d8\u06db\u06e5";
                    continue;
                case 2130668461:
                    state = "\u06e0\u06d9\u06dc\u06d8\u06e6\u06d7\u06d8\u06e0\u06da\u06e8\u06db\u06eb\u06eb\u06d9\u06df\u06e6\u06e0\u06ec\u06d8\u06d8\u06d9\u06e1\u06d9\u06df\u06d8\u06e8\u06d8\u06e8\u06e8\u06da\u06e0\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Binds settingsRepositoryProvider. bindSecondarySettingsRepository takes the same
     * Lazy<SettingsRepository> type, so the compiler cannot catch a caller that passes one
     * repository to the other's setter.
     */
    public static void bindSettingsRepository(AiPreferences preferences, Lazy<SettingsRepository> value) {
        String state = "\u06e5\u06e6\u06e1\u06df\u06dc\u06e0\u06d7\u06e2\u06d6\u06d9\u06e6\u06dc\u06e6\u06d7\u06d6\u06d8\u06e7\u06df\u06da\u06d7\u06eb\u06dc\u06d8\u06d8\u06e0\u06e5\u06d8\u06d9\u06e8\u06e2\u06d6\u06d6\u06e1\u06db\u06e0\u06d7\u06d7\u06e8\u06d6\u06e7\u06e4\u06e1\u06d8\u06e4\u06d6\u06da\u06e4\u06d7\u06d8\u06d8\u06da\u06d8\u06ec\u06e8\u06e0\u06d6\u06e4\u06e1\u06d8\u06d8";
        while (true) {
            switch (state.hashCode() ^ 0x285 ^ 0x266 ^ 0x1d5 ^ 0x56ff7d49) {
                case -1964968659:
                    return;
                case 219313024:
                    // Writes only settingsRepositoryProvider; secondarySettingsRepositoryProvider
                    // is untouched by this method.
                    preferences.settingsRepositoryProvider = value;
                    state = "\u06e8\u06df\u06eb\u06e0\u06da\u06e5\u06e8\u06d9\u06e6\u06d8\u06e8\u06e1\u06e5\u06d8\u06e1\u06d6\u06e4\u06e8\u06d6\u06ec\u06e8\u06e8\u06e2\u06df\u06e5\u06e8\u06e1\u06e6\u06e1\u06d8\u06d8\u06e7\u06db\u06da\u06e8\u06e1\u06d9\u06d7\u06e8";
                    continue;
                case 637509375:
                    state = "\u06d9\u06e4\u06e1\u06d8\u06e8\u06d6\u06e8\u06d8\u06e5\u06dc\u06d8\u06dc\u06e8\u06df\u06d7\u06d9\u06e0\u06e1\u06e1\u06e0\u06e6\u06e0\u06e1\u06d8\u06ec\u06e7\u06dc\u06e0\u06d7\u06e6\u06df\u06d8\u06d8\u06e1\u06e4\u06e6\u06e6\u06d8\u06d8\u06d8\u06dc\u06dc\u06e6\u06df\u06db\u06eb\u06eb\u06d6\u06e4\u06df\u06da\u06d6\u06d8\u06e1\u06e0\u06d7\u06e4\u06d9\u06e1";
                    continue;
                case 1117637095:
                    state = "\u06ec\u06e7\u06e4\u06d6\u06d8\u06df\u06e7\u06ec\u06e8\u06ec\u06e4\u06e8\u06d8\u06da\u06e6\u06ec\u06d8\u06db\u06e2\u06e1\u06dc\u06d8\u06db\u06d9\u06e2\u06e2\u06dc\u06e2\u06e2\u06d6\u06d8\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Binds roomServiceProvider in the same way.
     */
    public static void bindRoomService(AiPreferences preferences, Lazy<RoomService> value) {
        String state = "\u06da\u06e4\u06d6\u06d8\u06dc\u06e1\u06df\u06e8\u06dc\u06e8\u06d8\u06eb\u06e0\u06e5\u06d7\u06dc\u06e7\u06dc\u06e2\u06e1\u06d8\u06d6\u06da\u06d6\u06e4\u06e4\u06e0\u06e1\u06d7\u06e4\u06e8\u06e7\u06d8\u06e8\u06d8\u06eb\u06d6\u06da\u06e1\u06d7\u06dc\u06dc\u06d8\u06e2\u06df\u06d8\u06eb\u06e4\u06da\u06e5\u06e2\u06e8\u06d8\u06e2\u06db\u06e8\u06df\u06d8\u06e0";
        while (true) {
            // 0x73c87c8 has only seven hex digits, so its top bits are zero and the mask stays
            // positive. The mask is 0xb5 ^ 0x227 = 0x292, XOR 0x24a = 0x0d8, and 0x73c87c8 ^ 0x0d8
            // gives 0x73c8710.
            switch (state.hashCode() ^ 0xb5 ^ 0x227 ^ 0x24a ^ 0x73c87c8) {
                case -1967148700:
                    // Stores the Lazy without calling it, so RoomService construction is still
                    // deferred after this returns.
                    preferences.roomServiceProvider = value;
                    state = "\u06e5\u06d8\u06df\u06e7\u06e7\u06d6\u06d8\u06db\u06e7\u06d8\u06e4\u06e7\u06ec\u06df\u06e1\u06e1\u06d8\u06e6\u06e8\u06db\u06e8\u06e0\u06ec\u06e1\u06e2\u06d6\u06d8\u06ec\u06e5\u06dc\u06d9\u06df";
                    continue;
                case -1223295272:
                    state = "\u06e7\u06e7\u06e6\u06d8\u06e1\u06db\u06eb\u06e4\u06e6\u06d8\u06d7\u06d7\u06dc\u06d8\u06d7\u06e1\u06e1\u06d7\u06e2\u06e8\u06e6\u06d7\u06db\u06dc\u06e7\u06e4\u06d6\u06db\u06e0\u06ec\u06dc\u06e1\u06d8\u06ec\u06d6\u06e5\u06d8\u06e4\u06da\u06e2";
                    continue;
                case 50163269:
                    state = "\u06e5\u06ec\u06e8\u06d6\u06eb\u06e4\u06da\u06d7\u06e5\u06d8\u06df\u06e5\u06d8\u06d8\u06db\u06e4\u06e4\u06e0\u06d9\u06da\u06eb\u06d8\u06ec\u06e6\u06e2\u06d9\u06d9\u06e6\u06ec\u06d7\u06d9\u06eb\u06e0\u06e0\u06e6\u06eb\u06d8\u06db\u06d9\u06e4\u06d6\u06e1\u06eb\u06e0\u06d9\u06d7\u06eb\u06dc";
                    continue;
                case 1184081143:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Binds accountServiceProvider; the case that assigns the field is listed first, which again
     * has no effect on dispatch order.
     */
    public static void bindAccountService(AiPreferences preferences, Lazy<AccountService> value) {
        String state = "\u06d6\u06db\u06d8\u06d9\u06e7\u06df\u06eb\u06d6\u06e7\u06e0\u06e4\u06e6\u06d6\u06d7\u06e1\u06e7\u06d6\u06d8\u06d8\u06df\u06da\u06eb\u06e5\u06ec\u06e8\u06d8\u06d7\u06d9\u06d8\u06d8\u06e6\u06e0\u06df\u06e1\u06e7\u06e7\u06e2\u06e1\u06e7\u06d8";
        while (true) {
            switch (state.hashCode() ^ 0x371 ^ 0x11f ^ 0x261 ^ 0x7c05d66e) {
                case -769884050:
                    // Direct write of the Lazy into accountServiceProvider.
                    preferences.accountServiceProvider = value;
                    state = "\u06eb\u06d7\u06e8\u06db\u06dc\u06e7\u06d8\u06e2\u06df\u06d7\u06ec\u06e8\u06d8\u06ec\u06e1\u06da\u06e8\u06e4\u06e2\u06d8\u06e5\u06d8\u06d8\u06e6\u06dc\u06da\u06e2\u06e8\u06d8\u06d7\u06e6\u06e2";
                    continue;
                case -493435252:
                    state = "\u06e8\u06d9\u06dc\u06eb\u06d6\u06ec\u06e6\u06e5\u06e8\u06d8\u06e8\u06e6\u06e7\u06d8\u06eb\u06da\u06db\u06d7\u06e2\u06d7\u06e2\u06e6\u06e2\u06da\u06e1\u06d8\u06e2\u06eb\u06e6\u06d8\u06d7\u06e6\u06d8\u06d8\u06ec\u06da\u06eb\u06dc\u06e1\u06e0";
                    continue;
                case -352179706:
                    return;
                case 1635961835:
                    state = "\u06db\u06d6\u06ec\u06dc\u06eb\u06e4\u06e2\u06d8\u06d6\u06d7\u06dc\u06eb\u06e0\u06d8\u06e5\u06d8\u06d7\u06d9\u06e0\u06db\u06e7\u06e5\u06dc\u06e6\u06e2\u06d9\u06e8\u06d8\u06e0\u06df\u06dc\u06d8\u06e7\u06e4\u06e6\u06d8\u06e4\u06e6\u06ec\u06e0\u06e0\u06e2\u06df\u06e5\u06d6";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Fills a second field with the same type as settingsRepositoryProvider. The two fields are
     * independent, and either can be bound without the other.
     */
    public static void bindSecondarySettingsRepository(AiPreferences preferences, Lazy<SettingsRepository> value) {
        String state = "\u06d8\u06e8\u06dc\u06d8\u06e6\u06e1\u06e8\u06e6\u06d7\u06e5\u06d8\u06e4\u06eb\u06e8\u06e8\u06d6\u06dc\u06d8\u06df\u06e6\u06d8\u06e5\u06eb\u06e1\u06db\u06d7\u06e8\u06d8\u06e6\u06dc\u06d7\u06d9\u06dc\u06e2\u06d6\u06dc\u06e5\u06d8\u06e8\u06eb\u06e6\u06d8";
        while (true) {
            // Mask: 0xca ^ 0x1d is 0xd7, XOR 0x238 gives 0x2ef, and 0x3a2f47b2 ^ 0x2ef is
            // 0x3a2f455d.
            switch (state.hashCode() ^ 0xca ^ 0x1d ^ 0x238 ^ 0x3a2f47b2) {
                case -277923652:
                    // Writes only secondarySettingsRepositoryProvider, never the primary settings
                    // field.
                    preferences.secondarySettingsRepositoryProvider = value;
                    state = "\u06e5\u06d6\u06db\u06e8\u06e5\u06e5\u06d8\u06d9\u06e6\u06e1\u06d8\u06d7\u06d7\u06e6\u06e4\u06df\u06d6\u06d8\u06eb\u06e2\u06d8\u06e4\u06df\u06e6\u06e2\u06e6\u06d8\u06da\u06e1\u06e5\u06d8\u06d8\u06e6\u06e1\u06d8\u06e7\u06e5\u06d6\u06e7\u06e1\u06d8\u06d8\u06d6\u06e1\u06d7\u06e5\u06d7\u06ec\u06e6\u06e5\u06d7\u06e4\u06d9\u06e8";
                    continue;
                case -217273323:
                    state = "\u06e4\u06d6\u06e1\u06d8\u06e8\u06df\u06d8\u06d8\u06d8\u06e0\u06e0\u06e2\u06d8\u06e1\u06e4\u06eb\u06e8\u06d8\u06e0\u06e5\u06d6\u06d8\u06e7\u06eb\u06e6\u06d8\u06e5\u06e4\u06e4\u06e0\u06e0\u06da\u06e7\u06df\u06e5\u06ec\u06df\u06e2\u06e2\u06d9\u06db\u06e8\u06e6\u06dc\u06d8\u06df\u06eb\u06e2";
                    continue;
                case -80304598:
                    return;
                case 815639179:
                    state = "\u06ec\u06d8\u06e2\u06d7\u06ec\u06e5\u06d8\u06df\u06e5\u06dc\u06d8\u06e0\u06d7\u06e8\u06e4\u06e0\u06e4\u06e1\u06d6\u06d6\u06e7\u06d8\u06ec\u06e4\u06e0\u06e0\u06e2\u06e2\u06e2\u06e8\u06e0\u06d8\u06e1\u06eb\u06da\u06d6\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Binds pubPlaySongPlaylistProvider, the last of the thirteen setters, with the same dispatch
     * scheme.
     */
    public static void bindPubPlaySongPlaylist(AiPreferences preferences, Lazy<PubPlaySongPlaylist> value) {
        // Adjacent string literals joined with + form one compile-time constant, so the hash is
        // taken over the whole joined string, not over each piece.
        String state = "\u06ec\u06d8\u06e7\u06e0\u06db\u06e8\u06d8\u06e0\u06e0\u06e5\u06df\u06e0\u06e1\u06ec\u06d6\u06e4\u06d8\u06e1\u06d8\u06e0\u06dc\u06d8\u06e4"
                + "\u06d6\u06eb\u06d7\u06e8\u06d8\u06d8\u06d7\u06e6\u06e2\u06e8\u06d9\u06e1\u06db\u06da\u06d7";
        while (true) {
            // 0xd16fecfd has its top bit set, so the mask is negative. It folds as 0x332 ^ 0x36e =
            // 0x05c, XOR 0x12d = 0x171, and 0xd16fecfd ^ 0x171 gives 0xd16fed8c.
            switch (state.hashCode() ^ 0x332 ^ 0x36e ^ 0x12d ^ 0xd16fecfd) {
                case -1619324454:
                    state = "\u06e1\u06e4\u06df\u06dc\u06db\u06e5\u06d8\u06dc\u06e5\u06d7\u06e6\u06e1\u06da\u06da\u06e0\u06da\u06dc\u06e1\u06ec\u06d8\u06d7\u06e6\u06d8\u06ec\u06db\u06df\u06d9\u06e5\u06d6\u06e8\u06d7\u06da\u06e6\u06ec\u06d8\u06d8\u06eb\u06e5\u06e0\u06e0\u06d7\u06e7\u06e7\u06e4\u06da\u06e6\u06e6\u06e8\u06da\u06e2\u06df";
                    continue;
                case 795804824:
                    return;
                case 1737382363:
                    // Also a single constant string; splitting it across lines does not change its
                    // hash.
                    state = "\u06e1\u06db\u06ec\u06eb\u06d6\u06e5\u06d8\u06d9\u06db\u06dc\u06ec\u06da\u06e1\u06da\u06eb"
                            + "\u06eb\u06d9\u06db\u06e6\u06d8\u06d9\u06e4\u06dc\u06e7\u06e2\u06e1\u06d8\u06e1\u06e2"
                            + "\u06e8\u06db\u06d9\u06d8\u06d8\u06d9\u06dc\u06d8\u06e7\u06e5\u06e6\u06e6\u06e8\u06e1"
                            + "\u06d8\u06e2\u06e0\u06db\u06d7\u06e7\u06df\u06e2\u06e1\u06da";
                    continue;
                case 1797445378:
                    // Stores the Lazy, leaving the PubPlaySongPlaylist uncreated until get() is
                    // called.
                    preferences.pubPlaySongPlaylistProvider = value;
                    // After the write, dispatch continues on this joined constant's key.
                    state = "\u06e5\u06e4\u06eb\u06dc\u06db\u06d6\u06dc\u06e8\u06e8\u06eb\u06da\u06e2\u06d6\u06dc"
                            + "\u06e5\u06d8\u06d7\u06e8\u06e8\u06d6\u06e1\u06e2\u06d9\u06d7\u06e8\u06d8\u06e5\u06da"
                            + "\u06dc\u06d8\u06e0\u06e8\u06ec\u06e1\u06e2\u06d7\u06db\u06e1\u06eb\u06d7\u06e8\u06e7"
                            + "\u06e8\u06dc\u06da\u06da\u06e7\u06e1\u06d8\u06dc\u06eb\u06e8\u06ec\u06d7\u06e8\u06d8"
                            + "\u06eb\u06d8\u06e8";
                    continue;
                default:
                    continue;
            }
        }
    }
}
