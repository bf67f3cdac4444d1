/*
 * Checks dialogs by driving the launched main activity with remote keys in a window kept out of
 * touch mode. One test goes through a song list to a song row's menu, and the other goes through
 * settings rows to their dialogs. Each step presses a key and then asserts on the topmost view,
 * and the helpers from OttSettingsStartTest keep that order. The private helpers find a settings
 * row by scrolling, press a labelled button, read the focused view and save the top view as a PNG.
 * Both tests stop StartTest.cloud in finally, whether or not an assertion failed.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.ConfigPrefs;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

/** From the main screen by remote keys: the dialogs of a list's song menu and of the settings rows open, do their main action, and close with the focus back where it was. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttDialogsStartTest {

    /** A song row's "more" opens the song menu with the song's name; BACK closes it; its top action orders the song; its delete asks to confirm, and its confirm closes. */
    @Test
    public void songMenuOrdersToTheTop() throws Exception {
        // Touch mode is switched off so that DPAD keys move focus as they would from a remote; in
        // touch mode most views do not take focus from keys.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            // The run calls give the paused looper time to finish the main screen's start before
            // any key arrives.
            run(3000);
            key(activity, "DPAD_RIGHT");
            key(activity, "DPAD_CENTER");
            // Polls at most 100 times, about 10 s of run(100), for the song list fragment; if it
            // never shows, the later focus assertions fail instead.
            for (int i = 0; i < 100 && main.findFragment(OttSongListFragment.class) == null; i++) {
                run(100);
            }
            run(3000);
            // Up to 12 RIGHT presses walk the focus into the song list, and the one extra RIGHT
            // below lands on the first row's more button, which the next assertion pins down.
            for (int i = 0; i < 12 && !activity.findViewById(R.id.song_list).hasFocus(); i++) {
                key(activity, "DPAD_RIGHT");
            }
            key(activity, "DPAD_RIGHT");
            View more = focused(activity);
            assertEquals(R.id.song_image_more, more.getId());
            // The song name is read from the more button's own row so that it can be compared with
            // the menu title, the media list and the delete prompt.
            String name = ((TextView) ((View) more.getParent()).findViewById(R.id.song_text_song_name)).getText().toString();
            key(activity, "DPAD_CENTER");
            View menu = top();
            shot("song_menu");
            assertEquals(name, ((TextView) menu.findViewById(R.id.text_song_name)).getText().toString());
            // BACK must both hide the menu and hand the focus back to the same more button, or the
            // later key sequences would start from the wrong view.
            key(activity, "BACK");
            assertFalse(menu.isShown());
            assertTrue(more.isFocused());
            key(activity, "DPAD_CENTER");
            // On reopening, the top action holds the focus; the message prints the focused view if
            // it does not.
            assertTrue(String.valueOf(top().findFocus()), top().findViewById(R.id.action_top).isFocused());
            key(activity, "DPAD_CENTER");
            run(2000);
            // Ordering to the top leaves exactly one entry in the main model's media list, and
            // that entry is this song.
            assertEquals(1, main.mainModel.getMediaList().size());
            assertEquals(name, main.mainModel.getMediaList().get(0).getMediaName());
            assertTrue(more.isFocused());
            // The menu's delete asks to confirm; BACK keeps the song.
            key(activity, "DPAD_CENTER");
            key(activity, "DPAD_RIGHT");
            key(activity, "DPAD_RIGHT");
            key(activity, "DPAD_CENTER");
            View confirm = top();
            shot("delete_confirm");
            // The prompt must show song_delete_confirm formatted with this song's name.
            assertNotNull(text(confirm, activity.getString(R.string.song_delete_confirm, name)));
            key(activity, "BACK");
            assertFalse(confirm.isShown());
            assertTrue(more.isFocused());
            // Its confirm closes it as it deletes.
            key(activity, "DPAD_CENTER");
            key(activity, "DPAD_RIGHT");
            key(activity, "DPAD_RIGHT");
            key(activity, "DPAD_CENTER");
            confirm = top();
            key(activity, "DPAD_CENTER");
            run(1000);
            assertFalse("the delete confirm stays open", confirm.isShown());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Settings rows' dialogs: the fullscreen delay is stored; the video scale, song library upgrade, about-us and user agreement dialogs show and close by BACK. */
    @Test
    public void settingsRowsOpenTheirDialogs() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            run(1000);
            select(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            open(activity, R.string.page_settings_player);
            assertEquals(2, waitForSettings(activity, 2).size());
            // The row is taken before its dialog opens so that the focus can be checked on its
            // button after the dialog closes.
            View row = row(activity, R.string.setting_fullscreen);
            open(activity, R.string.setting_fullscreen);
            shot("fullscreen_delay");
            assertNotNull(text(top(), R.string.fullscreen_delay_title));
            choose(activity, activity.getString(R.string.fullscreen_delay_seconds, 30));
            // A new ConfigPrefs reads the delay back, so the 30 s must have been stored and not
            // only shown in the dialog.
            assertEquals(30, new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore()).getFullscreenDelay());
            assertTrue(row.findViewById(R.id.button).isFocused());

            row = row(activity, R.string.setting_video_scale);
            open(activity, R.string.setting_video_scale);
            View dialog = top();
            shot("video_scale");
            assertTrue(dialog.findViewById(R.id.option_0).isShown());
            key(activity, "BACK");
            assertFalse(dialog.isShown());
            assertTrue(row.findViewById(R.id.button).isFocused());

            // BACK leaves the player page, and the list depth drops back to 1 before the database
            // page opens.
            key(activity, "BACK");
            assertEquals(1, waitForSettings(activity, 1).size());
            open(activity, R.string.setting_database);
            assertEquals(2, waitForSettings(activity, 2).size());
            row = row(activity, R.string.setting_upgrade_db);
            open(activity, R.string.setting_upgrade_db);
            dialog = top();
            shot("upgrade_db");
            assertNotNull(text(dialog, R.string.setting_upgrade_db_confirm));
            key(activity, "BACK");
            assertFalse(dialog.isShown());
            assertTrue(row.findViewById(R.id.button).isFocused());

            // About: the about-us text and the user agreement.
            key(activity, "BACK");
            assertEquals(1, waitForSettings(activity, 1).size());
            row(activity, R.string.page_settings_about);
            open(activity, R.string.page_settings_about);
            assertEquals(2, waitForSettings(activity, 2).size());
            // Both About rows open a dialog with the same text_content view, so one loop checks
            // that each text is not empty and that BACK returns focus to its row.
            for (int title : new int[]{R.string.setting_about_us, R.string.user_agreement_title}) {
                row = row(activity, title);
                open(activity, title);
                run(1000);
                dialog = top();
                shot(activity.getResources().getResourceEntryName(title));
                assertTrue(((TextView) dialog.findViewById(R.id.text_content)).getText().length() > 0);
                key(activity, "BACK");
                assertFalse(dialog.isShown());
                assertTrue(row.findViewById(R.id.button).isFocused());
            }
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Moves down the settings list until the row titled so shows; returns it. */
    private static View row(MainActivity activity, int title) throws Exception {
        // At most 20 DOWN presses; the row is then looked up by its title whether or not it became
        // visible.
        for (int i = 0; i < 20 && text(top(), title) == null; i++) {
            key(activity, "DPAD_DOWN");
        }
        return item(title);
    }

    /** Moves the focus to the shown button labelled so and presses OK on it. */
    private static void choose(MainActivity activity, String label) throws Exception {
        focus(activity, focusable(text(top(), label)));
        key(activity, "DPAD_CENTER");
    }

    private static View focused(MainActivity activity) {
        // findFocus on the decor view gives the focused view in the whole window, or null when
        // nothing holds focus.
        return activity.getWindow().getDecorView().findFocus();
    }

    private static void shot(String name) throws Exception {
        View v = top();
        // The bitmap takes the top view's laid-out size; a view that still measures 0 by 0 makes
        // createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The folder path is relative to the test's working directory, and mkdirs leaves an
        // existing folder as it is.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/dialog-" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
