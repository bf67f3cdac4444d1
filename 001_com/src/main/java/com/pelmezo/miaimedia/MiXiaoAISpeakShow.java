/*
 * Turns text requests into speech through the SDK's SpeechEngine and keeps all request handling on
 * one background handler thread. speakContent wraps a request in a SpeakData bundle and posts
 * ACTION_PRESET. That step resets any current playback and posts ACTION_SPEAK, which stores the
 * request as currentSpeakData, flags wake texts, installs a fresh TtsListener and calls toSpeak.
 * The listener's callbacks set the AudioTrack volume, notify the app client, hide the display and
 * chain repeats. init must run first, because toSpeak without an engine only posts ACTION_FINISH.
 */
package com.pelmezo.miaimedia;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelmezo.miaimedia.security.MiSecurityManager;
import com.pelmezo.miaimedia.utils.ApkInfoUtil;
import com.pelmezo.miaimedia.utils.L;
import com.pelmezo.miaimedia.utils.SharedHandlerHolder;
import com.pelmezo.miaimedia.utils.StringUtils;
import com.pelmezo.plugin.MiBrainPlugin;
import com.pelmezo.plugin.MiPluginParam;
import com.xiaomi.ai.MiAiOauthCallbacks;
import com.xiaomi.ai.PCMInfo;
import com.xiaomi.ai.SpeechEngine;
import com.xiaomi.ai.SpeechError;
import com.xiaomi.ai.TtsListener;
import com.xiaomi.ai.TtsRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * Singleton reached through getInstance. It implements TTsObserver so the plugin can push volume
 * changes into onSetTTsVolEffect.
 */
public class MiXiaoAISpeakShow implements TTsObserver {
    private static final String TAG = "MiXiaoAISpeakShow";
    // 讲话请求预处理
    private static final int ACTION_PRESET = 1;
    // 播放讲话内容
    private static final int ACTION_SPEAK = 2;
    // 复位播放状态
    private static final int ACTION_FINISH = 3;
    // 最低播放级别
    public static final int DEFAULT_LEVEL = 0;
    // 低播放级别
    public static final int PASSIVE_LEVEL = 1;
    // 中播放级别
    public static final int INITIATIVE_LEVEL = 2;
    // 高播放级别
    public static final int INCREMENT_LEVEL = 3;
    // 唤醒动画类型
    public static final int WAKE_UP_TYPE = 1;
    // 小艾说话类型
    public static final int SPEAK_TYPE = 2;



    /**
     * Only getInstance assigns this, under a class lock that it takes again after a null check.
     */
    private static MiXiaoAISpeakShow instance = null;
    private Context context = null;

    /**
     * Set to true at each play start. It is cleared on finish or error only for non-wake speech;
     * for wake speech those callbacks leave it unchanged.
     */
    private boolean mIsTtsPlayState = false;

    /**
     * Stays null until init runs, and after init if OAuth engine creation returned null; the
     * methods that use it test for null first.
     */
    private SpeechEngine mMiAiEnginetoSpeak = null;

    /**
     * Overwritten with the file value by getXiaoAISpeakVolume and with the caller's value by
     * setXiaoAiSpeakVol.
     */
    private int vol = 35;

    /**
     * Registering here means the volume observer is in place as soon as the singleton exists.
     */
    private MiXiaoAISpeakShow(){
        MiBrainPlugin.getInstance().registerLanguageObserver(this);
    }

    /**
     * Acquired once from handlerHolder and then reused, so every message and posted runnable runs
     * on one looper, one at a time and in posting order.
     */
    private static Handler mControlHandler = null;
    /**
     * Supplied by the SDK in onPlayStart and cleared in onPlayFinish; notifyTTSAudioVol changes
     * volume only while it is set.
     */
    private AudioTrack mAudioTrack = null;

    /**
     * Synchronized so two first callers cannot both acquire a handler.
     */
    private synchronized Handler getControlHandler() {
        if (mControlHandler == null) {
            mControlHandler = handlerHolder.acquire();
        }
        return mControlHandler;
    }

