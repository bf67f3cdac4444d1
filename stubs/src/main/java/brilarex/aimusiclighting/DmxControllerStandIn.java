package brilarex.aimusiclighting;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the room's central lighting controller (the DMX bridge device LeishiDmxBridge talks
 * to). On the address it is given it answers the UDP discovery broadcast with its address, accepts
 * the TCP "StartDebug" handshake with the controller's "Ok:StartDebug" reply, and receives the
 * 513-byte DMX frames (a start byte and 512 channels) by UDP, counting them and keeping the last one.
 * It drives no lights.
 */
public class DmxControllerStandIn implements Closeable {
    private static final byte[] DISCOVERY = LeishiDmxBridge.hexToBytes("AABBFF0C0001ECAB55647042726F616443617374");
    private static final byte[] DISCOVERY_REPLY = LeishiDmxBridge.hexToBytes("AABB001900029773");
    private static final byte[] HANDSHAKE = LeishiDmxBridge.hexToBytes("AABB010E0001E77D5374617274446562756720333000");
    private static final byte[] HANDSHAKE_REPLY = LeishiDmxBridge.hexToBytes("AABB000D0002A7B54F6B3A53746172744465627567");

    private final InetAddress address;
    private final DatagramSocket discoverySocket;
    private final ServerSocket tcpSocket;
    private final DatagramSocket frameSocket;
    private volatile boolean running = true;
    private int frames;
    private int handshakes;
    private byte[] lastFrame;

    /** Listens on address: discovery and handshake on their ports, frames on dmxPort. */
    public DmxControllerStandIn(InetAddress address, int discoveryPort, int tcpPort, int dmxPort) throws IOException {
        this.address = address;
        discoverySocket = new DatagramSocket(new InetSocketAddress(address, discoveryPort));
        tcpSocket = new ServerSocket();
        tcpSocket.setReuseAddress(true);
        tcpSocket.bind(new InetSocketAddress(address, tcpPort));
        frameSocket = new DatagramSocket(null);
        frameSocket.setReuseAddress(true);
        frameSocket.bind(new InetSocketAddress(address, dmxPort));
        start("dmx-discovery", this::answerDiscovery);
        start("dmx-handshake", this::acceptHandshakes);
        start("dmx-frames", this::receiveFrames);
    }

    public synchronized int getFrameCount() {
        return frames;
    }

    public synchronized int getHandshakeCount() {
        return handshakes;
    }

    /** The 512 channels of the last frame, or null before the first. */
    public synchronized byte[] getLastFrame() {
        return lastFrame == null ? null : lastFrame.clone();
    }

    private void start(String name, Runnable loop) {
        Thread thread = new Thread(loop, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void answerDiscovery() {
        byte[] buf = new byte[1024];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                discoverySocket.receive(packet);
                if (!startsWith(buf, packet.getLength(), DISCOVERY)) continue;
                byte[] ip = address.getHostAddress().getBytes(StandardCharsets.US_ASCII);
                byte[] reply = Arrays.copyOf(DISCOVERY_REPLY, DISCOVERY_REPLY.length + ip.length + 1);
                System.arraycopy(ip, 0, reply, DISCOVERY_REPLY.length, ip.length);
                reply[reply.length - 1] = 0x20;
                discoverySocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void acceptHandshakes() {
        while (running) {
            try {
                Socket socket = tcpSocket.accept();
                start("dmx-session", () -> serve(socket));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] buf = new byte[HANDSHAKE.length];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) return;
                n += r;
            }
            if (!startsWith(buf, n, HANDSHAKE)) return;
            synchronized (this) {
                handshakes++;
            }
            out.write(HANDSHAKE_REPLY);
            out.flush();
            while (running && in.read() >= 0) {
                // the bridge keeps the connection open
            }
        } catch (IOException ignored) {
        }
    }

    private void receiveFrames() {
        byte[] buf = new byte[1024];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                frameSocket.receive(packet);
                if (packet.getLength() != 513) continue;
                synchronized (this) {
                    frames++;
                    lastFrame = Arrays.copyOfRange(buf, 1, 513);
                }
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private static boolean startsWith(byte[] data, int length, byte[] prefix) {
        if (length < prefix.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) return false;
        }
        return true;
    }

    @Override
    public void close() {
        running = false;
        discoverySocket.close();
        frameSocket.close();
        try {
            tcpSocket.close();
        } catch (IOException ignored) {
        }
    }
}
