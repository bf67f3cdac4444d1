package com.player.sc.vlc;

import android.content.Context;
import android.content.SharedPreferences;

import org.videolan.libvlc.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of the VLC player, kept in the "vlc_options" preferences: the audio output and the
 * verbose log.
 */
public final class VLCOptions {

    /** Audio outputs of libvlc. */
    public enum Aout {
        AUDIOTRACK, OPENSLES
    }

    private static final VLCOptions INSTANCE = new VLCOptions();

    private VLCOptions() {
    }

    public static VLCOptions getSingleton() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vlc_options", Context.MODE_PRIVATE);
    }

    public void setAout(Context context, Aout aout) {
        prefs(context).edit().putString("aout", aout.name()).apply();
    }

    public Aout getAout(Context context) {
        return Aout.valueOf(prefs(context).getString("aout", Aout.AUDIOTRACK.name()));
    }

    public void setEnableVerbose(Context context, boolean enable) {
        prefs(context).edit().putBoolean("enable_verbose_mode", enable).apply();
    }

    public boolean isVerbose(Context context) {
        return prefs(context).getBoolean("enable_verbose_mode", false);
    }

    /** The options of the libVLC instance: the chosen audio output and log level. */
    public List<String> getLibOptions(Context context) {
        List<String> options = new ArrayList<>();
        options.add("--aout=" + (getAout(context) == Aout.OPENSLES ? "opensles" : "android_audiotrack"));
        options.add("--audio-time-stretch");
        options.add(isVerbose(context) ? "-vvv" : "-vv");
        return options;
    }

    /** Each media decodes in hardware when it can. */
    public void setMediaOptions(Media media, Context context, Object player) {
        media.setHWDecoderEnabled(true, false);
        media.addOption(":network-caching=1500");
    }
}
