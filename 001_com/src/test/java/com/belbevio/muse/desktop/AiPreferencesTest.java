/*
 * Builds an AiPreferences on a real DesktopDataStore over the Robolectric application, applies one
 * light control and one sound control the way the phone remote's update does, and then checks two
 * things: the preferences' own state (on, name, current control) and what was written into the
 * store (sound control, maximum volume, auto sound-light flag). The same Gson instance goes to the
 * ConfigStore, to the preferences and to the JSON parsing of both controls.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.SoundLightConf;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The phone remote's light and sound control update (MainViewModel.applyPlayCtrl) is kept and its name shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiPreferencesTest {

    @Test
    public void keepsThePhonesLightAndSoundControlAndPublishesItsName() {
        Gson gson = new Gson();
        DesktopDataStore store = new DesktopDataStore(RuntimeEnvironment.getApplication(), new ConfigStore(gson));
        AiPreferences prefs = new AiPreferences(store, null, gson);
        List<String> shown = new ArrayList<>();
        // Every published name is recorded, so the final list being exactly "Party" shows two
        // things: nothing was published before the apply, and the apply published once.
        prefs.getPlayCtrlLiveData().observeForever(shown::add);
        // Precondition: a fresh store holds no play control, so the preferences start off.
        assertFalse(prefs.isPlayCtrlOn());

        // The light's single config entry has id 7, which getCurrentPlayCtrl must expose; the
        // sound's entry has id 4, which must later be found by id in the store.
        PlayCtrl light = gson.fromJson("{\"id\":\"l1\",\"name\":\"Party\",\"config\":[{\"id\":\"7\",\"name\":\"Red\"}]}", PlayCtrl.class);
        PlayCtrl sound = gson.fromJson("{\"id\":\"s1\",\"name\":\"Hall\",\"config\":[{\"id\":\"4\",\"name\":\"Pop\"}]}", PlayCtrl.class);
        SoundLightConf conf = new SoundLightConf();
        conf.setMaxVolume(80);
        // A value of 1 here is expected to come out as isShowAutoSoundLight() being false.
        conf.setDisableAutoLightSound(1);
        prefs.applyPlayCtrl(light, sound, new DoorLight(), conf);
        // Drains the main looper, so that a value posted to the LiveData reaches the observer
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.isPlayCtrlOn());
        assertEquals("Party", prefs.getPlayCtrlName());
        assertEquals("7", prefs.getCurrentPlayCtrl().getConfig().get(0).getId());
        assertEquals(List.of("Party"), shown);
        assertEquals("Pop", store.getSoundCtrl().getPlayCtrlItemById("4").getName());
        assertEquals(80, store.getMaxVolume());
        assertFalse(store.isShowAutoSoundLight());
    }
}
