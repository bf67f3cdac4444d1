/*
 * Static setters that each store one dependency into a ServiceContext field: the Application, the
 * HTTP client, the DeviceIdManager and the Gson instance. Each method starts from a fixed state
 * string. On every pass of its loop it takes the hash of the current string, XORs it with
 * constants and switches on the result. Cases either replace the state string, assign the
 * parameter to the field, or return. The methods touch no state but the ServiceContext passed in,
 * and each writes a different field.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.app.Application;

// Each setter runs a flattened state machine whose only effect is assigning one field.
public final class ServiceFieldInjector {
    /**
     * Stores application into factory.application as given, with no null check.
     */
    public static void injectApplication(ServiceContext factory, Application application){
        // s is only ever reassigned to constant strings, so the sequence of cases is fixed and
        // never depends on the arguments.
        String s = "\u06d8\u06dc\u06e1\u06eb\u06ec\u06dc\u06d8\u06eb\u06da\u06dc\u06d8\u06ec\u06da\u06d9\u06d6\u06e4\u06e8\u06d8\u06e7\u06d7\u06e5\u06e5\u06e1\u06eb\u06d8\u06eb\u06d7\u06e0\u06e5\u06d6\u06eb\u06e1\u06e6\u06dc\u06d8\u06e1\u06e7\u06d8\u06dc\u06d7\u06e8\u06d8\u06e8\u06da\u06d6\u06e2\u06db\u06e8\u06d8\u06e2\u06dc\u06e8\u06d8\u06d6\u06da\u06e8\u06d8\u06da\u06eb";
        while (true){
            // String.hashCode is defined by the Java language spec, so these case values do not
            // vary across JVMs. The four XOR operands fold into one fixed mask applied to every
            // hash.
            switch (s.hashCode() ^ 423 ^ 879 ^ 913 ^ 0xe1fd3c13){
                case -326230063:
                    s = "\u06e4\u06e0\u06d9\u06da\u06eb\u06d6\u06d8\u06d6\u06d9\u06ec\u06e8\u06db\u06d8\u06e5\u06da\u06e2\u06eb\u06d8\u06e5\u06e5\u06ec\u06db\u06e4\u06e1\u06e2\u06d8\u06e2\u06d6\u06e6";
                    break;
                case 49287527:
                    // The only way out of the loop; nothing is returned and no exception is
                    // thrown.
                    return;
                case 1174987466:
                    s = "\u06eb\u06e8\u06db\u06e6\u06da\u06e6\u06d8\u06d6\u06df\u06e8\u06eb\u06d7\u06dc\u06dc\u06d8\u06db\u06e5\u06e5\u06e7\u06d8\u06d7\u06e6\u06e6\u06da\u06e7\u06db\u06d8\u06df\u06d7\u06e4\u06e1\u06df\u06d6\u06d8\u06e5\u06d8\u06e0\u06d7\u06eb";
                    break;
                case 1745846856:
                    // The one case with an effect outside the loop; it then moves s to another
                    // constant state.
                    factory.application=application;
                    s="\u06d9\u06da\u06d8\u06d8\u06e1\u06db\u06e2\u06d8\u06e4\u06e8\u06d8\u06e1\u06e7\u06e6\u06e6\u06db\u06db\u06e2\u06e2\u06e8\u06d8\u06e8\u06e8\u06db\u06e4\u06ec\u06eb\u06e7\u06e1\u06e1\u06da\u06db\u06eb\u06df\u06e2\u06e1\u06e2\u06e0\u06d8\u06d9\u06d8\u06d8\u06d7\u06d6\u06eb\u06e4\u06d7\u06d8\u06d8\u06e1\u06e7\u06eb\u06e1\u06da\u06d9\u06dc\u06e8";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the HTTP client into factory.api through the same kind of loop with a different mask
     * and case values.
     */
    public static void injectRequestSender(ServiceContext factory, MuseHttpClient api){
        String s = "\u06df\u06e1\u06e2\u06d8\u06e1\u06e1\u06e8\u06eb\u06eb\u06d9\u06e2\u06e5\u06d8\u06db\u06d8\u06d6\u06e6\u06d7\u06e8\u06d8\u06e1\u06e8\u06d6\u06d8\u06ec\u06e1\u06e6\u06d8\u06e1\u06d8\u06ec\u06da\u06e1\u06d6";
        while (true){
            // Same scheme as injectApplication: the constant hash of s, XORed with this method's
            // own mask, selects the case.
            switch (s.hashCode() ^ 81 ^ 376 ^ 577 ^ 0xb386577e){
                case -538677490:
                    s="\u06db\u06e5\u06e6\u06eb\u06d6\u06d7\u06df\u06e6\u06d8\u06e5\u06d6\u06eb\u06e7\u06df\u06e7\u06da\u06e0\u06e1\u06d8\u06d6\u06eb\u06d8\u06d8\u06da\u06e5\u06e5\u06dc\u06eb\u06dc\u06d9\u06e5\u06e8\u06d8";
                    break;
                case -133299936:
                    return;
                case 376413217:
                    s = "\u06db\u06e8\u06d7\u06e7\u06d8\u06d9\u06d8\u06e0\u06e6\u06ec\u06d8\u06e1\u06e2\u06eb\u06e7\u06d8\u06e4\u06dc\u06e4\u06e6\u06d6\u06d8\u06e6\u06d9\u06dc\u06d8\u06e6\u06e4\u06ec\u06db\u06d9\u06df\u06df\u06ec\u06e8\u06d7\u06d8\u06e6\u06db\u06e0\u06e1\u06e7\u06da\u06e5\u06d8";
                    break;
                case 539154429:
                    // The only line here that changes the ServiceContext.
                    factory.api=api;
                    s="\u06e5\u06e4\u06e8\u06d8\u06ec\u06e6\u06d9\u06da\u06e7\u06e0\u06d9\u06ec\u06e6\u06d8\u06eb\u06df\u06dc\u06d8\u06d7\u06eb\u06eb\u06d6\u06e7\u06dc\u06e6\u06df\u06ec\u06df\u06db\u06da\u06d8\u06d7\u06df\u06e0\u06e2\u06e5\u06d8\u06ec\u06d8\u06e6\u06e4\u06d6\u06e0\u06d6\u06d7\u06d6\u06e7\u06e0\u06e5\u06d7\u06d9\u06e1";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the DeviceIdManager parameter, named app, into factory.deviceIdManager.
     */
    public static void injectAppModule(ServiceContext factory, DeviceIdManager app){
        String s = "\u06db\u06eb\u06eb\u06e2\u06d8\u06df\u06e0\u06d6\u06ec\u06e0\u06eb\u06d7\u06e2\u06eb\u06e6\u06e8\u06e8\u06dc\u06d8\u06d8\u06e5\u06e4\u06e1\u06d6\u06e7\u06df\u06d7\u06dc\u06d9\u06dc\u06e0\u06da\u06e7\u06d8\u06d8\u06e7\u06df\u06dc\u06d8\u06d9\u06df\u06dc\u06df\u06ec\u06e0\u06dc\u06e6\u06e2\u06e0\u06e6";
        while (true){
            // This switch has no default branch, so a value matching no case just starts another
            // pass with s unchanged.
            switch (s.hashCode() ^ 258 ^ 850 ^ 733 ^ 0x14fb9c97){
                case 535337165:
                    s = "\u06db\u06da\u06d8\u06dc\u06e8\u06dc\u06d8\u06e4\u06ec\u06df\u06e4\u06ec\u06d6\u06d8\u06eb\u06d9\u06e8\u06eb\u06e7\u06df\u06df\u06dc\u06e1\u06e5\u06ec\u06e2\u06e0\u06e7\u06e8\u06d8\u06eb\u06df\u06da\u06e4\u06e4\u06e4\u06e0\u06e5\u06d6\u06d8\u06df\u06d7\u06da\u06da\u06db\u06dc\u06e6\u06e8\u06d7\u06d6\u06e1\u06e8\u06d8";
                    break;
                case 1194616385:
                    s="\u06eb\u06e6\u06d6\u06eb\u06ec\u06e2\u06da\u06da\u06da\u06ec\u06e2\u06eb\u06d6\u06e5\u06d6\u06d8\u06d9\u06eb\u06da\u06d9\u06e4\u06eb\u06da\u06dc\u06e5\u06d8\u06ec\u06e7\u06dc\u06d8\u06e1\u06e1\u06d9";
                    break;
                case 1535462201:
                    // The assignment happens inside the loop, and the method returns only later,
                    // through the returning case.
                    factory.deviceIdManager=app;
                    s="\u06e8\u06e8\u06eb\u06e7\u06d6\u06eb\u06d7\u06d6\u06d9\u06dc\u06e0\u06dc\u06d6\u06d7\u06d8\u06e2\u06ec\u06d9\u06e1\u06d8\u06d9\u06d6\u06e6\u06e7\u06db\u06e8\u06d8\u06eb\u06e1\u06e1\u06d8\u06db\u06e8\u06e6\u06d8\u06d9\u06d6\u06e4\u06e8\u06e5\u06e7\u06d8\u06e1\u06df\u06e0\u06d6\u06d6\u06dc\u06d8\u06d9\u06da";
                    break;
                case 1985655135:
                    return;
            }
        }
    }

    /**
     * Stores the Gson instance into factory.serializer using the same loop scheme with its own
     * mask.
     */
    public static void injectJsonSerializer(ServiceContext factory, Gson serializer){
        String s = "\u06d9\u06e1\u06d6\u06d8\u06e2\u06df\u06e1\u06d8\u06d7\u06dc\u06e2\u06d6\u06e2\u06e4\u06d8\u06e2\u06e7\u06e0\u06e8\u06eb\u06e7\u06e2\u06e5\u06d6\u06e2\u06e5\u06d8\u06da\u06e6\u06e8\u06d8\u06d8\u06d6\u06e8\u06d8\u06e0\u06ec\u06e8\u06e8\u06da\u06e1\u06e5\u06e1\u06e5\u06e5\u06e0\u06e6";
        while (true){
            switch (s.hashCode() ^ 302 ^ 655 ^ 941 ^ 0x7bccdaec){
                case -1276638472:
                    // Unlike in the other setters, the assignment case is listed first, but case
                    // order has no effect on which case a value selects.
                    factory.serializer=serializer;
                    s="\u06e0\u06e1\u06e1\u06e5\u06e5\u06d8\u06d6\u06d6\u06ec\u06dc\u06eb\u06e5\u06e4\u06ec\u06d9\u06e1\u06e0\u06d9\u06df\u06db\u06d8\u06dc\u06dc\u06e1\u06da\u06e1\u06e8\u06dc\u06d6\u06da\u06eb\u06d6\u06e7\u06e1\u06d8";
                    break;
                case -315529724:
                    return;
                case -291362743:
                    s = "\u06db\u06dc\u06ec\u06e1\u06e4\u06e4\u06e8\u06da\u06e5\u06d8\u06db\u06da\u06dc\u06d8\u06e1\u06d9\u06db\u06d6\u06d7\u06e0\u06e8\u06e6\u06e1\u06d8\u06d8\u06e6\u06d6\u06d9\u06e8\u06e1\u06d8\u06d8\u06e7\u06e0\u06dc\u06d8\u06da\u06da\u06e4\u06e5\u06df\u06e2\u06d7\u06e8\u06e2";
                    break;
                case 111500039:
                    s = "\u06e4\u06da\u06dc\u06d7\u06d9\u06e8\u06ec\u06e5\u06d8\u06d8\u06d8\u06e7\u06da\u06db\u06df\u06d6\u06eb\u06da\u06db\u06e1\u06d9\u06df\u06e5\u06df\u06d9\u06e6\u06db\u06e2\u06d9\u06e4\u06d6\u06df\u06df\u06da";
                    break;
                default:
                    break;
            }
        }
    }
}
