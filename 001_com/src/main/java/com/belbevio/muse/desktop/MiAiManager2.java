/*
 * A single shared instance wraps the speech engine for one voice session at a time. Audio enters
 * through feedAudio; the first buffer after a reset starts a combined ASR, NLP and TTS session.
 * NLP results go through MiActionUtil and a handler map keyed by command text, with a grammar
 * recognizer as fallback, and the outcome is reported through PlayerListener. Every finish, error
 * or unknown result runs resetStatus, which re-arms the flags so the next buffer starts a new
 * session. init must run first so the engine and context exist.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.belbevio.mi.model.MiAnswer;
import com.xiaomi.ai.AsrListener;
import com.xiaomi.ai.NlpListener;
import com.xiaomi.ai.PCMInfo;
import com.xiaomi.ai.ServiceEvent;
import com.xiaomi.ai.ServiceEventListener;
import com.xiaomi.ai.SpeechEngine;
import com.xiaomi.ai.SpeechError;
import com.xiaomi.ai.SpeechResult;
import com.xiaomi.ai.TtsListener;
import com.xiaomi.ai.TtsRequest;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 内部使用ai sdk.
 */

public class MiAiManager2 {

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static MiAiManager2 instance;
    private Context context;
    private SpeechEngine engine;
    private PlayerListener callback;
    private AiPlayerCallback actionCallback;
    private PlaybackListener ttsCallback;
    private Disposable timeoutSubscription;
    /**
     * Keyed by getActionName; registering two handlers with the same name keeps only the later
     * one.
     */
    private HashMap<String, ActionHandler> handlers = new HashMap<>();

    /**
     * Kept in the range 1 to 100 by setTtsVolume; it is used both for speakDefault and for the TTS
     * request of each new session.
     */
    private int ttsVolume = 50;
    /**
     * True means the next fed buffer starts a recognition session; it is cleared after the first
     * attempt even if that start threw.
     */
    private boolean needsEngineInit = true;
    /**
     * While true, feedAudio drops buffers; resetStatus sets it back to false.
     */
    private boolean ignoreAudio = false;
    /**
     * Ensures onStart fires only once per session, on the first partial result.
     */
    private boolean partialStarted = false;
    /**
     * Marks that the next TTS transmission is wanted: set by speak and by unhandled NLP results.
     * onTtsTransStart cancels the transmission when it is false.
     */
    private boolean speaking = false;

    private AsrListener asrListener = new AsrListener() {
        @Override
        public void onBufferReceived(byte[] bytes) {
        }

        @Override
        public void onReadyForSpeech() {
            Logger2.debug("MiListener ASR onReadyForSpeech");
        }

        @Override
        public void onBeginningOfSpeech() {
            Logger2.debug("MiListener ASR onBeginningOfSpeech");
        }

        @Override
        public void onRmsChanged(float v) {
        }

        @Override
        public void onPartialResults(SpeechResult speechResult) {
            Logger2.debug("MiListener ASR onPartialResults: %s", speechResult.getQuery());
            // Any partial result means speech is arriving, so the pending timeout is dropped.
            cancelTimeout();
            if(!partialStarted) {
                partialStarted = true;
                onStart();
            }
        }

        @Override
        public void onEndOfSpeech() {
            Logger2.debug("MiListener key ASR onEndOfSpeech");
        }

        @Override
        public void onResults(SpeechResult speechResult) {
            Logger2.debug("MiListener ASR onResults: %s", speechResult.getQuery());

            // An empty final query ends the session as unknown; a non-empty one waits for the NLP
            // listener.
            if(TextUtils.isEmpty(speechResult.getQuery())) {
                onUnknown("");
            }
        }

        @Override
        public void onError(SpeechError error) {
            String errCode = "" + error.getErrCode();
            Logger2.error("MiListener ASR onError: %s, %s", error.getErrCode(), error.getErrMsg());
            // Error code -23 is handled as an expired token; any other code is passed on as its
            // decimal string.
            if(error.getErrCode() == -23) {
                onTokenExpired();
            } else {
                onError7(errCode);
            }
        }

        @Override
        public void onEvent() {
            Logger2.debug("MiListener ASR onEvent");
        }

        @Override
        public void onFileStored(String s, String s1) {
            Logger2.debug("MiListener ASR onFileStored");
        }
    };

