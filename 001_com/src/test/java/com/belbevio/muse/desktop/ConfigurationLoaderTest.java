package com.belbevio.muse.desktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbevio.muse.desktop.common.configuration.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start reads the build's settings from the asset config/sdm_ott.yaml. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationLoaderTest {

    @Test
    public void startReadsTheBuildSettingsAndKeepsTheLicenceChecks() {
        Configuration configuration = new ConfigurationLoader()
                .load(RuntimeEnvironment.getApplication()).blockingFirst();

        // Set by the yaml (the defaults are off).
        assertTrue(configuration.ui.launchAnimation);
        assertTrue(configuration.network.ethernet);
        // Not in the yaml: the defaults stand.
        assertFalse(configuration.isDesktop);
        assertTrue(configuration.auth.checkSerialNo == new Configuration().auth.checkSerialNo);
        assertTrue(configuration.auth.checkExpires == new Configuration().auth.checkExpires);
    }
}
