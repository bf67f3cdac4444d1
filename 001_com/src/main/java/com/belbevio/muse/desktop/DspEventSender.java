package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the sound-control (DSP) app on the box what happens here, by broadcast: the remote-control
 * keys, whether another app is in front, the mute state and whether the player plays.
 */
public final class DspEventSender {

    public static final String ACTION_KEY_EVENT = "com.belbevio.muse.dsp.KEY_EVENT";
    public static final String ACTION_THIRD_APP = "com.belbevio.muse.dsp.THIRD_APP";
    public static final String ACTION_MUTE = "com.belbevio.muse.dsp.MUTE";
    public static final String ACTION_PLAYER_STATE = "com.belbevio.muse.dsp.PLAYER_STATE";

    private DspEventSender() {
    }

    /** A key of the remote control that the activity got. */
    public static void sendDspEvent(Context context, int keyCode) {
        sendKeyEvent(context, keyCode);
    }

    public static void sendKeyEvent(Context context, int keyCode) {
        send(context, new Intent(ACTION_KEY_EVENT).putExtra("key_code", keyCode));
    }

    /** This app is in front again, so another app's sound control ends. */
    public static void sendThirdAppEnabled(Context context) {
        send(context, new Intent(ACTION_THIRD_APP).putExtra("enabled", true));
    }

    /** Another app comes in front of this one. */
    public static void sendThirdAppDisabled(Context context) {
        send(context, new Intent(ACTION_THIRD_APP).putExtra("enabled", false));
    }

    public static void sendMuteOn(Context context) {
        send(context, new Intent(ACTION_MUTE).putExtra("mute", true));
    }

    public static void sendMuteOff(Context context) {
        send(context, new Intent(ACTION_MUTE).putExtra("mute", false));
    }

    public static void sendPlayerPlaying(Context context) {
        send(context, new Intent(ACTION_PLAYER_STATE).putExtra("playing", true));
    }

    public static void sendPlayerPaused(Context context) {
        send(context, new Intent(ACTION_PLAYER_STATE).putExtra("playing", false));
    }

    private static void send(Context context, Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }
}
