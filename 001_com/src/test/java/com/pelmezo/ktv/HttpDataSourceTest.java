/*
 * Serves a fixed 10-byte body from an in-process HTTP server on a loopback port. The test checks
 * that HttpDataSource opens it with result 0 and reads all ten bytes. It then checks that the next
 * read returns -1 while the reported position stays at 10. The server is stopped in finally even
 * when an assertion fails.
 */
package com.pelmezo.ktv;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HttpDataSourceTest {
    @Test
    public void aReadAtTheEndLeavesThePositionAtTheEnd() throws Exception {
        byte[] body = "0123456789".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back from server.getAddress()
        // to build the url.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/song.ts", exchange -> {
            // The declared length equals the body size, so the response ends exactly after the ten
            // bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            HttpDataSource source = new HttpDataSource();
            assertEquals(0, source.open("http://127.0.0.1:" + server.getAddress().getPort() + "/song.ts"));
            byte[] buf = new byte[10];
            assertEquals(10, source.read(buf, 0, 10));
            assertEquals(-1, source.read(buf, 0, 10));
            assertEquals(10, source.getPosition());
            source.close();
        } finally {
            server.stop(0);
        }
    }
}
