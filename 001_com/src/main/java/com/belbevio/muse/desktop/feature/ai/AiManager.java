/*
 * Controls the app's voice assistant, routing each call to the IFly or MiAi engine that AiSelector
 * reports, and skipping engine work when the ROM disables AI. The factory supplies the token
 * manager, device-id source and preferences after construction. init then reads the saved enabled
 * flag and AI type, starts the selected engine, and enables or disables the AI call service.
 * enable and disable are ignored until init sets initialized, and they persist the flag before
 * starting or stopping.
 */
package com.belbevio.muse.desktop.feature.ai;

import dagger.Lazy;
import io.reactivex.disposables.Disposable;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.belbevio.muse.desktop.AiAudioPlayer;
import com.belbevio.muse.desktop.AiCallManager;
import com.belbevio.muse.desktop.AiPlayerCallback;
import com.belbevio.muse.desktop.AiPreferences;
import com.belbevio.muse.desktop.AiuiManager;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.AudioDataCallback;
import com.belbevio.muse.desktop.DeviceIdManager;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FeatureFlags.AiSelector;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MiAiManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.PlaybackListener;
import com.belbevio.muse.desktop.RecordManager;
import com.belbevio.muse.desktop.RomUtil;
import com.belbevio.muse.desktop.UiCallback;
import com.belbevio.muse.desktop.WakeUpListener;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.ifly.bean.AiuiAnswer;

import java.util.concurrent.TimeUnit;

public class AiManager {

  private Context context;
  /**
   * Package-private and null after the constructor; AiManagerFactory supplies values for these
   * three fields through AiFieldInjector right after construction.
   */
  MiTokenManager miAiController;
  Lazy<DeviceIdManager> aiProvider;
  AiPreferences aiPreferences;
  private boolean initialized;
  private DesktopDataStore appPreferences;
  /**
   * Volume level passed to the audio players; setAiType persists it, updateAiType does not.
   */
  private int aiType;
  private boolean enabled = true;
  private AiBroadcastReceiver aiReceiver;

  private static long lastUriCallTime;

  public AiManager(Application application, DesktopDataStore appPreferences) {
    this.initialized = false;
    this.context = application;
    this.appPreferences = appPreferences;
    // The player is set up once per manager with the application context and the fixed channel
    // "sdm".
    AiAudioPlayer.getInstance().init(context, "sdm");
  }

  public static AiuiAnswer parseAiuiAnswer(String msg) {
    Logger2.info("AiManager onUriCall: %s", msg);

    long currentTime = System.currentTimeMillis();
    // 2 秒内重复的调用直接忽略
    if (currentTime - lastUriCallTime < 2000) {
      return null;
    }

    lastUriCallTime = currentTime;
    return AiCallManager.getInstance().handleUri(msg);
  }

  /**
   * Clears the four AI feature switches in the shared FeatureFlags config; nothing here turns them
   * back on.
   */
  public static void disableAllAiSettings() {
    Logger2.info("AiManager disableAllAiSetting");
    FeatureFlags.songConfig.ai.iFly = false;
    FeatureFlags.songConfig.ai.miAi = false;
    FeatureFlags.songConfig.ai.aiSwitcher = false;
    FeatureFlags.songConfig.ai.homepageButton = false;
  }

  public static boolean isRomAiDisabled() {
    return "disable".equals(AiSelector.aiProvider);
  }

  /** A voice engine that speaks text is in use: iFlytek or Xiaomi, with AI not disabled by the ROM. */
  public static boolean isSpeakSupported() {
    return !isRomAiDisabled() && (AiSelector.isIFlyAiSelected() || AiSelector.isMiAiSelected());
  }

  public static boolean isRomXfMi() {
    return "xf_mi".equals(AiSelector.aiProvider);
  }

