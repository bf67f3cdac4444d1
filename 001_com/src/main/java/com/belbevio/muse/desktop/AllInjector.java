/*
 * Stores dependencies into an AppComponent's fields after it has been constructed, with one static
 * setter per field. Each setter runs a loop that recomputes a switch key from the current state
 * string, follows the state assignments from case to case, does its single field write in one case
 * and leaves at the return case. The caller must pass a component that is already built, because
 * both setters dereference instance directly.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.Lazy;

public final class AllInjector {
  /**
   * Writes the given Gson into instance.repository. A null instance makes the field write throw
   * NullPointerException, while a null repository is stored as it is.
   */
  public static void setRepository(AppComponent instance, Gson repository) {
    // State machine: each step is picked by the hash of the current state string.
    String state = "\u06e5\u06d8\u06e1\u06d8\u06e7\u06db\u06e6\u06eb\u06eb\u06dc\u06da\u06e5\u06e8\u06e1\u06df\u06da\u06eb\u06d8\u06e8\u06e6\u06d8\u06d8\u06e4\u06e4\u06e4\u06e7\u06db\u06e4\u06e4\u06d7\u06e0";

    // The loop ends normally only through the return case; every other matched case replaces state
    // and goes round again.
    while (true) {
      // The key is String.hashCode of the state XORed with fixed constants, so changing any
      // constant or any state string changes which case each state selects.
      switch (state.hashCode() ^ 0x270 ^ 0xac ^ 0x24 ^ 0xe5afc54) {
        case -427217578:
          state = "\u06e6\u06e2\u06db\u06d7\u06eb\u06d8\u06ec\u06df\u06e5\u06dc\u06d7\u06e6\u06da\u06df\u06d6\u06d8\u06e1\u06db\u06e4\u06db\u06df\u06e8\u06d8\u06e5\u06eb\u06e5\u06ec\u06e2\u06e5\u06d8\u06e4\u06e4\u06e2\u06da\u06db\u06eb\u06da\u06ec\u06e1\u06d8\u06e6\u06e6\u06ec\u06e0\u06d6\u06e8";
          continue;
        case -359040433:
          state = "\u06e5\u06df\u06d6\u06df\u06d8\u06d6\u06d8\u06df\u06e1\u06e7\u06d8\u06e2\u06df\u06e4\u06db\u06d6\u06e7\u06d7\u06e2\u06e4\u06da\u06d7\u06d6\u06e4\u06e6\u06db\u06d7\u06db\u06e8\u06df\u06db\u06df\u06e1\u06e1\u06d8\u06dc\u06d7\u06d7\u06ec\u06da\u06d8\u06e0\u06e1\u06d8";
          continue;
        case 904477962:
          instance.repository = repository;
          state = "\u06d7\u06e8\u06e1\u06d8\u06e0\u06df\u06db\u06d9\u06df\u06d9\u06d7\u06eb\u06e7\u06e5\u06db\u06e1\u06d9\u06dc\u06db\u06db\u06e6\u06d6\u06e1\u06e2\u06df\u06db\u06e7\u06e2\u06e8\u06db\u06e4\u06e6\u06e4\u06e7\u06e7\u06d6\u06df\u06d7\u06eb\u06e8\u06e4\u06e5\u06dc\u06d8";
          continue;
        case 1476114263:
          return;
        // An unmatched key continues with state unchanged.
        default:
          continue;
      }
    }
  }

  /**
   * Writes the Lazy into instance.effectorObservable with the same loop pattern as setRepository.
   * The Lazy is stored as given, so the PlayerManager behind it is not requested here.
   */
  public static void setListenerHolder(AppComponent instance, Lazy<PlayerManager> listenerHolder) {
    String state = "\u06d7\u06e1\u06e0\u06e4\u06e5\u06db\u06e6\u06e0\u06dc\u06d8\u06e0\u06d6\u06e2\u06e5\u06e1\u06eb\u06db\u06e2\u06da\u06d7\u06ec\u06d7\u06e1\u06eb\u06d7\u06e5\u06df\u06e0\u06e4\u06e5\u06d8\u06d6\u06ec\u06e6\u06d6\u06e2\u06e5\u06d8\u06db\u06e5\u06e6\u06d8\u06d7\u06e6\u06e0\u06ec\u06db\u06e4\u06d6\u06da\u06d9";

    while (true) {
      switch (state.hashCode() ^ 0x28d ^ 0x2c7 ^ 0x10f ^ 0xac3d421f) {
        case -1492411076:
          return;
        case 455595846:
          instance.effectorObservable = listenerHolder;
          state = "\u06db\u06db\u06ec\u06e6\u06e8\u06e1\u06e7\u06e7\u06dc\u06d8\u06dc\u06da\u06e6\u06d8\u06ec\u06db\u06da\u06e6\u06e2\u06e0\u06eb\u06e6\u06e7\u06e1\u06e1\u06d8\u06d8\u06e1\u06da\u06eb\u06d8\u06d8\u06e0\u06e2\u06e0\u06e7\u06db\u06e6\u06d8";
          continue;
        case 685101666:
          state = "\u06e1\u06d7\u06e5\u06d7\u06eb\u06e6\u06d8\u06e8\u06e5\u06e1\u06d8\u06da\u06d6\u06d7\u06ec\u06e8\u06e1\u06db\u06e1\u06e5\u06d8\u06da\u06df\u06df\u06da\u06e4\u06e5\u06d8\u06eb\u06e5\u06e8\u06e1\u06e4\u06dc\u06d8\u06e2\u06d7\u06e8\u06df\u06db\u06db\u06e7\u06dc\u06e8\u06e2\u06d6\u06df";
          continue;
        case 1364589084:
          state = "\u06ec\u06e4\u06e6\u06d8\u06d9\u06e6\u06e2\u06df\u06e5\u06e0\u06da\u06e8\u06dc\u06d8\u06d9\u06e5\u06e1\u06d8\u06e6\u06e1\u06e8\u06d8\u06e5\u06e8\u06ec\u06dc\u06d7\u06d9\u06df\u06e8\u06eb\u06e5\u06db";
          continue;
        default:
          continue;
      }
    }
  }
}
