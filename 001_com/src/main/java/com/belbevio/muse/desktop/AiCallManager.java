/*
 * Routes URI calls to registered action handlers. UriCallParser turns a URI into an AiuiAnswer,
 * and its action name picks an IntentHandler from a map that init fills. The handler runs with the
 * answer listener and may show a hint that a timer later replaces. A call that arrives before
 * start keeps only its URI. The URI is replayed once the manager is started and both the listener
 * and the display are set. stop discards it.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AiCallManager {
    /**
     * Created on the first getInstance call; the private constructor leaves that as the only way
     * to obtain one.
     */
    private static AiCallManager instance;
    private Context context;
    /**
     * Handlers keyed by action name. Until init runs, every answer finds no handler.
     */
    private HashMap<String, IntentHandler> actions = new HashMap<>();
    private AiPlayerCallback answerListener;
    private UiCallback displayCallback;
    /**
     * The latest URI received while stopped; a later call overwrites it, and empty means nothing
     * is waiting.
     */
    private String pendingUri;
    private Disposable hideDisposable;
    private boolean started = false;
    /**
     * handleUri checks this before started, so while disabled a call neither dispatches nor
     * becomes pending.
     */
    private boolean serviceEnabled = true;

    public static AiCallManager getInstance() {
        if (instance == null) {
            instance = new AiCallManager();
        }
        return instance;
    }

    /**
     * Runs on the main thread when the timer from scheduleHide fires, and hands the display over
     * to showLoading.
     */
    private void hideDialog(Long tick) {
        displayCallback.showLoading();
    }

    private static void logHideDelayError(Throwable throwable) {
        Logger2.e(throwable, "Nortex hideDialogDelay error.");
    }

    /**
     * Runs a stored URI through handleUri only when started and both the answer listener and the
     * display are set, then clears it.
     */
    private void flushPendingUri() {
        if (started && !TextUtils.isEmpty(pendingUri) && answerListener != null && displayCallback != null) {
            handleUri(pendingUri);
            pendingUri = "";
        }
    }

    private AiCallManager() {
    }

    public void setAnswerListener(AiPlayerCallback answerListener) {
        this.answerListener = answerListener;
        flushPendingUri();
    }

    public void setDisplayCallback(UiCallback displayCallback) {
        this.displayCallback = displayCallback;
        flushPendingUri();
    }

    public void start() {
        Logger2.i("AiCallManager start");
        this.started = true;
        flushPendingUri();
    }

    public void enableService() {
        Logger2.i("AiCallManager enable service");
        this.serviceEnabled = true;
    }

    public void stop() {
        Logger2.i("AiCallManager stop");
        this.started = false;
        // A URI received before stop is dropped here, so a later start does not replay it.
        pendingUri = "";
    }

    public void disableService() {
        Logger2.i("AiCallManager disable service");
        this.serviceEnabled = false;
    }

    /**
     * While not started, the URI is parsed for the caller but only stored; flushPendingUri later
     * calls back in with started set, and the URI then reaches dispatchAnswer. Answers with no
     * action are returned undispatched.
     */
    public AiuiAnswer handleUri(String uri) {
        Logger2.i("AiCallManager onUriCall: %s", uri);
        if (!serviceEnabled) {
            Logger2.e("AiCallManager service disable!");
            return new AiuiAnswer();
        }
        if (!started) {
            pendingUri = uri;
            return UriCallParser.parse(uri);
        }
        AiuiAnswer answer = UriCallParser.parse(uri);
        if (answer.isEmpty()) {
            Logger2.i("AiCallManager recog none action.");
            return answer;
        }
        dispatchAnswer(answer);
        return answer;
    }

    private void dispatchAnswer(AiuiAnswer answer) {
        Logger2.i("AiCallManager onAnswer: %s", answer.getAction());
        // An action with no registered handler does nothing here; handleUri still returns the
        // parsed answer.
        IntentHandler handler = actions.get(answer.getAction());
        if (handler != null) {
            if (handler.isHintVisible()) {
                showMessage(handler.getHint(context, answer));
                // "order_song" gives -1, so scheduleHide cancels any old timer and leaves the hint
                // shown; every other action gives 3 seconds.
                int timeout = getActionPriority(answer.getAction());
                scheduleHide(timeout);
            }
            // The handler runs before onStart is sent to the listener.
            handler.execute(answer, answerListener);
            if (answerListener != null) {
                answerListener.onStart();
            }
        }
    }

    // Seconds before the hint is hidden; -1 keeps it shown.
    private int getActionPriority(String action) {
        if (TextUtils.isEmpty(action)) {
            return 3;
        } else if ("order_song".equals(action)) {
            return -1;
        } else {
            return 3;
        }
    }

    private void scheduleHide(int timeout) {
        if (displayCallback == null) {
            return;
        }
        // Cancelling first stops an earlier hint's timer from hiding the new one; it also happens
        // for a negative timeout.
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
        }
        if (timeout < 0) {
            return;
        }
        // Counts on the computation scheduler and delivers on the main thread, where the display
        // is touched.
        hideDisposable = Observable.timer(timeout, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> hideDialog(tick), t -> logHideDelayError(t));
    }

    private void showMessage(String message) {
        if (displayCallback != null) {
            displayCallback.showMessage(message);
        }
    }

    /**
     * Must run before dispatch, because it supplies the context for hint text and fills the action
     * map.
     */
    public void init(Context context) {
        this.context = context;
        registerActions();
    }

    private void registerActions() {
        registerAction(new OrderSongHandler());
        registerAction(new PrevAction());
        registerAction(new NextAction());
        registerAction(new PauseAction2());
        registerAction(new PlayAction2());
        registerAction(new QuietAction());
        registerAction(new RecoveryAction());
        registerAction(new ReplayAction());
        registerAction(new OriginalAction());
        registerAction(new AccompHandler());
        registerAction(new VolumeUpAction2());
        registerAction(new VolumeDownAction2());
        registerAction(new SetVolumeAction2());
        registerAction(new MaxVolumeHandler());
        registerAction(new MicUpHandler());
        registerAction(new MicDownHandler());
        registerAction(new EnterFullScreenHandler());
        registerAction(new ExitFullScreenHandler());
        registerAction(new PrevPageAction());
        registerAction(new NextPageAction());
        registerAction(new SelectItemAction());
        registerAction(new ClosePageHandler());
        registerAction(new OpenRecentAction());
        registerAction(new OpenFavAction());
        registerAction(new OpenLocalAction());
        registerAction(new OpenSangAction());
        registerAction(new OpenOrderedAction());
    }

    private void registerAction(IntentHandler intentHandler) {
        // A handler whose name is already in the map replaces the earlier one.
        actions.put(intentHandler.getActionName(), intentHandler);
    }
}
