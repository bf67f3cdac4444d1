package com.belbevio.muse.desktop.ui.tradition.main;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.room.Room;

import com.belbevio.muse.desktop.FileUtil3;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.db.AppDatabase;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A tradition skin package chosen earlier (unpacked under cloud_skin_package and stored as the
 * user's skin, as the skin dialog leaves it) makes the start show the tradition home shell.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TraditionShellTest {

    @Test
    public void traditionSkinStartsTheTraditionShell() throws Exception {
        chooseSkin(true, false);
        try {
            MainActivity activity = StartTest.launch();
            assertNotNull(StartTest.waitFor(activity, TraditionMainFragment.class));
        } finally {
            stop();
        }
    }

    public static void stop() {
        StartTest.cloud.stop();
        // The app's process-wide network receiver is let go, as a process end would.
        NetworkReceiver.unregister(RuntimeEnvironment.getApplication());
    }

    /**
     * The song server keeps a second skin group, "2": a tradition skin package built from the blue skin flavour, which
     * the header's skin dialog lists beside the chosen one.
     */
    public static void serveBlueSkin() throws Exception {
        File group = new File(android.os.Environment.getExternalStorageDirectory(), "MuseLocalServer/__common/skin/2");
        FileUtil3.copyAssets("skin-package/sdm/16_9", group.getPath());
        new File(group, "skin/sdm_16_9.skin").delete();
        Files.copy(new File("target/skins/blue.skin").toPath(), new File(group, "skin/blue.skin").toPath());
        Files.write(new File(group, "config.json").toPath(),
                "{\"name\":\"blue\",\"width\":1920,\"height\":1080,\"isTradition\":true,\"isTabsTradition\":false}".getBytes(StandardCharsets.UTF_8));
    }

    /** The skin's folder as a download unpacks it (config.json, skin/*.skin, templates) and its stored row. */
    public static void chooseSkin(boolean tradition, boolean tabs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "cloud_skin_package/t1_1920_1080");
        FileUtil3.copyAssets("skin-package/sdm/16_9", dir.getPath());
        Files.write(new File(dir, "config.json").toPath(), ("{\"name\":\"t1\",\"width\":1920,\"height\":1080,\"isTradition\":"
                + tradition + ",\"isTabsTradition\":" + tabs + "}").getBytes(StandardCharsets.UTF_8));
        if (tradition) {
            // A tradition skin's style puts the main video in the tradition layout's video frame (312x176 dp; style units are half dp).
            File style = new File(dir, "style.json");
            org.json.JSONObject json = new org.json.JSONObject(new String(Files.readAllBytes(style.toPath()), StandardCharsets.UTF_8));
            json.getJSONObject("video").put("main_width", 624).put("main_height", 352).put("main_pos_x", 0).put("main_pos_y", 0);
            Files.write(style.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The song server keeps the chosen skin's group, which the box checks for updates once the venue's store arrives.
        File root = new File(android.os.Environment.getExternalStorageDirectory(), "MuseLocalServer");
        java.nio.file.Path group = new File(root, "__common/skin/t1").toPath();
        Files.createDirectories(group.getParent());
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path to = group.resolve(dir.toPath().relativize(file).toString());
                // A folder is copied once; an earlier test's folder stays with its files, which are replaced.
                if (!(Files.isDirectory(file) && Files.isDirectory(to))) {
                    Files.copy(file, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        File skin = new File(dir, "skin/sdm_16_9.skin");
        SkinPackage pkg = new SkinPackage();
        pkg.id = "t1";
        pkg.md5 = httpserver.KeptSkinGroups.md5(root.getPath(), "t1");
        pkg.name = "t1";
        pkg.width = 1920;
        pkg.height = 1080;
        pkg.isTradition = tradition;
        pkg.isTabsTradition = tabs;
        pkg.setDirPath(dir.getPath());
        pkg.setSkinPath(skin.getPath());
        pkg.setUserSelected(true);
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "desktop.db").allowMainThreadQueries().build();
        db.getSkinPackageDao().insert(pkg);
        db.close();
    }

    /** The skin packages the box keeps. */
    public static java.util.List<SkinPackage> skins(Application app) {
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "desktop.db").allowMainThreadQueries().build();
        try {
            return db.getSkinPackageDao().getAll();
        } finally {
            db.close();
        }
    }
}
