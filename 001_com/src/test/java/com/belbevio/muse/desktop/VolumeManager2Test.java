/*
 * Builds the volume stack from its factory and checks that set, raise and mic-mute calls reach
 * Android's music stream and report to the listener. A second test uses a player shadow that
 * throws on invalid-state calls. There, a repeated volume-up while the mic prompt plays must keep
 * the prompt playing.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Music volume keys: VolumeManager2 → the system volume controller → Android's music stream, with the listener told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolumeManager2Test {

    @Test
    public void setsRaisesAndMutesTheMusicStream() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = app.getSystemService(AudioManager.class);
        DesktopDataStore store = new DesktopDataStore(app, new ConfigStore());
        // Suppliers return real collaborators only where this test needs them, and null elsewhere.
        VolumeManager2 volume = VolumeManagerFactory.provideVolumeManager(() -> app, () -> null,
                () -> new PlayerManager(store), () -> null, () -> new HardwareMuteController(null), () -> null,
                () -> store, () -> new AiPreferences(store, null, new Gson()), () -> null, () -> null, () -> null, () -> null);
        List<String> heard = new ArrayList<>();
        volume.setVolumeListener(new VolumeManager2.VolumeListener() {
            @Override public void onMusicStarted() { }
            @Override public void onMicVolumeChanged(int v) { }
            // Records the value, prefixed with "muted " when muted, so the last entry shows the
            // last reported music volume.
            @Override public void onMusicVolumeChanged(boolean mute, int v, boolean showOnTv) { heard.add((mute ? "muted " : "") + v); }
            @Override public void onMusicStopped() { }
            @Override public void onMixedVolumeChanged(int v) { }
            @Override public void onMuteChanged(boolean mute, int v, boolean showOnTv) { heard.add(mute ? "mute" : "unmute"); }
        });

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume.setMusicVolume(60f, false);
        // The percentage maps onto the stream's range rounded up: with a maximum of 15, 60 × 15 /
        // 100 = 9.0, so the stream is at 9.
        assertEquals((int) Math.ceil(60f * max / 100f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The listener hears the percentage (60), not the stream index.
        assertEquals("60", heard.get(heard.size() - 1));

        heard.clear();
        // This call is expected to raise the volume by one stream step, that is 100 / max percent.
        // With a maximum of 15 that is 60 + 6.67, truncated to 66.
        volume.setMuteState(false, true);
        assertEquals((int) (60f + 100f / max), (int) volume.getMusicVolume());
        // The first report after clear is that raised value.
        assertEquals(Integer.toString((int) (60f + 100f / max)), heard.get(0));

        volume.setMicMute(true, true);
        assertTrue(volume.isMicMuted());
        // The mic mute is reported through onMuteChanged as "mute".
        assertTrue(heard.contains("mute"));
        volume.setMicMute(false, true);
        assertFalse(volume.isMicMuted());
    }

    @Test
    public void resumingWhileTheMicPromptPlaysPlaysItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a 1000 ms clip with no preparation delay for the use_mic raw resource, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + com.huiaichang.sdm.desktop.R.raw.use_mic),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> prompts = new ArrayList<>();
        // Every created MediaPlayer is recorded, so the first entry is the prompt's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> prompts.add(player));
        DesktopDataStore store = new DesktopDataStore(app, new ConfigStore());
        SystemVolumeManager volume = new SystemVolumeManager(app, null, new PlayerManager(store), null, new HardwareMuteController(null));

        // The first volume-up starts the prompt.
        volume.onVolumeUp();
        assertTrue(prompts.get(0).isPlaying());
        // As a device's player does, a call in a wrong state throws.
        shadowOf(prompts.get(0)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Resumed again while the prompt still plays.
        volume.onVolumeUp();
        assertTrue(prompts.get(0).isPlaying());
    }
}