    /**
     * Checks for null again inside the lock so concurrent first calls build only one instance.
     */
    public static MiXiaoAISpeakShow getInstance() {
        if (instance == null) {
            synchronized (MiXiaoAISpeakShow.class) {
                if (instance == null) {
                    instance = new MiXiaoAISpeakShow();
                }
            }
        }
        return instance;
    }

    // sdk调用
    private MiAiOauthCallbacks mDeviceOAuthListener = new MiAiOauthCallbacks() {

        // Always returns null as the code. Its only effect is to ask the security manager to
        // reload device info, and it does so only when the manager and its security manager exist.
        @Override
        public String getOauthCode() {
            MiBrainManager miBrainManager = MiBrainManager.getInstance();
            if (miBrainManager != null && miBrainManager.getSecurityManager() != null) {
                L.d("MiXiaoAISpeakShow"," MiBrainSDKHelper  getOauthCode ");
                miBrainManager.getSecurityManager().reLoadMiotDeviceInfo();
            }else {
                L.d("MiXiaoAISpeakShow"," MiBrainSDKHelper  getOauthCode  miBrainManager.getSecurityManager() == null");
            }
            return null;
        }
    }; // end of MiAiOauthCallbacks.

    /**
     * A null context is ignored. In the OAuth branch a null engine returns before the environment
     * and user agent are set.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        if (MiPluginParam.getInstance().isOauth()) {
            mMiAiEnginetoSpeak = MiBrainSDKHelper.getEngineInstance(context, MiSecurityManager.getToken(), MiSecurityManager
                    .getRefreshToken(), MiSecurityManager.getExpireLiveTime());
            if (mMiAiEnginetoSpeak == null) {
                L.e(TAG," MiXiaoAISpeakShow getEngineInstance return null   !!!  ");
                return;
            }
            mMiAiEnginetoSpeak.setMiAIOauthCallbacks(mDeviceOAuthListener);
        }else {
            mMiAiEnginetoSpeak = SpeechEngine.createEngine(context,1,"YOUR_XIAOAI_APP_ID", true);
        }
        // Environment 1 is chosen for preview builds and 0 for production, as the log lines state.
        if (MiPluginParam.getInstance().isPreview()) {
            L.i(TAG,"  MiXiaoAISpeakShow   Xiao Ai environment  is preview !!!!! ");
            mMiAiEnginetoSpeak.setEnv(1);
        }else {
            L.i(TAG,"  MiXiaoAISpeakShow   Xiao Ai environment  is production !!!!! ");
            mMiAiEnginetoSpeak.setEnv(0);
        }
        // Builds space-separated key=value pairs appended to the fixed user-agent prefix, and adds
        // _mac only when non-empty. With no mac, version code 12 and name "1.2", the suffix starts
        // " _vc=12 _vn=1.2 _firm=…".
        StringBuilder stringBuilder = new StringBuilder();
        String mac = MiPluginParam.getInstance().getDeviceMac();
        if (StringUtils.isNotEmpty(mac)) {
            stringBuilder.append(" _mac=" + mac);
        }
        stringBuilder.append(" _vc=");
        stringBuilder.append(ApkInfoUtil.getAppVersionCode(context));
        stringBuilder.append(" _vn=");
        stringBuilder.append(ApkInfoUtil.getAppVersionName(context));
        stringBuilder.append(" _firm=");
        stringBuilder.append(android.os.Build.VERSION.INCREMENTAL);

        stringBuilder.append(" _m=");
        stringBuilder.append(android.os.Build.MODEL);
        stringBuilder.append(" _manuf=Acme");
        stringBuilder.append(" _h=");
        stringBuilder.append(MiPluginParam.getInstance().getOrientation());
        stringBuilder.append(" ktvid=");
        stringBuilder.append(MiPluginParam.getInstance().getKtvId());
        if (mMiAiEnginetoSpeak != null) {
            mMiAiEnginetoSpeak.setUserAgent("Acme_KTV_haisi; OS/Android Channel/Stable Rom/1.0 SSE/xiaomi" + stringBuilder.toString());
        }
        stringBuilder.delete(0, stringBuilder.length());
    }

    /**
     * True when the text being spoken exactly matches one of MiBrainPlugin.wakeText. Such speech
     * plays 0.2 quieter, and its finish and error callbacks skip hiding and repeating.
     */
    private boolean isWakeUpSpeakState = false;
    /**
     * Called for every ACTION_SPEAK request, because resetSpeakStatus detaches the listener.
     * Repeats started from onPlayFinish reuse the listener installed here.
     */
    private void setTtsListener() {
        if (mMiAiEnginetoSpeak == null) {
            L.i(TAG," setTtsListener   mMiAiEnginetoSpeak = null");
            return;
        }
        mMiAiEnginetoSpeak.setTtsListener(new TtsListener(){
            @Override
            public void onTtsTransStart() {

            }

            @Override
            public void onTtsGotURL(String urlString) {

            }

            @Override
            public void onTtsTransEnd(boolean ret) {

            }

            @Override
            public void onPlayStart(AudioTrack audioTrack) {
                mAudioTrack = audioTrack;
                mIsTtsPlayState = true;
                float value = MiPluginParam.getInstance().getXiaoSpeakVolume();
                L.d(TAG," TTs listener onPlayStart value  = " + value + "; isWakeUpSpeakState = " + isWakeUpSpeakState);
                // Wake speech is turned down by 0.2: a configured 0.5 becomes 0.3, and 0.2 becomes
                // 0.0, which notifyTTSAudioVol raises to 0.06.
                if (isWakeUpSpeakState){
                    value -= 0.2f;
                }
                notifyTTSAudioVol(value);
                // Gives the app the text and showTime so it can display the spoken content.
                if (MiBrainPlugin.getInstance().getIClient4App()!= null && currentSpeakData != null) {
                    MiBrainPlugin.getInstance().getIClient4App().doXiaoAiPlayStart(currentSpeakData.getSpeak(),currentSpeakData.getShowTime());
                }
            }

            @Override
            public void onPCMData(PCMInfo pcmInfo) {

            }

            @Override
            public void onPlayFinish() {
                L.d(TAG," TTs listener onPlayFinish isWakeUpSpeakState  = " + isWakeUpSpeakState);
                mAudioTrack = null;
                // For wake speech the callback only clears the flag, so no hide and no repeat
                // follow.
                if (isWakeUpSpeakState){
                    isWakeUpSpeakState = false;
                }else {
                    mIsTtsPlayState = false;
                    final SpeakData speakData = currentSpeakData;
                    // A negative showTime, such as the default -1, hides the display when playback
                    // ends. A zero or positive value leaves hiding to the app.
                    if (MiBrainPlugin.getInstance().getIClient4App() != null && speakData != null && speakData.getShowTime() < 0) {
                        MiBrainPlugin.getInstance().getIClient4App().hide();
                    }
                    // Repeats are chained from the finish callback. With repeat 2, the text plays
                    // twice, and after the second play repeat is 0, so nothing more is spoken.
                    // The repeat runs on the handler thread, and only if no new request has
                    // replaced this one meanwhile.
                    if (speakData != null && speakData.getRepeat() > 0) {
                        getControlHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (currentSpeakData == speakData) {
                                    toSpeak();
                                }
                            }
                        });
                    }
                }
                // The app is told playback stopped in both branches.
                MiBrainPlugin.getInstance().getIClient4App().doXiaoAiPlayStop();
            }

