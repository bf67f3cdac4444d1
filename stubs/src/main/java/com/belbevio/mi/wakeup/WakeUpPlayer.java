package com.belbevio.mi.wakeup;

import android.app.Activity;

import com.belbevio.muse.desktop.SocketParams;

/**
 * Stand-in for the wake-word engine's reply player: it answers a wake with the reply "我在" (shown
 * by the app) and plays no sound.
 */
public class WakeUpPlayer {
    private static WakeUpPlayer instance;
    private int volume = 50;

    public static synchronized WakeUpPlayer getInstance() {
        if (instance == null) instance = new WakeUpPlayer();
        return instance;
    }

    public void init(Activity activity) {
    }

    public SocketParams getParams() {
        return new SocketParams("我在", 0, 1000);
    }

    public void play(SocketParams params) {
    }

    public void stop() {
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
