package httpserver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the song server stand-in (see Httpserver): the song catalogue in muse.db (songs,
 * singers, playlists, each with its pinyin initials) and what the box keeps beside it (favourites,
 * sung songs, custom public play), plus the room state held in memory.
 */
class SongCatalog {
    private static final String SONG_COLUMNS = "s.id, s.name, s.py, s.lang, s.tags, s.count, s.file_name, s.mv_type, s.origin, s.accomp, s.volume";

    private final String dbPath;
    private final String rootPath;
    private SQLiteDatabase db;

    private int roomState;
    private String ticketNo = "";
    private int roomMode;
    private int ticketSeq;
    private final List<String> calls = new ArrayList<>();
    private final Map<Integer, JsonArray> orders = new LinkedHashMap<>();

    SongCatalog(String dbPath, String rootPath) {
        this.dbPath = dbPath;
        this.rootPath = rootPath;
    }

    /**
     * Opens the catalogue once its file is there (the app releases it on its first start).
     */
    synchronized boolean isOpen() {
        if (db == null && new File(dbPath).isFile()) {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            db.execSQL("CREATE TABLE IF NOT EXISTS song_fav (song_id TEXT PRIMARY KEY, fav_at INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS song_click (song_id TEXT, clicked_at INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS custom_pub_play (song_id TEXT PRIMARY KEY, added_at INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS udisk_song (source_file TEXT PRIMARY KEY, song_id TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS rating_update (song_id TEXT, type INTEGER, app_vc INTEGER, updated_at INTEGER, PRIMARY KEY (song_id, type))");
        }
        return db != null;
    }

    synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * One page of songs. The keyword is matched against the start of the pinyin initials (or of an
     * English name) when it is all letters and digits, else against any part of the name. mode
     * "fav" keeps favourites (newest first), "click" the songs sung in the last recent_day days
     * (latest first); otherwise sort_type orders: 1 by initials, 2 newest in the catalogue, else
     * most sung (a playlist keeps its own order).
     */
    synchronized JsonObject songPage(JsonObject req, String mode) {
        String keyword = Httpserver.str(req, "keyword").trim();
        StringBuilder from = new StringBuilder(" FROM song s");
        StringBuilder where = new StringBuilder(" WHERE 1=1");
        List<String> fromArgs = new ArrayList<>();
        List<String> whereArgs = new ArrayList<>();
        String order = "s.count DESC, s.py";
        if ("fav".equals(mode)) {
            from.append(" JOIN song_fav f ON f.song_id = s.id");
            order = "f.fav_at DESC";
        } else if ("click".equals(mode)) {
            int days = req.has("recent_day") ? req.get("recent_day").getAsInt() : -1;
            from.append(" JOIN (SELECT song_id, max(clicked_at) t FROM song_click WHERE clicked_at >= ? GROUP BY song_id) c ON c.song_id = s.id");
            fromArgs.add(String.valueOf(days > 0 ? System.currentTimeMillis() - days * 86400000L : 0));
            order = "c.t DESC";
        }
        boolean initials = keyword.matches("[A-Za-z0-9]+");
        if (initials) {
            where.append(" AND (s.py LIKE ? OR upper(s.name) LIKE ?)");
            whereArgs.add(keyword.toUpperCase() + "%");
            whereArgs.add(keyword.toUpperCase() + "%");
        } else if (!keyword.isEmpty()) {
            where.append(" AND s.name LIKE ?");
            whereArgs.add("%" + keyword + "%");
        }
        String lang = Httpserver.str(req, "lang");
        if (!lang.isEmpty()) {
            where.append(" AND s.lang = ?");
            whereArgs.add(lang);
        }
        int nameLen = req.has("name_len") ? req.get("name_len").getAsInt() : 0;
        if (nameLen > 0) {
            // The last length choice stands for that many characters or more.
            where.append(nameLen >= 8 ? " AND length(s.name) >= ?" : " AND length(s.name) = ?");
            whereArgs.add(String.valueOf(nameLen));
        }
        if (req.has("tags") && req.get("tags").isJsonArray()) {
            for (int i = 0; i < req.getAsJsonArray("tags").size(); i++) {
                where.append(" AND (',' || s.tags || ',') LIKE ?");
                whereArgs.add("%," + req.getAsJsonArray("tags").get(i).getAsString() + ",%");
            }
        }
        if ("10".equals(Httpserver.str(req, "source"))) {
            // Source 10: the songs added from U-disks.
            where.append(" AND s.id IN (SELECT song_id FROM udisk_song)");
        }
        String singerId = Httpserver.str(req, "singer_id");
        if (!singerId.isEmpty()) {
            where.append(" AND s.id IN (SELECT song_id FROM song_singer WHERE singer_id = ?)");
            whereArgs.add(singerId);
        }
        String playlistId = Httpserver.str(req, "playlist_id");
        if (!playlistId.isEmpty()) {
            from.append(" JOIN playlist_song p ON p.song_id = s.id AND p.playlist_id = ?");
            fromArgs.add(playlistId);
            order = "p.pos";
        }
        int sortType = req.has("sort_type") ? req.get("sort_type").getAsInt() : 0;
        if (mode == null && sortType == 1) {
            order = "s.py";
        } else if (mode == null && sortType == 2) {
            order = "s.vc DESC, s.py";
        }
        fromArgs.addAll(whereArgs);
        String[] a = fromArgs.toArray(new String[0]);
        JsonObject page = new JsonObject();
        page.addProperty("total", count("SELECT count(*)" + from + where, a));
        page.add("list", songs("SELECT " + SONG_COLUMNS + from + where + " ORDER BY " + order + limit(req), a));
        page.add("chars", keyword.isEmpty() || initials ? nextInitials("SELECT s.py" + from + where, a, keyword.toUpperCase()) : new JsonArray());
        page.addProperty("lang", lang);
        return page;
    }

