/*
 * Plays short prompt sounds and streamed audio through one shared instance. init stores the
 * context, builds an AiSongQueue whose listener is playSound, and loads each prompt clip into a
 * SoundPool. Most play methods hand their clip to the queue, which calls back into playSound when
 * that clip's turn comes. playUrl uses a lazily created MediaPlayer instead, and its start,
 * completion, error and stop events go to the registered PlaybackListener. The gain from setVolume
 * is used by both paths, but the MediaPlayer reads it only when it is first created.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.TextUtils;

import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import com.huiaichang.sdm.desktop.R;

// ai 音频播放器
public class AiAudioPlayer {

    /**
     * Set by init and null until then; initSounds loads no clips while it is null.
     */
    private Context context;

    /**
     * playSound passes each prompt's getPort() value to SoundPool.play as the sound ID, and
     * AiSongQueue reads its getTimeout() to decide how long the prompt holds the queue.
     */
    private SocketParams startServiceSound;
    private SocketParams stopServiceSound;
    private SocketParams connectTipSound;
    private SocketParams networkErrorSound;

    private SocketParams searchSongSound;
    private SocketParams selectSongSound;
    private SocketParams addSongSuccessSound;
    private SocketParams notFoundSound;
    private SocketParams downloadingSound;

    private SocketParams playActionSound;
    private SocketParams pauseSound;
    private SocketParams nextSongSound;
    private SocketParams replaySound;
    private SocketParams topSongSound;

    private SocketParams switchVoiceSound;
    private SocketParams volumeUpSound;
    private SocketParams volumeDownSound;

    private SocketParams miUnknownHintSound;

    private PlaybackListener playbackListener;

    private SoundPool soundPool;
    private MediaPlayer mediaPlayer;

    /**
     * Created lazily by getInstance; every sound field stays null until init runs.
     */
    private static AiAudioPlayer instance;

    private AiSongQueue songQueue;

    /**
     * The same value is used as left and right gain, in the range 0.0 to 1.0. It stays at 0.65
     * until setVolume is called.
     */
    private boolean enabled = true;
    private float volume = 0.65f;
    private List<SocketParams> pendingSounds = new ArrayList<>();
    /**
     * Bound once per instance, so each queue that init builds calls playSound when a prompt
     * reaches the head of the queue.
     */
    private AiSongQueue.OnPlayListener songQueueListener = this::playSound;

    private AiAudioPlayer() {}

    public static AiAudioPlayer getInstance() {
        if (instance == null) {
            instance = new AiAudioPlayer();
        }
        return instance;
    }

    /**
     * Maps a 0–100 level to a 0.0–1.0 gain, so 50 becomes 0.5; any level outside the range, such
     * as 150 or -1, falls back to 70 and gives 0.7. A MediaPlayer that already exists keeps its
     * old gain, because only initMediaPlayer applies this value to it.
     */
    public void setVolume(int volume) {
        if (volume < 0 || volume > 100) {
            volume = 70;
        }

        this.volume = (float) volume / 100;
        Logger2.info("AiAudioPlayer setVolume: %s", this.volume);
    }

    /**
     * Must run before any queued play method, because songQueue is created only here. Calling it
     * again builds a new queue and a new SoundPool and reloads every clip.
     */
    public void init(Context context, String taskid) {
        Logger2.info("AiAudioPlayer init");
        this.context = context;
        songQueue = new AiSongQueue();
        songQueue.setListener(songQueueListener);
        initSounds();
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    private void initSounds() {
        // Allows up to 19 streams on the music stream. The pool is created even when context is
        // null; in that case every sound field stays null and playSound plays nothing.
        soundPool = new SoundPool(19, AudioManager.STREAM_MUSIC, 5);

        if (context == null) return;

        searchSongSound = new SocketParams(context.getResources().getString(R.string.ai_song_search), loadSound(R.raw.ai_search_song));
        selectSongSound = new SocketParams(context.getResources().getString(R.string.ai_song_select), loadSound(R.raw.ai_select_song));
        addSongSuccessSound = new SocketParams(context.getResources().getString(R.string.ai_add_song_success), loadSound(R.raw.ai_add_song_success));
        downloadingSound = new SocketParams(context.getResources().getString(R.string.ai_song_downloading), loadSound(R.raw.ai_song_download));
        notFoundSound = new SocketParams(context.getResources().getString(R.string.ai_song_not_found), loadSound(R.raw.ai_song_not_found));

        playActionSound = new SocketParams(context.getResources().getString(R.string.ai_action_play), loadSound(R.raw.ai_action_play));
        pauseSound = new SocketParams(context.getResources().getString(R.string.ai_action_pause), loadSound(R.raw.ai_action_pause));
        nextSongSound = new SocketParams(context.getResources().getString(R.string.ai_action_next_song), loadSound(R.raw.ai_action_next_song));
        topSongSound = new SocketParams(context.getResources().getString(R.string.ai_action_top_song), loadSound(R.raw.ai_action_top_song));
        replaySound = new SocketParams(context.getResources().getString(R.string.ai_action_replay), loadSound(R.raw.ai_action_replay));
        switchVoiceSound = new SocketParams(context.getResources().getString(R.string.ai_action_switch_sound), loadSound(R.raw.ai_action_switch_sound));
        volumeUpSound = new SocketParams(context.getResources().getString(R.string.ai_action_volume_up), loadSound(R.raw.ai_action_volume_up));
        volumeDownSound = new SocketParams(context.getResources().getString(R.string.ai_action_volume_down), loadSound(R.raw.ai_action_volume_down));

        startServiceSound = new SocketParams(context.getResources().getString(R.string.ai_start_service), loadSound(R.raw.ai_start_service), 4000);
        stopServiceSound = new SocketParams(context.getResources().getString(R.string.ai_stop_service), loadSound(R.raw.ai_stop_service));
        connectTipSound = new SocketParams(context.getResources().getString(R.string.ai_connect_network_tip), loadSound(R.raw.ai_connect_network_tip), 5000);
        networkErrorSound = new SocketParams(context.getResources().getString(R.string.ai_network_error), loadSound(R.raw.ai_network_error), 4000);
        miUnknownHintSound = new SocketParams(context.getResources().getString(R.string.ai_mi_unknown_hint), loadSound(R.raw.ai_mi_unknown), 800);
    }

    private int loadSound(int resId) {
        // Returns the pool's sound ID for the clip. Loading is asynchronous, so a prompt played
        // before its clip finishes loading may be silent.
        return soundPool.load(context, resId, 1);
    }

    public void playSound(SocketParams sound) {
        // Returns without sound when playback is disabled, when the sound was never loaded (init
        // not run or context null), or when there is no pool.
        if (!enabled || sound == null || soundPool == null) return;
        // Plays once (loop 0) at normal rate 1.0 with priority 0, using the same gain on both
        // channels.
        soundPool.play(sound.getPort(), volume, volume, 0, 0, 1.0f);
    }

    /**
     * Registers the callbacks that forward MediaPlayer events to playbackListener. If construction
     * throws, the error is only logged.
     */
    private void initMediaPlayer() {
        Logger2.info("AiAudioPlayer initMediaPlayer volume: %s", volume);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setOnPreparedListener(this::onPlaybackStart);
            mediaPlayer.setOnCompletionListener(this::onPlaybackFinished);
            mediaPlayer.setOnErrorListener(this::onPlaybackError);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    private void onPlaybackStart(MediaPlayer mp) {
        Logger2.info("AiAudioPlayer media onStart");
        if (playbackListener != null) {
            playbackListener.onPlaybackStart();
        }
    }

    private void onPlaybackFinished(MediaPlayer mp) {
        Logger2.info("AiAudioPlayer media onFinish");
        if (playbackListener != null) {
            playbackListener.onPlaybackEnd();
        }
    }

    /**
     * Returning false marks the error as unhandled, so MediaPlayer then also calls the completion
     * listener, and onPlaybackEnd can be reported twice for one failure.
     */
    private boolean onPlaybackError(MediaPlayer mp, int what, int extra) {
        Logger2.info("AiAudioPlayer media onError");
        if (playbackListener != null) {
            playbackListener.onPlaybackEnd();
        }
        return false;
    }

    /**
     * An empty or null URL is rejected before the MediaPlayer is touched.
     */
    public void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.warn("AiAudioPlayer playUrl empty url");
            return;
        }
        if (mediaPlayer == null) {
            initMediaPlayer();
        }

        // Stopping first also fires onPlaybackEnd through stop, so the listener sees the old track
        // end before the new one starts.
        if (mediaPlayer.isPlaying()) {
            stop();
        }

        try {
            // reset returns the player to its idle state, which setDataSource needs after an
            // earlier stop, completion or error. prepare is synchronous and blocks the calling
            // thread until the stream is ready. If any step fails, the error is logged and
            // playback does not start.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public void playNetworkError() {
        songQueue.enqueue(networkErrorSound);
    }

    /**
     * Reports onPlaybackEnd on every call, whether or not anything was playing.
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        if (playbackListener != null) {
            playbackListener.onPlaybackEnd();
        }
    }

    /**
     * Skips the queue and plays at once, so it can overlap a queued prompt and does not delay or
     * drop later ones.
     */
    public void playMiUnknownHint() {
        playSound(miUnknownHintSound);
    }

    public void playSearchSong() {
        songQueue.enqueue(searchSongSound);
    }

    public void playSelectSong() {
        songQueue.enqueue(selectSongSound);
    }

    public void playAddSongSuccess() {
        songQueue.enqueue(addSongSuccessSound);
    }

    public void playDownloading() {
        songQueue.enqueue(downloadingSound);
    }

    public void playMusic() {
        songQueue.enqueue(playActionSound);
    }

    public void playNotFound() {
        songQueue.enqueue(notFoundSound);
    }

    public void playPause() {
        songQueue.enqueue(pauseSound);
    }

    public void playNextSong() {
        songQueue.enqueue(nextSongSound);
    }

    public void playVolumeUp() {
        songQueue.enqueue(volumeUpSound);
    }

    public void playReplay() {
        songQueue.enqueue(replaySound);
    }

    public void playTopSong() {
        songQueue.enqueue(topSongSound);
    }

    public void playSwitchVoice() {
        songQueue.enqueue(switchVoiceSound);
    }

    /**
     * Queues the same switchVoiceSound clip as playSwitchVoice.
     */
    public void playSwitchVoiceAgain() {
        songQueue.enqueue(switchVoiceSound);
    }

    public void playStartService() {
        songQueue.enqueue(startServiceSound);
    }

    public void playVolumeDown() {
        songQueue.enqueue(volumeDownSound);
    }

    public void playStopService() {
        songQueue.enqueue(stopServiceSound);
    }

    public void playConnectTip() {
        songQueue.enqueue(connectTipSound);
    }

}
