// Stand-in for rxBonjour (de.mannodermaus.rxbonjour.drivers.jmdns): discovery on the JmDNS library.
package de.mannodermaus.rxbonjour.drivers.jmdns;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import de.mannodermaus.rxbonjour.BonjourEvent;
import de.mannodermaus.rxbonjour.BonjourService;
import de.mannodermaus.rxbonjour.Driver;

public final class JmDNSDriver implements Driver {
    private JmDNSDriver() {
    }

    public static JmDNSDriver create() {
        return new JmDNSDriver();
    }

    @Override
    public Discovery discover(String type, InetAddress address, Events events) throws IOException {
        String fullType = type.endsWith(".local.") ? type : type + ".local.";
        JmDNS jmdns = JmDNS.create(address);
        ServiceListener listener = new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                jmdns.requestServiceInfo(event.getType(), event.getName());
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                events.onEvent(new BonjourEvent.Removed(toService(type, event.getName(), event.getInfo())));
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                events.onEvent(new BonjourEvent.Added(toService(type, event.getName(), event.getInfo())));
            }
        };
        jmdns.addServiceListener(fullType, listener);
        return () -> {
            jmdns.removeServiceListener(fullType, listener);
            try {
                jmdns.close();
            } catch (IOException ignored) {
                // closing a discovery that is going away
            }
        };
    }

    private static BonjourService toService(String type, String name, ServiceInfo info) {
        if (info == null) {
            return new BonjourService(type, name, 0, Collections.emptyMap());
        }
        Map<String, String> txt = new HashMap<>();
        for (Enumeration<String> keys = info.getPropertyNames(); keys.hasMoreElements(); ) {
            String key = keys.nextElement();
            txt.put(key, info.getPropertyString(key));
        }
        return new BonjourService(type, name, info.getPort(), txt);
    }
}
