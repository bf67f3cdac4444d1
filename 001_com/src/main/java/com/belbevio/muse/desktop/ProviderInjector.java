/*
 * Writes dependencies into a LoginManager from outside the class, with one static method per
 * field: each method takes the target and a single value, stores the value in its matching field,
 * and returns. The Application and the DesktopDataStore are stored as given. The other twenty
 * values arrive as dagger Lazy handles, so storing them builds nothing until LoginManager later
 * calls get(). The class keeps no state of its own and every method writes a different field, so
 * the calls may come in any order, and a repeated call only replaces the earlier value. Inside
 * each method, the route through the switch is fixed by the String.hashCode of literal keys
 * combined with an XOR mask.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import android.app.Application;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Static injector that assigns dependencies to a {@link LoginManager}.
 * Each method runs a hash-keyed state loop that performs the single field
 * assignment and then returns.
 */
public final class ProviderInjector {
    /**
     * Stores the Application itself rather than a Lazy handle, so LoginManager holds the very
     * object passed in. The field is written directly, so it must stay visible to this package for
     * this line to compile.
     */
    public static void injectApplication(LoginManager loginManager, Application application) {
        // This is the starting key, and only its hash matters. Changing even one character of this
        // literal sends control to a different label or to none.
        String state = "\u06e8\u06e0\u06d9\u06e1\u06e1\u06e8\u06e1\u06e2\u06e1\u06d8\u06e8\u06eb\u06d7\u06dc\u06e4\u06e4\u06e5\u06d6\u06d8\u06ec\u06e5\u06e6\u06d8\u06eb\u06da\u06d6\u06d8\u06e8\u06e1\u06e1\u06ec\u06e2\u06d8";
        while (true) {
            // XOR is associative, so the four constants fold into one mask: 0x1ed ^ 0x18a = 0x067,
            // then ^ 0x198 = 0x1ff, and 0x1ff ^ 0x2ea23052 = 0x2ea231ad. The test is therefore
            // state.hashCode() ^ 0x2ea231ad.
            switch (state.hashCode() ^ 0x1ed ^ 0x18a ^ 0x198 ^ 0x2ea23052) {
                case -1407502472:
                    // This is the loop's only exit. Nothing is returned and no exception is thrown
                    // here.
                    return;
                case -1117772118:
                    // Key-swapping cases like this one touch no field. They only choose which
                    // label the next pass lands on.
                    state = "\u06e4\u06e7\u06d6\u06d8\u06da\u06e1\u06e1\u06d6\u06d8\u06e0\u06e2\u06db\u06e2\u06e0\u06e8\u06d8\u06d6\u06df\u06dc\u06d8\u06db\u06e2\u06da\u06da\u06d7\u06da\u06e4\u06e0\u06e7\u06ec\u06e2\u06eb\u06e6\u06e5\u06e8\u06d6\u06e2";
                    continue;
                case 1613718017:
                    // A null loginManager raises NullPointerException at this write. A null
                    // application is stored without any check.
                    loginManager.application = application;
                    state = "\u06d9\u06e2\u06e4\u06df\u06e2\u06e8\u06d7\u06e0\u06e1\u06d8\u06d6\u06d8\u06dc\u06d6\u06db\u06d9\u06e8\u06d8\u06d8\u06df\u06e1\u06e0\u06eb\u06d7\u06e4\u06db\u06e1\u06e0\u06ec\u06eb\u06d6\u06e7\u06e4\u06d9\u06dc\u06e4\u06e0\u06e1\u06d8\u06d6\u06d8\u06ec\u06d9\u06d6\u06e0\u06e1\u06d7\u06d7\u06dc\u06d7";
                    continue;
                case 1962374171:
                    state = "\u06da\u06db\u06e1\u06d8\u06da\u06e2\u06db\u06e4\u06e1\u06e0\u06e0\u06d8\u06d6\u06e5\u06e7\u06ec\u06e0\u06ec\u06e8\u06d8\u06d8\u06e7\u06e1\u06d8\u06df\u06db\u06e7\u06df\u06da\u06e7\u06e0\u06da\u06db\u06e8\u06df\u06e0\u06e4\u06e2\u06e5\u06e8\u06d9\u06e7\u06df\u06e2\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the Lazy wrapper, not a ConfigSubject. get() is never called here, so the subject is
     * created, if at all, only when LoginManager first asks the handle for it.
     */
    public static void injectConfigSubject(LoginManager loginManager, Lazy<ConfigSubject> lazy) {
        String state = "\u06d9\u06da\u06d6\u06e6\u06da\u06e5\u06d8\u06e5\u06e6\u06dc\u06e1\u06dc\u06eb\u06e8\u06e7\u06d8\u06d8\u06d7\u06e4\u06da\u06e2\u06d7\u06e1\u06d8\u06e1\u06da\u06e6\u06d8\u06dc\u06db\u06e0\u06da\u06e5\u06e0\u06e7\u06e1\u06df\u06e8\u06d8";
        while (true) {
            // Folded mask: 0x22e ^ 0x367 = 0x149, then ^ 0x28d = 0x3c4, and the low digits 0x4c9 ^
            // 0x3c4 = 0x70d. The switch therefore compares hashCode() ^ 0xe9c970d against the
            // labels.
            switch (state.hashCode() ^ 0x22e ^ 0x367 ^ 0x28d ^ 0xe9c94c9) {
                case -755913273:
                    // Replaces whatever handle the field held before, so calling this twice keeps
                    // only the second argument.
                    loginManager.configSubject = lazy;
                    state = "\u06d8\u06e0\u06ec\u06db\u06d7\u06d9\u06dc\u06ec\u06ec\u06e1\u06db\u06e7\u06db\u06d8\u06d8\u06ec\u06da\u06da\u06e8\u06e0\u06e6\u06e6\u06e8\u06d8\u06e1\u06df\u06e7\u06d6\u06e1\u06e1\u06d9\u06e0\u06e4\u06e7\u06ec\u06d6\u06e8\u06ec\u06eb\u06d9\u06d7\u06e1\u06d8";
                    continue;
                // Labels are matched by value, so their textual order, including where this return
                // sits, has no effect on the path taken.
                case -515310827:
                    return;
                case -21042223:
                    state = "\u06da\u06e0\u06dc\u06d8\u06d9\u06e5\u06d7\u06e8\u06df\u06e6\u06db\u06eb\u06df\u06d8\u06e6\u06da\u06e4\u06df\u06e6\u06d8\u06e5\u06e5\u06e7\u06e7\u06e8\u06db\u06d7\u06e6\u06e1\u06e1\u06dc\u06e1\u06d8\u06e2\u06ec\u06db\u06e1\u06eb\u06e5\u06d8\u06e2\u06ec\u06df\u06d7\u06e8\u06e0\u06d8\u06dc\u06d8\u06d8\u06dc\u06eb\u06e8\u06d8";
                    continue;
                case 60804096:
                    state = "\u06d9\u06db\u06e1\u06da\u06ec\u06d7\u06e0\u06dc\u06d8\u06e2\u06e1\u06eb\u06da\u06e6\u06e8\u06d9\u06ec\u06db\u06ec\u06d6\u06d6\u06d7\u06d9\u06e8\u06d8\u06e8\u06dc\u06e7\u06d8\u06e2\u06e1\u06dc";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Like injectApplication, this passes the DesktopDataStore through eagerly. From this point
     * on, LoginManager and the caller share one instance.
     */
    public static void injectDatabase(LoginManager loginManager, DesktopDataStore dataStore) {
        String state = "\u06eb\u06e1\u06db\u06e8\u06e5\u06e4\u06df\u06e1\u06e6\u06d8\u06d8\u06e4\u06e0\u06eb\u06e8\u06db\u06ec\u06d9\u06da\u06eb\u06d7\u06d8\u06e4\u06dc\u06ec\u06d8\u06d9\u06da\u06e1\u06d9";
        while (true) {
            // Worked mask: 0xdf ^ 0x11d = 0x1c2, then ^ 0x230 = 0x3f2, and 0xf0c ^ 0x3f2 = 0xcfe
            // in the low digits. The values compared are therefore hashCode() ^ 0x7df16cfe.
            switch (state.hashCode() ^ 0xdf ^ 0x11d ^ 0x230 ^ 0x7df16f0c) {
                case -2144001882:
                    // The target field is named dataStore. Renaming it or making it private breaks
                    // this write at compile time.
                    loginManager.dataStore = dataStore;
                    state = "\u06d9\u06df\u06dc\u06d8\u06e1\u06d9\u06e6\u06d8\u06e4\u06e0\u06e5\u06da\u06d9\u06e5\u06e4\u06d7\u06dc\u06e0\u06e4\u06d8\u06e6\u06da\u06e7\u06d6\u06eb\u06e1\u06e5\u06e0\u06ec\u06e0\u06dc\u06df\u06e6\u06eb\u06d7\u06e0\u06db\u06d6\u06e6\u06d6\u06d8\u06d8\u06da\u06eb\u06eb\u06eb\u06e7\u06e1\u06e6\u06e7\u06d8";
                    continue;
                case -1783197886:
                    state = "\u06da\u06eb\u06e5\u06d8\u06eb\u06eb\u06d6\u06df\u06db\u06e7\u06e8\u06d8\u06df\u06ec\u06da\u06db\u06e0\u06e8\u06e6\u06d9\u06e4\u06e1\u06d8\u06d7\u06e1\u06e0\u06d6\u06d9\u06da\u06d6\u06eb\u06e6\u06d8";
                    continue;
                case -919402609:
                    // Another pass-through case: it sets the next key and re-enters the switch
                    // without writing anything.
                    state = "\u06e1\u06e7\u06d6\u06d8\u06d6\u06e8\u06d7\u06e4\u06db\u06da\u06e8\u06da\u06e6\u06d8\u06e0\u06e0\u06dc\u06e6\u06ec\u06eb\u06e6\u06e6\u06e5\u06d8\u06d9\u06e6\u06e0\u06e0\u06db\u06e8\u06d8\u06e0\u06e8\u06e5\u06e6\u06eb\u06d7\u06df\u06d6\u06d6\u06d8\u06d8\u06e0\u06e6\u06d8\u06e6\u06da\u06dc\u06d8\u06e8\u06da\u06ec\u06eb\u06d7\u06d6\u06d8";
                    continue;
                case 737502442:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the SessionStore provider for deferred lookup. No session data is read or created by
     * this call.
     */
    public static void injectSessionStore(LoginManager loginManager, Lazy<SessionStore> lazy) {
        String state = "\u06e0\u06e5\u06ec\u06e0\u06e7\u06da\u06da\u06e1\u06e4\u06d7\u06dc\u06e2\u06e7\u06ec\u06e8\u06ec\u06d7\u06e5\u06e0\u06da\u06d8\u06d8\u06e4\u06d9\u06e8\u06d8\u06e4\u06df\u06db\u06e5\u06e1\u06d8\u06d8\u06e4\u06e7\u06e4\u06d6\u06d6\u06d9\u06da\u06e7\u06e5\u06d8\u06df\u06e6\u06e6\u06d7\u06e8\u06d8\u06d6\u06e2\u06e5";
        while (true) {
            // The leading ^ 0 changes nothing. Then 0xdd ^ 0x56 = 0x8b, and 0x12 ^ 0x8b = 0x99 in
            // the low byte, so the mask is 0xa3d0b699. That hex literal has its top bit set, which
            // Java reads as a negative int.
            switch (state.hashCode() ^ 0 ^ 0xdd ^ 0x56 ^ 0xa3d0b612) {
                case -1565513600:
                    return;
                case -873320823:
                    // The write is unsynchronized, so another thread is guaranteed to see it only
                    // after some later happens-before edge, such as a lock or a volatile access
                    // shared by both threads.
                    loginManager.sessionStore = lazy;
                    state = "\u06db\u06e7\u06eb\u06da\u06df\u06db\u06d9\u06e2\u06e5\u06d9\u06dc\u06eb\u06d6\u06d7\u06e8\u06e5\u06db\u06dc\u06e5\u06e6\u06e1\u06d8\u06e8\u06d7\u06e5\u06d8\u06d6\u06eb\u06e5\u06db\u06e4\u06e5\u06d8\u06ec\u06e1\u06d9\u06eb\u06e4\u06d6\u06e4\u06e0\u06dc\u06ec\u06e6\u06d8\u06d8\u06e5\u06dc\u06d6\u06e0\u06d8\u06e6\u06d6\u06eb\u06db\u06df";
                    continue;
                case 66616219:
                    state = "\u06e2\u06d8\u06e8\u06e8\u06dc\u06db\u06df\u06e6\u06d8\u06d8\u06d6\u06e2\u06d8\u06eb\u06e6\u06ec\u06e6\u06db\u06eb\u06dc\u06d9\u06ec\u06e8\u06da\u06df\u06e0\u06eb\u06e2\u06db\u06e7\u06dc\u06da\u06dc\u06eb\u06d9\u06e5\u06d8\u06e2\u06e2\u06e8\u06e1\u06dc\u06d8\u06e7\u06e2\u06e8\u06d8\u06df\u06da\u06da";
                    continue;
                case 440109126:
                    state = "\u06d7\u06e8\u06e6\u06d6\u06e2\u06db\u06e1\u06ec\u06e8\u06d8\u06d6\u06da\u06dc\u06e0\u06ec\u06e2\u06ec\u06e8\u06dc\u06e2\u06d8\u06d8\u06e2\u06e6\u06d9\u06eb\u06e2\u06e1\u06d8\u06e6\u06e1\u06d6\u06da\u06e2\u06dc\u06df\u06e1\u06e6\u06d8\u06d9\u06e2\u06e1\u06df\u06e0\u06e0";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Hands LoginManager the UserRepository handle. Resolution happens wherever get() is later
     * invoked on the field.
     */
    public static void injectUserRepository(LoginManager loginManager, Lazy<UserRepository> lazy) {
        String state = "\u06da\u06e8\u06dc\u06d8\u06da\u06d7\u06db\u06d8\u06ec\u06e2\u06e1\u06d6\u06d8\u06df\u06e4\u06e5\u06df\u06dc\u06d6\u06d9\u06dc\u06d9\u06df\u06d7\u06dc\u06d8\u06d9\u06d7\u06e8\u06d8\u06e5\u06da\u06e5\u06d8\u06e8\u06d9\u06df\u06e4\u06e7\u06d7";
        while (true) {
            // Mask derivation: 0xbc ^ 0xc0 = 0x7c, then ^ 0x3ad = 0x3d1, and 0xfc4 ^ 0x3d1 = 0xc15
            // in the low digits. This gives hashCode() ^ 0x44048c15.
            switch (state.hashCode() ^ 0xbc ^ 0xc0 ^ 0x3ad ^ 0x44048fc4) {
                case -1765110319:
                    state = "\u06e1\u06e5\u06e6\u06db\u06e6\u06dc\u06eb\u06eb\u06e5\u06dc\u06ec\u06e0\u06d6\u06e2\u06dc\u06ec\u06d9\u06e1\u06e7\u06d8\u06eb\u06e6\u06d9\u06db\u06dc\u06e6\u06d8\u06d8\u06da\u06e1\u06dc\u06dc\u06da\u06dc\u06d8\u06db\u06e7\u06d6\u06d8\u06e2\u06da\u06e1\u06e8\u06d8\u06da";
                    continue;
                case -1508494529:
                    return;
                case -433250138:
                    // The field's declared type must accept a Lazy<UserRepository>. A narrower
                    // declared type fails to compile here.
                    loginManager.userRepository = lazy;
                    state = "\u06e4\u06d7\u06ec\u06dc\u06db\u06dc\u06da\u06db\u06da\u06d6\u06d9\u06eb\u06d9\u06eb\u06db\u06eb\u06d6\u06e6\u06e0\u06e7\u06ec\u06eb\u06d8\u06da\u06d8\u06df\u06d8\u06d6\u06e7\u06e6\u06d8\u06da\u06e7\u06dc\u06d8\u06da\u06dc\u06e7\u06d8\u06e6\u06e0\u06db\u06df\u06eb";
                    continue;
                case 272427389:
                    state = "\u06eb\u06d6\u06d6\u06d8\u06d8\u06e6\u06d8\u06eb\u06e6\u06eb\u06d6\u06e6\u06d8\u06d8\u06ec\u06ec\u06df\u06dc\u06d7\u06d6\u06ec\u06e8\u06eb\u06e6\u06d7\u06e7\u06d9\u06e7\u06e1\u06d8\u06dc\u06db\u06df\u06db\u06ec\u06e0\u06e7\u06e0";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the TokenRepository handle. No token is fetched or checked during injection.
     */
    public static void injectTokenRepository(LoginManager loginManager, Lazy<TokenRepository> lazy) {
        String state = "\u06e4\u06e4\u06e1\u06d8\u06da\u06e5\u06e8\u06d8\u06e7\u06d8\u06e8\u06ec\u06e5\u06e5\u06d8\u06d7\u06d9\u06e1\u06da\u06e0\u06dc\u06d8\u06e7\u06e1\u06e5\u06d8\u06db\u06dc\u06e5\u06d8\u06e1\u06da\u06e6\u06e0\u06d6\u06dc\u06d8\u06e1\u06db\u06dc\u06d8\u06d9\u06ec\u06d8\u06d8\u06e7\u06e5\u06d9\u06e6\u06df\u06d6\u06ec\u06e7\u06e5\u06df\u06e6\u06d7\u06e2\u06e2\u06e2\u06d7\u06e1\u06e2";
        while (true) {
            // Folded mask: 0x15c ^ 0x1e5 = 0xb9, then ^ 0x24f = 0x2f6, and 0x75d ^ 0x2f6 = 0x5ab.
            // The switch value is therefore hashCode() ^ 0x5d5145ab.
            switch (state.hashCode() ^ 0x15c ^ 0x1e5 ^ 0x24f ^ 0x5d51475d) {
                case -646603681:
                    state = "\u06eb\u06e7\u06dc\u06ec\u06ec\u06e8\u06d8\u06e1\u06e2\u06eb\u06e8\u06d6\u06e1\u06d8\u06e1\u06d6\u06e7\u06e2\u06eb\u06e6\u06d8\u06e5\u06ec\u06e6\u06da\u06e1\u06e0\u06db\u06dc\u06d8\u06da\u06d7\u06e6\u06e5\u06d8\u06e5\u06e0\u06e6\u06d6\u06d8";
                    continue;
                case 92462859:
                    // A null lazy is accepted and stored, so a NullPointerException would surface
                    // at a later get() on this field rather than in this method.
                    loginManager.tokenRepository = lazy;
                    state = "\u06ec\u06e5\u06dc\u06d8\u06e6\u06d9\u06e1\u06e2\u06df\u06d6\u06d8\u06e0\u06d8\u06da\u06e5\u06ec\u06e5\u06d8\u06dc\u06e7\u06e5\u06d8\u06db\u06e2\u06e7\u06d6\u06dc\u06df\u06e6\u06da\u06da\u06e1\u06d7";
                    continue;
                case 190941022:
                    state = "\u06e4\u06e7\u06dc\u06eb\u06e4\u06d6\u06e2\u06da\u06e6\u06e8\u06d6\u06eb\u06eb\u06d8\u06d8\u06ec\u06e1\u06e2\u06e1\u06e0\u06e8\u06d8\u06df\u06db\u06df\u06d8\u06da\u06d9\u06ec\u06d7\u06d8\u06d8\u06e2\u06e1\u06dc\u06d8\u06e7\u06eb\u06d7\u06dc\u06dc\u06e7\u06e5\u06e0\u06eb\u06d6\u06d8\u06e5\u06ec\u06db";
                    continue;
                case 786034890:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the CacheCleaner handle and leaves any cleaning to code that later resolves it.
     */
    public static void injectCacheCleaner(LoginManager loginManager, Lazy<CacheCleaner> lazy) {
        String state = "\u06e5\u06d9\u06da\u06d8\u06dc\u06d8\u06d9\u06e2\u06ec\u06eb\u06e1\u06e2\u06d8\u06e1\u06db\u06e6\u06db\u06eb\u06d7\u06eb\u06df\u06db\u06e1\u06e6\u06dc\u06d8\u06d6\u06e1\u06da\u06d8\u06d8\u06e4\u06e1\u06da\u06e7\u06e6\u06e7\u06d8\u06ec\u06e5\u06db\u06da\u06df\u06d8\u06e6\u06db\u06d8\u06e1\u06e6\u06dc\u06da\u06d6\u06e6\u06d8\u06eb\u06d6\u06e6\u06d8";
        while (true) {
            // String.hashCode wraps on int overflow, which is well defined in Java. Even these
            // long keys therefore map to one fixed 32-bit value, and the labels match the same way
            // on every run and platform.
            switch (state.hashCode() ^ 0x104 ^ 0x28e ^ 0x198 ^ 0x219d0a54) {
                case -1978242028:
                    return;
                case -978988900:
                    state = "\u06d9\u06e7\u06e6\u06e5\u06d9\u06d8\u06d8\u06da\u06d8\u06e4\u06e1\u06e5\u06d8\u06da\u06e6\u06e4\u06ec\u06d8\u06e6\u06d8\u06e5\u06dc\u06e4\u06e0\u06e4\u06df\u06ec\u06e8\u06d8\u06dc\u06d7\u06e8\u06d7\u06e1\u06da\u06e7\u06e0\u06e7";
                    continue;
                case 308850399:
                    // Pure key swap with no field write.
                    state = "\u06dc\u06e6\u06d7\u06e5\u06e4\u06d6\u06d8\u06da\u06ec\u06e2\u06e1\u06e4\u06d9\u06db\u06db\u06d6\u06d6\u06e7\u06e1\u06d8\u06e4\u06db\u06e0\u06da\u06e6\u06ec\u06d8\u06e4\u06e8\u06e6\u06d9";
                    continue;
                case 1210993032:
                    // This is the one case that writes a field. Every other label either swaps the
                    // key or returns.
                    loginManager.cacheCleaner = lazy;
                    state = "\u06e8\u06ec\u06d6\u06d8\u06e8\u06d7\u06eb\u06df\u06e7\u06dc\u06d8\u06ec\u06e0\u06da\u06ec\u06eb\u06d6\u06d7\u06da\u06e1\u06d8\u06d7\u06eb\u06e2\u06d9\u06dc\u06e0\u06d7\u06e0\u06e0\u06df\u06d6\u06db\u06d7\u06d7\u06e8\u06ec\u06e6\u06d7\u06d9\u06dc\u06e8\u06d8\u06da\u06df\u06e0";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the SongRepository handle for LoginManager without touching the repository itself.
     */
    public static void injectSongRepository(LoginManager loginManager, Lazy<SongRepository> lazy) {
        String state = "\u06e7\u06db\u06e5\u06d8\u06e2\u06d6\u06e5\u06e1\u06e7\u06ec\u06e5\u06e8\u06e0\u06da\u06d8\u06e6\u06d8\u06df\u06da\u06e6\u06d9\u06db\u06da\u06da\u06e1\u06e6\u06d8\u06e6\u06df\u06e2\u06db\u06ec\u06dc\u06d6\u06d9\u06e5\u06d8\u06e4\u06d7\u06d8\u06d8\u06ec\u06e5\u06eb\u06e0\u06e1\u06e5\u06d7\u06eb\u06dc\u06d8\u06e6\u06d7\u06e6\u06d8\u06eb\u06e0\u06eb\u06eb\u06d8";
        while (true) {
            // XOR with fixed constants is a one-to-one map on int, so keys with different hashes
            // still differ after masking and cannot be pushed onto the same label by the mask.
            switch (state.hashCode() ^ 0xfb ^ 0x371 ^ 0x110 ^ 0x509eb510) {
                case -842129017:
                    state = "\u06e5\u06ec\u06dc\u06dc\u06d9\u06e5\u06d8\u06e5\u06d6\u06e6\u06ec\u06df\u06e1\u06ec\u06eb\u06d7\u06e5\u06d7\u06d6\u06d8\u06ec\u06d7\u06da\u06eb\u06e8\u06e5\u06e1\u06e8\u06ec\u06d9\u06dc\u06e7\u06d8\u06e2\u06e4\u06e8\u06d8\u06e5\u06e1\u06e1\u06e5\u06e8\u06d8\u06d8\u06d6\u06e7\u06dc\u06d8\u06df\u06dc\u06d7\u06d6\u06d8";
                    continue;
                case -775356778:
                    state = "\u06e2\u06df\u06db\u06e1\u06e4\u06dc\u06d6\u06df\u06e5\u06e6\u06e0\u06df\u06d6\u06dc\u06dc\u06d6\u06d8\u06d8\u06e8\u06e8\u06d7\u06e5\u06e6\u06d8\u06e2\u06db\u06e1\u06df\u06da\u06ec";
                    continue;
                case 239753345:
                    // Overwrites any earlier handle held in songRepository.
                    loginManager.songRepository = lazy;
                    state = "\u06e5\u06e1\u06e8\u06eb\u06e2\u06d8\u06d8\u06ec\u06df\u06e1\u06d8\u06d7\u06d9\u06e5\u06d8\u06d7\u06e1\u06d9\u06d8\u06d9\u06da\u06e7\u06d7\u06e5\u06d9\u06e0\u06e4\u06e5\u06d8\u06d9\u06eb\u06e7\u06e7\u06db\u06e0\u06d7\u06df\u06d8\u06e0\u06d7\u06e6\u06d8\u06e8\u06e7\u06dc";
                    continue;
                case 734288008:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the RegionStreamClient handle. Nothing on the client is called while it is stored.
     */
    public static void injectRegionStreamClient(LoginManager loginManager, Lazy<RegionStreamClient> lazy) {
        String state = "\u06d8\u06e6\u06ec\u06da\u06d6\u06e8\u06da\u06d8\u06d6\u06e7\u06eb\u06e1\u06d8\u06e1\u06d9\u06e1\u06d8\u06d7\u06dc\u06e5\u06d8\u06db\u06e1\u06e8\u06d6\u06eb\u06eb\u06e6\u06e0\u06d6\u06d8\u06ec\u06d8\u06e7\u06d9\u06d6\u06d8\u06d8\u06e2\u06e8";
        while (true) {
            // Worked mask: 0xcd ^ 0x3a = 0xf7, then ^ 0x3e2 = 0x315, and 0x604 ^ 0x315 = 0x511 in
            // the low digits. The labels are therefore compared with hashCode() ^ 0xfd7cb511.
            switch (state.hashCode() ^ 0xcd ^ 0x3a ^ 0x3e2 ^ 0xfd7cb604) {
                case -1134477997:
                    state = "\u06da\u06e4\u06e1\u06d6\u06d9\u06e1\u06db\u06eb\u06e8\u06d8\u06e8\u06e7\u06d8\u06d7\u06d8\u06dc\u06d7\u06e0\u06e1\u06d8\u06ec\u06e0\u06dc\u06df\u06dc\u06e2\u06e5\u06e1\u06ec\u06d9\u06e6\u06ec\u06d7\u06e7\u06e2\u06da\u06e5\u06e6\u06e8\u06d8\u06eb\u06e7\u06d8\u06d8";
                    continue;
                case -841878938:
                    return;
                case -660688927:
                    // The code stores a null handle here without complaint. Any failure comes
                    // later, when the field is used.
                    loginManager.regionStreamClient = lazy;
                    state = "\u06da\u06eb\u06d7\u06dc\u06d6\u06d7\u06e6\u06e0\u06eb\u06e5\u06e7\u06df\u06da\u06ec\u06e5\u06d8\u06d7\u06ec\u06dc\u06d6\u06db\u06e7\u06d9\u06e8\u06d8\u06d7\u06e8\u06d6\u06d8\u06e7\u06df\u06e8";
                    continue;
                case 821433563:
                    state = "\u06d7\u06d6\u06e2\u06e8\u06e8\u06e0\u06e1\u06e2\u06ec\u06da\u06e8\u06e7\u06d8\u06ec\u06e0\u06d6\u06e1\u06ec\u06d8\u06e4\u06e5\u06d8\u06e8\u06e7\u06d6\u06d8\u06d9\u06e4\u06e8\u06e8\u06dc\u06db\u06e6\u06e2\u06e8\u06d6\u06e1\u06e4\u06ec\u06eb\u06e7\u06df\u06da\u06e5\u06e2\u06d7\u06d8\u06e8\u06da\u06e0\u06e5\u06d6\u06d8\u06e8\u06d9\u06e4";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the ReportManager handle for deferred use.
     */
    public static void injectReportManager(LoginManager loginManager, Lazy<ReportManager> lazy) {
        String state = "\u06e0\u06e1\u06d8\u06d8\u06eb\u06e4\u06e5\u06d8\u06db\u06db\u06d9\u06d7\u06e2\u06e5\u06e6\u06e2\u06e1\u06d7\u06e4\u06e1\u06e6\u06eb\u06e1\u06d8\u06e1\u06da\u06dc\u06df\u06e0\u06d9\u06e5\u06eb\u06ec\u06d7\u06d6\u06e7\u06e2\u06d8\u06e7\u06eb\u06d6\u06e2";
        while (true) {
            // The three small constants only alter the low bits of the large one, and only their
            // combined XOR affects which label matches. Any rewrite of these constants must
            // therefore keep that combined value unchanged.
            switch (state.hashCode() ^ 0xd2 ^ 0xe ^ 0x52 ^ 0xdecf885d) {
                case -1660295547:
                    // The write goes to the passed instance itself, so the caller's LoginManager
                    // sees the new handle at once.
                    loginManager.reportManager = lazy;
                    state = "\u06df\u06d9\u06e5\u06d8\u06e5\u06e6\u06d8\u06e0\u06e8\u06eb\u06db\u06d6\u06e8\u06df\u06dc\u06e2\u06da\u06db\u06dc\u06d6\u06e7\u06dc\u06e5\u06eb\u06e5\u06dc\u06d8\u06ec\u06e1\u06e8\u06d8\u06e6\u06e5\u06e8\u06d8\u06e5\u06d6";
                    continue;
                case -1518108801:
                    state = "\u06eb\u06e6\u06db\u06e7\u06e5\u06e7\u06d8\u06e1\u06db\u06e4\u06df\u06e4\u06da\u06ec\u06d7\u06d8\u06d8\u06eb\u06e2\u06e5\u06db\u06e2\u06e6\u06e1\u06df\u06d7\u06e6\u06ec\u06e1\u06d8\u06d8\u06d6\u06e8\u06df\u06e2\u06e7\u06d9\u06d9\u06e0\u06d9\u06eb\u06e7\u06e4\u06dc\u06e2\u06e6\u06d8\u06d8\u06e2\u06d7\u06d6";
                    continue;
                case 773607980:
                    // Returns with licenseViewModel untouched; only reportManager is affected by
                    // this method.
                    return;
                case 1560519461:
                    state = "\u06d7\u06d7\u06e8\u06d8\u06e2\u06df\u06d8\u06d8\u06db\u06d6\u06ec\u06d7\u06e0\u06d8\u06d8\u06e4\u06e4\u06e8\u06eb\u06db\u06e6\u06e1\u06dc\u06da\u06e8\u06d8\u06e5\u06e7\u06d6\u06d7\u06ec\u06e1\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the LicenseViewModel handle. Nothing tied to licensing is evaluated at injection
     * time.
     */
    public static void injectLicenseViewModel(LoginManager loginManager, Lazy<LicenseViewModel> lazy) {
        String state = "\u06dc\u06e0\u06d8\u06d8\u06e0\u06df\u06df\u06d8\u06e0\u06e6\u06e7\u06e7\u06eb\u06e7\u06e5\u06eb\u06e0\u06e1\u06d8\u06e6\u06e1\u06e5\u06d8\u06d8\u06eb\u06d8\u06e7\u06ec\u06dc\u06d8\u06d7\u06df\u06e8\u06d8\u06e8\u06d8\u06d8\u06d8\u06ec\u06db\u06e4\u06e8\u06e1\u06e0\u06e5\u06dc\u06e8\u06d8";
        while (true) {
            // Each label is a compile-time int constant, and Java rejects duplicate labels, so
            // within one switch any key hash selects at most one case.
            switch (state.hashCode() ^ 0x3c5 ^ 0x263 ^ 0xb8 ^ 0x2519bfa4) {
                case 434907458:
                    return;
                case 485499068:
                    state = "\u06d6\u06e2\u06ec\u06e6\u06e0\u06d8\u06eb\u06df\u06e5\u06d8\u06eb\u06d6\u06e8\u06e2\u06e8\u06e2\u06d6\u06dc\u06ec\u06e0\u06df\u06e0\u06e0\u06e4\u06e0\u06da\u06d6\u06e5\u06e5\u06e7\u06e6\u06e8\u06df\u06ec\u06e2\u06d8\u06e0\u06db\u06e4\u06e7\u06e5\u06d6\u06d8\u06d8\u06d8\u06d8\u06e0\u06d9\u06e8\u06e8\u06e6\u06d8\u06ec\u06db\u06dc";
                    continue;
                case 759534426:
                    state = "\u06d7\u06d8\u06d8\u06db\u06db\u06e7\u06db\u06dc\u06e8\u06d8\u06e7\u06e2\u06e5\u06e8\u06e6\u06d8\u06d8\u06df\u06d8\u06e0\u06ec\u06db\u06d7\u06ec\u06e1\u06dc\u06d9\u06db\u06d6\u06d8\u06e0\u06e6\u06e4";
                    continue;
                case 1769109825:
                    // Once overwritten, the earlier handle is no longer referenced through this
                    // field.
                    loginManager.licenseViewModel = lazy;
                    state = "\u06e8\u06d7\u06dc\u06d8\u06e5\u06e6\u06e1\u06e0\u06db\u06e2\u06da\u06d6\u06d9\u06dc\u06e5\u06e1\u06dc\u06e6\u06d8\u06e7\u06e7\u06d6\u06d8\u06e4\u06dc\u06da\u06da\u06dc\u06d6\u06d8\u06e8\u06db\u06e1\u06d8\u06e7\u06dc\u06e1\u06d8\u06da\u06d9";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the CrashReporter handle without starting any reporting.
     */
    public static void injectCrashReporter(LoginManager loginManager, Lazy<CrashReporter> lazy) {
        String state = "\u06db\u06df\u06d8\u06d8\u06d8\u06d6\u06e2\u06d7\u06dc\u06e2\u06d8\u06e5\u06e1\u06d8\u06d7\u06e2\u06d6\u06e4\u06eb\u06ec\u06e1\u06d6\u06dc\u06d8\u06d7\u06d8\u06e7\u06db\u06df\u06e1\u06d8\u06d7\u06dc\u06dc";
        while (true) {
            // Folded mask: 0x1f0 ^ 0x28a = 0x37a, then ^ 0x214 = 0x16e, and 0x8ee ^ 0x16e = 0x980.
            // This gives hashCode() ^ 0xbaa5980.
            switch (state.hashCode() ^ 0x1f0 ^ 0x28a ^ 0x214 ^ 0xbaa58ee) {
                case -320148670:
                    state = "\u06e5\u06df\u06e1\u06d8\u06e6\u06d9\u06e5\u06d8\u06d9\u06e7\u06e1\u06d8\u06eb\u06d8\u06e4\u06da\u06d9\u06d6\u06d7\u06db\u06e4\u06dc\u06d6\u06e6\u06d8\u06e0\u06e0\u06e1\u06d7\u06e6\u06e1\u06d8\u06d9\u06e0\u06d9";
                    continue;
                case 443668571:
                    state = "\u06e5\u06e4\u06ec\u06d7\u06e8\u06d8\u06ec\u06e8\u06d6\u06e8\u06e1\u06db\u06e0\u06d9\u06e2\u06ec\u06e0\u06eb\u06e8\u06e2\u06e8\u06d7\u06e0\u06d8\u06e4\u06e5\u06e6\u06d7\u06e5\u06e5\u06d8\u06da\u06e1\u06ec\u06db\u06e5\u06db\u06eb\u06df\u06e4\u06d6\u06eb\u06d8\u06d8";
                    continue;
                case 894132590:
                    return;
                case 1754263012:
                    // The field is written before the key changes. Once this case runs, the field
                    // stays set whatever the later passes do, since they only swap keys or return.
                    loginManager.crashReporter = lazy;
                    state = "\u06e7\u06df\u06da\u06eb\u06d6\u06dc\u06d8\u06dc\u06eb\u06eb\u06e1\u06d7\u06e7\u06e0\u06d9\u06da\u06db\u06e6\u06d8\u06db\u06db\u06e7\u06dc\u06d7\u06eb\u06d9\u06e7\u06dc\u06e4\u06e7\u06d8\u06d8\u06df\u06eb\u06db\u06d8\u06df\u06e6\u06e0\u06e7\u06ec\u06e6\u06e4\u06e5\u06ec\u06d9\u06e7\u06d9\u06e1\u06d8\u06e0\u06dc\u06da\u06d8\u06d6\u06e4";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the SettingsStore handle. Settings are neither read nor written here.
     */
    public static void injectSettingsStore(LoginManager loginManager, Lazy<SettingsStore> lazy) {
        String state = "\u06dc\u06da\u06dc\u06d8\u06d9\u06e7\u06d8\u06df\u06e0\u06e2\u06e6\u06da\u06e5\u06d8\u06d9\u06e5\u06db\u06ec\u06d9\u06db\u06eb\u06e8\u06eb\u06e1\u06d6\u06e4\u06d6\u06db\u06dc\u06e4\u06d6\u06e7\u06e8\u06dc\u06d8\u06db\u06d7\u06ec\u06d8\u06e5\u06eb\u06e6";
        while (true) {
            // Hashing a literal is deterministic, so the sequence of keys is identical on every
            // call. The arguments only feed the single write and never steer the loop.
            switch (state.hashCode() ^ 0x2e8 ^ 0x3f5 ^ 0x8a ^ 0x8ff077b9) {
                case -854374783:
                    // Keeps the Lazy handle as given. Whether it caches its value across get()
                    // calls is decided where the handle was made.
                    loginManager.settingsStore = lazy;
                    state = "\u06e2\u06e1\u06e6\u06ec\u06d7\u06e1\u06d8\u06eb\u06db\u06d6\u06e8\u06d9\u06e1\u06d8\u06e4\u06e5\u06e2\u06d9\u06da\u06e8\u06e0\u06e1\u06e6\u06e5\u06db\u06e8\u06e0\u06e8\u06ec\u06df\u06ec\u06ec\u06d7\u06e4\u06d9\u06db\u06d8\u06da\u06dc\u06eb\u06e8\u06d8\u06e7\u06ec\u06df";
                    continue;
                case -346777095:
                    return;
                case 489691355:
                    state = "\u06e0\u06da\u06d6\u06d6\u06e5\u06e2\u06df\u06df\u06e5\u06d8\u06da\u06df\u06e2\u06da\u06da\u06da\u06df\u06e4\u06d8\u06e8\u06d8\u06ec\u06df\u06d8\u06d8\u06db\u06ec\u06e1\u06df\u06e5\u06d6";
                    continue;
                case 703354692:
                    state = "\u06db\u06e0\u06e7\u06d6\u06d8\u06d7\u06ec\u06e5\u06e0\u06d8\u06e2\u06d8\u06ec\u06db\u06da\u06df\u06db\u06e5\u06e7\u06da\u06d7\u06e0\u06db\u06dc\u06e4\u06e7\u06dc\u06d8\u06e1\u06ec\u06e1\u06d7\u06eb\u06e6\u06e6\u06d8\u06d7";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the ErrorMessages handle. No message text is loaded by this call.
     */
    public static void injectErrorMessages(LoginManager loginManager, Lazy<ErrorMessages> lazy) {
        String state = "\u06ec\u06e8\u06e7\u06d8\u06d8\u06e6\u06d8\u06d8\u06d6\u06e7\u06e1\u06d7\u06d7\u06d6\u06d8\u06e6\u06d6\u06e4\u06ec\u06e8\u06da\u06df\u06da\u06da\u06da\u06e7\u06e8\u06d9\u06df\u06e6\u06d8\u06e4\u06e0\u06ec";
        while (true) {
            // The switch value is recomputed on every pass, because the key changes between passes
            // and each new literal yields a new hash.
            switch (state.hashCode() ^ 0x299 ^ 0x292 ^ 0x163 ^ 0x3590563f) {
                case -1137617045:
                    return;
                case -411688050:
                    // Overwrites errorMessages on the given LoginManager. Other fields keep their
                    // values.
                    loginManager.errorMessages = lazy;
                    state = "\u06dc\u06d7\u06e8\u06d8\u06ec\u06d8\u06e2\u06d6\u06e4\u06dc\u06eb\u06e4\u06da\u06e6\u06d7\u06e2\u06d6\u06e5\u06d8\u06d8\u06e4\u06d9\u06e1\u06d8\u06e7\u06df\u06e6\u06d8\u06db\u06db\u06e1\u06d8\u06e1\u06d6\u06e6\u06e2\u06d9\u06e8\u06d8\u06db\u06d7\u06e1\u06d8";
                    continue;
                case 31187564:
                    state = "\u06dc\u06e2\u06df\u06d6\u06df\u06e0\u06d9\u06e5\u06dc\u06d8\u06e6\u06db\u06d6\u06dc\u06d9\u06e7\u06d9\u06e2\u06e5\u06d8\u06eb\u06e2\u06e5\u06d8\u06e0\u06d8\u06d6\u06d8\u06d9\u06db\u06e6\u06d8\u06e8\u06e5\u06e5\u06d7\u06e8\u06d8\u06e6\u06e1\u06da\u06d7\u06da\u06e1\u06d8\u06e4\u06db\u06eb";
                    continue;
                case 1221936746:
                    state = "\u06d8\u06d6\u06e5\u06d8\u06e7\u06d6\u06e6\u06e4\u06d6\u06e4\u06d9\u06df\u06df\u06e0\u06e5\u06d8\u06d8\u06da\u06eb\u06df\u06df\u06da\u06ec\u06d6\u06e1\u06eb\u06e1\u06e6\u06e1\u06d8\u06ec\u06d8\u06db\u06d9\u06e5\u06e8\u06d8\u06d9\u06ec\u06dc\u06d8\u06d9\u06dc\u06e0\u06ec\u06e5\u06dc";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the ChargeManager handle. Nothing on the manager is invoked during injection.
     */
    public static void injectChargeManager(LoginManager loginManager, Lazy<ChargeManager> lazy) {
        String state = "\u06d6\u06dc\u06d7\u06d7\u06e0\u06ec\u06e4\u06e6\u06d6\u06db\u06df\u06e1\u06d8\u06d7\u06df\u06dc\u06d8\u06df\u06dc\u06eb\u06e8\u06da\u06df\u06df\u06dc\u06da\u06da\u06e4\u06e5\u06d8\u06d6\u06db\u06d6\u06d8\u06e0\u06e2\u06d8\u06dc\u06db\u06dc\u06d8\u06eb\u06ec\u06e7\u06d7\u06e5\u06d7";
        while (true) {
            // This uses the same fold as the other methods: the key hash XOR one combined
            // constant, with 0xee27d32e supplying the high bits and the three small constants
            // adjusting only the low ten bits.
            switch (state.hashCode() ^ 0x374 ^ 0x2c6 ^ 0x38b ^ 0xee27d32e) {
                case -1086737761:
                    return;
                case -793371484:
                    state = "\u06e6\u06e7\u06e6\u06d8\u06d8\u06e7\u06e7\u06d6\u06d6\u06e0\u06da\u06e2\u06d8\u06d8\u06e4\u06db\u06e2\u06e1\u06db\u06db\u06d9\u06e7\u06e0\u06eb\u06d9\u06e8\u06d8\u06e0\u06e0\u06df\u06d7\u06e7\u06df\u06e4\u06e0\u06e5\u06d8\u06eb\u06d6\u06e5\u06dc\u06e7\u06e6\u06e0\u06eb\u06e8";
                    continue;
                case -117347951:
                    state = "\u06eb\u06e1\u06e2\u06da\u06d6\u06e5\u06e5\u06ec\u06e7\u06db\u06d9\u06eb\u06db\u06e6\u06d8\u06e6\u06e0\u06e8\u06d8\u06da\u06e2\u06e2\u06dc\u06e2\u06ec\u06e8\u06eb\u06e5\u06d8\u06da\u06e2\u06e5\u06d8\u06d8\u06d6\u06e5\u06d8\u06e5\u06e4\u06d9\u06d9\u06e2\u06d6\u06d8\u06df\u06e4\u06ec";
                    continue;
                case 1391594922:
                    // The only line in this method that changes LoginManager.
                    loginManager.chargeManager = lazy;
                    state = "\u06e1\u06e7\u06e8\u06d8\u06da\u06e0\u06e1\u06da\u06d7\u06d6\u06dc\u06e2\u06d9\u06da\u06ebO\u06eb\u06e5\u06e1\u06e4\u06ec\u06d6\u06d8\u06e1\u06da\u06e8\u06d8\u06e7\u06e4\u06e0";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores a Lazy<SingerSimilarManager> in the field streamProvider. That field's declared type
     * must accept this generic type for the write to compile.
     */
    public static void injectStreamProvider(LoginManager loginManager, Lazy<SingerSimilarManager> lazy) {
        String state = "\u06eb\u06da\u06e6\u06d8\u06e6\u06e8\u06e2\u06e5\u06d8\u06e0\u06db\u06e6\u06e0\u06db\u06da\u06e8\u06e2\u06d7\u06d8\u06d8\u06e1\u06d8\u06ec\u06d9\u06e1\u06dc\u06e6\u06d6\u06d8\u06e5\u06db\u06e1\u06e8\u06d8\u06df\u06df\u06dc\u06d6";
        while (true) {
            // Folded mask: 0xc7 ^ 0x3f = 0xf8, then ^ 0x2bd = 0x245, and 0xcea ^ 0x245 = 0xeaf.
            // The test is therefore hashCode() ^ 0x39fceaf.
            switch (state.hashCode() ^ 0xc7 ^ 0x3f ^ 0x2bd ^ 0x39fccea) {
                case -2011392131:
                    state = "\u06e8\u06e6\u06e8\u06d8\u06e7\u06e4\u06db\u06dc\u06df\u06dc\u06ec\u06e0\u06e5\u06d6\u06d6\u06e8\u06d8\u06e0\u06e2\u06e0\u06e8\u06e6\u06d8\u06da\u06e7\u06e5\u06e6\u06e7\u06d9\u06e5\u06e8\u06eb\u06e6\u06e2\u06e4\u06e4\u06d7\u06e6\u06dc\u06ec\u06e4\u06e2\u06e7\u06d8\u06d6\u06e2\u06dc\u06d8\u06d9\u06db\u06dc\u06d8";
                    continue;
                case -1823274516:
                    state = "\u06e7\u06e2\u06d7\u06e2\u06e8\u06e1\u06d8\u06e4\u06e5\u06e5\u06e8\u06eb\u06e6\u06d8\u06d9\u06df\u06e8\u06e0\u06e6\u06e6\u06d8\u06eb\u06dc\u06d8\u06e8\u06db\u06e8\u06e7\u06e6\u06e0\u06df\u06e6\u06e6\u06d8";
                    continue;
                case 197568094:
                    return;
                case 405436619:
                    // Stores the handle without calling get(), so no SingerSimilarManager is built
                    // here.
                    loginManager.streamProvider = lazy;
                    state = "\u06d9\u06df\u06e8\u06da\u06e1\u06ec\u06df\u06ec\u06d6\u06e0\u06d9\u06e6\u06eb\u06da\u06e8\u06d8\u06db\u06d9\u06dc\u06d8\u06e1\u06e1\u06eb\u06db\u06ec\u06e2\u06d9\u06dc\u06d8\u06d8\u06d9\u06e1";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the AppLifecycleTracker handle in lifecycleTracker. This call registers no lifecycle
     * callbacks.
     */
    public static void injectLifecycleTracker(LoginManager loginManager, Lazy<AppLifecycleTracker> lazy) {
        String state = "\u06e8\u06e4\u06e7\u06d8\u06d9\u06e5\u06e1\u06db\u06eb\u06dc\u06d6\u06e1\u06e0\u06ec\u06eb\u06e1\u06e1\u06d8\u06da\u06e1\u06e1\u06d8\u06e4\u06d9\u06d6\u06d8\u06e1\u06e5\u06dc\u06df\u06d7\u06d6\u06d8\u06e7\u06ec\u06e0\u06d7\u06e2\u06e1\u06eb\u06e8\u06d8\u06d8\u06d6\u06e8\u06e7";
        while (true) {
            // Like every switch here, this one has no side effects of its own. Only the case
            // bodies change state or the target.
            switch (state.hashCode() ^ 0x27a ^ 0x7b ^ 0xff ^ 0x574b6e7e) {
                case -1725379262:
                    return;
                case -932789988:
                    state = "\u06e6\u06d9\u06eb\u06da\u06df\u06d8\u06e2\u06d6\u06e5\u06d8\u06df\u06eb\u06e0\u06d9\u06ec\u06dc\u06d8\u06e5\u06e8\u06d8\u06e4\u06eb\u06da\u06db\u06d8\u06d8\u06d8\u06ec\u06e5\u06d7\u06e8\u06eb\u06dc\u06db\u06e4\u06dc\u06d8\u06dc\u06dc\u06e8\u06d8\u06e7\u06d9\u06e1\u06d8\u06e2\u06df\u06d6\u06d8\u06e1\u06e0\u06e1\u06d8\u06e2\u06dc\u06dc\u06d8\u06e2\u06e4\u06e0\u06eb\u06e1\u06d6\u06d8";
                    continue;
                case -478348938:
                    // A repeat call replaces this handle. The field holds no list of earlier
                    // trackers.
                    loginManager.lifecycleTracker = lazy;
                    state = "\u06d7\u06e8\u06d7\u06eb\u06d9\u06e8\u06d8\u06d9\u06d7\u06e1\u06d8\u06db\u06e1\u06da\u06db\u06e6\u06df\u06d8\u06ec\u06d7\u06e0\u06d9\u06d9\u06ec\u06e2\u06e8\u06d7\u06d7\u06e6\u06ec\u06e4\u06d7\u06e1\u06e5\u06e1\u06d8\u06e5\u06e0\u06e1\u06d8";
                    continue;
                case 1934338696:
                    state = "\u06e0\u06e5\u06e6\u06d8\u06eb\u06e6\u06d8\u06d8\u06e7\u06e7\u06e5\u06d8\u06dc\u06eb\u06e1\u06d8\u06e0\u06e2\u06e7\u06d9\u06da\u06e5\u06d8\u06ec\u06db\u06dc\u06d8\u06d9\u06e5\u06d9\u06e1\u06ec\u06e1\u06e5\u06df";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the PlaylistAdvertManager handle for LoginManager to resolve later.
     */
    public static void injectPlaylistAdvertManager(LoginManager loginManager, Lazy<PlaylistAdvertManager> lazy) {
        String state = "\u06e2\u06d7\u06d6\u06d8\u06d9\u06e0\u06ec\u06e8\u06eb\u06e1\u06d8\u06ec\u06d9\u06d8\u06d8\u06d8\u06d7\u06e0\u06d8\u06e2\u06da\u06d6\u06e7\u06e8\u06d8\u06e5\u06e5\u06e0\u06e2\u06ec\u06e1\u06e4\u06ec\u06da\u06e7\u06df\u06ec\u06e4\u06e8\u06d8";
        while (true) {
            // The mask is 0x3d ^ 0x258 ^ 0x1d1 folded into 0x2f504100, which changes only the low
            // ten bits of the large constant.
            switch (state.hashCode() ^ 0x3d ^ 0x258 ^ 0x1d1 ^ 0x2f504100) {
                case 345630082:
                    state = "\u06ec\u06ec\u06e6\u06eb\u06ec\u06e0\u06d9\u06eb\u06d8\u06ec\u06e0\u06dc\u06d8\u06e2\u06e5\u06e5\u06d8\u06e0\u06e4\u06e0\u06d9\u06d8\u06e4\u06e5\u06eb\u06e6\u06da\u06e7\u06d8\u06dc\u06e8\u06da\u06db\u06e8\u06d6\u06da\u06e4\u06d7\u06e5\u06db\u06da\u06db\u06d6\u06e2\u06e2\u06dc\u06e6\u06d8\u06e8\u06e0\u06ec\u06db\u06dc\u06e8\u06d8\u06e4\u06dc\u06eb";
                    continue;
                case 1332889756:
                    state = "\u06e7\u06e0\u06e8\u06eb\u06d8\u06db\u06e5\u06d8\u06d7\u06d7\u06e6\u06e7\u06e1\u06eb\u06e7\u06db\u06e4\u06df\u06d8\u06e7\u06eb\u06ec\u06e2\u06e1\u06d8\u06e5\u06e5\u06e5\u06d8\u06e6\u06d9\u06e7\u06e7\u06e0\u06db\u06d6\u06e0\u06da\u06ec\u06da\u06ec\u06dc\u06ec\u06e1\u06e1\u06e6\u06e0\u06d8\u06eb\u06db\u06d9\u06e8\u06ec\u06ec\u06e2\u06e1\u06d8";
                    continue;
                case 1343082974:
                    return;
                case 1692000428:
                    // The write targets playlistAdvertManager. No other field of loginManager is
                    // affected.
                    loginManager.playlistAdvertManager = lazy;
                    state = "\u06db\u06dc\u06e1\u06d9\u06e1\u06e4\u06e2\u06e1\u06e1\u06e7\u06e7\u06da\u06e1\u06d9\u06e4\u06d8\u06e0\u06e5\u06d6\u06e7\u06d7\u06e0\u06e5\u06df\u06da\u06dc\u06e7\u06d8\u06e5\u06e7\u06e5\u06d8\u06eb\u06d7\u06e7\u06da\u06e6\u06e0\u06d6\u06e1\u06e5\u06d8\u06e0\u06e2\u06e4\u06da\u06df\u06e1\u06d8\u06da\u06e5\u06db";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores a Lazy<CavcaQrcodeManager> in pageTasks. Like the other Lazy setters, it never calls
     * get().
     */
    public static void injectPageTasks(LoginManager loginManager, Lazy<CavcaQrcodeManager> lazy) {
        String state = "\u06e7\u06e1\u06d8\u06d8\u06e1\u06e2\u06e4\u06d6\u06db\u06d8\u06df\u06df\u06e5\u06d8\u06da\u06d6\u06e7\u06e1\u06e2\u06e6\u06d8\u06d6\u06e2\u06eb\u06d7\u06d9\u06d9\u06d9\u06e7\u06e1\u06e5\u06db\u06eb\u06e0\u06d6\u06db\u06df\u06e4\u06db\u06df\u06d7\u06eb\u06df\u06ec\u06d8\u06da\u06e0\u06d8\u06d8\u06ec\u06da\u06d9";
        while (true) {
            // Labels here are compared against hashCode() XOR the folded constant. Editing either
            // the key literals or the constants changes which case each key reaches.
            switch (state.hashCode() ^ 0x13a ^ 0x87 ^ 0x1fa ^ 0x53027a8a) {
                case -940275780:
                    // Stored by reference, so the caller and LoginManager share the same handle
                    // object.
                    loginManager.pageTasks = lazy;
                    state = "\u06e6\u06eb\u06e0\u06d9\u06d6\u06ec\u06e0\u06e8\u06d8\u06d7\u06ec\u06d9\u06da\u06e1\u06d8\u06e5\u06ec\u06e8\u06e6\u06e0\u06e8\u06d6\u06da\u06da\u06d7\u06d9\u06da\u06e2\u06ec\u06e4\u06d6\u06e8\u06df\u06ec\u06ec\u06da\u06db\u06d6\u06d8\u06df\u06da\u06da\u06e6\u06e6\u06d8\u06d8\u06e1\u06d9\u06e0\u06e0\u06e1\u06e1\u06d8\u06dc\u06d9\u06d6\u06d8";
                    continue;
                case 296930796:
                    state = "\u06eb\u06df\u06d6\u06d8\u06ec\u06e5\u06d8\u06e5\u06e6\u06d8\u06d8\u06e4\u06eb\u06e1\u06e7\u06dc\u06e7\u06d8\u06e6\u06d6\u06e5\u06da\u06d6\u06e4\u06e1\u06dc\u06d9\u06d6\u06eb\u06da\u06e5\u06e4\u06db\u06e5\u06e1\u06e6\u06d8\u06d6\u06d6\u06ec\u06ec\u06e8\u06e6\u06d8\u06da\u06e0\u06d6\u06d8\u06e1\u06e1\u06e1\u06e4\u06e4\u06eb\u06da\u06e2\u06e6\u06e2\u06d6\u06e7\u06d8";
                    continue;
                case 681025091:
                    return;
                case 797409852:
                    state = "\u06e4\u06db\u06d6\u06d8\u06db\u06d6\u06e5\u06d8\u06df\u06d6\u06e7\u06d8\u06d9\u06df\u06e5\u06e5\u06e6\u06d7\u06e8\u06e6\u06e2\u06e5\u06d9\u06dc\u06d8\u06e5\u06e6\u06df\u06ec\u06e4\u06eb\u06e5\u06e6\u06d8\u06d7\u06e5\u06e7\u06e7\u06e0\u06e5\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the PlaybackManager handle. Nothing on the manager is called by this method.
     */
    public static void injectPlaybackManager(LoginManager loginManager, Lazy<PlaybackManager> lazy) {
        String state = "\u06d6\u06da\u06e5\u06d8\u06e1\u06e0\u06d8\u06da\u06e7\u06d8\u06d8\u06e5\u06e5\u06e7\u06d8\u06ec\u06df\u06e6\u06d8\u06e6\u06d7\u06e1\u06d8\u06e6\u06e2\u06d6\u06ec\u06e2\u06eb\u06eb\u06db\u06e1\u06db\u06e1\u06e1\u06d8\u06e4\u06e7\u06e2\u06e5\u06d8\u06e0\u06e8\u06ec\u06e5\u06e7\u06d6\u06e8\u06df\u06db\u06dc\u06e1\u06d8\u06d8\u06df\u06db\u06e5\u06eb\u06d7\u06d8\u06d8";
        while (true) {
            // The large constant supplies the high bits. The three small ones only flip bits below
            // 0x200, so their combined effect stays within the low nine bits.
            switch (state.hashCode() ^ 0x1e3 ^ 0x16b ^ 0x119 ^ 0x2d5c8b95) {
                case -1398780179:
                    // Overwrites playbackManager. A null value is stored as is.
                    loginManager.playbackManager = lazy;
                    state = "\u06e4\u06eb\u06e7\u06df\u06e6\u06e5\u06d8\u06e2\u06d9\u06e6\u06d8\u06d6\u06e0\u06dc\u06e6\u06dc\u06e7\u06d8\u06db\u06dc\u06db\u06eb\u06d9\u06db\u06df\u06e7\u06da\u06da\u06d7\u06df\u06e8\u06e8\u06e1\u06d8\u06dc\u06db\u06e5\u06d6\u06e2\u06d6\u06d8\u06db\u06e6\u06e6\u06d8\u06e2\u06e1\u06d8\u06d8\u06d8\u06e4\u06e2\u06eb\u06d6\u06e8\u06da\u06d9\u06dc\u06d8\u06e0\u06eb\u06e6\u06d8";
                    continue;
                case -1268698028:
                    state = "\u06e4\u06d9\u06e4\u06e5\u06ec\u06e7\u06dc\u06dc\u06e2\u06e6\u06e8\u06e4\u06dc\u06d7\u06e6\u06d6\u06d6\u06eb\u06d7\u06e0\u06d7\u06e5\u06dc\u06d7\u06eb\u06d7\u06e5\u06d8\u06d9\u06df\u06db\u06e5\u06e4\u06e5\u06d8\u06d6\u06d7\u06e6\u06d9\u06d9\u06d9\u06e4\u06d8\u06d6";
                    continue;
                case -1094589076:
                    state = "\u06ec\u06e2\u06df\u06e8\u06e0\u06d6\u06d8\u06db\u06e1\u06ec\u06d6\u06e8\u06e6\u06d8\u06db\u06db\u06d6\u06d8\u06df\u06ec\u06e5\u06d8\u06d8\u06e4\u06d8\u06e1\u06e7\u06df\u06e6\u06ec\u06e2\u06d9\u06e5\u06da\u06e2\u06eb\u06da\u06d8\u06df";
                    continue;
                case 1290565595:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores a Lazy<DiscoPlayManager> in the field syncTasks.
     */
    public static void injectSyncTasks(LoginManager loginManager, Lazy<DiscoPlayManager> lazy) {
        String state = "\u06d9\u06e4\u06e2\u06e8\u06eb\u06e8\u06e2\u06e6\u06d8\u06d8\u06da\u06e6\u06ec\u06e1\u06eb\u06d6\u06d8\u06d6\u06e2\u06e1\u06d8\u06db\u06e6\u06dc\u06d8\u06e1\u06e4\u06e1\u06d8\u06e5\u06df\u06d7\u06dc\u06d7\u06e8\u06d8\u06e6\u06d8\u06e4\u06d7\u06e8\u06e5\u06da\u06e0\u06e1\u06e8\u06e0\u06eb\u06e6\u06e1\u06d8\u06e5\u06e2\u06e6";
        while (true) {
            // Worked mask: 0xb6 ^ 0x19e = 0x128, then ^ 0x171 = 0x059, and 0x042 ^ 0x059 = 0x01b.
            // The switch therefore tests hashCode() ^ 0x5f05001b.
            switch (state.hashCode() ^ 0xb6 ^ 0x19e ^ 0x171 ^ 0x5f050042) {
                case -759343424:
                    // The field's declared type must accept Lazy<DiscoPlayManager>, or this line
                    // does not compile.
                    loginManager.syncTasks = lazy;
                    state = "\u06d7\u06e4\u06eb\u06e8\u06da\u06d6\u06df\u06d8\u06ec\u06eb\u06d9\u06d7\u06e5\u06d9\u06df\u06e8\u06e2\u06d9\u06e1\u06e6\u06e4\u06d6\u06e0\u06d6\u06d8\u06d8\u06da\u06e4\u06e8\u06e6\u06dc\u06e1\u06d8\u06e5\u06d8\u06e4\u06db\u06e6\u06d8\u06d6\u06df\u06d7\u06ec\u06e1\u06dc\u06d8\u06db\u06d6\u06d8\u06d8\u06d6\u06dc\u06e5\u06e8\u06dc\u06d8\u06d7\u06e5\u06d9";
                    continue;
                case -615329909:
                    state = "\u06da\u06eb\u06e1\u06e7\u06eb\u06da\u06ec\u06db\u06d6\u06d8\u06ec\u06e6\u06e5\u06d7\u06df\u06d9\u06df\u06e2\u06e7\u06da\u06e6\u06eb\u06df\u06d6\u06d8\u06d8\u06e6\u06d6\u06e5\u06d8\u06e8\u06d9\u06dc\u06d8\u06d8\u06dc\u06e0\u06db\u06d9\u06ec\u06e2\u06e2\u06da\u06e6\u06e5\u06d6\u06d8\u06e2\u06d9\u06da\u06e1\u06e2\u06e1\u06dc\u06e7\u06dc\u06d8\u06e2\u06e6\u06e4";
                    continue;
                case 2022343017:
                    state = "\u06e8\u06e7\u06e0\u06ec\u06dc\u06e8\u06d8\u06d7\u06e1\u06e0\u06e1\u06db\u06e5\u06e2\u06e8\u06d6\u06d8\u06d7\u06db\u06d8\u06e1\u06eb\u06d9\u06e2\u06e5\u06d8\u06e5\u06d7\u06e4\u06db\u06e2\u06d8";
                    continue;
                case 2107807469:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the MpckInfoLoader handle. No loading takes place until the handle is resolved.
     */
    public static void injectMpckInfoLoader(LoginManager loginManager, Lazy<MpckInfoLoader> lazy) {
        String state = "\u06d8\u06da\u06e1\u06d8\u06e7\u06da\u06e8\u06db\u06ec\u06e5\u06ec\u06e6\u06d6\u06dc\u06d6\u06e5\u06d6\u06e6\u06e6\u06d8\u06d7\u06e8\u06db\u06eb\u06e5\u06e8\u06d8\u06e0\u06d9\u06e0\u06da\u06d6\u06d6\u06db\u06d7\u06d8\u06da\u06df\u06d8\u06d6\u06e6\u06d8\u06da\u06ec\u06d8";
        while (true) {
            // Folded mask: 0x2b7 ^ 0x232 = 0x085, then ^ 0x1b5 = 0x130, and 0xd6a ^ 0x130 = 0xc5a
            // in the low digits. The labels are therefore compared with hashCode() ^ 0x73b19c5a.
            switch (state.hashCode() ^ 0x2b7 ^ 0x232 ^ 0x1b5 ^ 0x73b19d6a) {
                case -2009996171:
                    // This is the last setter. Like the others, it writes only its own field, here
                    // mpckInfoLoader, and leaves the rest of LoginManager alone.
                    loginManager.mpckInfoLoader = lazy;
                    state = "\u06d8\u06e5\u06d7\u06eb\u06d8\u06db\u06d8\u06e4\u06d6\u06d7\u06d7\u06d7\u06eb\u06d8\u06d8\u06e4\u06d6\u06e6\u06d6\u06e6\u06d8\u06db\u06d6\u06dc\u06dc\u06e6\u06e5\u06d8\u06e5\u06dc\u06eb\u06db\u06e5\u06df\u06dc\u06e1\u06dc\u06d8";
                    continue;
                case -806480184:
                    // Exit point. The method leaves no state behind in this class.
                    return;
                case 450167977:
                    state = "\u06d7\u06e1\u06eb\u06e4\u06e1\u06dc\u06d8\u06e2\u06e6\u06df\u06e2\u06e5\u06e1\u06da\u06e4\u06e6\u06e1\u06d9\u06e8\u06d8\u06e2\u06d6\u06e0\u06e7\u06e4\u06d7\u06d8\u06e7\u06e8\u06d8\u06d9\u06e2\u06d7\u06e1\u06eb\u06e5\u06d8\u06df\u06d9\u06e8\u06d8\u06eb\u06da\u06e6\u06d8\u06e2\u06da\u06e1\u06d8\u06e2\u06eb\u06e7\u06e8\u06d6\u06d6\u06d7\u06db\u06dc\u06d8\u06df\u06df\u06e0";
                    continue;
                case 1100656767:
                    state = "\u06e5\u06d6\u06eb\u06ec\u06e0\u06e1\u06d8\u06e4\u06da\u06db\u06e5\u06e4\u06df\u06e8\u06df\u06e8\u06d8\u06d7\u06d9\u06df\u06da\u06dc\u06e4\u06d9\u06e7\u06ec\u06d9\u06e7\u06db\u06d8\u06dc\u06e8\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }
}
