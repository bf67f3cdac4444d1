/*
 * Drives a network DMX bridge. It finds the bridge's IPv4 address with a UDP broadcast, performs a
 * TCP handshake with it, and then sends 513-byte DMX frames to it over UDP. startDmx must run
 * first, because it stores the Handler and VenueUpdater that later steps report through. It then
 * resolves the address, optionally loads two 512-byte idle frames from a cache directory, and
 * binds. Binding handshakes over TCP, opens the UDP frame socket and starts a keepalive thread
 * that replays the idle frames; onStart stops that thread so live onFrame calls have the shared
 * frame buffer to themselves, onHalt restarts it, and onRelease tears everything down. Progress
 * goes to the Handler as Messages: what=1 carries status text, what=2 the detected IP, and what=3
 * the handshake result.
 */
package brilarex.aimusiclighting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * Class to set up and send output over the network to Leishi DMX bridge
 */
public class LeishiDmxBridge implements DmxOutput {
    public static String logTag = ServerConfig.logPrefix + "LeishiDmxOutput";

    /**
     * Discovery requests go to this address on remotePort, and replies are awaited on localPort.
     */
    public static String broadCastAddress = "255.255.255.255";
    public static int remotePort = 7060;
    public static int localPort = 7070;
    /**
     * The TCP handshake port equals remotePort. dmxPort is both the local port the frame socket
     * binds to and the bridge port frames are sent to.
     */
    public static int tcpPort = 7060;
    public static int dmxPort = 7080;

    public String mac;
    public String ip = null;
    /**
     * These flags are shared between the caller's thread, the detection and handshake worker
     * threads, and the keepalive thread. onFrame sends nothing until both ipDetected and
     * handshaked are true.
     */
    public boolean keepaliveRunning = false;
    public boolean ipDetected = false;
    public boolean handshaked = false;
    private Handler handler;
    private Thread keepaliveThread = null;
    /**
     * mode is checked only by startKeepalive, which refuses to start the keepalive thread while
     * mode is modeStart.
     */
    private int mode;
    final int modeIdle = 0;
    final int modeStart = 1;
    final int modeStop = 2;
    /**
     * Holds one outgoing packet: a zero start byte followed by 512 channel bytes. onFrame
     * overwrites it for every send, whether called by the caller or the keepalive thread.
     */
    private byte[] frameBuffer = new byte[513];
    /**
     * These stay null unless startDmx receives a "cache" parameter. In that case they become
     * 512-byte arrays, left all zero when brightframe.bin is absent.
     */
    private byte[] brightFrame = null;
    private byte[] brightFakeFrame = null;
    /**
     * The last source and brightness passed to onFrame are replayed by the keepalive thread with
     * its idle frames.
     */
    private String lastSource = null;
    private VenueUpdater statusCallback = null;
    private float brightness = 0.0f;
    public DatagramSocket udpSocket;
    public Socket tcpSocket;

    /**
     * Permits one holder at a time, so concurrent startDebug calls run connectTcp one after
     * another rather than racing on tcpSocket.
     */
    private Semaphore mSocketSemaphore = new Semaphore(1);

    public LeishiDmxBridge() {
    }

    /**
     * Returns 0 when the first byteNumToCompare bytes of both arrays match and -1 at the first
     * difference. A count of 0 always yields 0, and both arrays must be at least that long.
     */
    private int compareBytes(byte[] b1, byte[] b2, int byteNumToCompare) {
        int res = 0;
        int nLength = byteNumToCompare;

        for (int i = 0; i < nLength; i++) {
            if (b1[i] != b2[i]) {
                res = -1;
                break;
            }
        }
        return res;
    }

