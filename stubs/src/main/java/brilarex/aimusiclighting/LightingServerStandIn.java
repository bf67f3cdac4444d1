package brilarex.aimusiclighting;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the lighting vendor's server, on loopback: it serves the venue data published under
 * its root directory by path (the venue manifest under ccapi/venuever/..., the .ldb files and the
 * songs' .lda files under output/...) and keeps the device log lines posted to .../devicelog.
 * Point ServerConfig's URLs at {@link #getHost()}.
 */
public class LightingServerStandIn extends NanoHTTPD {
    private final File root;
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());

    public LightingServerStandIn(File root) throws IOException {
        super("127.0.0.1", 0);
        this.root = root;
        start(SOCKET_READ_TIMEOUT, true);
    }

    /** host:port of this server, for the ServerConfig URLs. */
    public String getHost() {
        return "127.0.0.1:" + getListeningPort();
    }

    public List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            if (session.getMethod() == Method.POST && session.getUri().endsWith("/devicelog")) {
                Map<String, String> body = new HashMap<>();
                session.parseBody(body);
                logs.add(body.get("postData"));
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"code\":0}");
            }
            File file = new File(root, session.getUri()).getCanonicalFile();
            if (session.getMethod() != Method.GET || !file.isFile()
                    || !file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                    new FileInputStream(file), file.length());
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }
}
