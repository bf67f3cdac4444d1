/*
 * Builds the 44-byte header of a PCM WAV file from an AudioConfig, turning the channel mask and
 * encoding into channel and bit counts. Every multi-byte field is written least significant byte
 * first, taking the low bits of the given values.
 */
package com.belbevio.muse.desktop;

import android.media.AudioFormat;

public class WavHeader {
    /**
     * Only CHANNEL_IN_STEREO counts as two channels; every other mask is treated as mono.
     */
    public static int toChannelCount(int channelConfig) {
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    private static byte[] buildHeader(long totalAudioLen, int sampleRate, int channels, int bitsPerSample) {
        byte[] header = new byte[44];

        header[0] = 'R';    // RIFF chunk
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // The data length plus the 36 header bytes after this field; 88200 data bytes give 88236.
        long totalDataLen = totalAudioLen + 36;
        header[4] = (byte) (totalDataLen & 0xff);   // 文件总大小减 8
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';     // 表示文件的格式
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';    // 'fmt ' chunk
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16;     // fmt chunk的大小
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;      // AudioFormat
        header[21] = 0;
        header[22] = (byte) (channels);   // NumChannels
        header[23] = 0;
        header[24] = (byte) (sampleRate & 0xff);    // SampleRate
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);
        // 44100 Hz, 2 channels and 16 bits give 176400 bytes per second; the product is computed
        // in int before widening to long.
        long byteRate = sampleRate * channels * bitsPerSample / 8;
        header[28] = (byte) (byteRate & 0xff);  // ByteRate
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // Two channels of 16 bits give 4 bytes per frame.
        header[32] = (byte) (channels * bitsPerSample / 8);     // BlockAlign
        header[33] = 0;
        header[34] = (byte) bitsPerSample;   // BitsPerSample
        header[35] = 0;
        header[36] = 'd';    // data chunk
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff);   // data chunk的大小
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);

        return header;
    }

    public static byte[] createHeader(long totalAudioLen, AudioConfig config) {
        return buildHeader(totalAudioLen, config.getSampleRate(), toChannelCount(config.getChannelConfig()), toBitsPerSample(config.getAudioFormat()));
    }

    /**
     * Only ENCODING_PCM_16BIT maps to 16 bits; any other encoding is written as 8.
     */
    private static int toBitsPerSample(int audioFormat) {
        return audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
    }
}