    private NlpListener nlpListener = new NlpListener() {
        @Override
        public void onResult(SpeechResult speechResult) {
            handleNlpResult(speechResult);
        }

        @Override
        public void onError(SpeechError error) {
            String errCode = "" + error.getErrCode();
            Logger2.info("MiListener NLP onError: %s, %s", error.getErrCode(), error.getErrMsg());
            if(error.getErrCode() == -23) {
                onTokenExpired();
            } else {
                onError7(errCode);
            }
        }
    };

    private TtsListener ttsListener = new TtsListener() {
        @Override
        public void onPCMData(PCMInfo pcmInfo) {

        }

        @Override
        public void onTtsTransStart() {
            Logger2.debug("MiListener TTS onTtsTransStart");
            // A transmission nobody asked for, such as the session's reply after a handled
            // command, is cancelled. The flag is then cleared so each request covers one
            // transmission.
            if(!speaking) {
                Logger2.info("MiAiManager tts stopTts ******");
                cancelSpeaking();
            }
            speaking = false;
        }

        @Override
        public void onTtsGotURL(String s) {

        }

        @Override
        public void onPlayStart(AudioTrack audioTrack) {
            Logger2.debug("MiListener TTS onPlayStart");
            if (ttsCallback != null) {
                ttsCallback.onPlaybackStart();
            }
        }

        @Override
        public void onPlayFinish() {
            Logger2.debug("MiListener TTS onPlayFinish");
            // Playback end finishes the session with a value of 0 and stops the timeout.
            onFinish(0);
            cancelTimeout();
            if (ttsCallback != null) {
                ttsCallback.onPlaybackEnd();
            }
        }

        @Override
        public void onError(SpeechError error) {
            Logger2.error("MiListener TTS onError: %s", error.getErrMsg());
            // TTS errors are reported with an empty code, unlike the ASR and NLP errors.
            onError7("");
            cancelTimeout();
            if (ttsCallback != null) {
                ttsCallback.onPlaybackEnd();
            }
        }

        @Override
        public void onTtsTransEnd(boolean b) {
        }
    };

    private ServiceEventListener serviceEventListener = new ServiceEventListener() {
        @Override
        public void onEvent(ServiceEvent serviceEvent) {
            Logger2.info("MiListener EVENT code: %s, msg: %s", serviceEvent.getEventCode(), serviceEvent.getEventMsg());
            int eventCode = serviceEvent.getEventCode();
            // Only event code 0 finishes the session, passing 4 to onFinish.
            if (eventCode == 0) {
                onFinish(4);
            }
        }
    };

    public static MiAiManager2 getInstance() {
        if (instance == null) {
            instance = new MiAiManager2();
        }
        return instance;
    }

    private MiAiManager2() {
        registerHandlers();
    }

    /**
     * Context is stored before the engine is created because createEngine uses it.
     */
    public void init(Context context, String miAppKey, String deviceToken) {
        this.context = context;
        Logger2.info("MiAiManager init");
        initEngine(miAppKey, deviceToken);
        AiGrammarHelper.getInstance().init();
    }

    public void setCallback(PlayerListener callback) {
        this.callback = callback;
    }

    public void setActionCallback(AiPlayerCallback callback) {
        this.actionCallback = callback;
    }

    public void setTtsCallback(PlaybackListener ttsCallback) {
        this.ttsCallback = ttsCallback;
    }

    /**
     * Out-of-range input falls back to 50 and 0 is raised to 1: for example 120 gives 50, 0 gives
     * 1 and 30 stays 30.
     */
    public void setTtsVolume(int volume) {
        Logger2.info("MiAiManager setTtsVolume: %s", volume);
        if (volume > 100 || volume < 0) {
            volume = 50;
        }
        ttsVolume = volume;
        if(volume == 0) {
            ttsVolume = 1;
        }
    }

    /**
     * Before init this does nothing; SDK exceptions are logged, not thrown.
     */
    public void updateToken(String token) {
        Logger2.info("MiAiManager updateMiToken");
        if(engine != null) {
            try {
                engine.updateTPAuth(token);
            } catch(Exception ex) {
                Logger2.infoException(ex);
            }
        }
    }

    /**
     * The speaking flag is set only when an engine exists, so a call before init neither speaks
     * nor lets the next transmission through.
     */
    public void speak(String toSpeak, int volume) {
        TtsRequest ttsRequest = MiRequestFactory.createTtsRequest(toSpeak);
        ttsRequest.setTtsVolume(volume);
        if(engine != null) {
            engine.speak(ttsRequest);
            speaking = true;
        }
    }

