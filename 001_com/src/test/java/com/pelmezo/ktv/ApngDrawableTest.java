package com.pelmezo.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** An APNG file played by ApngDrawable: its frames are read, composed in turn, and loop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApngDrawableTest {
    @Test
    public void framesAreComposedInTurnAndLoop() throws Exception {
        // 4x4 red default frame, then a 2x2 blue frame at (2,2) blended over it; endless plays.
        // The file is put where ApngDrawable keeps its copy (the APNG cache, by file name); the
        // uri's own path is not read then (BitmapFactory.decodeFile of a real file needs
        // java.io opened to Robolectric's native graphics).
        File file = new File(ApngUtil.getCacheDir(), "two_frames_test.png");
        try (InputStream in = getClass().getResourceAsStream("/apng/two_frames.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertTrue(ApngDrawable.isValidApng(file));

        ApngDrawable drawable = new ApngDrawable(null, Uri.parse("file:///absent/two_frames_test.png"),
                ImageView.ScaleType.CENTER_INSIDE);
        drawable.start();
        assertEquals(2, drawable.frameLoader.frameCount);
        assertEquals(100, drawable.frameLoader.getFrameTime(1));

        assertTrue(drawable.nextFrame());
        assertEquals(Color.RED, drawable.currentFrame.getPixel(3, 3));
        assertTrue(drawable.nextFrame());
        assertEquals(Color.RED, drawable.currentFrame.getPixel(0, 0));
        assertEquals(Color.BLUE, drawable.currentFrame.getPixel(3, 3));
        assertTrue(drawable.nextFrame());
        assertEquals(0, drawable.frameIndex);
        assertEquals(Color.RED, drawable.currentFrame.getPixel(3, 3));
    }
}
