package com.belbevio.muse.desktop.ui.ott.license;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.main.CtrlDialogsStartTest.walkTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The licence and payment screens that only a licence state opens which the refusing licence stand-in never gives: each
 * test starts the program and begins behind that check, where the code opens the screen, then does its main action.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenseScreensStartTest {
    private MainActivity activity;

    /** A gift code typed into the gift-code licence (a gift-code build) and confirmed by keys is refused. */
    @Test
    public void giftCodesAreRefused() throws Exception {
        OttMainFragment main = start();
        FeatureFlags.songConfig.license.supportGiftCode = true;
        main.pageTracker.openGiftCodeLicense();
        OttGiftCodeLicenseFragment license = shown(OttGiftCodeLicenseFragment.class);
        // The VIP button shows the licence: without a VIP term, as expired.
        press(license.getView().findViewById(R.id.button_vip));
        TextView month = license.getView().findViewById(R.id.text_vip_content_month);
        assertTrue(month.isShown());
        assertEquals(activity.getString(R.string.recharge_license_vip_month_expired), month.getText().toString());
        ShadowToast.reset();
        ((EditText) license.getView().findViewById(R.id.edittext_view)).setText("GIFT2026");
        press(license.getView().findViewById(R.id.button_confirm));
        assertEquals(activity.getString(R.string.recharge_license_gift_code_exchange_error), toast());
        assertSame(license, activity.findFragment(OttGiftCodeLicenseFragment.class));
    }

    /** The VIP experience prompt asks the licence again: refused, the box is in no trial, so it leads on (through recharge) to activation. */
    @Test
    public void vipExperienceOfARefusedBoxLeadsToActivation() throws Exception {
        OttMainFragment main = start();
        main.pageTracker.openVipExperience(true, new OpData());
        assertNotNull(shown(OttActivateFragment.class));
        assertNull(gone(VipExperienceFragment.class));
        assertNull(activity.findFragment(OttRechargeFragment.class));
    }

    /** The agent prompts: one closes by its button, one that can't be hidden shows the box's MAC, the near-expiry one tells the days left. */
    @Test
    public void connectAgentPromptsShowTheirContent() throws Exception {
        OttMainFragment main = start();
        main.pageTracker.openConnectAgent(true);
        OttConnectAgentFragment agent = shown(OttConnectAgentFragment.class);
        assertFalse(agent.getView().findViewById(R.id.text_device_mac).isShown());
        press(agent.getView().findViewById(R.id.button_confirm));
        assertNull(gone(OttConnectAgentFragment.class));

        main.pageTracker.openConnectAgent(false);
        agent = shown(OttConnectAgentFragment.class);
        TextView mac = agent.getView().findViewById(R.id.text_device_mac);
        assertTrue(mac.isShown());
        assertEquals("MAC: " + AppConfig.macAddress, mac.getText().toString());
        assertFalse(agent.getView().findViewById(R.id.button_confirm).isShown());
        assertFalse(agent.isCancelable());

        main.pageTracker.openConnectAgentNearExpired();
        OttConnectAgentNearExpiredFragment near = shown(OttConnectAgentNearExpiredFragment.class);
        TextView tip = near.getView().findViewById(R.id.text_tip);
        assertEquals(activity.getString(R.string.license_near_expired_connect_agent, main.licenseModel.getRemainDay()), tip.getText().toString());
        press(near.getView().findViewById(R.id.button_confirm));
        assertNull(gone(OttConnectAgentNearExpiredFragment.class));
    }

    /** The expired prompt: kept songs may go on (continue closes it); forced, neither continue nor BACK, only charging leads on, for the unactivated box to activation. */
    @Test
    public void expiredPromptLeadsToCharging() throws Exception {
        OttMainFragment main = start();
        main.pageTracker.openExpired(false);
        View goOn = shown(OttExpiredFragment.class).getView().findViewById(R.id.text_continue_use);
        assertTrue(goOn.isShown());
        press(goOn);
        assertNull(gone(OttExpiredFragment.class));

        main.pageTracker.openExpired(true);
        OttExpiredFragment expired = shown(OttExpiredFragment.class);
        assertFalse(expired.getView().findViewById(R.id.text_continue_use).isShown());
        // BACK doesn't close it either.
        com.belbevio.muse.desktop.start.StartLauncher.pressKey(activity, "BACK");
        run(1000);
        assertSame(expired, activity.findFragment(OttExpiredFragment.class));
        press(expired.getView().findViewById(R.id.button_charge));
        assertNotNull(shown(OttActivateFragment.class));
        assertNull(activity.findFragment(OttExpiredFragment.class));
    }

    /** A hand-activation build: the licence button's prompt activates (unbinds) by hand, and the refusing licence server's answer shows. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void activationByHandIsRefused() throws Exception {
        OttMainFragment main = start();
        // The main screen asks for the licence 10 s after it starts: the server answered, the box stays unactivated.
        for (int i = 0; i < 300 && !(AppConfig.serverReachable && AppConfig.networkConnected); i++) {
            run(100);
        }
        assertTrue(AppConfig.serverReachable && AppConfig.networkConnected);
        FeatureFlags.songConfig.license.mobileActivate = false;
        FeatureFlags.songConfig.license.handActivate = true;
        // The main screen's licence button, reached by keys: an unactivated box of a hand-activation build is offered activation by hand.
        press(activity.findViewById(R.id.button_license));
        // Reached, the button shows its icon beside its label (未激活), the label's line whole.
        View button = activity.findViewById(R.id.button_license);
        TextView label = button.findViewById(R.id.text);
        Rect icon = new Rect(), text = new Rect();
        assertTrue(button.findViewById(R.id.image).getGlobalVisibleRect(icon) && label.getGlobalVisibleRect(text));
        assertEquals(activity.getString(R.string.license_not_activated), label.getText().toString());
        assertTrue(icon.toShortString() + text.toShortString(), !Rect.intersects(icon, text) && text.height() >= label.getLineHeight());
        Dialog prompt = dialog(R.string.license_activate_by_hand);
        press(prompt.findViewById(R.id.button_confirm2));
        assertTrue(dialog(R.string.license_activate_by_hand_fail).isShowing());
    }

    /** The shown dialog whose content reads so, waited for up to 10 s (other dialogs may show over or under it). */
    private Dialog dialog(int content) throws Exception {
        String text = activity.getString(content);
        for (int i = 0; i < 100; i++) {
            run(100);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView view = d.isShowing() ? d.findViewById(R.id.text_content) : null;
                if (view != null && text.contentEquals(view.getText())) {
                    return d;
                }
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Pay per song: 120 s after it opens the screen fetches its option, shows the price and the order's QR code, and the order stays unpaid. */
    @Test
    public void paySingShowsAnUnpaidOrder() throws Exception {
        OttMainFragment main = start();
        main.pageTracker.openPaysingRecharge(true, new OpData());
        PaysingRechargeFragment paySing = shown(PaysingRechargeFragment.class);
        TextView text = paySing.getView().findViewById(R.id.text);
        ImageView qrcode = paySing.getView().findViewById(R.id.image_qrcode);
        for (int i = 0; i < 1500 && qrcode.getDrawable() == null; i++) {
            run(100);
        }
        assertEquals("Scan to pay ¥2 and sing", text.getText().toString());
        assertNotNull(qrcode.getDrawable());
        // Its status is asked 10 s later: unpaid, the screen stays.
        run(11000);
        assertNotEquals(Boolean.TRUE, main.licenseModel.getOrderPaid().getValue());
        assertSame(paySing, activity.findFragment(PaysingRechargeFragment.class));
    }

    @After
    public void stop() {
        StartTest.cloud.stop();
        if (activity != null) {
            NetworkReceiver.unregister(activity);
        }
    }

    private OttMainFragment start() throws Exception {
        // A fresh process: no network receiver left registered by an earlier test in this class loader.
        NetworkReceiver.unregister(org.robolectric.RuntimeEnvironment.getApplication());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = StartTest.launch();
        OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
        assertNotNull(main);
        return main;
    }

    /** Remote keys onto the control from where the focus is, then OK. */
    private void press(View control) throws Exception {
        walkTo(activity, control);
        keys(activity, "DPAD_CENTER");
    }

    /** The dialog page once it shows and its views are bound (at most 30 s). */
    private <F extends Fragment> F shown(Class<F> page) throws Exception {
        F shown = StartTest.waitFor(activity, page);
        assertNotNull(page.getSimpleName(), shown);
        run(1000);
        return shown;
    }

    /** Null once the page has closed (at most 5 s). */
    private <F extends Fragment> F gone(Class<F> page) throws Exception {
        for (int i = 0; i < 50 && activity.findFragment(page) != null; i++) {
            run(100);
        }
        return activity.findFragment(page);
    }

    /** The latest toast's text (at most 10 s). */
    private static String toast() throws Exception {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            run(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
