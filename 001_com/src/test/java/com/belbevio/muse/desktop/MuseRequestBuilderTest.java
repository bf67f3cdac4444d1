/*
 * Checks that MuseRequestBuilder's setters land in the RequestOptions Glide reads, without loading
 * any image. Each test gets a fresh builder for the same URL from the app's MuseRequestManager,
 * calls one option setter and inspects getRequestOptions; the last test checks that clone yields
 * an independent copy.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The image request builder puts the options its setters name where Glide reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MuseRequestBuilderTest {

    private MuseRequestBuilder<Drawable> request() {
        // The cast holds only when Glide hands out a MuseRequestManager for the application; any
        // other manager type makes it throw ClassCastException.
        return ((MuseRequestManager) Glide.with(RuntimeEnvironment.getApplication())).loadString("http://host/a.png");
    }

    @Test
    public void errorDrawableIsShownWhenTheLoadFails() {
        Drawable drawable = new ColorDrawable(Color.RED);
        RequestOptions options = request().error(drawable).getRequestOptions();
        assertSame(drawable, options.getErrorPlaceholder());
    }

    @Test
    public void errorResourceIsShownWhenTheLoadFails() {
        RequestOptions options = request().error(R.drawable.ic_score_default_avatar).getRequestOptions();
        assertEquals(R.drawable.ic_score_default_avatar, options.getErrorId());
    }

    @Test
    public void fitCenterScalesTheImageToFitCentered() {
        RequestOptions options = request().fitCenter().getRequestOptions();
        // fitCenter registers its transformation under Bitmap.class, the map entry checked here.
        assertTrue(options.getTransformations().get(Bitmap.class) instanceof FitCenter);
    }

    @Test
    public void settingAnOptionOnACopyLeavesTheOriginalAlone() {
        MuseRequestBuilder<Drawable> original = request();
        // If clone shared its options object with the original, this error drawable would show up
        // on the original too.
        original.clone().error(new ColorDrawable(Color.RED));
        assertNull(original.getRequestOptions().getErrorPlaceholder());
    }
}
