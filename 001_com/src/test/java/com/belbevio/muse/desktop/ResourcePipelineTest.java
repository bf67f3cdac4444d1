/*
 * Checks that the app's resources come through the build: the main layout inflates under the app
 * theme and finds views by ids from the generated R classes.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's aapt step: a layout from res/ inflates through the generated R of the app's package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePipelineTest {

    @Test
    public void mainLayoutInflatesThroughGeneratedR() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set before inflating so that theme attributes used by the layout resolve.
        context.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        assertTrue(root instanceof ConstraintLayout);
        // This id comes from another package's R, showing that resources from that package are
        // merged into the app.
        assertNotNull(root.findViewById(com.player.sc.R.id.container));
        assertNotNull(root.findViewById(R.id.view_mask));
    }
}