    /**
     * Called per audio chunk. The first chunk after a reset starts a session and every chunk is
     * pushed to the engine, with exceptions from both steps swallowed.
     */
    public void feedAudio(byte[] audio) {
        if (ignoreAudio) {
            return;
        }
        if (needsEngineInit) {
            try {
                startRecognition();
            } catch(Exception ex) {
            }
            needsEngineInit = false;
        }
        if (engine != null) {
            try {
                engine.addBuffer(audio, 0, audio.length);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Arms the 10-second timer that ends the session if no partial result arrives.
     */
    public void startTimeout() {
        startTimeout2();
    }

    public void speakDefault(String toSpeak) {
        speak(toSpeak, ttsVolume);
    }

    public void stop() {
        cancelTimeout();
        cancelSpeaking();
    }

    /**
     * Always notifies playback end when a TTS callback is set, even if nothing was playing.
     */
    public void cancelSpeaking() {
        if (engine != null) {
            try {
                engine.cancelTTS();
            } catch (Exception ex) {
            }
        }
        if (ttsCallback != null) {
            ttsCallback.onPlaybackEnd();
        }
    }

    private void registerHandler(ActionHandler handler) {
        handlers.put(handler.getActionName(), handler);
    }

    /**
     * Builds the answer, looks up a handler by action, runs it, shows a hint and finishes the
     * session with a hide delay.
     */
    private void handleNlpResult(SpeechResult result) {
        Logger2.info("MiAiManager onNlpResult");
        MiAnswer answer = MiActionUtil.toMiAnswer(result);
        Logger2.info("MiListener NLP query: %s", answer.getQuery());

        String hint = answer.getToDisplay();
        ActionHandler handler = handlers.get(answer.getAction());

        // 识别语法, 对结果修正
        if(handler == null) {
            // The grammar result replaces the SDK answer only when its action has a registered
            // handler.
            MiAnswer answer2 = AiGrammarHelper.getInstance().recognize(answer.getQuery());
            ActionHandler handler2 = handlers.get(answer2.getAction());
            if(handler2 != null) {
                answer = answer2;
                handler = handler2;
            }
        }

        // A handled command gets its hint from the handler and blocks the session TTS. An
        // unhandled one lets the engine's spoken reply play.
        if(handler != null) {
            handler.execute(answer, actionCallback);
            hint = handler.getHint(context, answer);
            speaking = false;
        } else {
            speaking = true;
        }

        // Nothing is shown when the hint is empty.
        if (callback != null && !TextUtils.isEmpty(hint)) {
            callback.onSpeak(hint);
        }

        // The delay comes from the final answer, which may be the grammar result.
        int hideDelay = computeHideDelay(answer.getAction(), answer.getToDisplay());
        Logger2.info("MiListener NLP query: %s, hideDelay: %s秒", answer.getQuery(), hideDelay);
        onFinish(hideDelay);
    }

    private void onTimeout(Long tick) {
        Logger2.info("MiAiManager timeout!");
        onFinish(0);
    }

    private void initEngine(String appKey, String deviceToken) {
        engine = SpeechEngine.createEngine(context, 1, appKey, true);
        engine.updateTPAuth(deviceToken);
        engine.setUserAgent("S12; OS/OpenWrt Channel/Daily Rom/1.9.3 SSE/soundai");
        engine.setAsrLisnter(asrListener);
        engine.setNlpListener(nlpListener);
        engine.setTtsListener(ttsListener);
        engine.setServiceEventListener(serviceEventListener);
    }

    /**
     * Returns seconds: empty text gives 4 before any action check, help gives 15, music gives -1
     * and voice gives 4. Shorter than 15 characters gives 4; otherwise 4 + (length/10)*3, so 25
     * characters give 4 + 2*3 = 10.
     */
    private int computeHideDelay(String action, String text) {
        int segmentCount = 3;
        int baseline = 4;

        if(TextUtils.isEmpty(text)) {
            return baseline;
        }
        if(MiCommand.HELP.toString().equals(action)) {
            return 15;
        } else if(MiCommand.MUSIC.toString().equals(action)) {
            return -1;
        } else if(MiCommand.VOICE.toString().equals(action)) {
            return baseline;
        }
        int length = text.length();
        // 不足15字, 用固定时长
        if(length < 15) {
            return baseline;
        }
        return baseline + (length / 10) * segmentCount;
    }

    /**
     * Resets the session and hands the given value, the hide delay or 0 or 4, to the listener's
     * onVolumeChanged.
     */
    private void onFinish(int degree) {
        Logger2.info("MiAiManager onFinish");
        resetStatus();
        if (callback != null) {
            callback.onVolumeChanged(degree);
        }
    }

    /**
     * Resets the session and passes the error code text to the listener's onPlayUrl.
     */
    private void onError7(String text) {
        Logger2.info("MiAiManager onError");
        resetStatus();
        if (callback != null) {
            callback.onPlayUrl(text);
        }
    }

    /**
     * Resets the session and passes the message to the listener's onTextUpdate.
     */
    private void onUnknown(String errorMsg) {
        Logger2.info("MiAiManager onUnknown");
        resetStatus();
        if (callback != null) {
            callback.onTextUpdate(errorMsg);
        }
    }

    /**
     * Any TTS still playing is cancelled before the session starts, and the session's TTS uses the
     * current ttsVolume.
     */
    private void startRecognition() {
        if(engine != null) {
            cancelSpeaking();
            SpeechEngine.ParamBuilder builder =
                    MiRequestFactory.createParamBuilder(ttsVolume);
            engine.startIntegrally(builder);
        }
    }

    /**
     * Handler names come from MiCommand texts, so these keys must match the action strings
     * MiActionUtil and the grammar helper produce.
     */
    private void registerHandlers() {
        registerHandler(new MusicAction());
        registerHandler(new PrevSongAction());
        registerHandler(new NextSongAction());
        registerHandler(new PauseAction());
        registerHandler(new StopAction());
        registerHandler(new PlayAction());
        registerHandler(new StartAction());
        registerHandler(new PlayLastSongAction());
        registerHandler(new QuietAnswerAction());
        registerHandler(new RecoveryAnswerAction());
        registerHandler(new DoubleSongAnswerAction());
        registerHandler(new ReplayAnswerAction());
        registerHandler(new OriginalAnswerAction());
        registerHandler(new AccompanimentAction());
        registerHandler(new MusicUpAction());
        registerHandler(new MusicDownAction());
        registerHandler(new VolumeUpAction());
        registerHandler(new VolumeDownAction());
        registerHandler(new ToneUpAction());
        registerHandler(new ToneDownAction());
        registerHandler(new MicUpAction());
        registerHandler(new MicDownAction());
        registerHandler(new SetVolumeAction());
        registerHandler(new LightGoBackAction());
        registerHandler(new LightDefaultAction());
        registerHandler(new LightChangeAction());
        registerHandler(new LightSoftAction());
        registerHandler(new LightLyricAction());
        registerHandler(new LightRockAction());
        registerHandler(new LightBrightAction());
        registerHandler(new LightSadAction());
        registerHandler(new LightBeautifulAction());
        registerHandler(new LightDimAction());
        registerHandler(new LightSlowRockAction());
        registerHandler(new LightCloseAction());
        // 其他命令
        registerHandler(new NextPageAnswerAction());
        registerHandler(new CallWineAction());
        registerHandler(new HelpAction());
        registerHandler(new WhereIsMeAction2());
        registerHandler(new BroadcastAction());
        registerHandler(new CallServiceAction());
        registerHandler(new JokeAction());
        registerHandler(new VoiceAction());
        registerHandler(new ClosePageAction());
        registerHandler(new EnterFullScreenAction());
    }

    /**
     * Stops the timer and re-arms the flags so the next audio buffer opens a fresh session.
     */
    private void resetStatus() {
        Logger2.info("MiAiManager resetStatus");
        cancelTimeout();
        needsEngineInit = true;
        ignoreAudio = false;
        partialStarted = false;
    }

    private void onStart() {
        Logger2.info("MiAiManager onStart");
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Any earlier timer is disposed first, so at most one is pending. It fires on the main thread
     * and finishes the session with 0, and errors are only logged.
     */
    private void startTimeout2() {
        cancelTimeout();
        timeoutSubscription = Observable.timer(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTimeout(tick),
                        Logger2::infoException);
    }

    /**
     * The action callback is told first through onConfirm, then the session ends as unknown with
     * an empty message.
     */
    private void onTokenExpired() {
        Logger2.info("MiAiManager onTokenExpired");

        if (actionCallback != null) {
            actionCallback.onConfirm();
        }

        onUnknown("");
    }

    /**
     * Disposing an already disposed or absent timer is skipped, so this can be called at any time.
     */
    private void cancelTimeout() {
        if (timeoutSubscription != null && !timeoutSubscription.isDisposed()) {
            timeoutSubscription.dispose();
        }
    }

}
