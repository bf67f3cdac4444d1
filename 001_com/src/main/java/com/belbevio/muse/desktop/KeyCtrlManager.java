/*
 * Translates remote or keypad key codes into KeyEventListener callbacks, using one of five key
 * tables chosen once in the constructor from FeatureFlags. dispatchKey is the entry point. It
 * first feeds a hidden multi-key sequence tracker, then returns false for a repeat of the same key
 * while a short timer window is open. Next it runs the table for the current mode, lets volume
 * keys override it when the device does not handle volume itself, and reopens the window. Static
 * helpers inject synthetic key presses from an io thread.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Instrumentation;
import android.os.Build;
import android.view.KeyEvent;

import java.util.concurrent.TimeUnit;

public class KeyCtrlManager {
    /**
     * Receives every callback; while it is null, dispatchKey consumes nothing but still opens the
     * repeat window.
     */
    private KeyEventListener keyListener;
    /**
     * True while a window started by restartTimer is open; isRepeatingKey, isTimerActive and
     * isKeyLocked read it.
     */
    private boolean timerActive = false;
    /**
     * Handle of the running window timer. It is disposed before a new one starts, so only the
     * latest timer can clear timerActive.
     */
    private Disposable timerDisposable;
    /**
     * Last key code that got past the repeat check, or -1 before any key.
     */
    private int lastKeyCode = -1;
    // Key mapping used for this device, 1 to 5
    private int mode = 0;
    /**
     * When true, dispatchKey sends volume up, down and mute to the listener whatever the mode.
     */
    private boolean directVolumeKeys;
    /**
     * Filled in by EventSourceInjector right after construction.
     */
    Lazy<PlayerManager> playerLazy;

    /**
     * Time in ms of the previous key seen by trackMultiKeyStep; 0 means none yet, which skips the
     * gap check.
     */
    private long lastKeyTime = 0;
    /**
     * Progress through the key sequence, from 0 to 5.
     */
    private int multiKeyStep = 0;

    public KeyCtrlManager() {
        // The checks run in this order and the first match wins, so a device flagged as both
        // common-key and menu-key gets mode 1; mode 2 is the fallback.
        if (FeatureFlags.isCommonKeyDevice() || FeatureFlags.isHdSupported()) {
            mode = 1;
        } else if (FeatureFlags.isMenuKeyDevice()) {
            mode = 3;
        } else if (FeatureFlags.isSmallScreen()) {
            mode = 4;
        } else if (FeatureFlags.isPlaybackAllowed()) {
            mode = 5;
        } else {
            mode = 2;
        }
        // Menu-key devices and devices with system volume leave volume keys unhandled here.
        directVolumeKeys = !FeatureFlags.isSystemVolumeDevice() && !FeatureFlags.isMenuKeyDevice();
    }

    /**
     * Sends keyCode as a down and up pair after at least 100 ms; smaller delays, including
     * negative ones, are raised to 100. The press runs on the io scheduler because
     * Instrumentation's synchronous key injection refuses to run on the main application thread.
     */
    public static void sendKeyAfter(final int keyCode, int delay) {
        if (delay < 100) {
            delay = 100;
        }
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Long tick) {
                        sendKey(keyCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed timer still sends the key, so the press is not dropped.
                        sendKey(keyCode);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * A timer tick closes the repeat window.
     */
    private void onRepeatTimeout(Long tick) {
        timerActive = false;
    }

    /**
     * An error also closes the window, so keys are not held off indefinitely.
     */
    private void onRepeatError(Throwable e) {
        timerActive = false;
        Logger2.logError(e);
    }

    /**
     * Same as sendKeyAfter but with no delay; the key is still sent asynchronously on an io
     * thread.
     */
    public static void sendKeyNow(final int keyCode) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Integer integer) {
                        sendKey(keyCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendKey(keyCode);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * A new Instrumentation is made for each key, and any exception is logged and swallowed.
     */
    private static void sendKey(int keyCode) {
        try {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
            Logger2.logError(e, "KeyCtrlManager sendKeyEvent error");
        }
    }

    /**
     * Key table for mode 1. Each handler returns true when it called the listener and false for
     * keys it does not map; those keys can still be taken by the volume check in dispatchKey.
     */
    private boolean handleCommonKey(int keyCode) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_A:
                keyListener.onKeyA();
                break;
            case KeyEvent.KEYCODE_MENU:
                keyListener.onAudioTrack();
                break;
            case KeyEvent.KEYCODE_F8:
                keyListener.onKeyF8();
                break;
            case KeyEvent.KEYCODE_F12:
                keyListener.onMenu();
                break;
            case KeyEvent.KEYCODE_D:
                keyListener.onKeyD();
                break;
            case KeyEvent.KEYCODE_E:
                keyListener.onKeyE();
                break;
            case KeyEvent.KEYCODE_F1:
                keyListener.onNextSong();
                break;
            case KeyEvent.KEYCODE_F2:
                keyListener.onPlayPause();
                break;
            case KeyEvent.KEYCODE_F4:
                keyListener.onReplay();
                break;
            case KeyEvent.KEYCODE_F5:
                keyListener.onKeyF5();
                break;
            case KeyEvent.KEYCODE_F6:
                keyListener.onKeyF6();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Mode 2 table. The F keys are shifted compared with mode 1: F1 gives onAudioTrack here but
     * onNextSong there.
     */
    private boolean handleNavKey(int keyCode) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_E:
                keyListener.onKeyE();
                break;
            case KeyEvent.KEYCODE_MENU:
                keyListener.onMenu();
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                keyListener.onReplay();
                break;
            case 154:
                keyListener.onNavNumpadKey();
                break;
            case KeyEvent.KEYCODE_F1:
                keyListener.onAudioTrack();
                break;
            case KeyEvent.KEYCODE_F2:
                keyListener.onNextSong();
                break;
            case KeyEvent.KEYCODE_F3:
                keyListener.onPlayPause();
                break;
            case KeyEvent.KEYCODE_F4:
                keyListener.onKeyF6();
                break;
            case KeyEvent.KEYCODE_F5:
                keyListener.onNavKeyF5();
                break;
            case KeyEvent.KEYCODE_F6:
                keyListener.onNavKeyF6();
                break;
            case KeyEvent.KEYCODE_F7:
                keyListener.onNavKeyF7();
                break;
            case KeyEvent.KEYCODE_F8:
                keyListener.onNavKeyF8();
                break;
            case KeyEvent.KEYCODE_F9:
                keyListener.onNavKeyF9();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Mode 3 table: media play/pause and next, plus three keys matched by raw number.
     */
    private boolean handleMenuKey(int keyCode) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                keyListener.onPlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                keyListener.onNextSong();
                break;
            case 318:
                keyListener.onKeyF6();
                break;
            case 334:
                keyListener.onReplay();
                break;
            case 336:
                keyListener.onAudioTrack();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Mode 5 table. Two entries depend on PlayerManager model checks and report the key as not
     * handled on other models.
     */
    private boolean handleSpecialKey(int keyCode) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEMICOLON:
            case 207:
                keyListener.onAudioTrack();
                break;
            case KeyEvent.KEYCODE_MENU:
                keyListener.onMenu();
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                if (PlayerManager.isSdmA40KitKatModel() || PlayerManager.isSdmA40Android7Model()) {
                    keyListener.onNextSong();
                } else {
                    handled = false;
                }
                break;
            case KeyEvent.KEYCODE_F12:
                if (PlayerManager.isSdm3128Model()) {
                    keyListener.onNextSong();
                } else {
                    handled = false;
                }
                break;
            // The listener is called, yet the key is reported as not consumed, so dispatchKey
            // returns false for it.
            case 158:
                keyListener.onKeyF6();
                handled = false;
                break;
            case 181:
                keyListener.onNavKeyF6();
                break;
            case 182:
                keyListener.onNavKeyF5();
                break;
            case 216:
                keyListener.onExtraKey();
                break;
            case 217:
                keyListener.onReplay();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Mode 4 table, including several codes matched only by raw number.
     */
    private boolean handleSecondaryKey(int keyCode) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                keyListener.onPlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                keyListener.onNextSong();
                break;
            case 222:
                keyListener.onAudioTrack();
                break;
            case 10060:
                keyListener.onRemoteKey();
                break;
            case 10061:
                keyListener.onReplay();
                break;
            case 10062:
                keyListener.onKeyF6();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * A key counts as a repeat only if it equals the last accepted key and the window is still
     * open; a different key always passes.
     */
    private boolean isRepeatingKey(int keyCode) {
        return lastKeyCode == keyCode && timerActive;
    }

    /**
     * Disposing the old timer first stops a late tick from closing the new window. A negative
     * timeout just closes the window. The tick is observed on the main thread, so timerActive is
     * written from there as well as from the dispatching thread.
     */
    private void restartTimer(int timeout) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (timeout < 0) {
            timerActive = false;
            return;
        }
        timerActive = true;
        timerDisposable = Observable.timer(timeout, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onRepeatTimeout(tick),
                          e -> onRepeatError(e));
    }

    /**
     * Up and down get a 300 ms window, and all other keys 200 ms.
     */
    private int defaultTimeoutForKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 300;
            default:
                return 200;
        }
    }

    /**
     * The per-key windows apply only when Build.MODEL equals the checked model string; every other
     * device uses 100 ms.
     */
    private int timeoutForKey(int keyCode) {
        if ("rk312x".equals(Build.MODEL)) {
            return defaultTimeoutForKey(keyCode);
        }
        return 100;
    }

    public void setKeyListener(KeyEventListener l) {
        keyListener = l;
    }

    public boolean isTimerActive() {
        return timerActive;
    }

    /** Keys are held off while the window of the last dispatched key is open. */
    public boolean isKeyLocked() {
        return timerActive;
    }

    /**
     * Returns true when a listener callback consumed the key. Example with a 100 ms window:
     * DPAD_DOWN at 0 ms is handled. A second DPAD_DOWN at 50 ms returns false without restarting
     * the timer, and one at 150 ms is handled again. A different key is dispatched at once and
     * restarts the window.
     */
    public boolean dispatchKey(int keyCode) {
        boolean consumed = false;

        // Runs before the repeat check and the listener check, so even suppressed repeats advance
        // or break the sequence.
        trackMultiKeyStep(keyCode);

        if (isRepeatingKey(keyCode)) {
            return false;
        }

        // Recorded even with no listener, so the repeat check works from the first key.
        lastKeyCode = keyCode;

        if (keyListener == null) {
            restartTimer(timeoutForKey(keyCode));
            return false;
        }

        switch (mode) {
            case 1:
                consumed = handleCommonKey(keyCode);
                break;
            case 2:
                consumed = handleNavKey(keyCode);
                break;
            case 3:
                consumed = handleMenuKey(keyCode);
                break;
            case 4:
                consumed = handleSecondaryKey(keyCode);
                break;
            case 5:
                consumed = handleSpecialKey(keyCode);
                break;
            default:
                break;
        }

        // Runs after the mode table, so volume keys count as consumed even when the table ignored
        // them.
        if (directVolumeKeys) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                keyListener.onVolumeUp();
                consumed = true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                keyListener.onVolumeDown();
                consumed = true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                consumed = true;
                keyListener.onVolumeMute();
            }
        }

        // The window restarts whether or not the key was consumed.
        restartTimer(timeoutForKey(keyCode));
        return consumed;
    }

    // Up, Down, Menu, Left, Right, Menu with at most a second between keys disables the double screen
    public void trackMultiKeyStep(int keyCode) {
        // A gap of over 1000 ms since the previous key restarts the sequence, and the current key
        // is then checked as a possible first step.
        long curTime = System.currentTimeMillis();
        if (lastKeyTime != 0 && curTime - lastKeyTime > 1000) {
            multiKeyStep = 0;
        }
        lastKeyTime = curTime;
        switch (multiKeyStep) {
            case 0:
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    multiKeyStep = 1;
                }
                break;
            case 1:
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    Logger2.logInfo("onMultiKeyEvent step 1");
                    multiKeyStep = 2;
                } else {
                    // A wrong key drops back to step 0 without being rechecked as a first step, so
                    // Up, Up, Down leaves the step at 0.
                    multiKeyStep = 0;
                }
                break;
            case 2:
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    Logger2.logInfo("onMultiKeyEvent step 2");
                    multiKeyStep = 3;
                } else {
                    multiKeyStep = 0;
                }
                break;
            case 3:
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    Logger2.logInfo("onMultiKeyEvent step 3");
                    multiKeyStep = 4;
                } else {
                    multiKeyStep = 0;
                }
                break;
            case 4:
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Logger2.logInfo("onMultiKeyEvent step 4");
                    multiKeyStep = 5;
                } else {
                    multiKeyStep = 0;
                }
                break;
            case 5:
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    if (keyListener != null) {
                        Logger2.logInfo("onMultiKeyEvent step 5 trigger to disable double screen");
                        keyListener.onDisableDoubleScreen();
                    }
                }
                // After step 5 any key ends the attempt; only Menu fires the callback, and only
                // when a listener is set.
                multiKeyStep = 0;
                break;
            default:
                break;
        }
    }
}