            // Mirrors onPlayFinish but never chains a repeat, so an error ends any remaining
            // repetitions.
            @Override
            public void onError(SpeechError speechError) {
                if (isWakeUpSpeakState){
                    L.e(TAG," speechError = " + speechError.toString());
                    isWakeUpSpeakState = false;
                }else {
                    mIsTtsPlayState = false;
                    if (MiBrainPlugin.getInstance().getIClient4App() != null) {
                        MiBrainPlugin.getInstance().getIClient4App().hide();
                    }
                }
                MiBrainPlugin.getInstance().getIClient4App().doXiaoAiPlayStop();
            }
        });
    }

    /**
     * Applies the plugin's new value to the current track without the wake-speech offset.
     */
    @Override
    public void onSetTTsVolEffect(float value) {
        notifyTTSAudioVol(value);
    }


    /**
     * Reads the ttsVol key from xiaoai/params.properties under external storage on every call. It
     * returns 35 when storage is unmounted, the file is absent or loading throws.
     */
    private int readTTsSpeakVolume(){
        int value = 35;// 默认音量
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            L.d(TAG,"MiXiaoAISpeakShow sdcard is mounted ");
            File file = new File(Environment.getExternalStorageDirectory(),"/xiaoai/params.properties");
            L.d(TAG,"MiXiaoAISpeakShow  "+file.getAbsolutePath()+" is exist -> "+file.exists());
            // The stream is closed in finally, so a failed load still releases the file.
            if(file.exists()){
                Properties properties = new Properties();
                FileInputStream is = null;
                try {
                    is = new FileInputStream(file);
                    properties.load(is);
                    value=StringUtils.toInt((String) properties.get("ttsVol"));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    try {
                        if(is!=null)
                            is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            L.e(TAG," sdcard is unmount ");
        }
        return value;
    }

    /**
     * Re-reads the file each time, so a value stored by setXiaoAiSpeakVol lasts only until the
     * next call.
     */
    public int getXiaoAISpeakVolume(){
        vol = readTTsSpeakVolume();
        L.i(TAG,"Test TTs current tts Volume is = "+vol);
        return vol;
    }

    /**
     * Only stores the value; toSpeak takes its volume from getXiaoAISpeakVolume, which reloads it
     * from the file.
     */
    public void setXiaoAiSpeakVol(int n) {
        L.d(TAG,"setXiaoAiSpeakVol: " + n);
        vol = n;
    }

    /**
     * Same file and fallback rules as readTTsSpeakVolume, but it reads the volume key and defaults
     * to 20.
     */
    private int readSpeakVolume() {
        int value = 20;// 默认音量
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            L.d(TAG,"MiXiaoAISpeakShow sdcard is mounted ");
            File file = new File(Environment.getExternalStorageDirectory(),"/xiaoai/params.properties");
            L.d(TAG,"MiXiaoAISpeakShow  "+file.getAbsolutePath()+" is exist -> "+file.exists());
            if(file.exists()){
                Properties properties = new Properties();
                FileInputStream is = null;
                try {
                    is = new FileInputStream(file);
                    properties.load(is);
                    value=StringUtils.toInt((String) properties.get("volume"));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    try {
                        if(is!=null)
                            is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            L.e(TAG," sdcard is unmount ");
        }
        return value;
    }

    /**
     * Key under which SpeakData travels in every message bundle.
     */
    private String bundleDataName = "data";

    /**
     * Safe to call from any thread, because it only posts a message. The level is stored as
     * speakType, and a repeat of 0 with needSpeak true ends in ACTION_FINISH without speaking.
     */
    public void speakContent(String word, boolean needSpeak, int level, long showTime, int repeat) {
        L.d(TAG," speakAndShow  all param ---> text =" + word + " ;needSpeak = "+needSpeak + " ;speakType " + level +
                " ;showTime " + showTime + " ;repeat " + repeat);
        SpeakData speakData = new SpeakData();
        speakData.setSpeak(word);
        speakData.setNeedSpeak(needSpeak);
        speakData.setShowTime(showTime);
        speakData.setSpeakType(level);
        speakData.setRepeat(repeat);
        Bundle bundle = new Bundle();
        bundle.putSerializable(bundleDataName, speakData);
        sendMessage(ACTION_PRESET, bundle);
    }

    /**
     * Runs on the worker thread created by handlerHolder. It returns true only when ACTION_SPEAK
     * carries no SpeakData.
     */
    private Handler.Callback sCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            L.d(TAG, "msg.what is " + msg.what);
            switch (msg.what) {
                case ACTION_PRESET: {
                    String speak = null;
                    Bundle bundle = msg.getData();
                    SpeakData speakData = null;
                    if (bundle != null) {
                        speakData = (SpeakData)bundle.getSerializable(bundleDataName);
                        speak = speakData.getSpeak();
                    }
                    // 除“我在听”外，先复位当前播放状态
                    if (speak == null || !speak.equals("我在听")){
                        resetSpeakStatus();
                    }

                    // Speaking happens in a separate message after the reset. Any runnable queued
                    // in between then runs while currentSpeakData is null or replaced, so a stale
                    // repeat finds no match.
                    sendMessage(ACTION_SPEAK, msg.getData());
                    break;
                }
                case ACTION_SPEAK: {
                    L.d(TAG,  "  speakAndShow      isWakeUpSpeakState " + isWakeUpSpeakState);
                    Bundle bundle = msg.getData();
                    SpeakData speakData = null;
                    if (bundle != null) {
                        speakData = (SpeakData) bundle.getSerializable(bundleDataName);
                    }
                    if (speakData == null) {
                        L.e(TAG,"speakData is null!");
                        return true;
                    }
                    // Cleared first so the flag reflects only the new text; any exact match turns
                    // it on.
                    isWakeUpSpeakState = false;
                    currentSpeakData = speakData;
                    if (currentSpeakData != null && MiBrainPlugin.wakeText != null && MiBrainPlugin.wakeText.length > 0) {
                        String text = currentSpeakData.getSpeak();
                        for (int i = 0; i < MiBrainPlugin.wakeText.length; i++){
                            if (MiBrainPlugin.wakeText[i].equals(text)){
                                isWakeUpSpeakState = true;
                                L.d(TAG," to speak is wakeup text !!!");
                            }
                        }
                    }

                    // When needSpeak is false the request is stored but nothing is spoken and no
                    // listener is installed.
                    if (currentSpeakData != null && currentSpeakData.isNeedSpeak()) {
                        setTtsListener();
                        toSpeak();
                    }
                    break;
                }
                // Posted by toSpeak when the current request has no repeats left or no engine
                // exists.
                case ACTION_FINISH: {
                    resetSpeakStatus();
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Serializable so it can be put in a Bundle. Unless a setter changes them, requests have empty
     * text, needSpeak true, showTime -1 and one repeat.
     */
    public static class SpeakData implements Serializable {
        public static final int TYPE_SPEAK_CONTENT = 0;// 说话内容
        public static final int TYPE_SPEAK_WAKE = 1;// 唤醒词
        String speak = "";
        boolean needSpeak = true;
        int speakType = TYPE_SPEAK_CONTENT;
        long showTime = -1;// 显示的时间毫秒，负数时播放结束即隐藏
        int repeat = 1;// 需要说几次
        public int getRepeat() {
            return repeat;
        }

        public long getShowTime() {
            return showTime;
        }

        public String getSpeak() {
            return speak;
        }

        public int getSpeakType() {
            return speakType;
        }

        public boolean isNeedSpeak() {
            return needSpeak;
        }

        public void setNeedSpeak(boolean needSpeak) {
            this.needSpeak = needSpeak;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public void setSpeak(String speak) {
            this.speak = speak;
        }

        public void setSpeakType(int speakType) {
            this.speakType = speakType;
        }

        @Override
        public String toString() {
            return "SpeakData{" +
                    "speak='" + speak + '\'' +
                    ", needSpeak=" + needSpeak +
                    ", speakType=" + speakType +
                    ", showTime=" + showTime +
                    ", repeat=" + repeat +
                    '}';
        }
    }
    /**
     * The request being spoken, compared by identity in the repeat runnable; null after
     * resetSpeakStatus.
     */
    private SpeakData currentSpeakData;

    /**
     * Stops engine output, detaches the listener and clears the current request, so a queued
     * repeat does nothing. The app client is told to reset before the engine stops.
     */
    private void resetSpeakStatus() {
        MiBrainPlugin.getInstance().getIClient4App().resetSpeakState();
        if (mMiAiEnginetoSpeak != null) {
            mMiAiEnginetoSpeak.forceStop();
            mMiAiEnginetoSpeak.setTtsListener(null);
        }

        currentSpeakData = null;
    }

    /**
     * Each call spends one repeat, decrementing after the request is issued. With repeat 2 the
     * first call leaves 1 and the chained call leaves 0. The else branch runs only when a call
     * arrives with repeat at or below 0 or with no engine.
     */
    public void toSpeak() {
        if (null == currentSpeakData) {
            L.i(TAG,"current status not support speak");
            return;
        }
        L.i(TAG,"toSpeak " + currentSpeakData);
        if (currentSpeakData.getRepeat() > 0 && mMiAiEnginetoSpeak != null) {
            TtsRequest ttsRequest = new TtsRequest();
            ttsRequest.setTextToSpeak(currentSpeakData.getSpeak());
            // Volume comes fresh from the properties file on every play.
            ttsRequest.setTtsVolume(getXiaoAISpeakVolume());
            mMiAiEnginetoSpeak.speak(ttsRequest);
            currentSpeakData.setRepeat(currentSpeakData.getRepeat() - 1);
        } else {
            sendMessage(ACTION_FINISH);
        }
    }


    /**
     * Clamps to the range 0.06 to 1.0, so 1.3 becomes 1.0 and 0 becomes 0.06. The same value goes
     * to both channels through setStereoVolume on versions before Lollipop.
     */
    private void notifyTTSAudioVol(float ttsVol) {
        L.d(TAG," TTs notifyTTSAudioVol  ttsVol = " + ttsVol);
        if (ttsVol <= 0.06f){
            ttsVol = 0.06f;
        }
        if (ttsVol > 1.0f){
            ttsVol = 1.0f;
        }
        if (mAudioTrack != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAudioTrack.setVolume(ttsVol);
            } else {
                mAudioTrack.setStereoVolume(ttsVol, ttsVol);
            }
        }
    }

    /**
     * Uses the same isOauth switch as init to pick how tokens are passed, and does nothing before
     * an engine exists.
     */
    public void updateToken(String token, String refreshToken, int expireTime) {
        if (mMiAiEnginetoSpeak != null) {
            L.d(TAG,"mMiAiEnginetoSpeak updateToken isOauth = " + MiPluginParam.getInstance().isOauth());
            if (MiPluginParam.getInstance().isOauth()) {
                mMiAiEnginetoSpeak.setAuthorizationTokens(token, refreshToken, expireTime);
            }else {
                mMiAiEnginetoSpeak.updateTPAuth(token);
            }
        }
    }

    /**
     * The factory starts a dedicated HandlerThread whose handler sends every message to sCallback.
     */
    private SharedHandlerHolder<Handler> handlerHolder = new SharedHandlerHolder<Handler>(30000L) {
        @Override
        protected Handler createHandler() {
            HandlerThread worker = new HandlerThread("xiaoai_speak_and_show");
            worker.start();
            return new Handler(worker.getLooper(), sCallback);
        }
    };

    private void sendMessage(int what) {
        Handler h = getControlHandler();
        // Messages carry this instance as obj; sCallback reads only what, and the data bundle
        // where there is one.
        h.sendMessage(h.obtainMessage(what, this));
    }

    private void sendMessage(int what, Bundle data) {
        Handler h = getControlHandler();
        // The bundle is attached with setData, which is where sCallback reads the SpeakData from.
        Message msg = h.obtainMessage(what, this);
        msg.setData(data);
        h.sendMessage(msg);
    }
}
