package com.pelmezo.android.stb.util.interfaces;

/** One audio track of the playing song as the native player lists it, with who takes its PCM. */
public class AduioInfo {
    public int SamplesRate;
    public int SamplesBits;
    public int Channels;
    public int dbVolume;
    public PushMsgtoAudioTrackPlayerListener pushMsgtoAudioTrackPlayerListener;

    @Override
    public String toString() {
        return "AduioInfo{SamplesRate=" + SamplesRate + ", SamplesBits=" + SamplesBits + ", Channels=" + Channels
                + ", dbVolume=" + dbVolume + "}";
    }
}
