/*
 * Extends the audio-sync player with pitch shifting and channel muting for three kinds of source:
 * LS sources with two audio players chosen by selectedTrack, MP3 sources on audioPlayer, and other
 * video whose sound comes from the video or audio player according to audioSyncMode. setPitchValue
 * runs applyPitch on an RxJava io thread. applyPitch clamps the step and then either sets a
 * PlaybackParams pitch or calls a reflective setAudioKey on whichever player carries the sound.
 * The applied step is kept in pitchValue, reset by prepareAsync, and moved between players when
 * audio sync is toggled. setStereoVolume gives the louder side's level to the audible player and
 * passes a mute state to a reflective switchChannel call.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.media.PlaybackParams;
import android.os.Build;

import java.lang.reflect.Method;

public class PitchMediaPlayer extends AudioSyncMediaPlayer {

    /**
     * Cached reflective handle to switchChannel(int) on the video player's class. While it is null
     * the lookup runs again on each setStereoVolume, so a missing method is searched for on every
     * call.
     */
    private Method pitchMethod;
    /**
     * Last step passed through applyPitch after clamping to plus or minus getMaxPitchStep. It is 0
     * after prepareAsync, and at zero the sync toggles have no key shift to move.
     */
    private int pitchValue;

    public PitchMediaPlayer(Context context) {
        super(context);
        flags.seekBeforeStart = true;
    }

    @Override
    protected String getMethodNameForSurface() {
        return "setAuxiliaryDisplay";
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        Logger2.d("setVolume %f, %f", leftVolume, rightVolume);
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;

        try {
            // Only the louder side sets the level: left 0.2 and right 0.6 gives 0.6 to the audible
            // player. Which side is heard is left to the mute state below.
            float volume = Math.max(leftVolume, rightVolume);

            if (isLsSource()) {
                // LS sources keep the video silent and give sound only to the player matching
                // selectedTrack, 1 for audioPlayer and 2 for auxAudioPlayer; any other value mutes
                // both.
                videoPlayer.setVolume(0, 0);
                audioPlayer.setVolume(selectedTrack == 1 ? volume : 0, selectedTrack == 1 ? volume : 0);
                auxAudioPlayer.setVolume(selectedTrack == 2 ? volume : 0, selectedTrack == 2 ? volume : 0);
            } else if (isMp3Source()) {
                videoPlayer.setVolume(0, 0);
                audioPlayer.setVolume(volume, volume);
                auxAudioPlayer.setVolume(0, 0);
            } else if (audioSyncEnabled) {
                // In sync mode the sound comes from audioPlayer, otherwise from the video player,
                // and the other one is muted so the track is not heard twice.
                if (audioSyncMode) {
                    videoPlayer.setVolume(0, 0);
                    audioPlayer.setVolume(volume, volume);
                } else {
                    videoPlayer.setVolume(volume, volume);
                    audioPlayer.setVolume(0, 0);
                }
            } else {
                videoPlayer.setVolume(volume, volume);
            }

            // 2 means only the right side is audible and 1 only the left.
            if (leftVolume == 0 && rightVolume > 0) {
                muteState = 2;
            } else if (rightVolume == 0 && leftVolume > 0) {
                muteState = 1;
            } else {
                if (muteState != 0) {
                    muteState = 0;
                }
            }

            // The channel switch is a vendor extension of the platform player, looked up once.
            if (pitchMethod == null) {
                try {
                    pitchMethod = videoPlayer.getClass().getMethod("switchChannel", int.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }

            if (pitchMethod != null) {
                // Runs for every kind of source, passing 0, 1 or 2. Any exception here or above is
                // logged and the rest of the call is skipped.
                pitchMethod.invoke(videoPlayer, muteState);
            }
        } catch (Exception e) {
            Logger2.e("setVolume: %f %f", leftVolume, rightVolume);
        }
    }

    @Override
    public void setPitchValue(int pitchValue, PitchListener pitchListener) {
        Logger2.d("setPitch %s", pitchValue);

        // Disposing the earlier subscription drops a pending step, so only the latest request is
        // applied.
        if (pitchSubscription != null && !pitchSubscription.isDisposed()) {
            pitchSubscription.dispose();
        }

        pitchSubscription = Observable.just(pitchValue)
                .subscribeOn(Schedulers.io())
                .map(this::applyPitch)
                .subscribe(is -> notifyPitchSet(pitchListener, is), Logger2::debugError);
    }

    private static void notifyPitchSet(PitchListener pitchListener, Boolean is) {
        if (is) {
            pitchListener.onPitchSet();
        }
    }

    private Boolean applyPitch(Integer pitchValue) {
        // PlaybackParams needs API 23 (M); older devices get false and the listener is not called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (pitchValue < -getMaxPitchStep()) {
            pitchValue = -getMaxPitchStep();
        }

        if (pitchValue > getMaxPitchStep()) {
            pitchValue = getMaxPitchStep();
        }

        // Maps the clamped step to a pitch factor: step 3 gives 1 + 3 × 0.08 = 1.24, and step 9 is
        // clamped to 5 and gives 1.4. Speed stays 1 so only the pitch changes.
        float pitchState = 1 + pitchValue * getPitchScale();
        this.pitchValue = pitchValue;
        if (isLsSource()) {
            PlaybackParams playbackParams = audioPlayer.getPlaybackParams();
            playbackParams.setSpeed(1);
            playbackParams.setPitch(pitchState);
            audioPlayer.setPlaybackParams(playbackParams);

            // Both LS players get the same factor, so switching tracks keeps the key.
            PlaybackParams playbackParams2 = auxAudioPlayer.getPlaybackParams();
            playbackParams2.setSpeed(1);
            playbackParams2.setPitch(pitchState);
            auxAudioPlayer.setPlaybackParams(playbackParams2);
        } else if (isMp3Source()) {
            PlaybackParams playbackParams = audioPlayer.getPlaybackParams();
            playbackParams.setSpeed(1);
            playbackParams.setPitch(pitchState);
            audioPlayer.setPlaybackParams(playbackParams);
        } else {
            // Vendor key-shift extension of the platform MediaPlayer.
            try {
                Class clazz2 = Class.forName("android.media.MediaPlayer");
                Method method = clazz2.getDeclaredMethod("setAudioKey", int.class);

                if (!audioSyncMode) {
                    // setAudioKey takes the raw clamped step, not the factor. A failed lookup or
                    // call is only printed and the method still returns true.
                    method.invoke(videoPlayer, pitchValue);
                } else {
                    method.invoke(audioPlayer, pitchValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger2.d("setPitchValue %s", this.pitchValue);
        return true;
    }

    @Override
    public void prepareAsync() {
        // A newly prepared source starts without a key shift.
        pitchValue = 0;
        super.prepareAsync();
    }

    @Override
    public float getPitchScale() {
        return 0.08f;
    }

    @Override
    public int getMaxPitchStep() {
        return 5;
    }

    @Override
    public int getBufferPercent() {
        // Reports the last applied pitch step, in the range −5 to 5.
        return pitchValue;
    }

    @Override
    protected void disableAudioSync() {
        // Moves the key shift from audioPlayer back to the video player before handing over to the
        // base implementation. This is skipped at step 0 or when sync mode is already off.
        if (audioSyncMode) {
            try {
                if (pitchValue != 0) {
                    Class clazz2 = Class.forName("android.media.MediaPlayer");
                    Method method = clazz2.getDeclaredMethod("setAudioKey", int.class);
                    method.invoke(audioPlayer, 0);
                    method.invoke(videoPlayer, pitchValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.disableAudioSync();
    }

    @Override
    protected void enableAudioSync() {
        // Moves the key shift from the video player to audioPlayer before handing over to the base
        // implementation. This is skipped at step 0 or when sync mode is already on.
        if (!audioSyncMode) {
            try {
                if (pitchValue != 0) {
                    Class clazz2 = Class.forName("android.media.MediaPlayer");
                    Method method = clazz2.getDeclaredMethod("setAudioKey", int.class);
                    method.invoke(videoPlayer, 0);
                    method.invoke(audioPlayer, pitchValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.enableAudioSync();
    }

}