    synchronized JsonObject aiSongPage(JsonObject req) {
        String where = " WHERE s.name LIKE ? AND s.id IN (SELECT ss.song_id FROM song_singer ss JOIN singer g ON g.id = ss.singer_id WHERE g.name LIKE ?)";
        String[] a = {"%" + Httpserver.str(req, "song_name") + "%", "%" + Httpserver.str(req, "singer_name") + "%"};
        JsonObject page = new JsonObject();
        page.addProperty("total", count("SELECT count(*) FROM song s" + where, a));
        page.add("list", songs("SELECT " + SONG_COLUMNS + " FROM song s" + where + " ORDER BY s.count DESC" + limit(req), a));
        return page;
    }

    synchronized JsonObject singerPage(JsonObject req) {
        String keyword = Httpserver.str(req, "keyword").trim().toUpperCase();
        StringBuilder where = new StringBuilder(" WHERE 1=1");
        List<String> args = new ArrayList<>();
        if (keyword.matches("[A-Z0-9]+")) {
            where.append(" AND (g.py LIKE ? OR upper(g.name) LIKE ?)");
            args.add(keyword + "%");
            args.add(keyword + "%");
        } else if (!keyword.isEmpty()) {
            where.append(" AND g.name LIKE ?");
            args.add("%" + Httpserver.str(req, "keyword").trim() + "%");
        }
        for (String key : new String[]{"area", "type"}) {
            String value = Httpserver.str(req, key);
            if (!value.isEmpty()) {
                where.append(" AND g.").append(key).append(" = ?");
                args.add(value);
            }
        }
        String[] a = args.toArray(new String[0]);
        JsonObject page = new JsonObject();
        page.addProperty("total", count("SELECT count(*) FROM singer g" + where, a));
        JsonArray list = new JsonArray();
        try (Cursor c = db.rawQuery("SELECT g.id, g.name, g.image, g.type FROM singer g" + where
                + " ORDER BY (SELECT sum(s.count) FROM song s JOIN song_singer ss ON ss.song_id = s.id WHERE ss.singer_id = g.id) DESC" + limit(req), a)) {
            while (c.moveToNext()) {
                list.add(singer(c));
            }
        }
        page.add("list", list);
        page.add("chars", nextInitials("SELECT g.py FROM singer g" + where, a, keyword));
        page.addProperty("area", Httpserver.str(req, "area"));
        page.addProperty("type", Httpserver.str(req, "type"));
        return page;
    }

