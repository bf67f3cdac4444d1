package httpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the song server stand-in: the skin groups the box keeps under its root path, one unpacked
 * skin package per folder of __common/skin (config.json, skin/*.skin, templates); the folder name is
 * the group's id. A group is handed out as a zip of its folder (the folder as first entry), with
 * the zip's md5.
 */
class SkinGroups {
    private final File dir;

    SkinGroups(String rootPath) {
        dir = new File(rootPath, "__common/skin");
    }

    JsonObject all() {
        JsonArray list = new JsonArray();
        File[] groups = dir.listFiles(f -> new File(f, "config.json").isFile());
        if (groups != null) {
            Arrays.sort(groups);
            for (File group : groups) {
                list.add(describe(group));
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    /** The group by id, or null when the box has none under it (an empty id: the venue's store names none). */
    JsonObject get(String id) {
        File group = id.isEmpty() ? null : new File(dir, id);
        if (group == null || !new File(group, "config.json").isFile() || !group.getParentFile().equals(dir)) {
            return null;
        }
        JsonObject r = new JsonObject();
        r.add("skin_group", describe(group));
        return r;
    }

    /** The zipped group, or null when there is none under the id. */
    byte[] zip(String id) {
        File group = new File(dir, id);
        if (id.isEmpty() || !new File(group, "config.json").isFile() || !group.getParentFile().equals(dir)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            add(zip, group, id + "/");
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    private JsonObject describe(File group) {
        JsonObject skin;
        try {
            skin = new JsonParser().parse(new String(Files.readAllBytes(new File(group, "config.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            skin = new JsonObject();
        }
        String id = group.getName();
        skin.addProperty("id", id);
        skin.addProperty("url", "http://127.0.0.1:" + Httpserver.PORT + "/skin-group/" + id + ".zip");
        skin.addProperty("md5", md5(zip(id)));
        return skin;
    }

    /** Entries in name order with a fixed time, so the same folder always zips to the same bytes. */
    private static void add(ZipOutputStream zip, File file, String name) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        zip.putNextEntry(entry);
        if (file.isDirectory()) {
            zip.closeEntry();
            File[] children = file.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                add(zip, child, name + child.getName() + (child.isDirectory() ? "/" : ""));
            }
        } else {
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
    }

    private static String md5(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
