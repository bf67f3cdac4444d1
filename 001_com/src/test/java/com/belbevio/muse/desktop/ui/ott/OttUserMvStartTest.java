/*
 * Opens the quick search by remote keys, types a keyword, and checks that the song list shows a
 * matching song and the user-MV tip for that keyword, uncut. It then walks the focus right and
 * down to the tip's button and presses OK. Next it reads the bitmap of the QR page's image,
 * decodes it with ZXing and compares the text with the cloud's phone page for the keyword. Last,
 * it checks that BACK closes the page. Key presses, looper time and the PATH log come from
 * OttScreensStartTest.
 */
package com.belbevio.muse.desktop.ui.ott;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.PATH;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.focus;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A keyword search ends each page with the user-MV tip (the cloud's user_mv_switch on); its button opens the QR page, whose code is the cloud's phone page for that keyword, and BACK closes it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttUserMvStartTest {

    @Test
    public void keywordTipOpensItsQrPage() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttQuickSearchFragment search = OttQuickSearchStartTest.openQuickSearch(activity);
            EditText field = activity.findViewById(R.id.search_view);
            // Appending to the field's text, rather than pressing keys, starts the search; the 3 s
            // that follow let the results arrive and be laid out.
            field.getText().append("QHC");
            run(3000);
            View songs = search.getView().findViewById(R.id.song_list);
            assertTrue("青花瓷 not listed", shows(songs, "青花瓷"));
            assertTrue("no user-MV tip", shows(songs, "扫码上传《QHC》的MV"));
            // The tip's text is reached through the button's parent, so it belongs to the same row
            // as the button pressed later.
            android.widget.TextView tip = (android.widget.TextView) ((View) songs.findViewById(R.id.button_show).getParent()).findViewById(R.id.text_tip);
            // An ellipsis count of 0 on the first layout line means none of its characters were
            // cut off; getLayout returns a layout only after the view has been laid out, which the
            // run above allows.
            assertEquals("the tip is cut short", 0, tip.getLayout().getEllipsisCount(0));
            // Right walks from the keyboard into the list, then along it to the tip's button.
            for (int i = 0; i < 16 && focus(activity) != R.id.button_show; i++) {
                // When the RecyclerView itself holds the focus, DOWN is sent to step into its
                // rows; otherwise RIGHT is sent. At most 16 presses are allowed.
                keys(activity, activity.getWindow().getDecorView().findFocus() instanceof androidx.recyclerview.widget.RecyclerView ? "DPAD_DOWN" : "DPAD_RIGHT");
            }
            assertEquals(PATH.toString(), R.id.button_show, focus(activity));
            keys(activity, "DPAD_CENTER");
            // The QR page is looked up on the activity, not inside the search page.
            OttUserMvFragment userMv = activity.findFragment(OttUserMvFragment.class);
            assertNotNull(userMv);
            run(1000);
            ImageView qrcode = userMv.getView().findViewById(R.id.image_qrcode);
            // getPixels fills the width-by-height array row by row with a stride of the bitmap's
            // width, which is the layout RGBLuminanceSource reads.
            Bitmap bitmap = ((BitmapDrawable) qrcode.getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // HybridBinarizer turns the luminance into black and white, and QRCodeReader throws
            // when it finds no code, which fails the test.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            // The decoded text must be the phone page for exactly the typed keyword.
            assertEquals("http://127.0.0.1/m/order?keyword=QHC", text);
            assertTrue(userMv.getView().findViewById(R.id.image_qrcode_logo).isShown());
            keys(activity, "BACK");
            // No extra wait is needed, since keys already ran 1.5 s of looper time after BACK.
            assertNull(activity.findFragment(OttUserMvFragment.class));
        } finally {
            StartTest.cloud.stop();
        }
    }
}
