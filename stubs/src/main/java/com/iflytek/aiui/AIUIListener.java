package com.iflytek.aiui;

/* Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui), which no registry serves. */
public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
