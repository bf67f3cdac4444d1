/*
 * Stores six collaborators into a DeviceSessionManager, one static method per field: application,
 * networkInfo, apiClient, eventRegistry, serializer and configRegistry. Each method keeps a local
 * state string and loops forever, switching on that string's hashCode XORed with four int
 * constants. A matching case either swaps in another state string, performs the method's single
 * field write and swaps the state, or returns. The methods share no state, read no fields and
 * write different ones, so they need no order among themselves.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.Lazy;
import android.app.Application;

/**
 * Member injectors for {@link DeviceSessionManager}. Each setter walks a string-keyed state loop
 * that assigns the field once and then returns.
 */
public final class ServiceInjector {
  /**
   * Writes application; a null token makes that write throw NullPointerException, the only way
   * this method can fail.
   */
  public static void injectApplication(DeviceSessionManager token, Application application) {
      String injectState = "\u06e2\u06db\u06d6\u06d8\u06e8\u06d6\u06dc\u06da\u06e8\u06e6\u06d8\u06e8\u06e5\u06e0\u06d8\u06e5\u06dc\u06d8\u06db\u06e7\u06d8\u06d8\u06e7\u06e4\u06df\u06e5\u06e7\u06e5\u06e2\u06e5\u06da\u06db\u06e1\u06eb";
            
            while(true) {
                // String.hashCode is fixed by the Java language for given characters, so the key
                // for a state string is the same on every run. Editing any state string, XOR
                // constant or case label changes which branch runs.
                switch(injectState.hashCode() ^ 0x2e9 ^ 0x18c ^ 0x24c ^ 0x94a3acc7) {
                    case 867655699:
                        // This is the only write in the method; the state then moves on instead of
                        // returning, so leaving waits for a later pass that matches the return
                        // case.
                        token.application = application;
                        injectState = "\u06d6\u06d8\u06dc\u06d8\u06d8\u06e4\u06e4\u06db\u06e2\u06e4\u06d8\u06df\u06eb\u06d9\u06e7\u06da\u06e1\u06d6\u06d8\u06d8\u06eb\u06e7\u06e7\u06e1\u06e6\u06e2\u06d7\u06df\u06eb\u06d7\u06e0\u06e1\u06d8\u06df\u06e5\u06e7\u06e8\u06e6\u06e1\u06d8\u06d8\u06ec\u06e4\u06e8\u06d9\u06e5\u06d8\u06d7\u06dc\u06e6\u06e2\u06d7\u06e0\u06e1\u06e6\u06e1\u06d8\u06eb";
                        break;
                    case 1918449658:
                        injectState = "\u06eb\u06df\u06db\u06ec\u06e8\u06e1\u06d8\u06e6\u06e8\u06dc\u06e8\u06e5\u06e8\u06d6\u06d7\u06e5\u06d7\u06dc\u06d8\u06df\u06e1\u06e0\u06d6\u06e0\u06db\u06e7\u06e6\u06e5\u06d8\u06e6\u06dc\u06dc\u06d8\u06d9\u06ec\u06d9\u06eb\u06d7\u06eb\u06e5\u06da\u06e8\u06d8\u06d6\u06df\u06e6\u06d8";
                        break;
                    case 1465481220:
                        injectState = "\u06d7\u06e1\u06d7\u06dc\u06df\u06e8\u06d8\u06eb\u06e8\u06e0\u06dc\u06da\u06e0\u06df\u06d6\u06d8\u06d6\u06d6\u06d6\u06d8\u06e6\u06e7\u06db\u06e2\u06ec\u06dc\u06e2\u06da\u06e0\u06df\u06e2\u06e2\u06db\u06ec\u06da\u06dc\u06dc\u06d8\u06e4\u06db\u06d8\u06d8\u06da\u06d8\u06d8\u06d8\u06d7\u06df\u06dc\u06e5\u06dc\u06da\u06e1\u06e0\u06d6\u06d8\u06e1\u06e0\u06e1\u06d8";
                        break;
                    case 785155864:
                        // Sole normal exit from the loop; otherwise the method ends only by an
                        // exception.
                        return;
                    default:
                        // A key matching no label leaves the state unchanged, so the next pass
                        // computes the same key again.
                        break;
                }
                
            }
  }

