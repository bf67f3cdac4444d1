package agetest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.MessageDigest;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the factory's age-test (burn-in) server on the local network: it announces itself
 * by mDNS as a "_auz._tcp" service named "localserver" + its address, as the app's BonjourDiscovery
 * looks for, and serves on port 8350 under /age_test: sdm/age_config.json, made from the files under
 * its root's sdm/video and sdm/file folders (their paths and md5s, this server as the file server),
 * and the files themselves.
 */
public class AgeTestServer extends NanoHTTPD {
    public static final int PORT = 8350;

    private final InetAddress address;
    private final File root;
    private JmDNS jmdns;

    public AgeTestServer(InetAddress address, File root) {
        super(address.getHostAddress(), PORT);
        this.address = address;
        this.root = root;
    }

    /** Serves, then announces the service on the network of its address. */
    public void startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        jmdns = JmDNS.create(address);
        jmdns.registerService(ServiceInfo.create("_auz._tcp.local.", "localserver" + address.getHostAddress(), PORT, "age_test"));
    }

    public void stopServer() throws IOException {
        if (jmdns != null) {
            jmdns.close();
        }
        stop();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if ("/age_test/sdm/age_config.json".equals(uri)) {
                JsonObject config = new JsonObject();
                JsonArray servers = new JsonArray();
                servers.add(address.getHostAddress());
                config.add("servers", servers);
                config.add("videos", list("video"));
                config.add("files", list("file"));
                return newFixedLengthResponse(Response.Status.OK, "application/json", config.toString());
            }
            File file = uri.startsWith("/age_test/") && !uri.contains("..") ? new File(root, uri.substring("/age_test/".length())) : null;
            if (file != null && file.isFile()) {
                return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new FileInputStream(file), file.length());
            }
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e.getMessage()));
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no " + uri);
    }

    /** The files of sdm/{kind}, each with its path under /age_test and its md5. */
    private JsonArray list(String kind) throws IOException {
        JsonArray list = new JsonArray();
        File[] files = new File(root, "sdm/" + kind).listFiles(File::isFile);
        for (File f : files == null ? new File[0] : files) {
            JsonObject item = new JsonObject();
            item.addProperty("path", "/sdm/" + kind + "/" + f.getName());
            item.addProperty("md5", md5(f));
            list.add(item);
        }
        return list;
    }

    private static String md5(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
