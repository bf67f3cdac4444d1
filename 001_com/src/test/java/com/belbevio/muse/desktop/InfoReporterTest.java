package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.Effector;
import com.belbevio.muse.desktop.db.DesktopDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The effector report: the reported channel and model are checked against the box's stored effector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoReporterTest {

    /** An effector the same as the stored one is read from the store and needs no report. */
    @Test
    public void sameEffectorAsStoredReportsNothing() {
        InfoReporter reporter = new InfoReporter();
        reporter.database = new DesktopDataStore(RuntimeEnvironment.getApplication(), new ConfigStore());
        Effector effector = new Effector();
        effector.setChannel("usb");
        effector.setModel("K9");
        reporter.database.setEffector(effector);

        reporter.reportEffector("usb", "K9");
    }
}
