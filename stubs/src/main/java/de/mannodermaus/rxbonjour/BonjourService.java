// Stand-in for rxBonjour (de.mannodermaus.rxbonjour): a service found on the local network.
package de.mannodermaus.rxbonjour;

import java.util.Map;

public class BonjourService {
    private final String type;
    private final String name;
    private final int port;
    private final Map<String, String> txtRecords;

    public BonjourService(String type, String name, int port, Map<String, String> txtRecords) {
        this.type = type;
        this.name = name;
        this.port = port;
        this.txtRecords = txtRecords;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    public Map<String, String> getTxtRecords() {
        return txtRecords;
    }

    @Override
    public String toString() {
        return "BonjourService(type=" + type + ", name=" + name + ", port=" + port + ", txtRecords=" + txtRecords + ")";
    }
}
