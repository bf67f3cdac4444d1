package com.belbevio.muse.desktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The OTT main screen's UI updates go through the presenter façade (MainCtrlView to
 * OttMainPresenter): a lost network opens the network hint, a regained one closes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class MainScreenFacadeTest {

    @Test
    public void lostNetworkOpensTheHintAndRegainedClosesIt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        MainCtrlView view = new MainCtrlView();
        OttMainPresenter presenter = new OttMainPresenter();
        view.presenterProvider = () -> presenter;
        view.attachActivity(activity);

        view.setConnected(false);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertNotNull(hint);
        assertTrue(hint.isShowing());

        view.setConnected(true);
        assertFalse(hint.isShowing());
    }
}
