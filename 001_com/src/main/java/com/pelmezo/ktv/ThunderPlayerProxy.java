/*
 * Base player type that forwards almost every operation to iThunderPlayer, which is itself a
 * ThunderPlayerProxy, so calls pass down a chain of delegates. Most setters first record the value
 * in a protected field, or the listener in a public field, and only then forward it, so the value
 * is kept even while no delegate is set. Queries instead return a fixed default (0, false, null or
 * AUDIOCHANNEL_STATUS_INIT) when the delegate is null. The two static createThunderPlayer methods
 * build concrete player subclasses: one from a numeric factory code, and one always as a
 * ThunderVideoPlayer.
 */
package com.pelmezo.ktv;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.ktv.thunderstream.MediaSource;

import java.util.List;

import tv.danmaku.ijk.media.player.MediaInfo;

public abstract class ThunderPlayerProxy {
	/**
	 * These values go into audioChannel. INIT means no channel has been set yet, and
	 * setAudioChannel returns it when there is no delegate.
	 */
	public final static int AUDIOCHANNEL_STATUS_INIT = -1;
	public final static int AUDIOCHANNEL_STATUS_ORIGINAL = 0;
	public final static int AUDIOCHANNEL_STATUS_ACCOMPANY = 1;

	public final static int MEDIA_ERROR_GET_DOWNLOAD_INFO = -90001;

	/**
	 * Set by setDataSource and cleared by reset, but only after the delegate has reset.
	 */
	public MediaSource mediaSource;
	/**
	 * Delegate that receives the forwarded calls; while it is null, most methods only log and
	 * return a default.
	 */
	public ThunderPlayerProxy iThunderPlayer = null;

	public OnPreparedListener onPreparedListener = null;
	public MediaRunningListener onRunningListener = null;
	public MediaStopListener onStopListener = null;
	public CompletionListener onCompletionListener = null;
	public OnErrorListener onErrorListener = null;
	public OnSeekCompleteListener onSeekCompleteListener = null;
	public OnBufferingUpdateListener onBufferingUpdateListener = null;
	public OnInfoListener mInfoListener = null;
	public OnVideoSizeChangedListener onVideoSizeChangedListener = null;
	public CacheFileListener onCacheDownloadListener = null;

	/**
	 * Last value given to setVolume; 0 until then.
	 */
	protected int volume = 0;
	protected int audioChannel = AUDIOCHANNEL_STATUS_INIT;
	protected Surface surface = null;
	protected Surface mSecondSurface = null;
	/**
	 * Stays at 48000 until setAudioRemoteSampleRate changes it.
	 */
	protected int audioRemoteSampleRate = 48000;
	/**
	 * Integer.MIN_VALUE here means setAudioStreamType has not been called yet.
	 */
	protected int audioStreamType = Integer.MIN_VALUE;
	/**
	 * true until setClearWhenStop is called.
	 */
	protected boolean isClearWhenStop = true;
	protected int bufWidth = 0;
	protected int bufHeight = 0;
	protected int videoDelayTime = 0;
	protected boolean isTinyAlsaOpen;
	/**
	 * Holds the last list given to setFramesSurfaces; clearFramesSurfaces sets it back to null.
	 */
	protected List<SurfaceFrameInfo> mSurfaces;

	/**
	 * Maps factory codes to player subclasses: 2 gives LsPlayer, 6 StreamPlayer, 8
	 * SplitStreamPlayer, 0 VideoPlayer(true, useUdp), 1 BackgroundVideoPlayer and 3 MlsPlayer.
	 * Codes 4 and 5 return null, so callers must handle null. Any other code, such as 7, builds a
	 * VideoPlayer with its no-argument constructor, which does not receive useUdp.
	 */
	protected static ThunderPlayerProxy createThunderPlayer(int factory, boolean useUdp) {
		ThunderPlayerProxy thunderPlayer = null;
		switch (factory) {
			case 2:
				thunderPlayer = new LsPlayer(useUdp);
				break;
			case 6:
				thunderPlayer = new StreamPlayer(useUdp);
				break;
			case 8:
				thunderPlayer = new SplitStreamPlayer(useUdp);
				break;
			case 0:
				thunderPlayer = new VideoPlayer(true, useUdp);
				break;
			case 1:
				thunderPlayer = new BackgroundVideoPlayer();
				break;
			case 3:
				thunderPlayer = new MlsPlayer();
				break;
			case 4:
			case 5:
				thunderPlayer = null;
				break;
			default:
				thunderPlayer = new VideoPlayer();
				break;
		}
		return thunderPlayer;
	}

	/**
	 * The local list is cleared even when there is no delegate; with a delegate, the clear
	 * continues down the chain.
	 */
	public void clearFramesSurfaces(){
		Logger.debug( "clearFramesSurfaces ithunderplayer");
		mSurfaces = null;
		if(iThunderPlayer !=null){
			Logger.debug("IThunderPlayer", "clearFramesSurfaces ithunderplayer---" + iThunderPlayer.getClass().getName());
			iThunderPlayer.clearFramesSurfaces();
		}
	}