    /**
     * Stores the LocalServerManager argument into networkInfo; a null manager throws
     * NullPointerException at the write.
     */
    public static void injectConfig(DeviceSessionManager manager, LocalServerManager zeroconfManager) {
        String opClearState = "\u06df\u06e5\u06e4\u06e8\u06d7\u06db\u06e1\u06e4\u06d8\u06d8\u06e0\u06e2\u06e8\u06d8\u06db\u06da\u06e5\u06d9\u06e0\u06eb\u06d8\u06e6\u06ec\u06d6\u06ec\u06d6\u06d8\u06db\u06e5\u06d7\u06db\u06d7\u06e5\u06df\u06e4\u06d6\u06d8\u06e5\u06db\u06e8\u06d6\u06e2\u06dc\u06df\u06d7\u06e7\u06d8\u06dc\u06e6\u06d8\u06e0\u06d6\u06d8\u06e4\u06e0\u06e1\u06d8\u06d9\u06e2\u06dc";

        while(true) {
            // These four constants differ from the other methods', so each case label means
            // something only together with this XOR.
            switch(opClearState.hashCode() ^ 0x2b1 ^ 0x1c5 ^ 0x175 ^ 0xa1580f5a) {
                case -1748594888:
                    // Here the state is replaced before the field write; the order makes no
                    // difference because the write does not read the state.
                    opClearState = "\u06e4\u06e1\u06e2\u06e6\u06eb\u06d6\u06d8\u06db\u06e7\u06d8\u06d8\u06e4\u06d9\u06e6\u06d8\u06e6\u06e8\u06d8\u06e5\u06e7\u06e1\u06d8\u06e5\u06df\u06e8\u06d8\u06d8\u06e1\u06dc\u06d8\u06e8\u06db\u06df\u06df\u06d9\u06e4\u06e5\u06ec\u06e8\u06d8\u06e7\u06e2\u06eb\u06eb\u06df\u06ec\u06da\u06e6\u06d9\u06e6\u06e2\u06e8\u06d8\u06ec\u06da\u06dc";
                    manager.networkInfo = zeroconfManager;
                    break;
                case -1548670026:
                    opClearState = "\u06d6\u06db\u06e5\u06d8\u06d8\u06d9\u06e6\u06eb\u06d7\u06e8\u06d8\u06e0\u06e2\u06e4\u06d9\u06e0\u06d8\u06d8\u06ec\u06da\u06dc\u06da\u06d7\u06e6\u06d8\u06da\u06e0\u06dc\u06e7\u06e4\u06e4\u06e0\u06e5\u06ec\u06e2\u06e6\u06ec\u06e0\u06d7\u06e2\u06eb\u06e5\u06d9\u06e0\u06e1";
                    break;
                case 2066798890:
                    // Only exit; with no default branch, an unmatched key falls out of the switch
                    // with the state unchanged, just as an explicit default break would.
                    return;
                case 1362796959:
                    opClearState = "\u06e4\u06d9\u06ec\u06ec\u06e4\u06e8\u06d8\u06d7\u06eb\u06e6\u06d8\u06e6\u06ec\u06dc\u06d8\u06e8\u06d8\u06da\u06e0\u06e8\u06d6\u06db\u06df\u06dc\u06d7\u06e6\u06db\u06d9\u06e8\u06db\u06e7\u06d9\u06e2";
                    break;
            }
        }
    }

    /**
     * Puts the MuseHttpClient into apiClient, the one field this method touches.
     */
    public static void injectApiService(DeviceSessionManager manager, MuseHttpClient apiClient) {
        String injectState = "\u06dc\u06d6\u06dc\u06d8\u06db\u06da\u06da\u06df\u06d6\u06df\u06e1\u06d6\u06e4\u06e5\u06dc\u06da\u06d8\u06db\u06d8\u06d7\u06db\u06e6\u06e2\u06da\u06e4\u06e7\u06e1\u06db\u06d7\u06d9\u06da\u06d8\u06e8\u06dc\u06dc\u06e8\u06e5";

        while(true) {
            // Same key scheme, with its own constant set.
            switch(injectState.hashCode() ^ 0xd7 ^ 0x3de ^ 0x15 ^ 0x413d567d) {
                case 1144134613:
                    injectState = "\u06da\u06e5\u06dc\u06e6\u06e2\u06e5\u06d6\u06e6\u06db\u06db\u06d7\u06dc\u06d8\u06e5\u06e2\u06e1\u06e6\u06d9\u06e7\u06e1\u06e6\u06e8\u06eb\u06eb\u06d6\u06e7\u06e0\u06e1\u06d8\u06e1\u06eb\u06dc";
                    break;
                case -1391738351:
                    // Only exit from the loop.
                    return;
                case 655942453:
                    // Unlike in injectConfig, the write precedes the state change here; either
                    // order gives the same result.
                    manager.apiClient = apiClient;
                    injectState = "\u06e1\u06e4\u06e5\u06d8\u06e0\u06db\u06e1\u06d8\u06e4\u06ec\u06d7\u06db\u06df\u06d9\u06d9\u06d9\u06e4\u06e0\u06e6\u06e1\u06d8\u06e2\u06df\u06dc\u06e0\u06db\u06e7\u06df\u06d8\u06e4\u06dc\u06e1";
                    break;
                case -367783091:
                    injectState = "\u06e2\u06e2\u06da\u06e5\u06d6\u06e0\u06eb\u06e6\u06d8\u06e8\u06df\u06e0\u06e0\u06e7\u06e1\u06e5\u06e4\u06e1\u06e6\u06e2\u06e4\u06e2\u06ec\u06eb\u06eb\u06e7\u06df\u06d8\u06e4\u06d8\u06d8\u06e2\u06ec\u06e6\u06d7\u06db\u06e1\u06e4\u06ec\u06e8\u06d8\u06d9\u06d6\u06d6\u06d8\u06d7\u06e2\u06e0\u06da\u06e2\u06dc\u06d8";
                    break;
            }
        }
    }

