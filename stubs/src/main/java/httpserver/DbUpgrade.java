package httpserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Part of the song server stand-in (see Httpserver): the newest song database that the cloud names
 * for the box (its mls/db/get route, at the address the system property muse.cloud.url gives), and
 * the upgrade to it: the file is downloaded and becomes the catalogue; progress and the result go to
 * the app's own server (port 9050).
 */
final class DbUpgrade {
    static final String UPDATE_ROUTE = "/api/v1/db/upgrade/update";

    private DbUpgrade() {
    }

    /**
     * The cloud's newest database for the box's channel: its version code and url (version 0 when
     * there is no cloud or it names none).
     */
    static JsonObject newest(TerminalInvoker invoker) {
        String cloud = System.getProperty("muse.cloud.url", "");
        JsonObject none = new JsonObject();
        none.addProperty("vc", 0);
        if (cloud.isEmpty()) {
            return none;
        }
        JsonObject req = new JsonObject();
        req.addProperty("app", invoker.getChannel());
        req.addProperty("mode", "ott");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(cloud + "/mad-api/v1/mls/db/get").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(req.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject r = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return r.has("vc") ? r : none;
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("mls: cannot ask the cloud for the newest database: " + e);
            return none;
        }
    }

    /** Downloads the cloud's newest database when it is newer than the catalogue and puts it in its place. */
    static void run(SongCatalog catalog, TerminalInvoker invoker) {
        JsonObject newest = newest(invoker);
        int vc = newest.get("vc").getAsInt();
        if (vc <= catalog.dbVersion().get("db_vc").getAsInt()) {
            post(-1, 20020106);
            return;
        }
        File file = new File(invoker.getRootPath(), "__common/db/download/muse.db." + vc);
        try {
            post(0, 20021115);
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(Httpserver.str(newest, "url")).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            post(0, 20021111);
            catalog.replace(file);
            post(1, 20021110);
        } catch (Exception e) {
            System.err.println("mls: database upgrade failed: " + e);
            file.delete();
            post(-1, 20010304);
        }
    }

    private static void post(int success, int code) {
        UdiskImport.post(UPDATE_ROUTE, success, code, null);
    }
}
