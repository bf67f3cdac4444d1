package com.pelmezo.ktv;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/** A live stream received as UDP datagrams (udp://group:port, multicast or unicast); not seekable. */
public class UdpDataSource implements MediaDataSource2 {
    /**
     * 65507 is the largest UDP payload over IPv4: 65535 minus 20 bytes of IP header and 8 of UDP
     * header.
     */
    private static final int MAX_PACKET = 65507;

    private MulticastSocket socket;
    private InetAddress group;
    private final byte[] packet = new byte[MAX_PACKET];
    private int packetLength;
    private int packetOffset;

    @Override
    public int open(String url) throws IOException {
        Uri uri = Uri.parse(url);
        socket = new MulticastSocket(uri.getPort());
        String host = uri.getHost();
        if (host != null && !host.isEmpty()) {
            InetAddress address = InetAddress.getByName(host);
            // A host that is not multicast is not joined; the socket only listens on the port.
            if (address.isMulticastAddress()) {
                group = address;
                socket.joinGroup(group);
            }
        }
        return 0;
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws IOException {
        if (socket == null) {
            return -1;
        }
        // A new datagram is received only when the current one is used up. receive blocks until
        // one arrives.
        if (packetOffset >= packetLength) {
            DatagramPacket datagram = new DatagramPacket(packet, packet.length);
            socket.receive(datagram);
            packetLength = datagram.getLength();
            packetOffset = 0;
        }
        // A read never goes past the current datagram. For example, a 1316-byte datagram read with
        // size 1024 gives 1024 bytes, and the next read gives 292.
        int n = Math.min(size, packetLength - packetOffset);
        System.arraycopy(packet, packetOffset, buffer, offset, n);
        packetOffset += n;
        return n;
    }

    @Override
    public long seek(long offset) {
        return -1;
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            // The finally block closes the socket even if leaveGroup throws. It also nulls the
            // socket, so later reads return -1.
            try {
                if (group != null) {
                    socket.leaveGroup(group);
                }
            } finally {
                socket.close();
                socket = null;
            }
        }
    }

    @Override
    public long getSize() {
        return -1;
    }
}
