/*
 * Wraps one speech engine that takes pushed audio and returns recognized text and semantic
 * answers, and forwards results and errors to the plugin client and to registered listeners. The
 * constructor builds the engine (token-based or direct), picks the environment, attaches the ASR
 * and NLP listeners and a user agent built from device and app details, then starts a background
 * session thread. That thread idles until startSpeech sets the volatile enableSpeech flag. It then
 * runs one session: start recorder capture, start the engine, and feed buffers until the flag
 * drops, the timeout passes or a restart is requested. Engine callbacks also clear enableSpeech,
 * which ends the feeding loop from the engine side.
 */
package com.pelmezo.miaimedia;

import android.content.Context;
import android.os.Build;

import com.pelmezo.miaimedia.recoder.RecorderData;
import com.pelmezo.miaimedia.security.MiSecurityManager;
import com.pelmezo.miaimedia.utils.ApkInfoUtil;
import com.pelmezo.miaimedia.utils.L;
import com.pelmezo.miaimedia.utils.StringUtils;
import com.pelmezo.plugin.MiBrainPlugin;
import com.pelmezo.plugin.MiPluginParam;
import com.xiaomi.ai.AsrListener;
import com.xiaomi.ai.AsrRequest;
import com.xiaomi.ai.MiAiOauthCallbacks;
import com.xiaomi.ai.NlpListener;
import com.xiaomi.ai.NlpRequest;
import com.xiaomi.ai.SpeechEngine;
import com.xiaomi.ai.SpeechError;
import com.xiaomi.ai.SpeechResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MiXiaoAISpeech {

    private static final String TAG = "MiXiaoAISpeech";
    private static MiXiaoAISpeech instance;
    /**
     * Session limit in milliseconds, counted from the start of a session and including idle waits;
     * a session started at t ends its feed loop once now - t exceeds 10000.
     */
    public static final int TIME_OUT = 10000;//超时时间

    private Context context = null;
    private SpeechEngine mMiAiEngine;
    /**
     * Shared by caller threads, engine callbacks and the session thread; true means a session
     * should start or keep feeding audio.
     */
    private volatile boolean enableSpeech = false;
    private MiXiaoAISpeechListener miXiaoAISpeechListener = null;
    private String asrFileName;

    public OnResultListener onResultListener = null;


    /**
     * Lazy double-checked creation; only the context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public static MiXiaoAISpeech getInstance(Context context) {
        if (instance == null) {
            synchronized (MiXiaoAISpeech.class) {
                if (instance == null) {
                    instance = new MiXiaoAISpeech(context);
                }
            }
        }
        return instance;
    }

    private MiXiaoAISpeech(Context context) {
        this.context = context;

        // In token mode, if the helper returns null the constructor returns early, so no listeners
        // or user agent are set, no session thread starts, and getMiAiEngine stays null.
        if (MiPluginParam.getInstance().isOauth()) {
            mMiAiEngine = MiBrainSDKHelper.getEngineInstance(context,
                    MiSecurityManager.getToken(),
                    MiSecurityManager.getRefreshToken(),
                    MiSecurityManager.getExpireLiveTime());
            if (mMiAiEngine == null) {
                L.e(TAG, " MiXiaoAISpeakShow getEngineInstance return null   !!!  ");
                return;
            }
            mMiAiEngine.setMiAIOauthCallbacks(mDeviceOAuthListener);
        } else {
            mMiAiEngine = SpeechEngine.createEngine(context, 1, "YOUR_APP_ID", true);
        }
        if (MiPluginParam.getInstance().isPreview()) {
            L.i(TAG, "  MiXiaoAISpeech   Xiao Ai environment  is preview !!!!! ");
            mMiAiEngine.setEnv(1);
        } else {
            L.i(TAG, "  MiXiaoAISpeech   Xiao Ai environment  is production !!!!! ");
            mMiAiEngine.setEnv(0);
        }

        mMiAiEngine.setAsrLisnter(mAsrListener);
        mMiAiEngine.setNlpListener(mNlpListener);

        mMiAiEngine.enableScoCheck(false);

        // 拼接设备信息，附加到 UserAgent 后面
        StringBuilder xiaoAiUAStringBuilder = new StringBuilder();
        String MiDeviceMac = MiPluginParam.getInstance().getDeviceMac();
        if (StringUtils.isNotEmpty(MiDeviceMac)) {
            xiaoAiUAStringBuilder.append(" _mac=" + MiDeviceMac);
        }
        xiaoAiUAStringBuilder.append(" _vc=" + ApkInfoUtil.getAppVersionCode(context));
        xiaoAiUAStringBuilder.append(" _vn=" + ApkInfoUtil.getAppVersionName(context));
        xiaoAiUAStringBuilder.append(" _firm=" + Build.VERSION.INCREMENTAL);
        xiaoAiUAStringBuilder.append(" _m=" + Build.MODEL);
        xiaoAiUAStringBuilder.append(" _manuf=" + "Examplecorp");
        xiaoAiUAStringBuilder.append(" _h=" + MiPluginParam.getInstance().getOrientation());
        xiaoAiUAStringBuilder.append(" ktvid=" + MiPluginParam.getInstance().getKtvId());
        mMiAiEngine.setUserAgent("Examplecorp_KTV_haisi; OS/Android Channel/Stable Rom/1.0 SSE/xiaomi" + xiaoAiUAStringBuilder.toString());
        xiaoAiUAStringBuilder.delete(0, xiaoAiUAStringBuilder.length());

        // Started once per instance and loops forever, so a singleton has exactly one session
        // thread.
        new Thread(new MiSpeechRunable(), "MiSpeechRunable").start();
    }

    /**
     * Returns no code; it only asks the security manager to reload device info, and only when both
     * the manager and its security manager exist.
     */
    private MiAiOauthCallbacks mDeviceOAuthListener = new MiAiOauthCallbacks() {
        @Override
        public String getOauthCode() {
            MiBrainManager miBrainManager = MiBrainManager.getInstance();
            if (null != miBrainManager && null != miBrainManager.getSecurityManager()) {
                L.d(TAG, " MiBrainSDKHelper  getOauthCode ");
                miBrainManager.getSecurityManager().reLoadMiotDeviceInfo();
            } else {
                L.d(TAG, " MiBrainSDKHelper  getOauthCode  miBrainManager.getSecurityManager() == null");
            }
            return null;
        }

    };


    /**
     * 小爱engine engine引擎的返回 主要回调方法
     */
    private boolean isAsrStart = false;
    /**
     * isAsrStart gates partial results: they reach the client only between onBeginningOfSpeech and
     * onEndOfSpeech.
     */
    private AsrListener mAsrListener = new AsrListener.SimpleAsrListener() {
        @Override
        public void onBeginningOfSpeech() {
            L.d(TAG, "onBeginningOfSpeech: cktest onBeginningOfSpeech: ");
            isAsrStart = true;
        }

        @Override
        public void onError(SpeechError error) {
            L.e(TAG, "onError: " + error.toString());
            // Code 102 returns before enableSpeech is cleared, so the session thread keeps feeding
            // audio until timeout or stop; the speech listener only gets a null query.
            if (error != null && error.getErrCode() == 102) {
                L.e(TAG, "cktest  asr onError: end without audio");
                if (miXiaoAISpeechListener != null) {
                    miXiaoAISpeechListener.onAsrQuery(speechType, null);
                }
                return;
            }
            enableSpeech = false;

            // Each error stamps errorShowingTime, and a helper thread clears it 2 s later only if
            // no newer error replaced the stamp. With errors at t=1000 and t=2500, the first
            // helper wakes at 3000, sees 2500 != 1000 and leaves it; the second clears it at 4500.
            final long time = setErrorShowing(true);
            showError(error);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (errorShowingTime == time) {
                        setErrorShowing(false);// 2秒内没有新的错误才复位
                    }
                }
            }).start();
        }

        @Override
        public void onPartialResults(SpeechResult result) {
            L.d(TAG, "onPartialResults: cktest onPartialResults: " + result.getQuery());
            if (isAsrStart) {
                MiBrainPlugin.getInstance().getIClient4App().onAsrContent(result.getQuery());
            }
        }

        @Override
        public void onResults(SpeechResult result) {
            L.d(TAG, "onResults: cktest onResults: " + result.getQuery());
            // An empty final query shows the "didn't hear" message, but only when a speech
            // listener is set, no error is being shown and speechType is not 2.
            if (StringUtils.isEmpty(result.getQuery()) && miXiaoAISpeechListener != null) {    // 说话内容为空防守
                if (!isErrorShowing() && !(speechType == 2)) {// ErrorShowing弹窗时不重复显示
                    MiBrainPlugin.getInstance().getIClient4App().onNlpDealFail("没听清呢，再说一遍吧。", "");
                }
            }
        }

        private boolean isErrorShowing() {
            return errorShowingTime != 0;
        }

        private long errorShowingTime = 0;

        private long setErrorShowing(boolean isErrorShow) {
            long time;
            if (isErrorShow) {
                time = System.currentTimeMillis();
            } else {
                time = 0;
            }
            errorShowingTime = time;
            return time;
        }

        @Override
        public void onBufferReceived(byte[] bytes) {

        }

        @Override
        public void onEndOfSpeech() {
            // Clearing enableSpeech here ends the session thread's feed loop, which then calls
            // onStop, endSpeech and stops capture.
            isAsrStart = false;
            enableSpeech = false;
            if (MiBrainPlugin.getInstance().getIClient4App() != null) {
                MiBrainPlugin.getInstance().getIClient4App().onAsrOver();
            }
            L.d(TAG, "onEndOfSpeech: cktest onEndOfSpeech: ");
        }


    };

    /**
     * Fired from showError for error codes -23 and -22.
     */
    public interface OnAuthFailedListener {
        void onAuthFailed();
    }

    public void setOnAuthFailedListener(OnAuthFailedListener listener) {
        this.onAuthFailedListener = listener;
    }

    private OnAuthFailedListener onAuthFailedListener = null;

    /**
     * 小爱engine NLP 引擎的返回 主要回调方法
     */
    private NlpListener mNlpListener = new NlpListener() {
        @Override
        public void onResult(SpeechResult result) {
            try {
                // In debug mode the file is rewritten for each result, since saveStringtoFile
                // deletes any existing file first, so it holds only the latest answer.
                if (MiPluginParam.getInstance().isDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("RequestId = ").append(result.getRequestId())
                            .append("Answer = ").append(result.getAnswer()).append("\r\n");
                    saveStringtoFile(sb.toString(), "/sdcard/xiaoaiAnswer.json");
                    sb.delete(0, sb.length());
                }
                L.e(TAG, "NlpListener query word is ==> " + result.getQuery());
                // A query that trims to one of these wake replies is reported as error 300, and no
                // answer is forwarded.
                if (StringUtils.isNotEmpty(result.getQuery()) && (result.getQuery().trim().equals("在") || result.getQuery().trim().equals("在呢") || result.getQuery().trim().equals("我在"))) {
                    L.e(TAG, "onResult error ; query is wakeup word !!! " + result.getQuery());
                    MiBrainPlugin.getInstance().getIClient4App().onSpeechErr("小爱没听清，请再说一遍吧", 300);
                    return;
                }

                L.d(TAG, "onResult: restartSpeech = " + restartSpeech);
                // While a restart is pending the answer is dropped; otherwise only the answer text
                // is passed, and the query argument is always null.
                if (!restartSpeech) {
                    if (onResultListener != null) {
                        onResultListener.onResult(result.getAnswer(), null);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Clearing the flag stops the current session's feed loop.
            enableSpeech = false;
            if (error != null) {
                L.d(TAG, "onResult: cktest SpeechResult onError : " + error.toString());
                if (error.toString().contains("Internal state error")) {
                }
            }
            showError(error);
        }


    };

    /**
     * Blank strings are skipped. The target is deleted and recreated, so only the latest content
     * survives. The bytes use the platform default charset.
     */
    private void saveStringtoFile(String str, String filePath) {
        if (StringUtils.isBlank(str)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            fout.write(str.getBytes());
            fout.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Set only by startSpeech when no session is running, so a restart keeps the earlier type; it
     * is passed to listener callbacks, and type 2 suppresses the empty-result message.
     */
    private int speechType = 0;

    /**
     * 处理小爱返回的error
     */
    private void showError(SpeechError error) {
        // Codes -23 and -22 both notify the auth-failed listener. Any non-null error except 102
        // goes to the client with text from ErrorManager. A null error sends a fixed message with
        // code 100.
        if (error != null) {
            L.e(TAG, "xiaoai showError: " + error.toString());
            int errorCode = error.getErrCode();
            String errorStr = ErrorManager.getErrorString(errorCode);
            if (errorCode == -23) {
                if (onAuthFailedListener != null) {
                    onAuthFailedListener.onAuthFailed();
                }
            }
            if (errorCode == -22) {
                if (onAuthFailedListener != null) {
                    onAuthFailedListener.onAuthFailed();
                }
            }
            if (MiBrainPlugin.getInstance().getIClient4App() != null && errorCode != 102) {
                MiBrainPlugin.getInstance().getIClient4App().onSpeechErr(errorStr, errorCode);
            }
            L.e(TAG, "showError: speech errorCode is " + errorCode);
        } else {
            if (MiBrainPlugin.getInstance().getIClient4App() != null) {
                MiBrainPlugin.getInstance().getIClient4App().onSpeechErr("哎呀，小爱我不知道说什么怎么办", 100);
            }
            L.e(TAG, "showError: speech error is null");
        }
    }

    public SpeechEngine getMiAiEngine() {
        return mMiAiEngine;
    }

    /**
     * Speech listener callbacks from this class: onStart at each session start with the restart
     * flag, onAsrQuery with null on code 102, OnTimeOut when the limit passes, and onStop once
     * each feed loop ends.
     */
    public interface MiXiaoAISpeechListener {
        void onStart(int type, boolean restart);

        void onEndOfSpeech();

        void onAsrQuery(int type, String asrQuery);

        void OnTimeOut(int type);

        void onStop();
    }

    public interface OnResultListener {
        void onResult(String result, String query);
    }

    public void setMiXiaoAISpeechListener(MiXiaoAISpeechListener listener) {
        miXiaoAISpeechListener = listener;
    }

    public void setOnResultListener(OnResultListener listener) {
        onResultListener = listener;
    }


    private class MiSpeechRunable implements Runnable {

        @Override
        public void run() {
            while (true) {
                // Polls every 20 ms while idle.
                if (!enableSpeech) {
                    msleep(20);
                    continue;
                }
                if (mMiAiEngine == null) {
                    L.e(TAG, " mMiAiEngine is null !!!!");
                    break;
                }

                // Capture starts before the engine does and is paired with stopXiaoAiRecog at the
                // end of each session.
                RecorderData.getInstance().startXiaoAiRecog();

                if (miXiaoAISpeechListener != null) {
                    miXiaoAISpeechListener.onStart(speechType, restartSpeech);       // 当前控制流程用的
                }
                // Cleared only after onStart, so the listener can tell whether this session came
                // from a restart.
                restartSpeech = false;

                long startTime = System.currentTimeMillis();
                SpeechEngine.ParamBuilder builder = new SpeechEngine.ParamBuilder();
                NlpRequest nlpRequest = new NlpRequest();
                AsrRequest asrRequest = new AsrRequest();
                nlpRequest.setNlpVersion("2.2");    // 语义识别的版本
                asrRequest.setUseVad(true);         // 使用Vad后台检测静音

                // Buffer input mode means the engine gets audio only through addBuffer below, not
                // from its own capture.
                asrRequest.setDataInputMode(AsrRequest.DataInputMode.DATA_INPUT_MODE_BUFFER);
                mMiAiEngine.listenSpeech(asrRequest);
                builder.needAsr()
                        .setAsrRequest(asrRequest)
                        .needNlp()
                        .setNlpRequest(nlpRequest)
                        .needTts(false);    //不需要播放Tts

                // One request covering recognition and semantic understanding, with no speech
                // playback.
                mMiAiEngine.startIntegrally(builder);
                byte[] buffer = new byte[4096];
                int len = 0;
                L.i(TAG, "test ai time:开始输送buffer 时间 WakeUpMiBrain : " + System.currentTimeMillis());
                while (enableSpeech) {
                    // Reads up to 4096 bytes per pass and sleeps 20 ms when nothing is ready, so
                    // an empty recorder doesn't spin.
                    len = RecorderData.getInstance().readXiaoAiRecogData(buffer, 0, 4096);
                    if (len > 0) {
                        mMiAiEngine.addBuffer(buffer, 0, len);
                    } else {
                        msleep(20);
                    }
                    // On timeout the loop ends through enableSpeech; restartSpeech is cleared only
                    // when a listener is set.
                    if (System.currentTimeMillis() - startTime > TIME_OUT) {
                        enableSpeech = false;
                        if (miXiaoAISpeechListener != null) {
                            miXiaoAISpeechListener.OnTimeOut(speechType);                // 当前控制流程用的
                            restartSpeech = false;
                        }
                    }
                    // A restart request from startSpeech leaves the feed loop at once, without
                    // waiting for the timeout.
                    if (restartSpeech) {
                        break;
                    }
                }
                if (miXiaoAISpeechListener != null) {
                    miXiaoAISpeechListener.onStop();
                }
                // Example restart: startSpeech during a session sets restartSpeech, the loop
                // breaks, onStop runs, enableSpeech is set back to true, and the engine and
                // capture stop. The next pass then calls onStart(type, true).
                enableSpeech = false;
                if (restartSpeech) {
                    enableSpeech = true;
                }
                L.i(TAG, "test ai time:结束输送buffer 时间 WakeUpMiBrain : " + System.currentTimeMillis());
                mMiAiEngine.endSpeech();
                RecorderData.getInstance().stopXiaoAiRecog();
            }
        }
    }

    private void msleep(int i) {
        try {
            Thread.sleep(i);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    volatile boolean restartSpeech = false;

    /**
     * Returns true when a session is already running: it only flags a restart and ignores type.
     * Returns false when it starts a new session with this type.
     */
    public boolean startSpeech(int type) {
        L.d(TAG, "startSpeech: ");
        if (enableSpeech) {
            L.d(TAG, "Restart Speech: ");
            restartSpeech = true;
            return true;
        }
        speechType = type;
        enableSpeech = true;
        return false;
    }

    /**
     * Only clears the flag; the session thread notices on its next feed pass, then calls onStop,
     * endSpeech and stops capture.
     */
    public void stopSpeech() {
        L.d(TAG, "stopSpeech: ");
        enableSpeech = false;
    }

    /**
     * Token mode passes all three values to the engine only when it exists; otherwise only the
     * token goes to updateTPAuth.
     */
    public void updateToken(String token, String refreshToken, int liveTime) {
        L.d(TAG, "mMiAiEngine updateToken   ;isOauth = " + MiPluginParam.getInstance().isOauth());
        if (MiPluginParam.getInstance().isOauth() && mMiAiEngine != null) {
            mMiAiEngine.setAuthorizationTokens(token, refreshToken, liveTime);
        } else if (!MiPluginParam.getInstance().isOauth()) {
            mMiAiEngine.updateTPAuth(token);
        }
    }
}
