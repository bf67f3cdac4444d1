// Stand-in for rxBonjour (de.mannodermaus.rxbonjour): the mDNS implementation a discovery runs on.
package de.mannodermaus.rxbonjour;

import java.io.IOException;
import java.net.InetAddress;

public interface Driver {
    /** Starts searching for {@code type} from {@code address}; found and lost services go to {@code events}. */
    Discovery discover(String type, InetAddress address, Events events) throws IOException;

    interface Discovery {
        void stop();
    }

    interface Events {
        void onEvent(BonjourEvent event);
    }
}
