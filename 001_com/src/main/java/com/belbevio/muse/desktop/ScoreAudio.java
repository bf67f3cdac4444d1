/*
 * Singleton that plays score audio: a background clip through one reused MediaPlayer and a
 * cheering effect through a SoundPool. init must run first, because it stores the Context and
 * creates both players; until then play and playCheers return without sound. onScoreResult stops
 * current audio, waits three seconds, then on the main thread plays the perfect or normal clip
 * and, if asked, the cheers. Both paths share one volume, kept as a 0-1 float.
 */
package com.belbevio.muse.desktop;

import com.huiaichang.sdm.desktop.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.util.concurrent.TimeUnit;

public class ScoreAudio {
	private static ScoreAudio instance;
	/**
	 * Kept as a fraction; setVolume converts it from a 0-100 scale.
	 */
	private float volume = 0.95F;
	private Context context;	
	private SoundPool soundPool;
	/**
	 * Sound ID returned by SoundPool.load; while it is 0, playCheers plays nothing.
	 */
	private int cheersSoundId = 0;
	private int cheersStreamId = 0;
	private MediaPlayer mediaPlayer;
	/**
	 * Pending delay from onScoreResult; disposing it keeps the delayed clip and cheers from
	 * starting.
	 */
	private Disposable disposable;
	
	private ScoreAudio() {}

	public static ScoreAudio getInstance() {
		if (instance == null) instance = new ScoreAudio();
		return instance;
	}

	public void play(final int resId) {
		Logger2.debug("ScoreAudio play mediaId: %s, volume: %s, ", resId, volume);
		
		if (resId == 0 || mediaPlayer == null) return;

		AssetFileDescriptor afd = null;
		try {
			afd = context.getResources().openRawResourceFd(resId);

			// reset returns the shared player to idle so a new data source can be set, even
			// mid-playback.
			mediaPlayer.reset();
			
			// Raw resources sit inside the APK, so the offset and length pick out this clip's
			// bytes.
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			
			mediaPlayer.prepare();
			
			mediaPlayer.setVolume(volume, volume);
			
			mediaPlayer.start();
			
		} catch (Exception e) {
			Logger2.error(e, "ScoreAudio play error");
		} finally {
			if (afd != null) {
				try {
					afd.close();
				} catch (Exception e) {
					Logger2.debugError(e);
				}
			}
		}
	}

	public void init(Context context) {
		Logger2.debug("ScoreAudio init");
		this.context = context;
		initMediaPlayer();
		initSoundPool();
	}

	public void onScoreResult(final boolean perfect, final boolean needCheers) {
		Logger2.debug("ScoreAudio onScoreResult isPerfect: %s, needCheers: %s", perfect, needCheers);
		// Stopping first keeps an earlier clip or cheers from overlapping the new result.
		stop();
		cancelScoreDelay();
		// The timer runs on the io scheduler and its tick is observed on the main thread, where
		// the player calls run.
		disposable = Observable.timer(3L, TimeUnit.SECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread()) // 切回主线程
			.subscribe((l) -> onScoreDelayed(perfect, needCheers, l)
				, (e) -> logError(e));
	}

	public void stop() {
		Logger2.debug("ScoreAudio stop");
		
		cancelScoreDelay();
		
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			try {
				mediaPlayer.stop();
			} catch (Exception e) {
				Logger2.debugError(e);
			}
		}
		
		if (cheersStreamId != 0) {
			try {
				// Cleared only when stop succeeds, so a failed stop keeps the ID for a later
				// attempt.
				soundPool.stop(cheersStreamId);
				cheersStreamId = 0;
			} catch (Exception e) {
				Logger2.error(e, "ScoreAudio stop cheers error");
			}
		}
	}

	public void onPerfectScore() {
		Logger2.debug("ScoreAudio onPerfectScore");
		play(R.raw.score_bgm_perfect);
	}

	public void onNormalScore() {
		Logger2.debug("ScoreAudio onNormalScore");
		play(R.raw.score_bgm_normal);
	}

	public void playCheers(float volume) {
		// Cleared first so a skipped or failed play leaves no stale stream ID for stop.
		cheersStreamId = 0;
		
		if (soundPool == null ) return;
		
		if (cheersSoundId == 0) return;
		
		// No priority, no loop, normal rate; SoundPool returns 0 if the stream could not start.
		cheersStreamId = soundPool.play(cheersSoundId, volume, volume, 0, 0, 1.0F);
		
		Logger2.debug("ScoreAudio cheersSteamId: %s", cheersStreamId);
	}

	public void playCheersAtVolume() {
		playCheers(volume);
	}

	public void setVolume(int volume) {
		// Out-of-range input falls back to 70: 150 becomes 0.70F, while 85 becomes 0.85F.
		if (volume < 0 || volume > 100) volume = 70;
		
		this.volume = volume / 100.0F;
		
		Logger2.debug("ScoreAudioPlayer setVolume: %s", this.volume);
	}

	private void initMediaPlayer() {
		
		Logger2.debug("ScoreAudio initMediaPlayer volume: %s", this.volume);

		try {
			mediaPlayer = new MediaPlayer();
			
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			mediaPlayer.setOnCompletionListener((mp) -> onPlaybackFinished(mp));
			
			mediaPlayer.setOnErrorListener((mp, what, extra) -> onMediaError(mp, what, extra));
		} catch (Exception e) {
			Logger2.debugError(e);
		}
	}

	private void initSoundPool() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			SoundPool.Builder bld = new SoundPool.Builder();
			
			bld.setMaxStreams(3);
			
			AudioAttributes.Builder audioBld = new AudioAttributes.Builder();
			
			audioBld.setLegacyStreamType(AudioManager.STREAM_MUSIC);
			
			bld.setAudioAttributes(audioBld.build());
			
			soundPool = bld.build();
		} else {
			soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
		}

		if (context == null) return;
		
		// load is asynchronous; the ID comes back at once, possibly before the sample is ready.
		cheersSoundId = loadSound(R.raw.score_bgm_cheers);
	}

	private int loadSound(int resId) {
		return soundPool.load(context, resId, 1);
	}

	private static void onPlaybackFinished(MediaPlayer mp) {
		Logger2.debug("ScoreAudio media onFinish");
	}

	private static boolean onMediaError(MediaPlayer mp, int what, int extra) {
		Logger2.debug("ScoreAudio media onError");
		// Returning false marks the error as unhandled, so MediaPlayer also calls the completion
		// listener.
		return false;
	}

	private void onScoreDelayed(boolean perfect, final boolean needCheers, Long v) {
		if (perfect) {
			onPerfectScore();
		} else {
			onNormalScore();
		}
		if (needCheers) playCheersAtVolume();
	}

	private static void logError(Throwable e) {
		Logger2.error(e, "ScoreAudio");
	}

	private void cancelScoreDelay() {
		if (disposable != null && !disposable.isDisposed()) disposable.dispose();
	}
}