  private void scheduleVoiceInit() {
    // Waits five seconds on RxJava's timer, then plays the connect tip unless
    // AppConfig.skipConnectTip is set. Errors and completion are ignored, and the subscription is
    // not kept.
    Observable.timer(5, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
      public void onSubscribe(Disposable d) {

      }

      public void onNext(Long tick) {

        if (!AppConfig.skipConnectTip) {
          AiAudioPlayer.getInstance().playConnectTip();
        }
      }

      public void onError(Throwable e) {

      }

      public void onComplete() {

      }
    });
  }

  public static boolean isAiAvailable() {
    return FeatureFlags.isOnePlusDevice();
  }

  private void startAiCall() {
    Logger2.info("AiManager startAiCall");
    AiCallManager.getInstance().init(context);
    AiCallManager.getInstance().start();
    // The runtime receiver is registered only on Oreo and later; release unregisters it under the
    // same check.
    if (isOreoOrLater()) {
      registerReceiver();
    }
  }

  private void registerReceiver() {
    Logger2.info("AiManager registerReceiver");
    // Unregistering first keeps repeated startAiCall calls from leaving two receivers registered.
    unregisterReceiver();
    aiReceiver = new AiBroadcastReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.belbevio.huiaichang" + ".AI_ACTION");
    context.registerReceiver(aiReceiver, filter);
  }

  private boolean isOreoOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  private void unregisterReceiver() {
    Logger2.info("AiManager unregisterReceiver");
    if (aiReceiver == null) {
      return;
    }
    // Exceptions are swallowed, which covers a receiver that was already unregistered, since
    // aiReceiver is not cleared afterwards.
    try {
      context.unregisterReceiver(aiReceiver);
    } catch (Exception e) {

    }
  }

  /**
   * Passed as the IFly ready callback: starts listening when AI is enabled, otherwise only plays
   * the stop prompt.
   */
  private void onIflyReady() {
    if (enabled) {
      start();
    } else {
      AiAudioPlayer.getInstance().playStopService();
    }
  }

  public void resetSession() {
    Logger2.info("AiManager stopTTS");

    AiAudioPlayer.getInstance().stop();
    // Audio playback stops for every engine, but only MiAi has a session to release.
    if (!AiSelector.isMiAiSelected()) {
      return;
    }

    MiAiManager.getInstance().release();
  }

  public void setAiType(int aiType) {
    this.aiType = aiType;

    // Persisted immediately and pushed to both players, unlike updateAiType and saveAiType.
    appPreferences.setAiType(aiType);

    AiAudioPlayer.getInstance().setVolume(aiType);
    MiAiManager.getInstance().setVolume(aiType);
  }

  public void init(Activity activity) {
    enabled = appPreferences.isAiCtrl();
    aiType = appPreferences.getAiType();

    AiAudioPlayer.getInstance().setVolume(aiType);

    Logger2.info("AiManager romAiType: %s, userAiType: %s, isMiAi: %s, isIfly: %s",
        AiSelector.aiProvider, AiSelector.aiMode, AiSelector.isMiAiSelected(),
        AiSelector.isIFlyAiSelected());

    Logger2.info("AiManager init isEnable: %s, userAiType: %s", enabled, AiSelector.aiMode);

    if (!isRomAiDisabled()) {
      if (AiSelector.isIFlyAiSelected()) {
        Logger2.info("AiManager init iFly");
        String xfKey = FeatureFlags.isPlaybackAllowed() ? RomUtil.getKtvXunfeiProp() : "";
        // IFly starts only through the onIflyReady callback passed here, whereas the MiAi branch
        // starts at once when enabled.
        AiuiManager.getInstance().init(context, aiProvider.get().getDeviceId(),
            "sdm", xfKey, this::onIflyReady);
        scheduleVoiceInit();

      } else if (AiSelector.isMiAiSelected()) {
        Logger2.info("AiManager init miAi");
        miAiController.init(activity, aiType);
        if (enabled) {
          start();
        }
        scheduleVoiceInit();
      }
    }

    // When the ROM disables AI, the AI call service is still enabled, even with the user switch
    // off.
    if (enabled || isRomAiDisabled()) {
      enableAiCall();
    } else {
      disableAiCall();
    }
    // Set last, so enable and disable, which check this flag, stay no-ops until every step above
    // has run.
    initialized = true;
  }

  public void registerSessionListener(WakeUpListener listener) {
    if (AiSelector.isMiAiSelected()) {
      MiAiManager.getInstance().setWakeUpListener(listener);
    }
  }

  public void setAiCallback(AiPlayerCallback listener) {

    if (AiSelector.isIFlyAiSelected()) {
      AiuiManager.getInstance().setWakeListener(listener);
    } else if (AiSelector.isMiAiSelected()) {
      MiAiManager.getInstance().setSpeechListener(listener);
    }

    AiCallManager.getInstance().setAnswerListener(listener);
  }

  public void registerTtsListener(PlaybackListener listener) {

    // TTS playback events are wired only for MiAi; for IFly this does nothing.
    if (!AiSelector.isMiAiSelected()) {
      return;
    }

    AiAudioPlayer.getInstance().setPlaybackListener(listener);
    MiAiManager.getInstance().setResultListener(listener);
  }

  public void registerSessionListener(UiCallback callback) {

    if (AiSelector.isIFlyAiSelected()) {
      AiuiManager.getInstance().setResultListener(callback);
    } else if (AiSelector.isMiAiSelected()) {
      MiAiManager.getInstance().setUiCallback(callback);
    }

    AiCallManager.getInstance().setDisplayCallback(callback);
  }

  public void registerDataListener(AudioDataCallback listener) {

    // Installed when MiAi is selected or the score feature is ready; otherwise the record manager
    // keeps its previous listener.
    if (!AiSelector.isMiAiSelected() && !FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
      return;
    }

    RecordManager.getInstance().setListener(listener);
  }

  public void speak(String text) {
    Logger2.info("AiManager speak: %s", text);
    // MiAi receives the text through setWakeWord and IFly through speak; with neither selected,
    // the text is only logged.
    if (AiSelector.isMiAiSelected()) {
      MiAiManager.getInstance().setWakeWord(text);
    } else if (AiSelector.isIFlyAiSelected()) {
      AiuiManager.getInstance().speak(text);
    }
  }

  public void speakWithVolume(String text, int volume) {
    Logger2.info("AiManager speak: %s, volume: %s", text, volume);
    // The volume reaches only the MiAi path; IFly speaks the text without it.
    if (AiSelector.isMiAiSelected()) {
      MiAiManager.getInstance().saveStringPref(text, volume);
    } else if (AiSelector.isIFlyAiSelected()) {
      AiuiManager.getInstance().speak(text);
    }
  }

  public void start() {
    if (isRomAiDisabled()) {
      Logger2.warn("AiManager start ai is disable by system!");
      return;
    }

    Logger2.info("AiManager start");

    if (AiSelector.isIFlyAiSelected()) {
      AiuiManager.getInstance().startRecord();
      AiAudioPlayer.getInstance().playStartService();
    } else if (AiSelector.isMiAiSelected()) {
      MiAiManager.getInstance().start();

      // MiAi plays the start prompt only when playback is allowed; IFly always plays it.
      if (FeatureFlags.isPlaybackAllowed()) {
        AiAudioPlayer.getInstance().playStartService();
      }
    }
  }

  public void updateAiType(int userAiType) {

    // A user-chosen AI volume wins: an incoming type is dropped entirely, and an accepted one is
    // not persisted.
    if (appPreferences.hasAiCtrlVolume()) {
      return;
    }

    this.aiType = userAiType;

    AiAudioPlayer.getInstance().setVolume(userAiType);
    MiAiManager.getInstance().setVolume(userAiType);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void stop() {
    if (AiSelector.isIFlyAiSelected()) {
      AiuiManager.getInstance().stop();
      AiAudioPlayer.getInstance().playStopService();
    } else if (AiSelector.isMiAiSelected()) {
      MiAiManager.getInstance().stop();
    }
  }

  public void saveAiType(int type) {
    appPreferences.setAiType(type);
  }

  public boolean isInitialized() {
    return initialized;
  }

  public void enable() {
    if (!initialized) {
      return;
    }
    enabled = true;
    // The flag is stored before the call service and engine start, so it is saved even if a later
    // step throws.
    appPreferences.setAiCtrl(enabled);

    enableAiCall();

    this.start();
  }

  public void disable() {
    if (!initialized) {
      return;
    }
    enabled = false;
    appPreferences.setAiCtrl(enabled);

    disableAiCall();

    this.stop();
  }

  public void onNetConnected() {
    if (!AiSelector.isMiAiSelected()) {
      return;
    }

    Logger2.info("AiManager checkToken");

    // The token is checked only while the MiAi controller is not yet initialised.
    if (!miAiController.isInit()) {
      miAiController.checkToken();
    } else {
      Logger2.info("AiManager mi is already init");
    }
  }

  public int getAiType() {
    return aiType;
  }

  public void updateToken() {
    if (!AiSelector.isMiAiSelected()) {
      return;
    }
    Logger2.info("AiManager updateToken");
    miAiController.updateToken(true);
  }

  public void release() {
    Logger2.info("AiManager stopAiCall");
    AiCallManager.getInstance().stop();
    if (isOreoOrLater()) {
      unregisterReceiver();
    }
  }

  public void enableAiCall() {
    Logger2.info("AiManager enableAiCall");
    AiCallManager.getInstance().enableService();
    startAiCall();
  }

  public int getUserAiSetting() {
    return appPreferences.getAiCtrlVolume();
  }

  public void disableAiCall() {
    Logger2.info("AiManager disableAiCall");
    AiCallManager.getInstance().disableService();
    release();
  }
}
