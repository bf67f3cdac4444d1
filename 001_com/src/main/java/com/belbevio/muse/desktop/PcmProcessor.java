/*
 * Turns raw PCM from the recorder into a left and right pair. Left, right or mono input is passed
 * through as both sides. 16-bit stereo input is de-interleaved, and which sample of each frame
 * goes left is fixed at construction from the device and channel name. The left side is
 * downsampled when its target rate is below the capture rate. The right side is downsampled the
 * same way and amplified, but only while needStoreReverse is set; otherwise it is passed raw. The
 * side buffers, direct buffers, result arrays and the single PcmData are reused, so every returned
 * array is overwritten by the next call.
 */
package com.belbevio.muse.desktop;

import android.media.AudioFormat;

import com.asha.libresample2.Resample;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class PcmProcessor {

    /**
     * When true, splitChannels resamples and amplifies the right side; when false, the right side
     * is the raw split buffer.
     */
    private boolean needStoreReverse = false;
    /**
     * When true, bytes 2 and 3 of each stereo frame go to the left side and bytes 0 and 1 go to
     * the right; when false, the mapping is reversed.
     */
    private boolean leftMixed;
    /**
     * Each side buffer holds one channel of a full capture buffer, so it is half the capture
     * buffer size.
     */
    private byte[] leftBuffer;
    private byte[] rightBuffer;
    private PcmData pcmData;
    private Resample leftResample;
    private Resample rightResample;
    /**
     * These direct buffers carry data into and out of the resampler. Both the left and right paths
     * share them.
     */
    private ByteBuffer inputBuffer;
    private ByteBuffer outputBuffer;
    private byte[] leftResampled;
    private byte[] rightResampled;
    /**
     * Holds the byte count the resampler returned on its most recent call.
     */
    private int resampledLength;
    /**
     * Linear multiplier of 10^0.65, about 4.467. For example, a sample of 1000 becomes 4466, and
     * any magnitude above about 7335 is clamped at the short limits.
     */
    private double gainFactor;
    /**
     * Each cache keeps one reusable array per output length in bytes, so every distinct length
     * keeps its own array for the life of the processor.
     */
    private final HashMap<Integer, byte[]> leftCache = new HashMap<>();
    private final HashMap<Integer, byte[]> rightCache = new HashMap<>();

    public PcmProcessor(String channel, AudioConfig audioConfig, AudioConfig leftConfig, AudioConfig rightConfig, boolean needStoreReverse) {
        Logger2.i("PcmHelper init channel: %s needStoreReverse: %s", channel, needStoreReverse);
        this.needStoreReverse = needStoreReverse;
        setupAudioConfig(channel, audioConfig, leftConfig, rightConfig, needStoreReverse);
    }

    /**
     * The data must be no larger than the capture buffer, because each side buffer holds half of
     * it. Frame i fills bytes i/2 and i/2+1 of each side; for example, the frame at byte 8 fills
     * side bytes 4 and 5.
     */
    private PcmData splitChannels(byte[] data) { //data is little endian
        if (data == null || data.length == 0) {
            return null;
        }
        int length = data.length;
        for (int i = 0; i < length; i += 4) {
            // Skips a trailing partial frame of fewer than four bytes.
            if (i + 3 < data.length) {
                if (leftMixed) {
                    leftBuffer[i / 2] = data[i + 2];
                    leftBuffer[i / 2 + 1] = data[i + 3];
                    rightBuffer[i / 2] = data[i];
                    rightBuffer[i / 2 + 1] = data[i + 1];
                } else {
                    leftBuffer[i / 2] = data[i];
                    leftBuffer[i / 2 + 1] = data[i + 1];
                    rightBuffer[i / 2] = data[i + 2];
                    rightBuffer[i / 2 + 1] = data[i + 3];
                }
            }
        }

        // The left side always goes through resampleLeft, which returns the side buffer itself
        // when no resampler exists.
        pcmData.setLeftData(resampleLeft(leftBuffer));
        if (needStoreReverse) {
            pcmData.setRightData(resampleRight(rightBuffer));
        } else {
            pcmData.setRightData(rightBuffer);
        }
        return pcmData;
    }

    /**
     * The low byte is masked to 0..255 while the high byte keeps its sign. For example, bytes 0x34
     * and 0xFF give -256 | 52 = -204.
     */
    private static short readShort(byte[] source, int offset) {
        return (short) (source[offset] & 0xff | source[offset + 1] << 8);
    }

    /**
     * Sizes all working buffers from the capture config and creates a resampler only for a side
     * whose target rate is below the capture rate. For example, a 3840-byte capture buffer gives
     * 1920 bytes per side.
     */
    private void setupAudioConfig(String channel, AudioConfig audioConfig, AudioConfig leftConfig, AudioConfig rightConfig, boolean needStoreReverse) {
        Logger2.i("PcmHelper audioConfig rate: %s, bufferSize: %s", audioConfig.getSampleRate(), audioConfig.getBufferSize());
        int maxFrameBytes = audioConfig.getBufferSize() / 2;
        leftBuffer = new byte[maxFrameBytes];
        rightBuffer = new byte[maxFrameBytes];
        inputBuffer = ByteBuffer.allocateDirect(maxFrameBytes);
        // The output buffer is the same size as the input buffer. Only downsampling resamplers are
        // created, so each pass is expected to produce fewer bytes than it takes in.
        outputBuffer = ByteBuffer.allocateDirect(maxFrameBytes);
        pcmData = new PcmData();
        // The mapping is decided once, here. Later calls to setNeedStoreReverse do not change it.
        this.leftMixed = shouldMixLeft(channel, needStoreReverse);
        if (leftMixed) {
            Logger2.i("PcmHelper channel left: mixed, right: mic");
        } else {
            Logger2.i("PcmHelper channel left: mic, right: mixed");
        }

        // Equal or higher target rates leave leftResample null, so the left side stays at the
        // capture rate.
        if (needsResample(audioConfig.getSampleRate(), leftConfig.getSampleRate())) {
            Logger2.i("PcmHelper leftResample rate: %s", leftConfig.getSampleRate());
            leftResample = new Resample();
            leftResample.create(audioConfig.getSampleRate(),
                    leftConfig.getSampleRate(),
                    audioConfig.getBufferSize(),
                    WavHeader.toChannelCount(leftConfig.getChannelConfig()));
        } else {
            Logger2.i("PcmHelper left not need to resample");
        }

        if (needsResample(audioConfig.getSampleRate(), rightConfig.getSampleRate())) {
            Logger2.i("PcmHelper rightResample rate: %s", rightConfig.getSampleRate());
            rightResample = new Resample();
            rightResample.create(audioConfig.getSampleRate(),
                    rightConfig.getSampleRate(),
                    audioConfig.getBufferSize(),
                    WavHeader.toChannelCount(rightConfig.getChannelConfig()));
        } else {
            Logger2.i("PcmHelper right not need to resample");
        }
        // The gain is fixed here and is not changed anywhere else in this class.
        gainFactor = Math.pow(10, 0.65f); // right channel gain, about 13 dB
    }

    private boolean needsResample(int rate, int target) {
        return rate > target;
    }

    /**
     * Checks run in this order. An LkRk3568 device returns false before anything else. An
     * Og40-family or Og3a device, or channel "sdm" or "sdm_pro", returns true. Channel "common"
     * returns the inverse of the flag. Any other channel, including null, returns false.
     */
    private boolean shouldMixLeft(String channel, boolean needStoreRight) {
        if (DeviceModelUtils.isLkRk3568()) {
            return false;
        }
        boolean ret;
        if (DeviceModelUtils.isOg40Family() || DeviceModelUtils.isOg3aDevice()) {
            ret = true;
        } else if ("sdm".equals(channel) || "sdm_pro".equals(channel)) {
            ret = true;
        } else if ("common".equals(channel)) {// 通用版
            ret = !needStoreRight;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Repeated calls with the same length return the same array, so the previous left result is
     * overwritten.
     */
    private byte[] obtainLeftBuffer(int length) {
        byte[] ret = leftCache.get(length);
        if (ret == null) {
            ret = new byte[length];
            leftCache.put(length, ret);
        }
        return ret;
    }

    private byte[] obtainRightBuffer(int length) {
        byte[] ret = rightCache.get(length);
        if (ret == null) {
            ret = new byte[length];
            rightCache.put(length, ret);
        }
        return ret;
    }


    /**
     * Copies src into the direct input buffer and flips it for reading. The resampler then writes
     * into outputBuffer and returns a byte count, and exactly that many bytes are copied into a
     * cached array. Both buffers are cleared afterwards, because the right path reuses them right
     * after this call.
     */
    private byte[] resampleLeft(byte[] src) {
        if (leftResample == null) {
            return src;
        }
        inputBuffer.put(src, 0, src.length);
        ((Buffer) inputBuffer).flip();
        ((Buffer) inputBuffer).mark();
        resampledLength = leftResample.resample(inputBuffer, outputBuffer, inputBuffer.remaining());
        leftResampled = obtainLeftBuffer(resampledLength);
        outputBuffer.get(leftResampled, 0, resampledLength);
        ((Buffer) inputBuffer).clear();
        ((Buffer) outputBuffer).clear();
        return leftResampled;
    }

    /**
     * Each little-endian sample is scaled and clamped to the short range before the cast, so loud
     * samples saturate instead of wrapping. For example, -8000 × 4.467 ≈ -35735, which becomes
     * -32768. The cast truncates toward zero.
     */
    private byte[] applyGain(byte[] src) {
        if (src == null || src.length == 0) {
            return src;
        }
        // After resampling, src is this same cached array, so the gain is applied in place. This
        // works because each sample is read before its bytes are overwritten.
        byte[] result = obtainRightBuffer(src.length);
        for (int i = 0; i < result.length; i += 2) {
            double value = readShort(src, i) * gainFactor;
            if (value > Short.MAX_VALUE) value = Short.MAX_VALUE;
            else if (value < Short.MIN_VALUE) value = Short.MIN_VALUE;
            short val = (short) value;
            result[i] = (byte) (val & 0xff);
            result[i + 1] = (byte) ((val >> 8) & 0xff);
        }
        return result;
    }

    /**
     * Follows the same steps as resampleLeft, then applies gain. When there is no resampler, the
     * raw side still gets the gain.
     */
    private byte[] resampleRight(byte[] src) {
        if (rightResample == null) {
            return applyGain(src);
        }

        inputBuffer.put(src, 0, src.length);
        ((Buffer) inputBuffer).flip();
        ((Buffer) inputBuffer).mark();

        resampledLength = rightResample.resample(inputBuffer, outputBuffer, inputBuffer.remaining());
        rightResampled = obtainRightBuffer(resampledLength);
        outputBuffer.get(rightResampled, 0, resampledLength);

        ((Buffer) inputBuffer).clear();
        ((Buffer) outputBuffer).clear();

        return applyGain(rightResampled);
    }


    /**
     * The branch follows the channel mask of the config passed here, not the one given at
     * construction. Single-channel input returns the same src array as both sides, with no
     * resampling or gain. Stereo input is split. Any other mask, and empty input, return null.
     */
    public PcmData processPcm(byte[] src, AudioConfig audioConfig) {
        if (src == null || src.length == 0) {
            return null;
        }
        int channelConfig = audioConfig.getChannelConfig();
        switch (channelConfig) {
            case AudioFormat.CHANNEL_IN_LEFT:
            case AudioFormat.CHANNEL_IN_RIGHT:
            case AudioFormat.CHANNEL_IN_MONO:
                pcmData.setLeftData(src);
                pcmData.setRightData(src);
                return pcmData;
            case AudioFormat.CHANNEL_IN_STEREO:
                return splitChannels(src);
            default:
        }
        return null;
    }

    /**
     * Takes effect on the next stereo split; the left/right mapping chosen at construction stays
     * the same.
     */
    public void setNeedStoreReverse(boolean needStoreReverse) {
        Logger2.i("PcmHelper setNeedRecord: %s", needStoreReverse);
        this.needStoreReverse = needStoreReverse;
    }
}
