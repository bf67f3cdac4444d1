/*
 * Tests SecondaryDisplayPlayer, which holds two MediaPlayers (leftPlayer and rightPlayer), with
 * Robolectric's ShadowMediaPlayer standing in for real decoding. An .ls song is built as a file
 * plus a folder of the same base name holding a .txt and _L/_R mp3 parts. Each test gives the
 * player a do-nothing PlaybackController proxy and lifecycle listener before it sets a path. The
 * tests then read the players' states, volumes or notifyPrepared calls through the shadows. They
 * cover a reset during a slow prepare, the volumes after an aspect switch for an mp3, and how
 * often an .ls song after an mp3 is reported prepared.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class DualAudioMediaPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aResetWhileAnLsSongIsPreparingLeavesItsPlayersReset() throws Exception {
        // The parts are empty files, because the shadow's media info provider, not their bytes,
        // decides how preparing goes.
        File song = folder.newFile("song.ls");
        File parts = folder.newFolder("song");
        new File(parts, "song.txt").createNewFile();
        new File(parts, "song_L.mp3").createNewFile();
        new File(parts, "song_R.mp3").createNewFile();
        // preparing opens once a data source is being parsed, and resetDone releases that parse
        // once the test has called reset.
        CountDownLatch preparing = new CountDownLatch(1);
        CountDownLatch resetDone = new CountDownLatch(1);
        // The left audio's data source blocks the parse, as a slow file does, until the reset ran
        // (or a second has passed).
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            preparing.countDown();
            // The one-second cap lets the parse go on even if the reset never comes, so the
            // prepare thread can't hang the run.
            long until = System.currentTimeMillis() + 1000;
            while (resetDone.getCount() > 0 && System.currentTimeMillis() < until) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            }
            return new ShadowMediaPlayer.MediaInfo();
        });
        SecondaryDisplayPlayer player = new SecondaryDisplayPlayer(RuntimeEnvironment.getApplication());
        // Every PlaybackController call lands in this handler and returns null, since this test
        // looks only at the players' states.
        player.setPlayerController((PlaybackController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlaybackController.class}, (proxy, method, args) -> null));
        player.setLifecycleListener(new PlayerLifecycleListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompleted() {
            }
        });
        player.setSubtitlePath(song.getPath(), null);
        player.prepareAsync();
        // Waiting here puts the reset below in the middle of the prepare; false after 5 s fails
        // the test rather than letting it hang.
        assertTrue(preparing.await(5, TimeUnit.SECONDS));

        // Reset runs before the parse is released; in the other order the prepare would finish
        // first and the race would not be tested.
        player.reset();
        resetDone.countDown();
        // Polls for up to 2 s: if the prepare goes on after the reset, rightPlayer reaches
        // PREPARED and the asserts fail; otherwise the loop waits out the time so that a late
        // prepare can still show.
        long until = System.currentTimeMillis() + 2000;
        while (shadowOf(player.rightPlayer).getState() != ShadowMediaPlayer.State.PREPARED
                && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }

        // Both players must stay in IDLE, the state reset leaves them in, not one set by a prepare
        // that finished afterwards.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player.leftPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player.rightPlayer).getState());
    }

    @Test
    public void theAccompanimentOfAnMp3KeepsItsPlayerAtTheSetVolume() {
        SecondaryDisplayPlayer player = new SecondaryDisplayPlayer(RuntimeEnvironment.getApplication());
        player.setPlayerController((PlaybackController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlaybackController.class}, (proxy, method, args) -> null));
        player.setLifecycleListener(new PlayerLifecycleListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompleted() {
            }
        });
        player.setSubtitlePath("/music/song.mp3", null);
        player.setStereoVolume(0.5f, 0.5f);

        // The aspect switch's work runs on the player's private handlerThread; idling that
        // thread's looper runs it now, so the volumes can be read right after.
        player.setAspectMode(2);
        HandlerThread switches = ReflectionHelpers.getField(player, "handlerThread");
        shadowOf(switches.getLooper()).idle();

        // The left player keeps the 0.5 it was given, while the right player stays at 0 after the
        // switch.
        assertEquals(0.5f, shadowOf(player.leftPlayer).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(player.rightPlayer).getLeftVolume(), 0f);
    }

    @Test
    public void anLsSongAfterAnMp3WithoutVideoIsReportedPreparedOnce() throws Exception {
        File mp3 = folder.newFile("first.mp3");
        File song = folder.newFile("song.ls");
        File parts = folder.newFolder("song");
        new File(parts, "song.txt").createNewFile();
        new File(parts, "song_L.mp3").createNewFile();
        new File(parts, "song_R.mp3").createNewFile();
        // Every data source prepares at once with default media info, so both songs get through
        // preparing without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AtomicInteger prepared = new AtomicInteger();
        SecondaryDisplayPlayer player = new SecondaryDisplayPlayer(RuntimeEnvironment.getApplication());
        player.setPlayerController((PlaybackController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlaybackController.class}, (proxy, method, args) -> {
                    // Only notifyPrepared is counted; every other controller call returns null and
                    // is ignored.
                    if (method.getName().equals("notifyPrepared")) {
                        prepared.incrementAndGet();
                    }
                    return null;
                }));
        player.setLifecycleListener(new PlayerLifecycleListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompleted() {
            }
        });
        // A real surface holder is set, although the first song is an mp3 with no video.
        player.setDisplay(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        player.setSubtitlePath(mp3.getPath(), null);
        player.prepareAsync();
        awaitPrepared(player, prepared, 1);

        player.reset();
        player.setSubtitlePath(song.getPath(), null);
        player.prepareAsync();
        // The count must reach 2, and awaitPrepared's extra time after that lets a duplicate
        // report from the .ls song show as a 3.
        awaitPrepared(player, prepared, 2);

        assertEquals(2, prepared.get());
    }

    // Runs the main looper until the count is reached, and a while on, so that a later report shows.
    private static void awaitPrepared(SecondaryDisplayPlayer player, AtomicInteger prepared, int count)
            throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (prepared.get() < count && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The 200 ms and final idle let a late, second report reach the counter before the caller
        // asserts. The 5 s loop returns without failing, so the caller's assert is what catches
        // too few reports.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