    /**
     * Stores the Lazy wrapper itself in eventRegistry without calling get(), so no
     * MuseSocketClient is built during injection.
     */
    public static void injectSocketClient(DeviceSessionManager manager, Lazy<MuseSocketClient> eventRegistry) {
        String injectDManager = "\u06d8\u06df\u06e5\u06d8\u06da\u06da\u06d6\u06d6\u06d6\u06eb\u06d6\u06d6\u06db\u06d8\u06e2\u06e8\u06db\u06e4\u06e7\u06d6\u06df\u06d7\u06da\u06e1\u06da\u06d6\u06d9\u06d8\u06d8\u06e6\u06e1\u06e5\u06e6\u06e6\u06e7\u06d7\u06e7\u06d6\u06d8";

        while(true) {
            // Same key scheme as the other setters, with its own four constants.
            switch(injectDManager.hashCode() ^ 0x2f0 ^ 0x278 ^ 0x145 ^ 0xbdf5d042) {
                case -1455537783:
                    injectDManager = "\u06e6\u06e4\u06d8\u06d8\u06e2\u06df\u06eb\u06e8\u06e7\u06d8\u06e7\u06db\u06e4\u06d6\u06df\u06e5\u06ec\u06ec\u06dc\u06d8\u06e8\u06eb\u06d9\u06e6\u06d9\u06d9\u06e7\u06e8\u06d7\u06d9\u06e8\u06e0";
                    // The Lazy resolves on its first get(), made later by whoever reads the field,
                    // and Dagger's Lazy keeps that value for later calls.
                    manager.eventRegistry = eventRegistry;
                    break;
                case -1300826260:
                    injectDManager = "\u06e8\u06e5\u06e7\u06d8\u06e7\u06e2\u06d7\u06da\u06dc\u06df\u06eb\u06e0\u06e6\u06da\u06e4\u06e6\u06d9\u06ec\u06e8\u06d7\u06ec\u06e7\u06d8\u06d8\u06df\u06e8\u06e6\u06d8\u06da\u06ec\u06da\u06e2\u06e1\u06e8\u06d9\u06e0\u06da\u06d6\u06e4\u06d7\u06e8\u06e5\u06e1\u06ec\u06e4\u06eb\u06e6\u06d8";
                    break;
                case -218525677:
                    // Only exit; an unmatched key repeats the pass with the same state.
                    return;
                case 1324716805:
                    injectDManager = "\u06e6\u06db\u06e2\u06e6\u06e5\u06da\u06d8\u06e1\u06d8\u06db\u06e6\u06db\u06d9\u06d8\u06d8\u06e7\u06e8\u06db\u06e0\u06da\u06dc\u06d8\u06e6\u06df\u06d7\u06df\u06e0\u06e2\u06df\u06e7\u06d7";
                    break;
            }
        }
    }

