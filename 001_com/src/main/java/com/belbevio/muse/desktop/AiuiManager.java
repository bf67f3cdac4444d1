/*
 * Wraps one AIUI agent in a process-wide singleton that turns recognised voice intents into player
 * and UI actions. init runs an IvwChecker first and only then builds the agent, loads grammar and
 * registers intent handlers keyed by action name. Agent events arrive through one listener and are
 * routed by handleEvent, and parsed answers go to handleAnswer, which rate-limits, checks the mic
 * switch, shows a hint and runs the matching handler. startRecord, stop and restart share the
 * recording flag. A stop-record event while that flag is set triggers a restart and a backing-off
 * retry timer, which a start-record event cancels.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;

import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AiuiManager {
    /**
     * Created lazily on the first getInstance call, and the same object is returned after that.
     */
    private static AiuiManager instance = null;
    private AIUIAgent agent;
    private Gson parser;
    /**
     * Maps each handler's getActionName to the handler, so a later registration with the same name
     * replaces the earlier one.
     */
    private final HashMap<String, IntentHandler> handlers = new HashMap<>();
    /**
     * Maps an SDK error code to readable text, and is filled once in the constructor.
     */
    private final HashMap<Integer, String> errorMessages = new HashMap<>();
    /**
     * Pending timer that hides the hint; each new schedule disposes the previous one.
     */
    private Disposable hideDialogDisposable;
    private Disposable restartDisposable;
    /**
     * True from startRecord until stop. writeAudio only forwards audio while it is set, and a
     * stop-record event only triggers a restart while it is set.
     */
    private boolean recording = false;
    /**
     * Last value reported by a state event (type 3). sendMessage reads it, and the starting value
     * 1 matches the idle state.
     */
    private int agentState = 1;
    /**
     * Millisecond time of the last answer that passed both checks; 0 lets the first answer
     * through.
     */
    private long lastWakeTime = 0;

    private AiPlayerCallback wakeListener;
    private UiCallback resultListener;
    private File gpioFile;
    private Context context;
    private String appId;
    private String mode;
    private String xfKey;

    /**
     * Set by the start-record event and cleared by the stop-record event; checkRecorder uses it to
     * decide whether recording recovered.
     */
    private boolean recordStarted = false;
    /**
     * Number of retry timers since the last start-record event; it caps the backoff.
     */
    private int retryCount = 0;

    private AiuiManager() {
        initErrorMessages();
    }

    public static AiuiManager getInstance() {
        if (instance == null) {
            instance = new AiuiManager();
        }
        return instance;
    }

    /**
     * Only stores the credentials here. context, parser and the agent stay null until the checker
     * calls back into finishInit.
     */
    public void init(Context context, String appId, String mode, String xfKey, InitCallback callback) {
        Logger2.info("AiuiManager init");
        // The key is masked so it never reaches the log.
        Logger2.info("AiuiManager init id: %s, xfKey: %s", appId, xfKey == null ? null : "***");
        this.appId = appId;
        this.mode = mode;
        this.xfKey = xfKey;
        IvwChecker checker = new IvwChecker(context, mode, xfKey);
        checker.startCheck(() -> finishInit(context, callback));
    }

    /**
     * context and parser are set before createAgent because agent creation reads context and
     * events may need parsing at once. Handlers are registered after the agent exists, so an
     * answer that arrives in between finds no handler and is ignored.
     */
    private void finishInit(Context context, InitCallback callback) {
        this.context = context;
        parser = new Gson();
        createAgent(false);
        VoiceCommandManager.getInstance().loadGrammar();
        registerHandlers();
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void registerHandlers() {
        registerHandler(new OrderSongHandler());
        registerHandler(new PrevAction());
        registerHandler(new NextAction());
        registerHandler(new PauseAction2());
        registerHandler(new PlayAction2());
        registerHandler(new QuietAction());
        registerHandler(new RecoveryAction());
        registerHandler(new ReplayAction());
        registerHandler(new OriginalAction());
        registerHandler(new AccompHandler());
        registerHandler(new VolumeUpAction2());
        registerHandler(new VolumeDownAction2());
        registerHandler(new SetVolumeAction2());
        registerHandler(new MaxVolumeHandler());
        registerHandler(new MicUpHandler());
        registerHandler(new MicDownHandler());
        registerHandler(new EnterFullScreenHandler());
        registerHandler(new ExitFullScreenHandler());
        registerHandler(new PrevPageAction());
        registerHandler(new NextPageAction());
        registerHandler(new SelectItemAction());
        registerHandler(new ClosePageHandler());
        registerHandler(new OpenRecentAction());
        registerHandler(new OpenFavAction());
        registerHandler(new OpenLocalAction());
        registerHandler(new OpenSangAction());
        registerHandler(new OpenOrderedAction());
    }

    private void registerHandler(IntentHandler handler) {
        handlers.put(handler.getActionName(), handler);
    }

    /**
     * Held in a field so every agent built by createAgent, including forced rebuilds, reports to
     * the same listener.
     */
    private final AIUIListener aiuiListener = event -> handleEvent(event);

    /**
     * Actions without a registered handler are dropped without a log of the reason.
     */
    private void handleAnswer(AiuiAnswer answer) {
        Logger2.info("AiuiManager onAnswer: %s", answer.getAction());
        IntentHandler handler = handlers.get(answer.getAction());

        if (handler != null) {
            if (!isWakeIntervalPassed()) {
                Logger2.info("AiuiManager wake too frequent, abort...");
                return;
            }
            if (isMicDisabled()) {
                Logger2.info("AiuiManager sdm mic disable, abort...");
                return;
            }
            // Stamped only after both checks pass, so a rejected answer does not extend the quiet
            // window.
            lastWakeTime = System.currentTimeMillis();
            if (handler.isHintVisible()) {
                notifyResult(handler.getHint(context, answer));
                // For example, "order_song" yields -1, which keeps the hint open, while any other
                // action hides it after 3 seconds.
                scheduleHideDialog(getActionType(answer.getAction()));
            }

            // The handler runs before onStart is sent to the wake listener.
            handler.execute(answer, wakeListener);

            if (wakeListener != null) {
                wakeListener.onStart();
            }
        }
    }

    // Event types: 1 result, 2 error, 3 state, 4 wake-up, 6 vad, 11 start record, 12 stop record
    private void handleEvent(AIUIEvent event) {

        switch (event.eventType) {
            case 4:
                Logger2.info("AiuiManager WakeUp");
                // Wake events carry the answer as text in event.info rather than in the result
                // payload that type 1 uses.
                AiuiAnswer answer = AiuiResultParser.parseTextAnswer(event.info, parser);
                if (!answer.isEmpty()) {
                    // With online recognition off, "order_song" only sends the player back. Other
                    // answers are handled here only if they are offline or online recognition is
                    // off, so online answers with online recognition on are left to the result
                    // event.
                    if ("order_song".equals(answer.getAction()) && !AppConfig.onlineRecognition) {
                        onOrderSong();
                    } else if (answer.isOffline() || !AppConfig.onlineRecognition) {
                        handleAnswer(answer);
                    }
                }
                break;

            case 1:
                Logger2.info("AiuiManager EVENT_RESULT");
                AiuiAnswer answer2 = AiuiResultParser.parseEvent(event, parser);
                if (!answer2.isEmpty()) {
                    handleAnswer(answer2);
                } else {
                    Logger2.info("AiuiManager recognize result empty.");
                }
                break;

            case 3:
                Logger2.debug("AiuiManager EVENT_STATE: %s", event.arg1);
                // Every reported state is stored, not only the three logged values.
                agentState = event.arg1;
                if (event.arg1 == 1) {
                    Logger2.info("AiuiManager event state STATE_IDLE");
                } else if (event.arg1 == 2) {
                    Logger2.info("AiuiManager event state STATE_READY");
                } else if (event.arg1 == 3) {
                    Logger2.info("AiuiManager event state STATE_WORKING");
                }
                break;

            case 2:
                Logger2.error("AiuiManager EVENT_ERROR: %s, %s", event.arg1, event.info);
                // Code -1 is logged but never shown to the user.
                if (wakeListener != null && event.arg1 != -1) {
                    String msg;
                    if (errorMessages.containsKey(event.arg1)) {
                        msg = errorMessages.get(event.arg1);
                    } else {
                        msg = "其他错误";
                    }
                    wakeListener.onWarn("语音异常：" + msg + "(" + event.arg1 + ")");
                }
                break;

            case 6:
                if (0 == event.arg1) {
                    Logger2.info("AiuiManager 找到vad_bos");
                } else if (2 == event.arg1) {
                    Logger2.info("AiuiManager 找到vad_eos");
                } else {
                    Logger2.debug("AiuiManager vad %s", event.arg2);
                }
                break;
            case 11:
                Logger2.info("AiuiManager START_RECORD");
                // A real start resets the backoff, so the next failure waits 5 seconds again.
                recordStarted = true;
                retryCount = 0;
                cancelRetry();
                break;
            case 12:
                Logger2.info("AiuiManager STOP_RECORD");
                recordStarted = false;
                // stop() clears recording before it sends its message, so only a stop that was not
                // asked for arrives here with the flag still set.
                if (recording) {
                    restart();
                    scheduleRetry();
                }
                break;
            default:
                break;
        }
    }

    private void onOrderSong() {
        if (wakeListener != null) {
            wakeListener.onBack();
        }
    }

    // Seconds until the hint dialog is hidden; negative keeps it open
    private int getActionType(String action) {
        // Both an empty action and any action other than "order_song" give the 3-second hide.
        if (TextUtils.isEmpty(action)) {
            return 3;
        }
        if ("order_song".equals(action)) {
            return -1;
        }
        return 3;
    }

    private void notifyResult(String text) {
        if (resultListener != null) {
            resultListener.showMessage(text);
        }
    }

    private void scheduleHideDialog(int time) {
        if (resultListener == null) {
            return;
        }
        // The old timer is cancelled before the negative check, so a negative time also cancels an
        // earlier hide and leaves the dialog open.
        if (hideDialogDisposable != null && !hideDialogDisposable.isDisposed()) {
            hideDialogDisposable.dispose();
        }
        if (time < 0) {
            return;
        }
        // The timer runs on the computation scheduler and delivers on the main thread because
        // hideDialog touches the UI.
        hideDialogDisposable = Observable.timer(time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideDialog, AiuiManager::logHideError);
    }

    /**
     * Hiding is done by switching the result UI back to its loading view; the tick value is
     * ignored.
     */
    private void hideDialog(Long tick) {
        resultListener.showLoading();
    }

    private static void logHideError(Throwable throwable) {
        Logger2.error(throwable, "hideDialogDelay error.");
    }

    public void setWakeListener(AiPlayerCallback wakeListener) {
        this.wakeListener = wakeListener;
    }

    public void setResultListener(UiCallback listener) {
        this.resultListener = listener;
    }

    private void createAgent(boolean force) {
        // With force set, a new agent replaces the current one. The serial is set as system info
        // before each creation.
        if (agent == null || force) {
            AIUIAgent.setSystemInfo("sn", getSerialNumber());
            agent = AIUIAgent.createAgent(context, AssetUtils.readPhoneConfig(context, xfKey), aiuiListener);
        }

        // A failed creation is only logged, and later sends through sendMessage or writeAudio are
        // then skipped.
        if (agent == null) {
            Logger2.error("AiuiManager agent init fail!");
        }
    }

    /**
     * Messages are dropped while the agent is null. Because agentState starts at 1, the first
     * message after startup is preceded by the extra command.
     */
    public void sendMessage(AIUIMessage msg) {
        if (agent != null) {
            // Send command 7 first unless the agent is in the working state (3)
            if (agentState != 3) {
                agent.sendMessage(new AIUIMessage(7, 0, 0, "", null));
            }
            agent.sendMessage(msg);
        }
    }

    public void speak(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            // The text goes as UTF-8 bytes in the payload, and the voice settings are fixed in the
            // parameter string.
            byte[] textByets = text.getBytes(StandardCharsets.UTF_8);
            String params = "vcn=xiaoyan,speed=50,pitch=50,volume=50";
            AIUIMessage ttsMsg = new AIUIMessage(27, 1, 0, params, textByets);
            agent.sendMessage(ttsMsg);
        } catch (Exception exception) {
            Logger2.info(exception);
        }
    }

    /**
     * Buffers are dropped unless recording is on and an agent exists. The parameters declare 16000
     * Hz audio.
     */
    public void writeAudio(byte[] buffer) {
        if (recording && agent != null) {
            AIUIMessage msg = new AIUIMessage(2, 0, 0, "data_type=audio,sample_rate=16000", buffer);
            agent.sendMessage(msg);
        }
    }

    public void startRecord() {
        Logger2.info("AiuiManager start");
        // A second call while already recording does nothing.
        if (!recording) {
            String params = "data_type=audio,sample_rate=16000";
            params += ",dwa=wpgs";

            // The mode picks the start message: type 2 with no payload for "sdm_pro", type 22 for
            // any other mode.
            if (isSdmPro()) {
                sendMessage(new AIUIMessage(2, 0, 0, params, null));
            } else {
                sendMessage(new AIUIMessage(22, 0, 0, params, null));
            }
            // Set even when sendMessage skipped the send because the agent is null.
            recording = true;
        }
    }

    public void restart() {
        Logger2.info("AiuiManager restart");
        // stop must come first: it clears recording, without which startRecord would do nothing
        // after the rebuild. Its message also goes to the old agent before it is replaced.
        stop();
        createAgent(true);
        startRecord();
    }

    public void stop() {
        Logger2.info("AiuiManager stop");
        if (recording) {
            recording = false;
            // Mirrors startRecord: type 3 for "sdm_pro", type 23 otherwise.
            if (isSdmPro()) {
                sendMessage(new AIUIMessage(3, 0, 0, "data_type=audio,sample_rate=16000", null));
            } else {
                sendMessage(new AIUIMessage(23, 0, 0, "data_type=audio,sample_rate=16000", null));
            }
        }
    }

    private void scheduleRetry() {
        Logger2.info("AiuiManager delayCheckRecorder");
        cancelRetry();
        // Delay grows by 10 seconds per retry: retryCount 0 gives 5 s, 1 gives 15 s and 10 gives
        // 105 s. The check then stops scheduling once retryCount reaches 11, so at most 11 timers
        // run between start-record events.
        int delay = 5 + retryCount * 10;
        if (retryCount > 10) {
            Logger2.info("AiuiManager max retry abort...");
            return;
        }
        retryCount++;
        restartDisposable = Observable.timer(delay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryTimer, this::onRetryError);
    }

    private void onRetryTimer(Long tick) {
        checkRecorder();
    }

    /**
     * A timer error still checks the recorder, so the retry chain keeps going.
     */
    private void onRetryError(Throwable throwable) {
        Logger2.error(throwable, "scheduleRestart error.");
        checkRecorder();
    }

    private void cancelRetry() {
        if (restartDisposable != null && !restartDisposable.isDisposed()) {
            restartDisposable.dispose();
        }
    }

    private void checkRecorder() {
        // Once a start-record event has arrived, the chain ends here. Otherwise it restarts and
        // schedules the next, longer timer.
        if (!recordStarted) {
            restart();
            scheduleRetry();
        }
    }

    private boolean isMicDisabled() {
        // The mic switch is only consulted in "sdm" and "sdm_pro" modes, and every other mode
        // counts as enabled.
        if (!"sdm".equals(mode) && !isSdmPro()) {
            return false;
        }

        String status = RomUtil.getMicState();
        // From the ROM, "1" means enabled and "0" disabled. Any other value, such as an empty one,
        // falls through to the file.
        if ("1".equals(status)) {
            return false;
        } else if ("0".equals(status)) {
            return true;
        }

        // Fall back to the GPIO line of the mic switch
        if (gpioFile == null) {
            // The file handle is created once and cached.
            gpioFile = new File("/sys/class/gpio_sw/PH4/data");
        }
        // In the file, "1" means disabled, the reverse of the ROM value.
        return "1".equals(FileUtil2.readFileText(gpioFile));
    }

    private boolean isSdmPro() {
        return "sdm_pro".equals(mode);
    }

    private boolean isWakeIntervalPassed() {
        // Strictly greater: with lastWakeTime 1000, an answer at 3400 is rejected (2400 elapsed)
        // and one at 3401 passes.
        return System.currentTimeMillis() - lastWakeTime > 2400;
    }

    /**
     * Codes not listed here are shown with the generic text chosen in handleEvent.
     */
    private void initErrorMessages() {
        errorMessages.put(10103, "场景配置错误");
        errorMessages.put(10105, "没有权限");
        errorMessages.put(10106, "参数名称错误");
        errorMessages.put(10107, "参数取值错误");
        errorMessages.put(10109, "上传帧数超过限制");
        errorMessages.put(10110, "AIUI云端引擎授权不足");
        errorMessages.put(10114, "超时");
        errorMessages.put(10116, "云端无对应的scene场景参数");
        errorMessages.put(10120, "结果等待超时");
        errorMessages.put(10145, "后处理开启，地址未配置");
        errorMessages.put(10146, "后处理请求超时");
        errorMessages.put(10147, "请求后处理服务出错");
        errorMessages.put(10148, "语义结果超时");
        errorMessages.put(10201, "日流控超限");
        errorMessages.put(10202, "套接字连接异常");
        errorMessages.put(10204, "网络数据包发送异常");
        errorMessages.put(10205, "网络数据包接收异常");
        errorMessages.put(10301, "解析消息体失败");
        errorMessages.put(10407, "APPID和Key不匹配");
        errorMessages.put(10408, "AIUI装机量授权不足");
        errorMessages.put(10700, "引擎错误");
        errorMessages.put(11004, "服务请求上线错误");
        errorMessages.put(11200, "功能没有授权");
        errorMessages.put(11201, "日流控超限");
        errorMessages.put(11202, "qps限制");
        errorMessages.put(11203, "uid被禁用");
        errorMessages.put(11210, "资源appid和应用appid不匹配");
        errorMessages.put(11214, "客户端生成unique_id异常");
        errorMessages.put(11216, "AIUI授权不足，联系商务");
        errorMessages.put(11217, "授权已用完；1.联系商务调整；2.重新初始化");
        errorMessages.put(16005, "MSC内部错误");
        errorMessages.put(20001, "无有效的网络连接");
        errorMessages.put(20002, "网络连接超时");
        errorMessages.put(20003, "网络连接发生异常");
        errorMessages.put(20004, "无有效的结果");
        errorMessages.put(20005, "无匹配结果");
        errorMessages.put(20006, "录音失败");
        errorMessages.put(21001, "没有安装服务组件");
        errorMessages.put(21020, "与服务的绑定已消亡");
        errorMessages.put(21022, "AIUI未处于工作状态");
        errorMessages.put(22001, "本地引擎未初始化");
        errorMessages.put(22002, "vad资源未找到");
        errorMessages.put(23102, "离线语法配置错误");
        errorMessages.put(23107, "离线识别资源无效");
        errorMessages.put(23108, "未找到构建的离线语法");
        errorMessages.put(23109, "识别语法错误");
        errorMessages.put(24000, "TTS参数错误");
        errorMessages.put(24001, "TTS参数值错误");
        errorMessages.put(24005, "TTS无效资源");
        errorMessages.put(24006, "TTS无效发音人");
        errorMessages.put(25202, "离线功能未授权");
        errorMessages.put(20999, "未知错误");
    }

    private String getSerialNumber() {
        // An empty appId is replaced by a random UUID and stored, so later forced rebuilds reuse
        // the same serial.
        if (TextUtils.isEmpty(appId)) {
            appId = UUID.randomUUID().toString();
        }
        return appId;
    }

    /**
     * Called at most once per init, after the agent is built and handlers are registered.
     */
    public interface InitCallback {
        void onFinish();
    }
}
