package httpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;

/**
 * Part of the song server stand-in (see Httpserver): adds the songs of U-disks to the catalogue.
 * As the app's notice tells the user, the files lie in the disk's "songs" folder as mp4, mkv, mpg
 * or ts, named "song-singer.ext". Each new file is copied to the box's song folder and added as a
 * local song; progress and the result go to the app's own server (port 9050).
 */
final class UdiskImport {
    static final String UPDATE_ROUTE = "/api/v1/udisk/add-song/update";

    private UdiskImport() {
    }

    static void run(SongCatalog catalog, TerminalInvoker invoker, List<String> disks) {
        int found = 0;
        int added = 0;
        int skipped = 0;
        File songDir = new File(invoker.getRootPath(), "song");
        songDir.mkdirs();
        for (String disk : disks) {
            File[] files = new File(disk, "songs").listFiles();
            for (File file : files == null ? new File[0] : files) {
                String fileName = file.getName();
                int dot = fileName.lastIndexOf('.');
                String suffix = dot < 0 ? "" : fileName.substring(dot).toLowerCase(Locale.ROOT);
                if (!file.isFile() || fileName.startsWith(".") || !suffix.matches("\\.(mp4|mkv|mpg|ts)")) {
                    continue;
                }
                found++;
                if (catalog.hasUdiskSong(fileName)) {
                    continue;
                }
                post(UPDATE_ROUTE, 0, 20021513, fileName);
                String title = fileName.substring(0, dot);
                int dash = title.lastIndexOf('-');
                String id = "u" + System.currentTimeMillis() + found;
                File dest = new File(songDir, id + suffix);
                try {
                    if (".mkv".equals(suffix) && invoker.isSupportUdiskFormatConvert()) {
                        if (!invoker.formatConvert(suffix, file.getPath(), dest.getPath())) {
                            throw new IOException("cannot convert " + fileName);
                        }
                    } else {
                        Files.copy(file.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    catalog.addUdiskSong(fileName, id, (dash < 0 ? title : title.substring(0, dash)).trim(),
                            dash < 0 ? "" : title.substring(dash + 1).trim(), dest.getName());
                    added++;
                } catch (Exception e) {
                    System.err.println("mls: udisk song skipped: " + fileName + ": " + e);
                    dest.delete();
                    skipped++;
                }
            }
        }
        // Done: no songs on the disks, some skipped, none new, or all added.
        post(UPDATE_ROUTE, 1, found == 0 ? 20021522 : skipped > 0 ? 20021520 : added == 0 ? 20021521 : 20021515, null);
    }

    /** Tells the app's server (on route) a step of a job: success 0 while it runs, 1 when done, -1 when failed. */
    static void post(String route, int success, int code, String arg) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("code", code);
        JsonArray args = new JsonArray();
        if (arg != null) {
            args.add(arg);
        }
        body.add("args", args);
        Httpserver.report(route, body);
    }
}
