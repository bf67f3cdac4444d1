/*
 * Starts the program on a copied cloud data folder, then, while the program runs, puts a newer
 * database into that folder and names it in mls_db.json. The test then walks the settings by key
 * to the song library upgrade. After the upgrade's success text, it reopens the database page to
 * see the new catalogue. cloudCopy, run, open, key, text, top and waitForSettings come from the
 * statically imported settings tests.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;
import static com.belbevio.muse.desktop.ui.ott.setting.UpgradeStartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The cloud names a newer song database while the box runs: the settings' song library upgrade installs it and the box then uses it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DbUpgradeStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newerDatabaseIsInstalledFromSettings() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        File cloudData = cloudCopy(tmp.newFolder("cloud"));
        try {
            MainActivity activity = StartTest.launch(cloudData);
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            run(1000);
            // The cloud now names a newer database: the box's own with a higher version and one song more.
            File db = new File(cloudData, "cdn/db/muse.db.250201");
            db.getParentFile().mkdirs();
            // The bundled default database is the base; its path is relative to the working
            // directory the tests run in.
            Files.copy(new File("001_com/src/main/assets/default_db/muse.db.250101").toPath(), db.toPath());
            SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // The version is set to 250201 to match the vc named in mls_db.json.
            sql.execSQL("UPDATE db_info SET value = ? WHERE key = 'version'", new Object[]{"250201"});
            // One extra song row, so the installed catalogue has one song more than the bundled
            // one.
            sql.execSQL("INSERT INTO song (id, name, py, lang, tags, count, file_name, mv_type, origin, accomp, volume, vc)"
                    + " VALUES (?, ?, ?, ?, ?, 0, ?, 1, 1, 2, 50, 250201)", new Object[]{"9001", "新歌", "XG", "国语", "流行", "9001.ts"});
            sql.close();
            // mls_db.json is written last, so the database file is complete before the cloud names
            // it.
            Files.write(new File(cloudData, "mls_db.json").toPath(),
                    "[{\"app\": \"sdm\", \"mode\": \"ott\", \"vc\": 250201, \"url\": \"/cdn/db/muse.db.250201\"}]".getBytes(StandardCharsets.UTF_8));

            // After each open, the settings stack must reach the expected depth, first 1 and then
            // 2.
            open(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            open(activity, R.string.setting_database);
            assertEquals(2, waitForSettings(activity, 2).size());
            open(activity, R.string.setting_upgrade_db);
            // The upgrade first asks for confirmation, and OK confirms it.
            assertNotNull(text(top(), R.string.setting_upgrade_db_confirm));
            key(activity, "DPAD_CENTER");
            String done = activity.getString(R.string.code_db_upgrade_ok);
            // Waits up to 100 passes of 100 ms for the success text in the top window.
            for (int i = 0; i < 100 && text(top(), done) == null; i++) {
                run(100);
            }
            assertNotNull(text(top(), done));
            // Two BACKs return to the settings root, which the stack size of 1 then confirms.
            key(activity, "BACK");
            // The new catalogue is the box's: the database page, opened again, shows its date and its 41 songs.
            key(activity, "BACK");
            assertEquals(1, waitForSettings(activity, 1).size());
            open(activity, R.string.setting_database);
            assertEquals(2, waitForSettings(activity, 2).size());
            // The expected line uses today's date as yyyyMMdd and a count of 41, so only the
            // installed catalogue can match it, not the bundled one.
            String version = activity.getString(R.string.setting_database_version,
                    new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(new java.util.Date()), "41");
            for (int i = 0; i < 50 && text(top(), version) == null; i++) {
                run(100);
            }
            assertNotNull(text(top(), version));
        } finally {
            StartTest.cloud.stop();
        }
    }
}
