package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoWSD;

/**
 * Stand-in for the outside cloud the app talks to (its "mad-api" HTTP API and the push server of
 * the phone remote), on loopback. The app reaches it when the system properties muse.cloud.url and
 * muse.push.url point here. Sign-in answers plainly; the config, store, recharge options and the
 * pay-per-song option come from config.json and
 * the upgrade check compares the app's version code (App-Vc header) with packages.json, both in
 * the data folder, the song database version comes from mls_db.json and the app lists from
 * apps.json (by type; a package url without a host is this server's, the files under cdn/apps/), the home banners from banners.json with their images under cdn/ (a cdn_path
 * without a host in config.json is answered as this server's); reports are kept and counted. The licence routes always refuse and payments stay
 * unpaid unless a test calls markPaid. The push part accepts the app's websocket and relays to it
 * each command POSTed to /push (from this machine only).
 */
public class CloudServer extends NanoWSD {
    private final File dataDir;
    private final Gson gson = new Gson();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> reports = new ConcurrentHashMap<>();
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orderSeq = new AtomicInteger();

    public CloudServer(int port, File dataDir) {
        super("127.0.0.1", port);
        this.dataDir = dataDir;
    }

    /**
     * Starts the server and returns its base URL.
     */
    public String startServer() throws IOException {
        // Longer than the box's ping interval (15 s), so a quiet push link stays open.
        start(60000, false);
        return "http://127.0.0.1:" + getListeningPort();
    }

    public String pushUrl() {
        return "ws://127.0.0.1:" + getListeningPort() + "/push";
    }

    /**
     * A test's own call: the payment of this order went through.
     */
    public void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    public int reportCount(String route) {
        List<String> list = reports.get(route);
        return list == null ? 0 : list.size();
    }

    public int connectedBoxes() {
        return sockets.size();
    }

