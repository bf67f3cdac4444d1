package com.iflytek.aiui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek AIUI agent (com.iflytek.aiui), which no registry serves. It answers the
 * control messages with state events (start 5 and reset 4: working, state 3; stop 6: idle, state 1;
 * wake-up 7: awake, state 3) and takes audio (2) and text to speak (27) without recognising or
 * speaking anything; results reach the listener only through {@link #postEvent} (what the cloud
 * would send).
 */
public class AIUIAgent {
    private static final Map<String, String> systemInfo = new HashMap<>();
    private final AIUIListener listener;
    private int state = 1;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        AIUIAgent agent = new AIUIAgent(listener);
        agent.postEvent(new AIUIEvent(3, agent.state, 0, "", null));
        return agent;
    }

    public static void setSystemInfo(String key, String value) {
        systemInfo.put(key, value);
    }

    public void sendMessage(AIUIMessage msg) {
        switch (msg.msgType) {
            case 4:
            case 5:
            case 7:
                state = 3;
                postEvent(new AIUIEvent(3, state, 0, "", null));
                break;
            case 6:
                state = 1;
                postEvent(new AIUIEvent(3, state, 0, "", null));
                break;
            default:
                break;
        }
    }

    public void destroy() {
        state = 1;
    }

    /** An event of the engine or the cloud. */
    public void postEvent(AIUIEvent event) {
        if (listener != null) listener.onEvent(event);
    }
}
