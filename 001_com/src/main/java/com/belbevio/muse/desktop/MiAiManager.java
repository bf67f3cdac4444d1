/*
 * Coordinates wake-word detection with the voice session in MiAiManager2 and reports progress to a
 * UI callback. Bytes given to sendAudio go to a private Looper thread, which feeds WakeUpHelper
 * while idle and MiAiManager2 once the static miAiBusy flag is set. A detected wake word locks
 * detection for 700 ms, stops any session, shows the player's host text, may play a prompt and,
 * after a short timer, sets miAiBusy and starts the session timeout; result callbacks clear the
 * flag so audio returns to wake detection. Call init, then initEngine, then start: initEngine
 * needs the activity, and sendAudio drops data until engine and worker exist.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belbevio.mi.wakeup.WakeUpHelper;
import com.belbevio.mi.wakeup.WakeUpPlayer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 语音模块管理类.
 */

public class MiAiManager {

   private WorkerThread workerThread;
   /**
    * Holds the pending delayed-hide timer so that a newer hide request or a wake-up can cancel it
    * before it fires.
    */
   private Disposable hideDisposable;
   private Disposable lockDisposable;
   private UiCallback uiCallback;
   private WakeUpListener wakeUpListener;
   private Activity activity;
   /**
    * started is set by init and read only through isStarted. initialized is set once initEngine
    * has configured MiAiManager2. running is the flag the worker thread checks before starting its
    * Looper.
    */
   private boolean started = false;
   private boolean initialized = false;
   private boolean running = false;
   /**
    * This field is static so the static MessageHandler can read it. True routes audio to the
    * assistant and false routes it to wake detection. The wake timer sets it, and the assistant's
    * result callbacks and stop clear it.
    */
   private static boolean miAiBusy;
   private boolean locked = false;
   private static MiAiManager instance;

   private PlayerListener miAiListener = new PlayerListener() {

      @Override
      public void onStart() {
         Logger2.d("MiAIListener onStart");
         showText(activity.getResources().getString(AppResources2.TextStrings.mi_thinking), true);
      }

      @Override
      public void onSpeak(String code) {
         Logger2.d("MiAIListener onNlpResult");
         showText(code, false);
      }

      // Handles an unrecognised request. It clears miAiBusy, then with AppConfig.flagC shows the
      // unknown hint and schedules showLoading after 4 seconds; otherwise it runs the delayed
      // network error.
      @Override
      public void onTextUpdate(String result) {
         Logger2.i("MiAIListener onUnknown");
         miAiBusy = false;
         if (AppConfig.flagC) {
             showText(activity.getResources().getString(AppResources2.TextStrings.ai_mi_unknown_hint),true);
             hideDialogDelayed(4);
             if (uiCallback != null) {
                 uiCallback.hideLoading();
             }
         } else {
             showNetworkError();
         }
      }

      // The code chooses the follow-up, after miAiBusy is cleared in every case. A negative code
      // does nothing more. A positive code is a delay in seconds before showLoading, so 3 gives a
      // 3-second wait. Zero calls showLoading at once.
      @Override
      public void onVolumeChanged(int code) {
         Logger2.d("MiAIListener onFinish: %s", code);
         miAiBusy = false;
         if (code < 0) {
            return;
         }

         if (code > 0) {
            hideDialogDelayed(code);
         } else {
            onNoResult();
         }
      }

      // With AppConfig.flagC set, the error text is inserted into the mi_ai_error pattern and
      // hidden after 4 seconds; otherwise the network error path runs.
      @Override
      public void onPlayUrl(String error) {
         Logger2.i("MiAIListener onError: %s", error);
         miAiBusy = false;
          if (AppConfig.flagC) {
             String act = String.format(activity.getResources().getString(AppResources2.TextStrings.mi_ai_error), error);
             showText(act, true);
             hideDialogDelayed(4);
          } else {
              showNetworkError();
          }
      }
   };
   /**
    * Registered with WakeUpHelper in init. It takes the lock before calling wakeUp, so a second
    * detection within 700 ms returns early. The outside listener is notified only after the
    * wake-up has started.
    */
   private WakeUpListener wakeUpCallback = new WakeUpListener() {
      @Override
      public void onWakeUp() {
         Logger2.i("MiManager ************** Xiao Ai WAKE UP！ ***********");
         if (locked) {
            Logger2.d("MiManager is locked now!");
            return;
         }

         lockWakeUp();
         wakeUp(WakeUpSource.RECORDER);
         if (wakeUpListener != null) {
            wakeUpListener.onWakeUp();
         }
      }
   };

   private MiAiManager() {

   }

   public static MiAiManager getInstance() {
      if (instance == null) {
         instance = new MiAiManager();
      }

      return instance;
   }