    /**
     * Only the length of the header constant is used, not its bytes. The IP text is taken from
     * just after the header up to the first 0x20 byte. For example, a 30-byte reply with 0x20 at
     * index 20 gives ip = bytes 8..19 as a 12-character string. A reply no longer than the header,
     * or one with no 0x20 byte, returns false and leaves ip unchanged.
     */
    private boolean handleUdpReply(byte reply[], int length) {
        int index = 0;

        byte[] tmpSrc = hexToBytes("AA BB 00 19 00 02 97 73".replaceAll(" ", ""));
        int tmpLength = tmpSrc.length;
        if (length <= tmpSrc.length) {
            return false;
        }
        int ipStart = tmpLength;
        int ipEnd = 0;
        index = ipStart;
        do {
            if (reply[index] == (byte) 0x20) {
                ipEnd = index;
                // Get ip address from data
                ip = new String(reply, ipStart, ipEnd - ipStart);
                ipDetected = true;
                // Reports the address to the Handler as what=2 with the IP string, so handler must
                // already be set.
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = ip;
                handler.sendMessage(msg);
                return true;
            }
        } while (++index < length);
        return false;
    }

    /**
     * Converts a string of uppercase hex digit pairs into bytes, so callers strip spaces first.
     * For example, "A5" gives (10 << 4) | 5 = 165, stored as (byte) -91. With an odd length, the
     * last character is ignored. Only the characters 0-9 and A-F map to digit values.
     */
    public static byte[] hexToBytes(String s) {
        String hex = "0123456789ABCDEF";
        char[] hexs = s.toCharArray();
        byte[] bytes = new byte[hexs.length / 2];
        int n;

        for (int i = 0; i < bytes.length; i++) {
            n = hex.indexOf(hexs[2 * i]) << 4;
            n |= hex.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return bytes;
    }

    /**
     * Runs on a worker thread under mSocketSemaphore, started by startDebug. Returns 0 only when
     * the bridge's reply matches the expected bytes, and sets handshaked to match. On a mismatch,
     * an exception or a timeout, it returns -1 and drops the TCP socket.
     */
    private int connectTcp() {
        String errorInfo = "";
        int sendSum = -1;
        long timeDiff = 0;
        byte[] recvBuf;
        int recvLength = 0;
        try {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = 1;
            String state_1 = "connecting" + ip + ":7060...";
            msg.obj = state_1;
            Log.d(logTag, "msg_" + state_1);
            handler.sendMessage(msg);

            InetSocketAddress tcpAddr1 = new InetSocketAddress(ip, tcpPort);
            // Closes any earlier handshake connection so that each call starts on a fresh socket.
            if (tcpSocket != null) {
                tcpSocket.close();
                tcpSocket = null;
            }
            tcpSocket = new Socket();
            // Connecting waits at most 3 s. The read timeout is also 3 s, so a silent bridge
            // raises SocketTimeoutException, which the outer catch treats as a failed handshake.
            tcpSocket.connect(tcpAddr1, 3000);
            tcpSocket.setKeepAlive(true);
            tcpSocket.setSoTimeout(3000);

            OutputStream out = null;
            out = tcpSocket.getOutputStream();

            byte[] tmpBytes =
                    hexToBytes(("AA BB 01 0E 00 01 E7 7D 53 74 61 72 74 44 65 62 75 67 20 33 30 00")
                            .replaceAll(" ", ""));

            byte[] tmpSrc =
                    hexToBytes(("AA BB 00 0D 00 02 A7 B5 4F 6B 3A 53 74 61 72 74 44 65 62 75 67")
                            .replaceAll(" ", ""));

            out.write(tmpBytes);
            out.flush();

            final int READ_MAX_TIME = 3000;
            final int SLEEP_INTERVAL = 20;
            int compareResult;
            boolean readToCompare = true;
            recvBuf = new byte[50];
            InputStream in;
            in = tcpSocket.getInputStream();

            long startTime = System.currentTimeMillis();

            while (readToCompare) {
                if (tcpSocket.isClosed()) {
                    break;
                }

                if (timeDiff >= READ_MAX_TIME) {
                    break;
                }

                // Reads accumulate into recvBuf at recvLength until at least as many bytes as the
                // expected reply have arrived. Each pass sleeps 20 ms and stops after about 3 s in
                // total, on end of stream, or once a comparison is done.
                int recv = in.read(recvBuf, recvLength, tmpBytes.length - recvLength);
                if (-1 == recv) {
                    break;
                }
                recvLength += recv;

                if (recvLength >= tmpSrc.length) {
                    byte[] recv_data = new byte[tmpSrc.length];
                    // Only the first tmpSrc.length received bytes are handed on and compared; any
                    // extra bytes are ignored.
                    System.arraycopy(recvBuf, 0, recv_data, 0, tmpSrc.length);

                    // The received copy goes to TsSystemManager.processBytes before the
                    // comparison, whatever the outcome.
                    TsSystemManager.processBytes(recv_data);

                    compareResult = compareBytes(
                            (tmpSrc), recv_data, tmpSrc.length);
                    if (compareResult == 0) {
                        sendSum = 0;
                        handshaked = true;
                        Log.d(logTag, "msg_recvhandshake success. ");
                        readToCompare = false;
                    } else if (compareResult == -1) {
                        handshaked = false;
                        Log.d(logTag, "msg_recvhandshake failed. ");
                        statusCallback.postLogAsync("routine", "handshake fail");
                        if (tcpSocket != null) {
                            tcpSocket.close();
                            tcpSocket = null;
                        }
                        readToCompare = false;
                        sendSum = -1;
                    }
                }
                Thread.sleep(SLEEP_INTERVAL);
                timeDiff = System.currentTimeMillis() - startTime;
            }
        } catch (Exception e) {
            errorInfo = "error:" + e.toString();
            Log.e(logTag, "msg_hansahke Port, error:", e);
            statusCallback.postLogAsync("routine", "handshake fail");
            try {
                if (tcpSocket != null) {
                    tcpSocket.close();
                    tcpSocket = null;
                }
            } catch (Exception ex) {
            }
            handshaked = false;
        }
        // The what=1 text counts as success only if a matching reply arrived and the loop finished
        // within 3000 ms. The what=3 message below reports success from sendSum alone.
        Message msg_connect_finish = new Message();
        msg_connect_finish.what = 1;
        msg_connect_finish.arg1 = 1;
        String state_finish;
        if ((-1 != sendSum) && (timeDiff < 3000)) {
            state_finish = "connect success.";
        } else {
            state_finish = "connect failed." + errorInfo;
        }
        msg_connect_finish.obj = state_finish;
        Log.d(logTag, "msg_" + state_finish);
        handler.sendMessage(msg_connect_finish);

        Message msg_check_finish = new Message();
        msg_check_finish.what = 3;
        String state;
        if (-1 != sendSum) {
            msg_check_finish.arg1 = 0;
            state = "success";
        } else {
            msg_check_finish.arg2 = -1;
            state = "can't connect.";
        }
        msg_check_finish.obj = state;
        Log.d(logTag, "msg_" + state);
        handler.sendMessage(msg_check_finish);
        return sendSum;
    }

    // Detect IPv4 address of dmx bridge by UDP broadcast
    private int detectIp() {
        int sendSum = -1;
        String errorInfo = "";
        byte[] recvBuf;
        int len;
        DatagramSocket datagramSocket = null;

        boolean bNeedContinueSend = true;
        /* Part_0: Create datagramSocket */
        try {
            // Binding localPort fails if another socket already holds it; the outer catch then
            // reports the failure and returns -1 without sending.
            datagramSocket = new DatagramSocket(localPort);
            datagramSocket.setSoTimeout(3000);

            InetAddress broadCast;
            broadCast = InetAddress.getByName(broadCastAddress);

            /* Part_1: Init Bytes */
            String cmdHex = ("AA BB FF 0C 00 01 EC AB 55 64 70 42 72 6F 61 64 43 61 73 74")
                    .replaceAll(" ", "");
            byte[] tmpSrc = hexToBytes(cmdHex);

            while (bNeedContinueSend) {
                try {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 1;
                    msg.obj = "detecting ip...";
                    Log.d(logTag, "msg_" + "detecting ip...");
                    handler.sendMessage(msg);

                    DatagramPacket outPacket = new DatagramPacket(tmpSrc, tmpSrc.length, broadCast,
                            remotePort);

                    datagramSocket.send(outPacket);

                    recvBuf = new byte[1024];
                    DatagramPacket packetRev = new DatagramPacket(recvBuf, 1024);
                    // blocking receive data from server
                    Log.i("UDP client: ", "about to wait to receive");
                    // Blocks for up to the 3 s timeout. A timeout is caught as
                    // SocketTimeoutException, which records errorInfo and leaves sendSum at -1.
                    datagramSocket.receive(packetRev);

                    len = packetRev.getLength();
                    if (handleUdpReply(recvBuf, len)) {
                        sendSum = 0;
                    } else {
                        sendSum = -1;
                    }
                    Thread.sleep(200);
                } catch (SocketTimeoutException e) {
                    errorInfo = "timeOut:" + e.toString();
                    Log.e(logTag, "Timeout Exception, UDP Connection", e);
                } catch (IOException e) {
                    errorInfo = "IOException:" + e.toString();
                    Log.e(logTag, " UDP client has IOException", e);
                } catch (Exception e) {
                    errorInfo = "Exception:" + e.toString();
                    Log.e(logTag, " UDP client has Exception", e);
                } finally {
                    datagramSocket.close();
                    bNeedContinueSend = false;
                }
            }
        } catch (Exception e) {
            errorInfo = "Exception:" + e.toString();
            Log.e(logTag, "Socket Open, Error:", e);
        }
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 1;
        String state;
        // Uses ipDetected rather than sendSum, so an address found by an earlier call or given in
        // startDmx is still reported as detected after this attempt fails.
        if (true == ipDetected) {
            state = "detect success,ip:" + ip;
        } else {
            state = "detect failed,reason:" + errorInfo;
        }
        msg.obj = state;
        Log.d(logTag, "msg_" + state);
        handler.sendMessage(msg);
        return sendSum;
    }

    @Override
    public int onStart() {
        // Detects only when no address is known. It returns -1 if detection fails, before any
        // handshake or socket work.
        if (!ipDetected && ip == null) {
            int ret = detectAddr();
            Log.e(logTag, "msg_detectAddr at startdmx:" + String.format("%d", ret));
            if (ret != 0) {
                Log.e(logTag, "msg_detectAddr failed. at startdmx");
                return -1;
            }
        }
        // When not handshaked, handshake and open the frame socket first; in either case the
        // keepalive thread is stopped so it does not interleave with live frames.
        if (!handshaked) {
            Log.e(logTag, "msg_startDmx will handshake. at start dmx");
            int bok = startDebug();
            if (bok == -1) {
                Log.e(logTag, "msg_startDmx_startdebug -1");
                return -1;
            }
            try {
                // The frame socket is bound to dmxPort with address reuse enabled so that it can
                // be rebound while an earlier socket on that port lingers. The shown code never
                // connects it, so an existing socket is always closed and replaced here.
                if (udpSocket == null) {
                    udpSocket = new DatagramSocket(null);
                    udpSocket.setReuseAddress(true);
                    udpSocket.bind(new InetSocketAddress(dmxPort));
                } else {
                    if (!udpSocket.isConnected()) {
                        if (udpSocket != null) {
                            udpSocket.close();
                            udpSocket = null;
                        }
                        udpSocket = new DatagramSocket(null);
                        udpSocket.setReuseAddress(true);
                        udpSocket.bind(new InetSocketAddress(dmxPort));
                    }
                }
            } catch (Exception e) {
                Log.e(logTag, "msg_Dmx Socket Open, Error:", e);
                return -1;
            }
        }
        stopKeepalive();
        statusCallback.postLogAsync("music", "startdmx");
        mode = modeStart;
        return 0;
    }

    @Override
    public int onFrame(String video, float brightness, byte[] buf, boolean keepalive) {
        int status = -1;
        if ((!ipDetected)) {
            Log.d(logTag, "outputDmx: has not detect ip.");
            return status;
        }

        if (!handshaked) {
            Log.d(logTag, "outputDmx: mbHandshake false.");
            return status;
        }

        try {
            /* Part_4: Put Buffer */
            frameBuffer[0] = (byte) 0;
            // Storing brightness and source here makes the keepalive thread resend with the values
            // from the most recent live frame.
            this.brightness = brightness;
            this.lastSource = video;
            // Channel bytes go at offsets 1..512, after the zero start byte at offset 0.
            System.arraycopy(buf, 0, frameBuffer, 1, 512);

            InetAddress udpAddr;
            udpAddr = InetAddress.getByName(ip);
            DatagramPacket packetFrame = new DatagramPacket(frameBuffer, frameBuffer.length,
                    udpAddr, dmxPort);

            if (udpSocket != null && !udpSocket.isClosed()) {
                udpSocket.send(packetFrame);
            }

            status = 1;
        } catch (Exception e) {
            status = -1;
            Log.e(logTag, "msg_DMX Frame Output Exception, Error:", e);
        }
        return status;
    }

    @Override
    public int startDmx(JSONObject params, Handler h, VenueUpdater vu) {
        handler = h;
        statusCallback = vu;
        try {
            if (params.has("mac"))
                mac = params.getString("mac");
            // An "ip" entry skips broadcast detection and is trusted as the bridge address.
            if (!(params.has("ip"))) {
                int ret = detectAddr();
                if (ret != 0) {
                    Log.e(logTag, "msg_detectAddr failed at startup.");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = 1;
                    msg.obj = "msg_DetectAddr: Failed when detecting IP address";
                    handler.sendMessage(msg);
                    return -1;
                }
            } else {
                ip = params.getString("ip");
                ipDetected = true;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = 1;
                msg.obj = "DetectAddr: Success to detect IP address";
                handler.sendMessage(msg);
            }
            // Idle frames are loaded only once; later calls keep the arrays already in memory. An
            // empty cache string makes charAt throw, which the outer catch reports as a
            // configuration error and returns -1.
            if (params.has("cache") && brightFrame == null) {
                String cache = params.getString("cache");
                FileInputStream fs1 = null;
                DataInputStream ds1 = null;
                String fileName_1 = cache + "/lgodbs/brightframe.bin";
                if (cache.charAt(cache.length() - 1) == '/') {
                    fileName_1 = cache + "lgodbs/brightframe.bin";
                }

                String fileName_2 = cache + "/lgodbs/brightfakeframe.bin";
                if (cache.charAt(cache.length() - 1) == '/') {
                    fileName_2 = cache + "lgodbs/brightfakeframe.bin";
                }

                try {
                    // The arrays are allocated before the existence check, so a missing
                    // brightframe.bin leaves both as all-zero 512-byte frames instead of null.
                    brightFrame = new byte[512];
                    brightFakeFrame = new byte[512];
                    File brightframefile = new File(fileName_1);
                    if (brightframefile.exists()) {
                        fs1 = new FileInputStream(fileName_1);
                        ds1 = new DataInputStream(fs1);
                        ds1.read(brightFrame, 0, 512);

                        // brightframe
                        fs1.close();
                        ds1.close();

                        // Fall back to brightframe.bin when brightfakeframe.bin is missing
                        File brightfakeframefile = new File(fileName_2);
                        if (brightfakeframefile.exists()) {
                            fs1 = new FileInputStream(fileName_2);
                        } else {
                            // When brightfakeframe.bin is absent, brightFakeFrame is filled from
                            // brightframe.bin, so both idle phases send the same frame.
                            fs1 = new FileInputStream(fileName_1);
                        }

                        ds1 = new DataInputStream(fs1);
                        ds1.read(brightFakeFrame, 0, 512);
                    }
                } catch (Exception e) {
                    Log.e(logTag, "cannot find file brightframe.bin");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = 1;
                    msg.obj = "BrightFrame: Failed when looking for file brightframe.bin";
                    handler.sendMessage(msg);
                } finally {
                    // This closes the stream pair opened last; the first pair was already closed
                    // inside the try.
                    if (fs1 != null) {
                        fs1.close();
                    }
                    if (ds1 != null) {
                        ds1.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "msg_Startup: with error config");
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = 1;
            msg.obj = "Startup: Failed when starting up because ‘Error Config’ ";
            handler.sendMessage(msg);
            e.printStackTrace();
            return -1;
        }

        // Binding is attempted only when an address is known. On success, mode is set to modeIdle
        // so that onStart and onHalt work from a known state.
        if (true == ipDetected) {
            boolean ret = bindDmxBridge(handler);
            if (ret == false) {
                return -1;
            }
        }

        mode = modeIdle;
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = 1;
        msg.obj = "Startup: Success to start up LeishiDmxOutput";
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * Clears handshaked first, so frames stop until the new handshake succeeds. It returns true
     * only after the handshake, the frame socket and the keepalive start all succeed.
     */
    public boolean bindDmxBridge(Handler h) {
        handler = h;
        resetHandshake();
        statusCallback.postLogAsync("routine", "bindDmxBridge start");
        Log.i(logTag, "bindDmxBridge start");
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = 1;
        msg.obj = "BindDmxBridge:bindDmxBridge starting";
        handler.sendMessage(msg);
        int bok = startDebug();
        if (bok == 0) {
            try {
                if (udpSocket == null) {
                    udpSocket = new DatagramSocket(null);
                    udpSocket.setReuseAddress(true);
                    udpSocket.bind(new InetSocketAddress(dmxPort));
                } else {
                    if (!udpSocket.isConnected()) {
                        if (udpSocket != null) {
                            udpSocket.close();
                            udpSocket = null;
                        }
                        udpSocket = new DatagramSocket(null);
                        udpSocket.setReuseAddress(true);
                        udpSocket.bind(new InetSocketAddress(dmxPort));
                    }
                }
                // Keepalive starts only if mode is not modeStart. A rebind during live output
                // therefore leaves the caller's frames as the only traffic.
                startKeepalive();
            } catch (Exception e) {
                Log.e(logTag, "msg_Dmx Socket Open, Error:", e);
                return false;
            }
            statusCallback.postLogAsync("routine", "bindDmxBridge success");
            Log.i(logTag, "bindDmxBridge success");
            Message msg_bind_ret = Message.obtain();
            msg_bind_ret.what = 1;
            msg_bind_ret.arg1 = 1;
            msg_bind_ret.obj = "BindDmxBridge:Success to bind DMX Bridge";
            handler.sendMessage(msg_bind_ret);
            return true;
        }
        /*
         * startDebug did not return 0 - which indicates failure to connect
         */
        statusCallback.postLogAsync("routine", "bindDmxBridge fail");
        Log.i(logTag, "can not connect to zhongkong");
        Message msg_bind_ret = Message.obtain();
        msg_bind_ret.what = 1;
        msg_bind_ret.arg1 = 1;
        msg_bind_ret.obj = "Failed when binding DMX bridge.\nFailed when connecting to zhongkong";
        handler.sendMessage(msg_bind_ret);
        return false;
    }

    @Override
    public boolean rebind(Handler h, String newIp) {
        handler = h;
        ip = newIp;
        ipDetected = true;
        Message msg_rebind = Message.obtain();
        msg_rebind.what = 1;
        msg_rebind.arg1 = 1;
        msg_rebind.obj = "Trying to rebind DMX bridge";
        handler.sendMessage(msg_rebind);
        if (bindDmxBridge(handler) == false) {
            return false;
        }
        return true;
    }

    @Override
    public int onHalt() {
        // mode must leave modeStart before startKeepalive runs, because startKeepalive refuses to
        // start while mode is modeStart.
        mode = modeStop;
        statusCallback.postLogAsync("music", "stopdmx");
        startKeepalive();
        return 0;
    }

    public boolean isIpDetected() {
        return ipDetected;
    }

    @Override
    public int onRelease() {
        // The keepalive thread is stopped and joined first, so it cannot send on the frame socket
        // after that socket is closed.
        stopKeepalive();
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
        try {
            if (tcpSocket != null) {
                tcpSocket.close();
                tcpSocket = null;
            }
        } catch (Exception e) {
        }
        resetHandshake();
        return 0;
    }

    /**
     * Runs detectIp on a new thread and blocks the caller in get() until it finishes, which takes
     * up to the 3 s receive timeout. It returns detectIp's 0 or -1, or 1 if waiting throws.
     */
    public int detectAddr() {
        int result = -1;
        try {
            FutureTask<Integer> detectIpTask = new FutureTask<Integer>(
                    new Callable<Integer>() {
                        @Override
                        public Integer call() {
                            return detectIp();
                        }
                    });

            new Thread(detectIpTask).start();
            result = detectIpTask.get();
        } catch (Exception e) {
            ipDetected = false;
            e.printStackTrace();
            return 1;
        }
        return result;
    }

    /**
     * Returns -1 at once when no address is known. Otherwise it blocks the caller until connectTcp
     * finishes on a worker thread and returns that method's 0 or -1.
     */
    public int startDebug() {
        if (!isIpDetected()) {
            return -1;
        }
        int result = -1;
        try {
            FutureTask<Integer> detectIpTask = new FutureTask<Integer>(
                    new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            // The permit is released only after connectTcp returns. connectTcp
                            // catches its own exceptions, so the release is reached.
                            mSocketSemaphore.acquire();
                            int ret = connectTcp();
                            mSocketSemaphore.release();
                            return ret;
                        }
                    });

            new Thread(detectIpTask).start();
            result = detectIpTask.get();
        } catch (Exception e) {
            handshaked = false;
            e.printStackTrace();
            statusCallback.postLogAsync("routine", "startdebug fail");
            return -1;
        }
        return result;
    }

    /**
     * Clears handshaked, which makes onFrame refuse to send until the next successful handshake.
     * It always returns 1.
     */
    public int resetHandshake() {
        try {
            handshaked = false;
        } catch(Exception ex) {
        }
        return 1;
    }

    /**
     * Starts at most one keepalive thread, and never while mode is modeStart. The thread sends
     * brightFakeFrame 10 times at 150 ms intervals, about 1.5 s, then brightFrame every 200 ms
     * until keepaliveRunning is cleared. onFrame catches its own errors, so a null idle frame
     * produces -1 results rather than ending the loop.
     */
    public int startKeepalive() {
        if (mode != modeStart && (!keepaliveRunning)) {
            Log.i(logTag, "startKeepaliveThread");
            statusCallback.postLogAsync("music", "startKeepaliveThread");
            keepaliveRunning = true;
            keepaliveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(logTag, "startKeepaliveThread success");
                        for (int i = 0; (i < 10) && (keepaliveRunning); i++) {
                            onFrame(lastSource, brightness, brightFakeFrame, true);
                            Thread.sleep(150);
                        }
                        while (keepaliveRunning) {
                            onFrame(lastSource, brightness, brightFrame, true);
                            Thread.sleep(200);
                        }
                    } catch (Exception e) {
                        keepaliveRunning = false;
                        Log.e(logTag, "msg_DMX Keepalive thread quit, Error:", e);
                    }
                }
            });
            keepaliveThread.start();
        }
        return 0;
    }

    /**
     * Clears the flag, then joins the thread. The wait can last up to one 200 ms sleep plus one
     * send, and afterwards frameBuffer is no longer written by the keepalive thread. With no
     * thread running, it only logs. It always returns 0.
     */
    public int stopKeepalive() {
        Log.i(logTag, "stopKeepaliveThread");

        keepaliveRunning = false;
        statusCallback.postLogAsync("music", "stopKeepaliveThread success");
        try {
            if (keepaliveThread != null) {
                keepaliveThread.join();
                keepaliveThread = null;
            }
        } catch (Exception e) {

        }

        Log.i(logTag, "stopKeepaliveThread success");
        statusCallback.postLogAsync("music", "stopKeepaliveThread success");
        return 0;
    }
}
