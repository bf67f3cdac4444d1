/*
 * Writes a blank 200x100 PNG as the background and describes a code over it in an OperateCodeBean.
 * It shows that bean through a SurfaceCodeDisplay with surface support switched on. A queue
 * collects the frames passed to the listener. The first frame must sit at the background's
 * position with the background's size multiplied by the scale. After the show time the completion
 * callback must have counted down the latch, and a second frame with no bitmap must follow to
 * clear the code.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * An operating QR code over the video: the downloaded background and the QR code of its url are
 * combined into one frame at the background's place and scaled size, handed to the frame
 * listeners, and cleared again after the show time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SurfaceCodeDisplayTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheCodeOnItsBackgroundThenClearsIt() throws Exception {
        File background = folder.newFile("bg.png");
        try (FileOutputStream out = new FileOutputStream(background)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OperateCodeBean bean = new OperateCodeBean();
        bean.bg_url = background.getPath();
        bean.bg_posx = 100;
        bean.bg_posy = 50;
        bean.qr_posx = 20;
        bean.qr_posy = 30;
        bean.qr_width = 40;
        bean.qr_url = "http://127.0.0.1/order";
        // A scale of 1.5 turns the 200x100 background into 300x150. The frame's left and top stay
        // at the unscaled bg_posx and bg_posy, 100 and 50.
        bean.scale = 1.5f;
        bean.showTime = 1;

        // This is a static switch, so it stays on for any later code in the same process.
        SurfaceCodeDisplay.setSurfaceSupported(true);
        SurfaceCodeDisplay display = new SurfaceCodeDisplay();
        BlockingQueue<SurfaceCodeDisplay.BitmapFrame> frames = new LinkedBlockingQueue<>();
        display.addFrameListener(frames::add);
        CountDownLatch completed = new CountDownLatch(1);
        display.show(bean, completed::countDown);

        SurfaceCodeDisplay.BitmapFrame frame = frames.poll(10, TimeUnit.SECONDS);
        assertNotNull(frame);
        assertEquals(100, frame.left);
        assertEquals(50, frame.top);
        assertEquals(300, frame.width);
        assertEquals(150, frame.height);
        assertEquals(300, frame.bitmap.getWidth());
        assertEquals(150, frame.bitmap.getHeight());

        // The show time runs on the device clock, which here moves only when told to.
        for (int i = 0; i < 20 && !completed.await(200, TimeUnit.MILLISECONDS); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        }
        assertEquals(0, completed.getCount());
        SurfaceCodeDisplay.BitmapFrame cleared = frames.poll(10, TimeUnit.SECONDS);
        assertNotNull(cleared);
        assertNull(cleared.bitmap);
    }
}