    synchronized JsonObject playlistPage(JsonObject req) {
        String keyword = Httpserver.str(req, "keyword").trim().toUpperCase();
        String where = " WHERE (? = 0 OR type = ?) AND (py LIKE ? OR name LIKE ?)";
        String type = req.has("type") ? req.get("type").getAsString() : "0";
        String[] a = {type, type, keyword + "%", "%" + Httpserver.str(req, "keyword").trim() + "%"};
        JsonObject page = new JsonObject();
        page.addProperty("total", count("SELECT count(*) FROM playlist" + where, a));
        JsonArray list = new JsonArray();
        try (Cursor c = db.rawQuery("SELECT id, name, image FROM playlist" + where + " ORDER BY id" + limit(req), a)) {
            while (c.moveToNext()) {
                JsonObject p = new JsonObject();
                p.addProperty("id", c.getString(0));
                p.addProperty("name", c.getString(1));
                p.addProperty("image", c.getString(2));
                list.add(p);
            }
        }
        page.add("list", list);
        page.add("chars", nextInitials("SELECT py FROM playlist" + where, a, keyword));
        return page;
    }

    synchronized JsonObject song(String id, String key) {
        JsonArray found = songs("SELECT " + SONG_COLUMNS + " FROM song s WHERE s.id = ?", new String[]{id});
        if (found.size() == 0) {
            return Httpserver.error(20010101, "no such song: " + id);
        }
        JsonObject r = new JsonObject();
        r.add(key, found.get(0));
        return Httpserver.ok(r);
    }

    synchronized JsonObject topSongs(int n) {
        JsonObject r = new JsonObject();
        r.add("list", songs("SELECT " + SONG_COLUMNS + " FROM song s ORDER BY s.count DESC LIMIT ?", new String[]{String.valueOf(n)}));
        return r;
    }

