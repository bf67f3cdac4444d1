/*
 * Sends voice commands through two paths and records which player callbacks they reach: the ROM
 * assistant's URIs through AiCallManager, and an NLP result from the Xiaomi speech engine through
 * MiAiManager2. Both tests share one recording callback.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xiaomi.ai.SpeechEngine;
import com.xiaomi.ai.SpeechResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Voice commands reach the player callback: the ROM assistant's URI and the Xiaomi engine's NLP answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCommandTest {
    /**
     * Each test method runs on a fresh instance, so the list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Each override records a label naming the command expected to reach it. The order of labels
     * in calls therefore shows which callback each command hit.
     */
    private final AiPlayerCallback player = new AiPlayerCallbackAdapter() {
        @Override public void onSearch() { calls.add("pause"); }
        @Override public void onIdle() { calls.add("next"); }
        @Override public void onNext() { calls.add("volume up"); }
        @Override public void onProgress(int volume) { calls.add("volume " + volume); }
    };

    @Test
    public void romAssistantUrisActOnThePlayer() {
        AiCallManager manager = AiCallManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.enableService();
        manager.setAnswerListener(player);
        // The manager is set up (init, enableService, listener) before start, and only then fed
        // URIs.
        manager.start();
        manager.handleUri("action=pause");
        manager.handleUri("action=next");
        manager.handleUri("action=volume_up");
        // The m0 value arrives as onProgress(30), recorded as "volume 30".
        manager.handleUri("action=set_volume&m0=30");
        // An unrecognised action records nothing, so the list holds exactly four entries.
        manager.handleUri("action=unknown");
        assertEquals(List.of("pause", "next", "volume up", "volume 30"), calls);
    }

    @Test
    public void xiaomiNlpAnswersActOnThePlayer() {
        MiAiManager2 mi = MiAiManager2.getInstance();
        mi.init(RuntimeEnvironment.getApplication(), "key", "token");
        mi.setActionCallback(player);
        // Audio is fed so that an engine exists for getLastEngine to return below.
        mi.feedAudio(new byte[320]);
        SpeechEngine.getLastEngine().postResult(new SpeechResult("下一首",
                "{\"domain\":\"soundboxControl\",\"action\":\"next\",\"content\":{},\"intention\":{}}", "", ""));
        // The action reaches the callback through the main looper, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("next"), calls);
    }
}
