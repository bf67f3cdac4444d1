package httpserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the song server (MLS), a Go library bound with gomobile that the app runs in its
 * own process. It serves the app's /api/v1 song routes on port 8150 over NanoHTTPD, reading the
 * song catalogue (the muse.db that DefaultFileReleaser releases from the default_db asset) under
 * the root path the app gives it, and keeping favourites, sung songs, custom public play and the
 * room state, the skin groups kept under that root (SkinGroups), the songs added from U-disks
 * (UdiskImport), the upgrade to the cloud's newest database (DbUpgrade), the downloads of songs whose
 * files are not on the box (SongDownloads) and the app's rating updates. Only the routes the app calls
 * are served.
 */
public abstract class Httpserver {
    public static final int PORT = 8150;

    private static Server server;
    private static final Map<String, String> mountedDisks = new LinkedHashMap<>();

    /**
     * Opens the catalogue under the invoker's root path and starts serving. A second call while the
     * server runs changes nothing.
     */
    public static synchronized void initConfigAndStartHttpServer(TerminalInvoker invoker) {
        if (server != null) {
            return;
        }
        Server s = new Server(new SongCatalog(invoker.getRootPath() + "/__common/db/muse.db", invoker.getRootPath()), invoker);
        try {
            s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("mls: cannot listen on " + PORT, e);
        }
    }

    /**
     * Stops serving and closes the catalogue; the next init starts afresh.
     */
    public static synchronized void shutdown() {
        if (server != null) {
            server.stop();
            server.catalog.close();
            server = null;
        }
    }

    public static synchronized void onDeviceMount(String path, String name) {
        mountedDisks.put(path, name);
    }

    public static synchronized void onDeviceUnMount(String path) {
        mountedDisks.remove(path);
    }

    /**
     * The best singing recorded for the song, or null when the catalogue has none.
     */
    public static Rating getRating(String songId, long songType) {
        Server s = server;
        return s == null ? null : s.catalog.getRating(songId, (int) songType);
    }

