/*
 * Wake-up triggers; MiAiManager varies its prompt and start delay by them.
 */
package com.belbevio.muse.desktop;

public enum WakeUpSource {
    /**
     * 录音唤醒
     */
    RECORDER,
    TOUCH,
    /**
     * 键盘唤醒
     */
    KEYEVENT
}
