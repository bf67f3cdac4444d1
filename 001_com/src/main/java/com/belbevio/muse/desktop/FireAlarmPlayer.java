/*
 * Plays a looping alarm sound on the music stream. start() rebuilds the MediaPlayer from the raw
 * resource, sets its gain from the system volume and begins playback; stop() halts it without
 * releasing the player, and isPlaying reports the flag set by the start and stop helpers. The
 * three static callbacks only log.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.huiaichang.sdm.desktop.R;

/**
 * 火警提示音播放器
 */
public class FireAlarmPlayer {
    private MediaPlayer mediaPlayer;
    private boolean isPlaying = false;

    private Application application;
    private VolumeManager2 volumeSource;

    public FireAlarmPlayer(Application application, VolumeManager2 volumeSource) {
        this.application = application;
        this.volumeSource = volumeSource;
    }

    private static void onPlaybackFinished(MediaPlayer mp) {
        Logger2.info("FireAlarm media onFinish");
    }

    private static boolean onPlaybackError(MediaPlayer mp, int what, int extra) {
        Logger2.error("FireAlarm media onError");
        return false;
    }

    private static void onPlaybackStarted(MediaPlayer mp) {
        Logger2.info("FireAlarm media onStart");
    }

    private void initMediaPlayer() {
        Logger2.info("FireAlarm initMediaPlayer");

        try {
            // An earlier player is stopped and released before a new one is made, so repeated
            // start() calls leave one player.
            if (null != mediaPlayer) {
                stopPlayback();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // MediaPlayer.create returns an already prepared player, so start() can follow
            // directly; if it returns null, the next call throws and the catch leaves mediaPlayer
            // null, which the later steps test for.
            mediaPlayer = MediaPlayer.create(application, R.raw.fire_alarm_bgm);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(FireAlarmPlayer::onPlaybackStarted);
            mediaPlayer.setOnCompletionListener(FireAlarmPlayer::onPlaybackFinished);
            mediaPlayer.setOnErrorListener(FireAlarmPlayer::onPlaybackError);
        } catch (Exception e) {
            Logger2.printError(e);
        }
    }

    private void applySystemVolume() {
        initMediaPlayer();

        Context context = application.getApplicationContext();
        AudioManager systemAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolumeIndex = systemAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeIndex = systemAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = volumeSource.getSystemVolume();
        Logger2.info("FireAlarm system volume max: %s, current: %s, currentVolume: %s", maxVolumeIndex, volumeIndex, currentVolume);
        float volume = 1.0f;
        // Gain stays at 1.0 unless the stream index is at its maximum and the reported volume is
        // at most 80; then it becomes that volume over 100. Example: max 15, index 15, volume 60
        // gives 0.6; index 10 gives 1.0 whatever the volume.
        if (maxVolumeIndex == volumeIndex && !(currentVolume > 80)) {
            volume = currentVolume / 100.0f;
        }

        Logger2.info("FireAlarm set media volume to: %s", volume);
        if (null != mediaPlayer) {
            mediaPlayer.setVolume(volume, volume);
        }

        startPlayback();
    }

    private void startPlayback() {
        if (null == mediaPlayer) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            stopPlayback();
        }

        // An exception from start() is logged and leaves isPlaying at its previous value.
        try {
            mediaPlayer.start();
            isPlaying = true;
        } catch (Exception e) {
            Logger2.printError(e);
        }
    }

    private void stopPlayback() {
        // Has no effect unless a player exists and is playing, so stop() can be called before
        // start() or twice.
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();
                isPlaying = false;
            } catch (Exception e) {
                Logger2.printError(e);
            }
        }
    }

    public void start() {
        applySystemVolume();
    }

    public void stop() {
        stopPlayback();
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