    /**
     * Reads the song's media file from offset into buff; returns the bytes read, or -1 at the end
     * of the file or when the song or its file is missing.
     */
    public static long getMediaBuff(String songId, long offset, byte[] buff, long mediaType, long contentLength) throws IOException {
        Server s = server;
        String path = s == null ? null : s.catalog.getSongPath(songId);
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(offset);
            return file.read(buff);
        }
    }

    private static class Server extends NanoHTTPD {
        final SongCatalog catalog;
        final TerminalInvoker invoker;
        final Gson gson = new Gson();
        final SkinGroups skins;
        final SongDownloads downloads;
        /** 1 while the box's U-disks are disabled (the settings switch). */
        int udiskDisable;

        Server(SongCatalog catalog, TerminalInvoker invoker) {
            super("127.0.0.1", PORT);
            this.catalog = catalog;
            this.invoker = invoker;
            this.skins = new SkinGroups(invoker.getRootPath());
            this.downloads = new SongDownloads(catalog, invoker.getRootPath());
        }

        @Override
        public Response serve(IHTTPSession session) {
            String uri = session.getUri();
            JsonObject result;
            try {
                if ("/health".equals(uri)) {
                    result = catalog.isOpen() ? ok() : error(20000001, "db not ready");
                } else if (uri.startsWith("/skin-group/") && uri.endsWith(".zip")) {
                    byte[] zip = skins.zip(uri.substring("/skin-group/".length(), uri.length() - ".zip".length()));
                    // A HEAD request gets the length alone.
                    return zip == null ? notFound(uri) : newFixedLengthResponse(Response.Status.OK, "application/zip",
                            new java.io.ByteArrayInputStream(session.getMethod() == Method.HEAD ? new byte[0] : zip), zip.length);
                } else if (uri.startsWith("/api/v1/rating/get/")) {
                    // rating/get/<song id>/<type>: the song's scoring data, its best singing in the headers;
                    // an empty body when the catalogue has none.
                    String[] key = uri.substring("/api/v1/rating/get/".length()).split("/");
                    Rating rating = key.length == 2 ? catalog.getRating(key[0], Integer.parseInt(key[1])) : null;
                    byte[] data = rating == null || rating.getBuff() == null ? new byte[0] : rating.getBuff();
                    Response response = newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new java.io.ByteArrayInputStream(data), data.length);
                    if (rating != null) {
                        response.addHeader("X-Muse-Best-Sing-Unionid", rating.getBestSingUnionid());
                        response.addHeader("X-Muse-Best-Sing-Nickname", rating.getBestSingNickname());
                        response.addHeader("X-Muse-Best-Sing-Headimgurl", rating.getBestSingHeadimgurl());
                        response.addHeader("X-Muse-Best-Sing-Score", String.valueOf(rating.getBestSingScore()));
                    }
                    return response;
                } else if (!uri.startsWith("/api/v1/")) {
                    return notFound(uri);
                } else {
                    result = route(uri.substring("/api/v1/".length()), readBody(session));
                    if (result == null) {
                        return notFound(uri);
                    }
                }
            } catch (Exception e) {
                result = error(20000002, String.valueOf(e.getMessage()));
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(result));
        }

        private JsonObject route(String api, JsonObject body) {
            if (!catalog.isOpen()) {
                return error(20000001, "db not ready");
            }
            switch (api) {
                case "song/get-page":
                    return ok(catalog.songPage(body, null));
                case "song-fav/get-page":
                    return ok(catalog.songPage(body, "fav"));
                case "song-click/get-page":
                    return ok(catalog.songPage(body, "click"));
                case "ai/song/get-page":
                    return ok(catalog.aiSongPage(body));
                case "singer/get-page":
                    return ok(catalog.singerPage(body));
                case "playlist/get-page":
                    return ok(catalog.playlistPage(body));
                case "song/get":
                    return catalog.song(str(body, "song_id"), "song");
                case "song-recommend/get":
                    return ok(catalog.topSongs(20));
                case "song-default/get":
                    return ok(catalog.topSongs(body.has("count") ? body.get("count").getAsInt() : 20));
                case "song-lang/source/get":
                    return ok(catalog.languages());
                case "tag-group/get-all":
                    return ok(catalog.tagGroups(str(body, "name")));
                case "song-fav/update":
                    return catalog.updateFav(str(body, "song_id"), body.get("ctl").getAsInt()) ? ok() : error(20010101, "no such song");
                case "song-op/report":
                    return catalog.reportOp(str(body, "media_id"), body.has("ctl") ? body.get("ctl").getAsInt() : 0) ? ok() : error(20010101, "no such song");
                case "song-click/remove-all":
                    catalog.clearClicks();
                    return ok();
                case "custom-pub-play/get-all":
                    return ok(catalog.customPubPlays());
                case "custom-pub-play/add":
                    return catalog.addCustomPubPlay(str(body, "song_id")) ? ok() : error(20010101, "no such song");
                case "custom-pub-play/remove":
                    catalog.removeCustomPubPlay(str(body, "song_id"));
                    return ok();
                case "pub-play/get":
                    return ok(catalog.pubPlaySongs(num(body, "page_index"), num(body, "page_count")));
                case "box/order/update": {
                    JsonObject r = new JsonObject();
                    r.addProperty("count", catalog.updateOrders(num(body, "type"), body.has("list") ? body.getAsJsonArray("list") : new JsonArray()));
                    return ok(r);
                }
                case "room/state":
                    return ok(catalog.roomState());
                case "room/open":
                    return ok(catalog.openRoom(body.has("index") ? body.get("index").getAsInt() : 0));
                case "call/oncall":
                    catalog.call(str(body, "call_type"));
                    return ok();
                case "call/cancel":
                    catalog.cancelCall(body.has("call_types") ? gson.fromJson(body.get("call_types"), String[].class) : new String[0]);
                    return ok();
                case "box/get":
                case "box/update":
                    return ok(catalog.box(str(body, "device_id"), invoker.getMac()));
                case "db/version":
                    return ok(catalog.dbVersion());
                case "db-vc/check":
                    return ok(catalog.dbVcCheck(DbUpgrade.newest(invoker).get("vc").getAsInt()));
                case "db/upgrade":
                    // The upgrade runs apart and reports to the app.
                    new Thread(() -> DbUpgrade.run(catalog, invoker), "mls-db-upgrade").start();
                    return ok();
                case "config/udisk-disable/get": {
                    JsonObject r = new JsonObject();
                    r.addProperty("udisk_disable", udiskDisable);
                    return ok(r);
                }
                case "config/udisk-disable/update":
                    udiskDisable = num(body, "udisk_disable");
                    return ok();
                case "udisk/add-song": {
                    // The app sends the paths of its U-disks; the import runs apart and reports to the app.
                    java.util.List<String> disks = new java.util.ArrayList<>();
                    for (com.google.gson.JsonElement path : body.has("song_ids") ? body.getAsJsonArray("song_ids") : new JsonArray()) {
                        disks.add(path.getAsString());
                    }
                    new Thread(() -> UdiskImport.run(catalog, invoker, disks), "mls-udisk").start();
                    return ok();
                }
                case "song/download":
                    return downloads.download(str(body, "media_id"), num(body, "is_top") > 0) ? ok() : error(20010101, "no such song");
                case "song/download/ctl":
                    downloads.control(str(body, "media_id"), num(body, "ctl"));
                    return ok();
                case "song/download/batch-ctl":
                    for (com.google.gson.JsonElement media : body.has("medias") ? body.getAsJsonArray("medias") : new JsonArray()) {
                        downloads.control(str(media.getAsJsonObject(), "media_id"), num(body, "ctl"));
                    }
                    return ok();
                case "rating/update":
                    return catalog.updateRating(str(body, "media_id"), num(body, "media_type"), num(body, "app_vc")) ? ok() : error(20010101, "no such song");
                case "disk-path/get": {
                    JsonObject r = new JsonObject();
                    r.addProperty("main_disk_path", invoker.getRootPath());
                    return ok(r);
                }
                case "skin-group/get-all":
                    return ok(skins.all());
                case "skin-group/get": {
                    JsonObject skin = skins.get(str(body, "skin_group_id"));
                    return skin == null ? error(20010102, "no such skin group") : ok(skin);
                }
                case "marquee/get-all":
                case "pub-play/get-all":
                case "video-broadcast/get-all":
                case "playlist/advert/get-all":
                    // The catalogue holds none of these.
                    return ok(catalog.emptyList());
                default:
                    return null;
            }
        }

        private JsonObject readBody(IHTTPSession session) throws IOException, ResponseException {
            if (session.getMethod() != Method.POST) {
                return new JsonObject();
            }
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String text = files.get("postData");
            if (text == null || text.trim().isEmpty()) {
                return new JsonObject();
            }
            return new JsonParser().parse(text).getAsJsonObject();
        }

        private Response notFound(String uri) {
            System.err.println("mls: 404 " + uri);
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "api \"" + uri + "\" not implemented");
        }
    }

    /**
     * Posts a report (a JSON body) to the app's own server (port 9050) on the given route, as the
     * song server tells the app of its work; a failure is only logged.
     */
    static void report(String route, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9050" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            System.err.println("mls: cannot report to the app (" + route + "): " + e);
        }
    }

    static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    static int num(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : 0;
    }

    static JsonObject ok() {
        return ok(new JsonObject());
    }

    static JsonObject ok(JsonObject data) {
        data.addProperty("errcode", 0);
        data.addProperty("errmsg", "OK");
        return data;
    }

    static JsonObject error(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errcode", code);
        r.addProperty("errmsg", msg);
        r.addProperty("errdetail", msg);
        return r;
    }
}