	/**
	 * Without a delegate this returns 0, which equals AUDIOCHANNEL_STATUS_ORIGINAL, not
	 * AUDIOCHANNEL_STATUS_INIT.
	 */
	public int getAudioChannelStatus() {
		if (iThunderPlayer == null) {
			Logger.debug("iThunderPlayer == null");
			return 0;
		}
		return iThunderPlayer.getAudioChannelStatus();
	}

	public int getAudioStreamCount() {
		if (iThunderPlayer == null) {
			Logger.debug("iThunderPlayer == null");
			return 0;
		}
		return iThunderPlayer.getAudioStreamCount();
	}

	/**
	 * Without a delegate this returns 0, the same value as a position at the very start.
	 */
	public long getCurrentPosition() {
		if (iThunderPlayer == null) {
			return 0;
		}
		return iThunderPlayer.getCurrentPosition();
	}

	public long getDuration() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"getDuration:iThunderPlayer == null");
			return 0;
		}
		return  iThunderPlayer.getDuration();
	}

	/**
	 * Returns null when there is no delegate, so callers must check before reading MediaInfo.
	 */
	public MediaInfo getMediaInfo() {
		if (iThunderPlayer == null) {
			Logger.debug("iThunderPlayer == null");
			return null;
		}
		return iThunderPlayer.getMediaInfo();
	}

	public abstract String getName();

	public boolean isLoopPlay() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"isLoopPlay:iThunderPlayer == null");
			return false;
		}
		return iThunderPlayer.isLoopPlay();
	}

	public boolean isPlaying() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"isPlaying:iThunderPlayer == null");
			return false;
		}
		return iThunderPlayer.isPlaying();
	}

	/**
	 * Returns false without a delegate; otherwise it returns whatever the delegate reports.
	 */
	public boolean pause() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"pause:iThunderPlayer == null");
			return false;
		}
		return iThunderPlayer.pause();
	}

	public void prepareAsync() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"prepareAsync:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.prepareAsync();
	}

	/**
	 * mediaSource is cleared only after the delegate has reset; without a delegate, the source
	 * stays set.
	 */
	public void reset() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"reset:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.reset();
		mediaSource = null;
	}

	public void resume() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"resume:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.resume();
	}

	/**
	 * msec is passed on unchanged; with no delegate the seek is dropped rather than stored for
	 * later.
	 */
	public void seek(long msec) {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"seek:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.seek(msec);
	}

	public boolean selectAudioStream(int stream) {
		if (iThunderPlayer == null) {
			Logger.debug("iThunderPlayer == null");
			return false;
		}
		return iThunderPlayer.selectAudioStream(stream);
	}

	/**
	 * The delegate's return value, not the requested channel, is stored in audioChannel. Example:
	 * asking for 1 when the delegate answers 0 leaves audioChannel at 0. Without a delegate,
	 * audioChannel keeps its old value and INIT is returned.
	 */
	public int setAudioChannel(int channel) {
		if (iThunderPlayer == null) {
			Logger.debug(getName(), "changeAudioTracks:iThunderPlayer == null");
			return AUDIOCHANNEL_STATUS_INIT;
		}
		audioChannel = iThunderPlayer.setAudioChannel(channel);
		return audioChannel;
	}

	public boolean setAudioChannelMode(int channelMode) {
		if (iThunderPlayer == null) {
			Logger.debug("iThunderPlayer == null");
			return false;
		}
		return iThunderPlayer.setAudioChannelMode(channelMode);
	}

	/**
	 * The rate is stored before the null check, so it is kept even when there is no delegate.
	 */
	public void setAudioRemoteSampleRate(int sampleRate) {
		audioRemoteSampleRate = sampleRate;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setTinyAlsaInfo:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setAudioRemoteSampleRate(sampleRate);
	}

	public void setAudioStreamType(int streamType) {
		audioStreamType = streamType;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setAudioStreamType:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setAudioStreamType(streamType);
	}

	public void setClearWhenStop(boolean isClear) {
		isClearWhenStop = isClear;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setClearWhenStop:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setClearWhenStop(isClear);
	}

	/**
	 * The source is stored even without a delegate; a later reset with a delegate clears it.
	 */
	public void setDataSource(MediaSource source) {
		mediaSource = source;
		// 视频资源在此处被赋值
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setDataSource:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setDataSource(source);
	}

	/**
	 * Both sizes are kept in bufWidth and bufHeight whether or not a delegate exists.
	 */
	public void setDefaultBufferSize(int width, int height) {
		bufHeight = height;
		bufWidth = width;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setDefaultBufferSize:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setDefaultBufferSize(width, height);
	}

	/**
	 * The delegate first drops its current surfaces and then receives the new list, so the two
	 * lists are never passed to it together.
	 */
	public void setFramesSurfaces(List<SurfaceFrameInfo> pSurfaces){
		Logger.debug( "setFramesSurfaces ithunderplayer");
		mSurfaces = pSurfaces;
		if(iThunderPlayer !=null){
			Logger.debug("IThunderPlayer","setFramesSurfaces ithunderplayer---" + iThunderPlayer.getClass().getName());
			iThunderPlayer.clearFramesSurfaces();
			iThunderPlayer.setFramesSurfaces(mSurfaces);
		}
	}

	/**
	 * Loop state is not stored locally, so a value set while there is no delegate is lost, and
	 * isLoopPlay then reports false.
	 */
	public void setLoopPlay(boolean isLoop) {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setLoopPlay:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setLoopPlay(isLoop);
	}

	/**
	 * Each listener setter follows one pattern: keep the listener in its public field, stop if
	 * there is no delegate, and otherwise log the source and target names and forward the listener
	 * down the chain.
	 */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"OnBufferingUpdateListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"OnBufferingUpdateListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnBufferingUpdateListener(listener);
	}

	public void setOnCacheDownloadListener(CacheFileListener listener) {
		onCacheDownloadListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setOnCacheDownloadListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"setOnCacheDownloadListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnCacheDownloadListener(listener);
	}

	public void setOnCompletionListener(CompletionListener listener) {
		onCompletionListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setOnCompletionListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"setOnCompletionListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnCompletionListener(listener);
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"onErrorListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"onErrorListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnErrorListener(listener);
	}

	/**
	 * Follows the same pattern as the other listener setters, but without the forwarding log line.
	 */
	public void setOnInfoListener(OnInfoListener listener) {
		mInfoListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setOnInfoListener:iThunderPlayer == null");
			return;
		}

		iThunderPlayer.setOnInfoListener(listener);
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		// This setter stores the listener in onPreparedListener, so it is kept with no delegate.
		onPreparedListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setOnPreparedListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"setOnPreparedListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnPreparedListener(listener);
	}

	public void setOnRunningListener(MediaRunningListener listener) {
		onRunningListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setOnRunningListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"setOnRunningListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnRunningListener(listener);
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		onSeekCompleteListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"onSeekCompleteListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"onSeekCompleteListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnSeekCompleteListener(listener);
	}

	public void setOnStopListener(MediaStopListener listener) {
		// The listener is kept in onStopListener and then forwarded.
		onStopListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setOnStopListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"setOnStopListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnStopListener(listener);
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		onVideoSizeChangedListener = listener;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setOnVideoSizeChangedListener:iThunderPlayer == null");
			return;
		}

		Logger.debug(getName(),"OnVideoSizeChangedListener: " + getName() + "---->" + iThunderPlayer.getName());
		iThunderPlayer.setOnVideoSizeChangedListener(listener);
	}

	/**
	 * Only the surface is kept; the holder is forwarded but not stored, and nothing is logged when
	 * there is no delegate.
	 */
	public void setSecondSurface(Surface surface,SurfaceHolder holder) {
		mSecondSurface = surface;
		Logger.debug( "setSecondSurface ithunderplayer");
		if(iThunderPlayer !=null) {
			iThunderPlayer.setSecondSurface(surface,holder);
		}
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setSurface:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setSurface(surface);
	}

	/**
	 * The flag is kept in isTinyAlsaOpen before the delegate check.
	 */
	public void setTinyAlsaOpen(boolean isOpen) {
		isTinyAlsaOpen = isOpen;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setTinyAlsaInfo:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setTinyAlsaOpen(isOpen);
	}

	/**
	 * Returns 0 without a delegate; otherwise it returns the delegate's result.
	 */
	public int setTone(int toneValue) {
		if (iThunderPlayer == null) {
			Logger.debug("iThunderPlayer == null");
			return 0;
		}
		return iThunderPlayer.setTone(toneValue);
	}

	public void setVideoDelayTime(int delayTime) {
		videoDelayTime = delayTime;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setVideoDelayTime:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setVideoDelayTime(delayTime);
	}

	/**
	 * The volume is stored before the null check, so it is kept even with no delegate.
	 */
	public void setVolume(int volume) {
		this.volume = volume;
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"setVolume:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.setVolume(volume);
	}

	/**
	 * Without a delegate, start and stop only log and do nothing else.
	 */
	public void start() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"start:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.start();
	}

	public void stop() {
		if (iThunderPlayer == null) {
			Logger.debug(getName(),"stop:iThunderPlayer == null");
			return;
		}
		iThunderPlayer.stop();
	}

	/**
	 * Overloaded by parameter types: this one is public and always returns a new
	 * ThunderVideoPlayer, never null, while the int-code version is protected and can return null.
	 */
	public static ThunderPlayerProxy createThunderPlayer(boolean pIsAccompany, boolean useUdp){
		return new ThunderVideoPlayer(pIsAccompany, useUdp);
	}
}