    synchronized JsonObject languages() {
        JsonArray list = new JsonArray();
        try (Cursor c = db.rawQuery("SELECT lang FROM song GROUP BY lang ORDER BY count(*) DESC", null)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    /**
     * One group holding every tag the catalogue's songs carry, most used first.
     */
    synchronized JsonObject tagGroups(String name) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("SELECT tags FROM song WHERE tags <> ''", null)) {
            while (c.moveToNext()) {
                for (String tag : c.getString(0).split(",")) {
                    counts.merge(tag, 1, Integer::sum);
                }
            }
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        tags.sort((x, y) -> counts.get(y) - counts.get(x));
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        JsonArray array = new JsonArray();
        for (String tag : tags) {
            array.add(tag);
        }
        group.add("tags", array);
        JsonArray list = new JsonArray();
        list.add(group);
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    /**
     * ctl 1 adds the song to the favourites, 2 takes it out.
     */
    synchronized boolean updateFav(String songId, int ctl) {
        if (!exists(songId)) {
            return false;
        }
        if (ctl == 1) {
            db.execSQL("INSERT OR REPLACE INTO song_fav (song_id, fav_at) VALUES (?, ?)", new Object[]{songId, System.currentTimeMillis()});
        } else {
            db.execSQL("DELETE FROM song_fav WHERE song_id = ?", new Object[]{songId});
        }
        return true;
    }

    /**
     * A song was sung: it counts once more and goes on the sung list.
     */
    synchronized boolean reportOp(String songId, int ctl) {
        if (!exists(songId)) {
            return false;
        }
        db.execSQL("INSERT INTO song_click (song_id, clicked_at) VALUES (?, ?)", new Object[]{songId, System.currentTimeMillis()});
        db.execSQL("UPDATE song SET count = count + 1 WHERE id = ?", new Object[]{songId});
        return true;
    }

    /**
     * True when the U-disk file (by its name) was added before.
     */
    synchronized boolean hasUdiskSong(String sourceFile) {
        return count("SELECT count(*) FROM udisk_song WHERE source_file = ?", new String[]{sourceFile}) > 0;
    }

    /**
     * Adds a song from a U-disk whose file is already copied to the box's song folder as
     * fileName; the singer is found by name or added. It is the newest in the catalogue.
     */
    synchronized void addUdiskSong(String sourceFile, String id, String name, String singer, String fileName) {
        db.execSQL("INSERT INTO song (id, name, py, lang, tags, count, file_name, mv_type, origin, accomp, volume, vc)"
                + " VALUES (?, ?, ?, '', '', 0, ?, 1, 1, 2, 50, (SELECT ifnull(max(vc), 0) + 1 FROM song))", new Object[]{id, name, initials(name), fileName});
        if (!singer.isEmpty()) {
            String singerId;
            try (Cursor c = db.rawQuery("SELECT id FROM singer WHERE name = ?", new String[]{singer})) {
                singerId = c.moveToFirst() ? c.getString(0) : id + "-singer";
            }
            db.execSQL("INSERT OR IGNORE INTO singer (id, name, py, area, type, image) VALUES (?, ?, ?, '', '', '')", new Object[]{singerId, singer, initials(singer)});
            db.execSQL("INSERT INTO song_singer (song_id, singer_id, pos) VALUES (?, ?, 0)", new Object[]{id, singerId});
        }
        db.execSQL("INSERT INTO udisk_song (source_file, song_id) VALUES (?, ?)", new Object[]{sourceFile, id});
    }

    /**
     * The initials of a name's Latin words and digits (the catalogue's py); other letters have no
     * pinyin here.
     */
    private static String initials(String name) {
        StringBuilder py = new StringBuilder();
        for (String word : name.split("[^A-Za-z0-9]+")) {
            if (!word.isEmpty()) {
                py.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return py.toString();
    }

    synchronized void clearClicks() {
        db.execSQL("DELETE FROM song_click");
    }

    synchronized JsonObject customPubPlays() {
        JsonArray list = songs("SELECT " + SONG_COLUMNS + " FROM song s JOIN custom_pub_play c ON c.song_id = s.id ORDER BY c.added_at", new String[0]);
        for (int i = 0; i < list.size(); i++) {
            JsonObject song = list.get(i).getAsJsonObject();
            song.addProperty("song_id", song.get("id").getAsString());
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    synchronized boolean addCustomPubPlay(String songId) {
        if (!exists(songId)) {
            return false;
        }
        db.execSQL("INSERT OR REPLACE INTO custom_pub_play (song_id, added_at) VALUES (?, ?)", new Object[]{songId, System.currentTimeMillis()});
        return true;
    }

    synchronized void removeCustomPubPlay(String songId) {
        db.execSQL("DELETE FROM custom_pub_play WHERE song_id = ?", new Object[]{songId});
    }

    /**
     * The public-play songs of a pub-play type (the app sends it as page_index): 1 the favourites,
     * 2 the custom list, otherwise the most sung; at most count songs.
     */
    synchronized JsonObject pubPlaySongs(int type, int count) {
        String sql;
        if (type == 1) {
            sql = " FROM song s JOIN song_fav f ON f.song_id = s.id ORDER BY f.fav_at DESC";
        } else if (type == 2) {
            sql = " FROM song s JOIN custom_pub_play c ON c.song_id = s.id ORDER BY c.added_at";
        } else {
            sql = " FROM song s ORDER BY s.count DESC, s.py";
        }
        JsonObject r = new JsonObject();
        r.add("list", songs("SELECT " + SONG_COLUMNS + sql + " LIMIT ?", new String[]{String.valueOf(count > 0 ? count : -1)}));
        return r;
    }

    /**
     * Keeps the box's song list of one kind (1: the ordered list) as the app last reported it.
     */
    synchronized int updateOrders(int type, JsonArray list) {
        orders.put(type, list);
        return list.size();
    }

    synchronized JsonObject roomState() {
        JsonObject r = new JsonObject();
        r.addProperty("state", roomState);
        r.addProperty("ticket_no", ticketNo);
        r.addProperty("mode", roomMode);
        r.addProperty("call_status", calls.isEmpty() ? 0 : 1);
        r.addProperty("call_type", calls.isEmpty() ? "" : String.join(",", calls));
        r.addProperty("fire_alarm", 0);
        return r;
    }

    /**
     * Opens the room with a new ticket; the index is the control mode the box asks for.
     */
    synchronized JsonObject openRoom(int index) {
        roomState = 1;
        roomMode = index;
        ticketNo = String.format(Locale.US, "T%tY%<tm%<td-%03d", new java.util.Date(), ++ticketSeq);
        return roomState();
    }

    synchronized void call(String callType) {
        if (!callType.isEmpty() && !calls.contains(callType)) {
            calls.add(callType);
        }
    }

    synchronized void cancelCall(String[] callTypes) {
        for (String type : callTypes) {
            calls.remove(type);
        }
    }

    synchronized JsonObject box(String deviceId, String mac) {
        JsonObject box = new JsonObject();
        String id = deviceId.isEmpty() ? String.valueOf(mac) : deviceId;
        box.addProperty("name", id.length() > 4 ? id.substring(id.length() - 4) : id);
        box.addProperty("ticket_no", ticketNo);
        JsonObject r = new JsonObject();
        r.add("box", box);
        return r;
    }

    synchronized JsonObject dbVersion() {
        JsonObject r = new JsonObject();
        r.addProperty("db_vc", version());
        r.addProperty("last_sync_date", new File(dbPath).lastModified());
        return r;
    }

    /** Result 1 (an upgrade is there) when the newest database is above the catalogue's version. */
    synchronized JsonObject dbVcCheck(int newest) {
        JsonObject r = new JsonObject();
        r.addProperty("result", newest > version() ? 1 : 0);
        r.addProperty("db_vc", version());
        r.addProperty("newest_db_vc", Math.max(newest, version()));
        return r;
    }

    /** The downloaded database becomes the catalogue once it opens with a version; the box's own tables start anew. */
    synchronized void replace(File file) {
        SQLiteDatabase next = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = next.rawQuery("SELECT value FROM db_info WHERE key = 'version'", null)) {
            if (!c.moveToFirst()) {
                throw new IllegalStateException("no version in " + file);
            }
        } finally {
            next.close();
        }
        close();
        if (!file.renameTo(new File(dbPath))) {
            throw new IllegalStateException("cannot move " + file + " to " + dbPath);
        }
        isOpen();
    }

    JsonObject emptyList() {
        JsonObject r = new JsonObject();
        r.add("list", new JsonArray());
        return r;
    }

    synchronized Rating getRating(String songId, int type) {
        if (!isOpen()) {
            return null;
        }
        try (Cursor c = db.rawQuery("SELECT unionid, nickname, headimgurl, score, data FROM rating WHERE song_id = ? AND type = ?",
                new String[]{songId, String.valueOf(type)})) {
            return c.moveToFirst() ? new Rating(c.getString(0), c.getString(1), c.getString(2), c.getLong(3), c.getBlob(4)) : null;
        }
    }

    synchronized String getSongPath(String songId) {
        if (!isOpen()) {
            return null;
        }
        try (Cursor c = db.rawQuery("SELECT file_name FROM song WHERE id = ?", new String[]{songId})) {
            return c.moveToFirst() ? rootPath + "/song/" + c.getString(0) : null;
        }
    }

    /**
     * The name of the song's file in the box's song folder, or null for no such song.
     */
    synchronized String fileName(String songId) {
        if (!isOpen()) {
            return null;
        }
        try (Cursor c = db.rawQuery("SELECT file_name FROM song WHERE id = ?", new String[]{songId})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Keeps the app's latest rating update of a song: the scoring version it asked for and when.
     */
    synchronized boolean updateRating(String songId, int type, int appVc) {
        if (!exists(songId)) {
            return false;
        }
        db.execSQL("INSERT OR REPLACE INTO rating_update (song_id, type, app_vc, updated_at) VALUES (?, ?, ?, ?)",
                new Object[]{songId, type, appVc, System.currentTimeMillis()});
        return true;
    }

    private int version() {
        try (Cursor c = db.rawQuery("SELECT value FROM db_info WHERE key = 'version'", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private boolean exists(String songId) {
        return count("SELECT count(*) FROM song WHERE id = ?", new String[]{songId}) > 0;
    }

    private int count(String sql, String[] args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private JsonArray nextInitials(String sql, String[] args, String keyword) {
        TreeSet<String> next = new TreeSet<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                String py = c.getString(0);
                if (py.length() > keyword.length() && py.startsWith(keyword)) {
                    next.add(py.substring(keyword.length(), keyword.length() + 1));
                }
            }
        }
        JsonArray chars = new JsonArray();
        for (String n : next) {
            chars.add(n);
        }
        return chars;
    }

    private static String limit(JsonObject req) {
        int index = req.has("page_index") ? Math.max(1, req.get("page_index").getAsInt()) : 1;
        int size = req.has("page_count") ? Math.max(1, req.get("page_count").getAsInt()) : 20;
        return " LIMIT " + size + " OFFSET " + (index - 1) * size;
    }

    private JsonArray songs(String sql, String[] args) {
        JsonArray list = new JsonArray();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                JsonObject song = new JsonObject();
                String id = c.getString(0);
                song.addProperty("id", id);
                song.addProperty("name", c.getString(1));
                song.addProperty("lang", c.getString(3));
                JsonArray tags = new JsonArray();
                for (String tag : c.getString(4).split(",")) {
                    if (!tag.isEmpty()) {
                        tags.add(tag);
                    }
                }
                song.add("tags", tags);
                song.addProperty("count", c.getInt(5));
                song.addProperty("file_name", c.getString(6));
                // A song whose file is not on the box yet has no path: the app downloads it first.
                File file = new File(rootPath + "/song/" + c.getString(6));
                song.addProperty("path", file.isFile() ? file.getPath() : "");
                song.addProperty("mv_type", c.getInt(7));
                song.addProperty("origin", c.getInt(8));
                song.addProperty("accomp", c.getInt(9));
                song.addProperty("volume", c.getInt(10));
                song.addProperty("fav_at", favAt(id));
                JsonArray singers = new JsonArray();
                try (Cursor g = db.rawQuery("SELECT g.id, g.name, g.image, g.type FROM singer g JOIN song_singer ss ON ss.singer_id = g.id"
                        + " WHERE ss.song_id = ? ORDER BY ss.pos", new String[]{id})) {
                    while (g.moveToNext()) {
                        singers.add(singer(g));
                    }
                }
                song.add("singers", singers);
                list.add(song);
            }
        }
        return list;
    }

    private long favAt(String id) {
        try (Cursor c = db.rawQuery("SELECT fav_at FROM song_fav WHERE song_id = ?", new String[]{id})) {
            return c.moveToFirst() ? c.getLong(0) : -1L;
        }
    }

    private static JsonObject singer(Cursor c) {
        JsonObject singer = new JsonObject();
        singer.addProperty("id", c.getString(0));
        singer.addProperty("name", c.getString(1));
        singer.addProperty("image", c.getString(2));
        singer.addProperty("type", c.getString(3));
        return singer;
    }
}