   private void unlock(Long tick) {
      Logger2.i("MiManager unlock.");
      this.locked = false;
   }

   private void showText(String text, boolean isUnknown) {
      if (uiCallback != null) {
         uiCallback.showMessage(text, isUnknown);
      }
   }

   private void onLockError(Throwable throwable) {
      locked = false;
      Logger2.e(throwable, "WakeUpLock error.");
   }

   /**
    * Any earlier pending hide is cancelled first, so only the latest delay counts. The tick
    * arrives on the main thread, where hideDialog calls showLoading.
    */
   private void hideDialogDelayed(int seconds) {
      if (uiCallback == null) {
         return;
      }
      cancelHide();
      hideDisposable = Observable.timer(seconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<Long>) tick -> hideDialog(tick),
                     (Consumer<Throwable>) throwable -> logHideError(throwable));
   }

   private void handleWakeUp(WakeUpSource source) {
      cancelHide();
      SocketParams socketParams = WakeUpPlayer.getInstance().getParams();
      if (uiCallback != null) {
         uiCallback.showMessage(socketParams.getHost());
      }
      if (WakeUpSource.KEYEVENT != source) {
         WakeUpPlayer.getInstance().play(socketParams);
      }
   }

   private static void logHideError(Throwable throwable) {
      Logger2.e(throwable, "hideDialogDelay error.");
   }

   private void hideDialog(Long tick) {
      uiCallback.showLoading();
   }

   /**
    * Timer success and timer failure end the same way, setting miAiBusy and starting the
    * MiAiManager2 timeout, so a failed timer still opens the session.
    */
   private static void onWakeTimer(Long tick) {
      miAiBusy = true;
      MiAiManager2.getInstance().startTimeout();
   }

   private static void onWakeTimerError(Throwable throwable) {
      Logger2.e(throwable, "MiManager wake timer error.");
      miAiBusy = true;
      MiAiManager2.getInstance().startTimeout();
   }

   private void onNoResult() {
      if (uiCallback == null) {
         return;
      }
      uiCallback.showLoading();
   }

   private void cancelHide() {
      if (hideDisposable != null && !hideDisposable.isDisposed()) {
         hideDisposable.dispose();
      }
   }

   /**
    * Disposing the old timer first keeps an earlier countdown from clearing the new lock early. A
    * timer error also clears the lock.
    */
   private void lockWakeUp() {
      if (lockDisposable != null && !lockDisposable.isDisposed()) {
         lockDisposable.dispose();
      }
      Logger2.i("MiManager lock.");
      this.locked = true;
      lockDisposable = Observable.timer(700L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<Long>) tick -> unlock(tick),
                     (Consumer<Throwable>) throwable -> onLockError(throwable));
   }

   /**
    * Waits one second, then shows the network error, stops WakeUpPlayer and schedules showLoading
    * after 4 seconds; the error branch skips stopping the player. The subscription is not stored,
    * so cancelHide cannot cancel this one-second wait.
    */
   private void showNetworkError() {
      Observable.timer(1L, TimeUnit.SECONDS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<Long>() {
         @Override
         public void onSubscribe(Disposable d) {

         }

         @Override
         public void onNext(Long tick) {
             showText(activity.getResources().getString(AppResources2.TextStrings.ai_network_error), false);
             WakeUpPlayer.getInstance().stop();
             hideDialogDelayed(4);
         }

         @Override
         public void onError(Throwable e) {
             showText(activity.getResources().getString(AppResources2.TextStrings.ai_network_error), false);
             hideDialogDelayed(4);
         }

         @Override
         public void onComplete() {

         }
      });
   }

   public void setVolume(int mi_ai_volume) {
      Logger2.i("MuseVolume miTtsVolume: %s", mi_ai_volume);
      MiAiManager2.getInstance().setTtsVolume(mi_ai_volume);
      WakeUpPlayer.getInstance().setVolume(mi_ai_volume);
   }

   /**
    * Must run before initEngine and before any assistant callback, since both use the stored
    * activity.
    */
   public void init(Activity activity) {
      this.activity = activity;
      WakeUpHelper.getInstance(activity).init();
      WakeUpHelper.getInstance(activity).setWakeUpListener(wakeUpCallback);
      WakeUpPlayer.getInstance().init(activity);
      started = true;
   }

   public void setWakeUpListener(WakeUpListener wakeUpListener) {
      this.wakeUpListener = wakeUpListener;
   }

   public void setSpeechListener(AiPlayerCallback playerListener) {
      MiAiManager2.getInstance().setActionCallback(playerListener);
   }

   public void setResultListener(PlaybackListener resultListener) {
      MiAiManager2.getInstance().setTtsCallback(resultListener);
   }

   public void setUiCallback(UiCallback callback) {
      this.uiCallback = callback;
   }

   /**
    * Ignored while a session is active. Otherwise it stops the current MiAiManager2 session and
    * any pending hide, then shows and plays the prompt. After 500 ms for RECORDER or 50 ms for any
    * other source, it switches audio to the assistant.
    */
   public void wakeUp(WakeUpSource source) {
      if (miAiBusy) {
         return;
      }
      MiAiManager2.getInstance().stop();
      cancelHide();
      handleWakeUp(source);
      Observable.timer((source == WakeUpSource.RECORDER ? 500L : 50L), TimeUnit.MILLISECONDS)
               .subscribeOn(Schedulers.computation())
               .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<Long>) tick -> onWakeTimer(tick),
                     (Consumer<Throwable>) throwable -> onWakeTimerError(throwable));
   }

   public void updateToken(String appToken) {
      Logger2.i("MiManager updateMiToken");
      MiAiManager2.getInstance().updateToken(appToken);
   }


   public void saveStringPref(String pref, int type) {
      if (TextUtils.isEmpty(pref)) {
         return;
      }

      MiAiManager2.getInstance().speak(pref,type);
   }

   /**
    * Runs once. It needs the activity from init, and later calls are ignored even with different
    * client or device ids, because initialized is never reset here.
    */
   public void initEngine(String clientId, String deviceId) {
      Logger2.i("MiManager initMiAi");
      if (this.activity == null) {
         Logger2.e("MiManager activity is null!!!");
         return;
      }

      if (initialized) {
         Logger2.i("MiManager is already running now!");
         return;
      }

      MiAiManager2.getInstance().init(activity, clientId, deviceId);
      MiAiManager2.getInstance().setCallback(miAiListener);
      initialized = true;
   }

   /**
    * Audio is dropped before initEngine has run. It is also dropped while the worker's handler is
    * still null, for instance before the thread reaches Looper.prepare.
    */
   public void sendAudio(byte[] data) {
      if (!initialized) {
         return;
      }

      if (data == null || data.length == 0) {
         return;
      }

      Message msg = Message.obtain();
      msg.obj = data;
      if (workerThread != null && !workerThread.isInterrupted()) {
         if (workerThread.handler != null) {
            workerThread.handler.sendMessage(msg);
         }
      }
   }

   /**
    * Sets running first, because the new thread checks that flag in run. Any live worker is
    * interrupted, and its Looper is quit if its handler exists, before the replacement starts.
    */
   public void start() {
      Logger2.i("MiManager start");
      this.running = true;
      if (workerThread != null && !workerThread.isInterrupted()) {
         workerThread.interrupt();
         if (workerThread.handler != null) {
            workerThread.handler.getLooper().quit();
         }
      }

      this.workerThread = new MiAiManager.WorkerThread();
      workerThread.start();
   }

   /**
    * Owns the Looper that receives audio chunks. handler is volatile because it is written on this
    * thread and read by sendAudio and stop on others. If running is false or the thread is
    * interrupted, run returns without a Looper and handler stays null.
    */
   private class WorkerThread extends Thread {
      volatile Handler handler;

      @Override
      public void run() {
         if (running && !isInterrupted()) {
            Looper.prepare();
            handler = new MessageHandler(activity);
            if (!isInterrupted()) {
               Looper.loop();
            }
         }
      }
   }

   public void setWakeWord(String word) {
      if (TextUtils.isEmpty(word)) {
         return;
      }
      MiAiManager2.getInstance().speakDefault(word);
   }

   public void release() {
      MiAiManager2.getInstance().cancelSpeaking();
   }

   /**
    * Clears running and miAiBusy, so the next worker starts in wake-detection mode. It then
    * interrupts the worker and quits its Looper when the handler exists.
    */
   public void stop() {
      this.running = false;
      miAiBusy = false;

      if (workerThread != null && !workerThread.isInterrupted()) {
         workerThread.interrupt();
         if (workerThread.handler != null) {
            workerThread.handler.getLooper().quit();
         }
      }
   }

   public boolean isStarted() {
      return started;
   }

   /**
    * Static, with a weak activity reference, so queued messages do not keep the activity
    * reachable. Each message obj is one byte[] chunk from sendAudio.
    */
   private static class MessageHandler extends Handler {

      private final WeakReference<Activity> activityRef;

      MessageHandler(Activity activity) {
         this.activityRef = new WeakReference<>(activity);
      }

      @Override
      public void handleMessage(Message message) {
         byte[] data = (byte[]) message.obj;
         if (miAiBusy) {
            MiAiManager2.getInstance().feedAudio(data);
         } else {
            WakeUpHelper.getInstance(activityRef.get()).feedAudio(data);
         }
      }
   }
}