    /**
     * Assigns the Gson instance to serializer; a null manager fails at the write.
     */
    public static void injectPreferences(DeviceSessionManager manager, Gson serializer) {
        String state = "\u06e2\u06eb\u06da\u06e7\u06e8\u06e1\u06eb\u06eb\u06d8\u06d8\u06e5\u06e5\u06d8\u06e4\u06e5\u06e6\u06d8\u06e8\u06e5\u06dc\u06d8\u06d6\u06dc\u06d8\u06eb\u06d7\u06e2\u06d6\u06d9\u06e5\u06d8\u06dc\u06d7\u06ec\u06e8\u06e1\u06d8\u06d8\u06e7\u06e0\u06e1\u06e6\u06d6\u06e6\u06e6\u06df\u06eb\u06d8\u06d9\u06e6\u06e7\u06e4\u06e2\u06e4\u06e7\u06d7\u06e5\u06eb\u06da";

        while(true) {
            // Key is the state hash XORed with this method's four constants.
            switch(state.hashCode() ^ 0x26 ^ 0x32a ^ 0x135 ^ 0x629ddc3) {
                case -1745679476:
                    // Only exit from the loop.
                    return;
                case 236675365:
                    state = "\u06e7\u06d6\u06dc\u06d8\u06e0\u06e1\u06ec\u06e6\u06e8\u06eb\u06d7\u06e6\u06d8\u06e4\u06e5\u06e2\u06e7\u06d6\u06d8\u06e1\u06e4\u06dc\u06d8\u06d7\u06d8\u06dc\u06d8\u06d7\u06eb\u06e7\u06d6\u06e6\u06e7\u06d8";
                    break;
                case -1115720877:
                    state = "\u06dc\u06df\u06ec\u06d7\u06da\u06db\u06d6\u06d7\u06e5\u06e0\u06e6\u06eb\u06eb\u06dc\u06d6\u06eb\u06dc\u06da\u06e4\u06ec\u06df\u06ec\u06d6\u06d8\u06dc\u06e1\u06e7\u06e8\u06e5\u06e4\u06eb\u06db\u06e8\u06d8\u06d6\u06db\u06dc\u06df\u06df\u06d6\u06d8\u06e4\u06d6\u06da";
                    break;
                case -1683612534:
                    // The field write comes first, then the state is advanced for the next pass.
                    manager.serializer = serializer;
                    state = "\u06d6\u06d8\u06e5\u06d7\u06da\u06e1\u06d8\u06e8\u06e1\u06d8\u06e7\u06e1\u06db\u06e2\u06ec\u06d9\u06d7\u06ec\u06e1\u06e0\u06df\u06df\u06e7\u06e2\u06dc\u06da\u06da\u06ec\u06db\u06d6\u06dc\u06d8\u06e4\u06da\u06db\u06ec\u06d8\u06d8\u06d8\u06e0\u06dc\u06e2\u06e7\u06dc\u06e6";
                    break;
            }
        }
    }

    /**
     * Like the socket-client setter, it keeps the Lazy<PlatformSigner> unresolved in
     * configRegistry, so the signer is created only on the first get() through that field.
     */
    public static void injectSigner(DeviceSessionManager manager, Lazy<PlatformSigner> configRegistry) {
        String s = "\u06e7\u06dc\u06d6\u06da\u06e1\u06d9\u06d8\u06df\u06eb\u06eb\u06e0\u06eb\u06e2\u06eb\u06d8\u06db\u06ec\u06e1\u06e2\u06db\u06da\u06d8\u06e4\u06e6\u06d8\u06d6\u06d7\u06e6\u06e5\u06e6\u06da\u06e7\u06e5\u06d8\u06d8\u06df\u06e8\u06eb";

        while(true) {
            // Own constant set; changing it or any state string changes which label matches.
            switch(s.hashCode() ^ 0xcc ^ 0x82 ^ 0x1c0 ^ 0xcf9356c4) {
                case -989380317:
                    // Only exit from the loop.
                    return;
                case -872330273:
                    s = "\u06e0\u06db\u06e0\u06e5\u06e1\u06ec\u06dc\u06e6\u06e1\u06d8\u06eb\u06d9\u06e2\u06ec\u06d6\u06dc\u06d8\u06e4\u06da\u06e6\u06d8\u06e5\u06d9\u06d7\u06eb\u06d9\u06dc\u06d8\u06e6\u06e7\u06e6\u06d8\u06e5\u06e4\u06e6";
                    break;
                case -2077025507:
                    // The single write in this method, followed by a state change rather than an
                    // immediate return.
                    manager.configRegistry = configRegistry;
                    s = "\u06e4\u06d6\u06ec\u06e6\u06e4\u06d8\u06d8\u06dc\u06dc\u06e7\u06ec\u06d6\u06d8\u06e1\u06d7\u06e6\u06da\u06e8\u06e2\u06d8\u06e6\u06e5\u06d8\u06e4\u06e1\u06e7\u06e2\u06dc\u06e6\u06d8\u06e8\u06d7\u06dc\u06d8\u06d6\u06d8\u06ec\u06e2\u06e6\u06e8\u06d8\u06e0\u06db\u06e1\u06dc\u06d7\u06e8\u06d8\u06e5\u06e6\u06dc\u06da\u06d8";
                    break;
                case 654715255:
                    s = "\u06d9\u06d6\u06e2\u06e0\u06df\u06e1\u06db\u06e8\u06e7\u06d8\u06d9\u06e8\u06e5\u06d8\u06e2\u06e7\u06e5\u06df\u06e8\u06d8\u06d7\u06dc\u06e6\u06df\u06eb\u06e0\u06e2\u06e1\u06d8\u06d7\u06ec\u06e8\u06d8\u06d8\u06e6\u06e0\u06e0\u06e7\u06e0\u06d9\u06d6\u06e2\u06db\u06eb\u06e6";
                    break;
            }
        }

    }
}
