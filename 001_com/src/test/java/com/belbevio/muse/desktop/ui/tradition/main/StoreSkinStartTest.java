package com.belbevio.muse.desktop.ui.tradition.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.belbevio.muse.desktop.FileUtil3;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.ProcessExitReceiver;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The venue's store names a skin group that the song server keeps (the store's skin_group_id): once the store arrives
 * the box downloads that skin, keeps it as the store's and restarts into it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreSkinStartTest {

    @Test
    public void storeSkinIsTakenAndTheAppRestarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The song server's skin group "2": a tradition skin package.
        File group = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/__common/skin/2");
        FileUtil3.copyAssets("skin-package/sdm/16_9", group.getPath());
        Files.write(new File(group, "config.json").toPath(),
                "{\"name\":\"venue\",\"width\":1920,\"height\":1080,\"isTradition\":true,\"isTabsTradition\":false}".getBytes(StandardCharsets.UTF_8));
        // The cloud's store names it.
        File cloud = cloudWithStore("\"skin_group_id\": \"2\", ");
        // The process end that the app asks for is Android's to carry out: here it is only recorded.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof ProcessExitReceiver) {
                app.unregisterReceiver(w.getBroadcastReceiver());
            }
        }
        try {
            MainActivity activity = StartTest.launch(cloud);
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            for (int i = 0; i < 600 && !restartAsked(app); i++) {
                TraditionPagesStartTest.run(50);
            }
            assertTrue("no restart into the store's skin", restartAsked(app));
            // The store's skin is kept as the store's, unpacked: the launch after the restart takes it (SkinManager.initSkin).
            SkinPackage kept = null;
            for (SkinPackage p : TraditionShellTest.skins(app)) {
                kept = p.isStoreConfig() ? p : kept;
            }
            assertTrue("store skin not kept", kept != null && kept.id.equals("2") && kept.isTradition
                    && new File(kept.getSkinPath()).isFile());
        } finally {
            TraditionShellTest.stop();
        }
    }

    private static boolean restartAsked(Application app) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.belbevio.muse.desktop.END_PROCESS".equals(sent.getAction()) && sent.getBooleanExtra("restart", false)) {
                return true;
            }
        }
        return false;
    }

    /** The cloud stand-in's data with these fields put first in its store (the test's own copy). */
    static File cloudWithStore(String fields) throws Exception {
        File cloud = Files.createTempDirectory("cloud").toFile();
        for (File f : new File("stubs/data/cloud").listFiles()) {
            Files.createSymbolicLink(new File(cloud, f.getName()).toPath(), f.getAbsoluteFile().toPath());
        }
        new File(cloud, "config.json").delete();
        Files.write(new File(cloud, "config.json").toPath(), new String(Files.readAllBytes(new File("stubs/data/cloud/config.json").toPath()),
                StandardCharsets.UTF_8).replace("\"store\": {", "\"store\": {" + fields).getBytes(StandardCharsets.UTF_8));
        return cloud;
    }
}
