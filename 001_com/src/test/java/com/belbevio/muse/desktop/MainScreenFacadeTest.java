/*
 * Drives the OTT main screen under Robolectric through its view and presenter pair, with no real
 * player or network. One test hands a MainCtrlView a presenter through its provider field,
 * attaches a themed activity and toggles the connected flag, reading the network hint from the
 * latest dialog Robolectric recorded. The other wires an OttMainPresenter to a view model and
 * player whose media, listener and scoring calls are stubbed. A single LightCtrl serves as the
 * model's timer manager, the player's light state manager and the atmosphere controller; the test
 * flips a switch in the full-tone dialog and reads the flags back through the model.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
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
 * OttMainPresenter): a lost network opens the network hint, a regained one closes it again; the
 * atmosphere dialog's switches store their own flags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class MainScreenFacadeTest {

    @Test
    public void lostNetworkOpensTheHintAndRegainedClosesIt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup runs onCreate, so views inflated during
        // and after setup use the app's theme rather than the default the activity would otherwise
        // get.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        MainCtrlView view = new MainCtrlView();
        OttMainPresenter presenter = new OttMainPresenter();
        // The provider lambda always returns the one presenter built above, so every call the view
        // forwards lands on it.
        view.presenterProvider = () -> presenter;
        view.attachActivity(activity);

        view.setConnected(false);
        // The hint is taken as whatever dialog was shown last, so this relies on
        // setConnected(false) being the only thing that opened one.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertNotNull(hint);
        assertTrue(hint.isShowing());

        // The same dialog instance is checked again, so regaining the network must dismiss that
        // dialog rather than replace it.
        view.setConnected(true);
        assertFalse(hint.isShowing());
    }

    /** The atmosphere dialog's auto-light switch stores the auto-light flag and leaves the AI-light flag off. */
    @Test
    public void autoLightSwitchLeavesAiLightOff() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LightCtrl light = new LightCtrl();
        light.setAiAutoLight(true); // auto light on: the dialog shows its switch
        // MediaManager gets two suppliers returning null and a no-op addListener, and the model's
        // subclass returns a fresh PlayCtrl and ignores HTTP callbacks, so building the model
        // needs no server or media.
        MainViewModel model = new MainViewModel(activity.getApplication(), new MediaManager(() -> null, () -> null) {
            @Override public void addListener(MediaListCallback listener) {}
        }) {
            @Override public PlayCtrl getPlayCtrl() { return new PlayCtrl(); }
            @Override public void addHttpCallback(ServerEventListener callback) {}
        };
        // The same LightCtrl goes to the model, the player and, below, the atmosphere controller,
        // so what the dialog writes through any of them can be checked through the model.
        model.timerManager = light;
        PlayerManager2 player = new PlayerManager2(activity.getApplication(), null) {
            // setScoreMode does nothing here, so a switch change that reaches the player has no
            // effect beyond the light flags.
            @Override public void setScoreMode(boolean autoLight) {}
        };
        player.lightStateManager = light;
        OttMainPresenter presenter = new OttMainPresenter();
        presenter.attachActivity(activity);
        presenter.bindPlayer(model, null);
        presenter.audioController = () -> player;
        presenter.atmosphereController = () -> light;

        // showFullTone opens the atmosphere dialog; the switch is then found by id in the latest
        // shown dialog.
        presenter.showFullTone();
        CompoundButton autoLight = ShadowDialog.getLatestDialog().findViewById(R.id.switch_auto_light);
        // setChecked calls the switch's change listener when the state changes; the assertions
        // depend on that listener writing the flags.
        autoLight.setChecked(true);

        assertTrue(model.isAutoLightEnabled());
        assertFalse(model.isAiLightEnabled());
    }
}