    /**
     * Sends one push command to every connected box; returns how many got it.
     */
    public int push(String command) {
        int sent = 0;
        for (WebSocket socket : sockets) {
            try {
                socket.send(command);
                sent++;
            } catch (IOException e) {
                sockets.remove(socket);
            }
        }
        return sent;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new WebSocket(handshake) {
            @Override
            protected void onOpen() {
                sockets.add(this);
            }

            @Override
            protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
                sockets.remove(this);
            }

            @Override
            protected void onMessage(WebSocketFrame message) {
                JsonObject frame = parse(message.getTextPayload());
                if ("ping".equals(str(frame, "cmd"))) {
                    try {
                        send("{\"cmd\":\"pong\"}");
                    } catch (IOException e) {
                        sockets.remove(this);
                    }
                }
            }

            @Override
            protected void onPong(WebSocketFrame pong) {
            }

            @Override
            protected void onException(IOException exception) {
                sockets.remove(this);
            }
        };
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            String body = files.getOrDefault("postData", "");
            String uri = session.getUri();
            if ("/push".equals(uri)) {
                JsonObject r = ok();
                r.addProperty("sent", push(body));
                return json(r);
            }
            if (uri.startsWith("/cdn/")) {
                return cdnFile(uri.substring(5), session.getMethod() == Method.HEAD);
            }
            JsonObject result = route(uri.replaceFirst("^/mad-api/v\\d/", ""), parse(body), session.getHeaders());
            if (result == null) {
                System.err.println("cloud: 404 " + uri);
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "api \"" + uri + "\" not implemented");
            }
            return json(result);
        } catch (Exception e) {
            return json(error(50000000, String.valueOf(e.getMessage())));
        }
    }

    private JsonObject route(String api, JsonObject req, Map<String, String> headers) throws IOException {
        switch (api) {
            case "login": {
                JsonObject r = ok();
                r.addProperty("token", UUID.randomUUID().toString());
                return r;
            }
            case "ping":
                return ok();
            case "config/get": {
                JsonObject r = merge(ok(), readJson("config.json").getAsJsonObject());
                // A cdn_path without a host is served here.
                if (str(r, "cdn_path").startsWith("/")) {
                    r.addProperty("cdn_path", "http://127.0.0.1:" + getListeningPort() + str(r, "cdn_path"));
                }
                return r;
            }
            case "skin/banner/get-all": {
                JsonObject r = ok();
                r.add("list", readJson("banners.json"));
                return r;
            }
            case "store/get": {
                JsonObject r = ok();
                r.add("store", readJson("config.json").getAsJsonObject().get("store"));
                return r;
            }
            case "qrcode/get": {
                JsonObject r = ok();
                r.add("qrcode", readJson("config.json").getAsJsonObject().get("qrcode"));
                return r;
            }
            case "upgrade":
                return upgrade(headers.get("app-vc"));
            case "mls/db/get":
                return mlsDb(str(req, "app"), str(req, "mode"));
            case "third-app/get-all": {
                JsonArray list = new JsonArray();
                for (JsonElement app : readJson("apps.json").getAsJsonArray()) {
                    if (str(app.getAsJsonObject(), "type").equals(str(req, "type"))) {
                        // A package url without a host is served here (cdn/).
                        if (str(app.getAsJsonObject(), "url").startsWith("/")) {
                            app.getAsJsonObject().addProperty("url", "http://127.0.0.1:" + getListeningPort() + str(app.getAsJsonObject(), "url"));
                        }
                        list.add(app);
                    }
                }
                JsonObject r = ok();
                r.add("list", list);
                return r;
            }
            case "ott/license/get":
            case "ott/license/activate":
            case "ott/activate-qrcode/get":
            case "ott/activate-status/get":
            case "store/device/serial-no/check":
            case "gift-code/exchange":
                return error(20030001, "licence refused");
            case "ott/pay-order/create": {
                JsonObject r = ok();
                String no = "order-" + orderSeq.incrementAndGet();
                r.addProperty("no", no);
                r.addProperty("code_url", "pay:" + no);
                return r;
            }
            case "ott/recharge-option-for-pay-sing/get": {
                JsonObject r = merge(ok(), readJson("config.json").getAsJsonObject().getAsJsonObject("pay_sing_option"));
                String no = "order-" + orderSeq.incrementAndGet();
                r.addProperty("no", no);
                r.addProperty("code_url", "pay:" + no);
                return r;
            }
            case "ott/pay-order-status/get":
            case "cavca/order/status/get": {
                JsonObject r = ok();
                boolean paid = paidOrders.contains(str(req, "no")) || paidOrders.contains(str(req, "order_no"));
                r.addProperty("status", paid ? 2 : 1);
                r.addProperty("paid", paid);
                return r;
            }
            case "ott/recharge-option/get-all": {
                JsonObject r = ok();
                JsonElement options = readJson("config.json").getAsJsonObject().get("recharge_options");
                r.add("configs", options == null ? new JsonArray() : options);
                return r;
            }
            case "op/report-batch":
            case "box-info/create":
            case "box-info/check":
            case "signs/report":
            case "song-score/report":
            case "disco-mode/report":
            case "box/order/update":
            case "box/scene/report":
            case "box-file/create":
            case "box-crash-log/create":
            case "cavca-charge/report":
            case "skin/banner/action/create": {
                reports.computeIfAbsent(api, k -> new CopyOnWriteArrayList<>()).add(gson.toJson(req));
                JsonObject r = ok();
                r.addProperty("count", reportCount(api));
                return r;
            }
            case "device-recording/create": {
                // A sung song's record, kept as sent: a new one gets its id and the address of its share page (the
                // phone's QR code); one that names its id gets its recording attached.
                reports.computeIfAbsent(api, k -> new CopyOnWriteArrayList<>()).add(gson.toJson(req));
                String id = str(req, "device_record_id").isEmpty() ? "record-" + orderSeq.incrementAndGet() : str(req, "device_record_id");
                JsonObject r = ok();
                r.addProperty("device_record_id", id);
                r.addProperty("qrcode", "http://127.0.0.1:" + getListeningPort() + "/share/" + id);
                return r;
            }
            default:
                return null;
        }
    }

    /**
     * Offers the newest package of packages.json whose version code is above the app's; an app
     * that is as new or newer gets result 0. A package file url without a host is this server's.
     */
    private JsonObject upgrade(String appVc) throws IOException {
        int current = appVc == null ? Integer.MAX_VALUE : Integer.parseInt(appVc.trim());
        JsonObject best = null;
        for (JsonElement element : readJson("packages.json").getAsJsonArray()) {
            JsonObject pack = element.getAsJsonObject();
            int vc = pack.get("vc").getAsInt();
            if (vc > current && (best == null || vc > best.get("vc").getAsInt())) {
                best = pack;
            }
        }
        JsonObject r = ok();
        r.addProperty("result", best == null ? 0 : 1);
        if (best != null) {
            // A package url without a host is served here (cdn/).
            for (JsonElement pkg : best.has("pkgs") ? best.getAsJsonArray("pkgs") : new JsonArray()) {
                if (str(pkg.getAsJsonObject(), "url").startsWith("/")) {
                    pkg.getAsJsonObject().addProperty("url", "http://127.0.0.1:" + getListeningPort() + str(pkg.getAsJsonObject(), "url"));
                }
            }
            r.add("pack", best);
        }
        return r;
    }

    /**
     * The newest song database of mls_db.json for the app and mode: its version code and where to
     * fetch it (version 0 when there is none; a url without a host is this server's).
     */
    private JsonObject mlsDb(String app, String mode) throws IOException {
        JsonObject r = ok();
        r.addProperty("vc", 0);
        r.addProperty("url", "");
        for (JsonElement element : readJson("mls_db.json").getAsJsonArray()) {
            JsonObject db = element.getAsJsonObject();
            if (str(db, "app").equals(app) && str(db, "mode").equals(mode) && db.get("vc").getAsInt() > r.get("vc").getAsInt()) {
                r.add("vc", db.get("vc"));
                r.add("url", db.get("url"));
            }
        }
        // A url without a host is served here (cdn/).
        if (str(r, "url").startsWith("/")) {
            r.addProperty("url", "http://127.0.0.1:" + getListeningPort() + str(r, "url"));
        }
        return r;
    }

    /**
     * A file of the data folder's cdn/ (not outside it), or 404; a HEAD request gets its length alone.
     */
    private Response cdnFile(String path, boolean head) throws IOException {
        File root = new File(dataDir, "cdn").getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no file " + path);
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new java.io.ByteArrayInputStream(head ? new byte[0] : bytes), bytes.length);
    }

    private JsonElement readJson(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text);
    }

    private Response json(JsonObject r) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(r));
    }

    private static JsonObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
        return into;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("errcode", 0);
        r.addProperty("errmsg", "OK");
        return r;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errcode", code);
        r.addProperty("errmsg", msg);
        r.addProperty("errdetail", msg);
        return r;
    }
}
