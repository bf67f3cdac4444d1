package com.pelmezo.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode.OperateCodeTestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/**
 * The operation QR code on the VGA path: the manager's simple code goes through ImagePlayer as a
 * draw command, and DrawManager puts it on the WX_QRCODE layer of the TV output, which draws it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OperateCodeVgaDisplayTest {

    @Test
    public void simpleCodeIsDrawnOnItsLayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OperateCodeTestAccess.showSimpleCode(app, "http://127.0.0.1/order?id=7");

        Map<String, DrawManager.Layer> layers = DrawManager.getInstance().layers("TV");
        for (int i = 0; i < 100 && !layers.containsKey("WX_QRCODE"); i++) {
            Thread.sleep(50);
            layers = DrawManager.getInstance().layers("TV");
        }
        assertTrue(layers.containsKey("WX_QRCODE"));

        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        layers.get("WX_QRCODE").draw(new Canvas(screen));
        // 112 px code at (10,10): its top-left finder square is dark, outside it nothing is drawn.
        assertEquals(Color.BLACK, screen.getPixel(12, 12));
        assertEquals(0, screen.getPixel(5, 5));
    }
}
