/*
 * Opens one WebSocket URL through an OkHttp-backed WebSocketClient and routes each incoming text
 * frame to a handler chosen by the frame's cmd field. The constructor builds the request, creates
 * the connection with this object as its callback, and registers one BaseMessage handler per
 * supported command in a map keyed by each handler's type string. Every handler gets the same Gson
 * instance and the same listeners list object that addListener and removeListener modify.
 * Connection events (open, message, failure, close, reconnect) are forwarded to each listener in
 * list order. Instances come only from Builder, and connect starts the socket through the
 * connection's reconnect path.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.SoundLightConf;
import com.belbevio.muse.desktop.network.websocket.message.BaseMessage;
import com.belbevio.muse.desktop.network.websocket.message.CmdUploadSongRecord;
import com.belbevio.muse.desktop.network.websocket.message.MsgAddMedia;
import com.belbevio.muse.desktop.network.websocket.message.MsgCavcaPayed;
import com.belbevio.muse.desktop.network.websocket.message.MsgDelMedia;
import com.belbevio.muse.desktop.network.websocket.message.MsgExpression;
import com.belbevio.muse.desktop.network.websocket.message.MsgReportFile;
import com.belbevio.muse.desktop.network.websocket.message.MsgSongTitled;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchDiscoMode;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchLight;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchSound;
import com.belbevio.muse.desktop.network.websocket.message.MsgTopMedia;
import com.belbevio.muse.desktop.network.websocket.message.MsgUpdatePlayCtrlConf;
import com.belbevio.muse.desktop.network.websocket.message.UpgradeMessage;
import com.belbevio.muse.desktop.network.websocket.message.UpdateSkinMessage;
import com.belbevio.muse.desktop.network.websocket.message.RebootMessage;
import com.belbevio.muse.desktop.network.websocket.message.ReplayMessage;
import com.belbevio.muse.desktop.network.websocket.message.SwitchMediaMessage;
import com.belbevio.muse.desktop.network.websocket.message.SwitchVoiceMessage;
import com.belbevio.muse.desktop.network.websocket.message.SwitchSilenceStatusMessage;
import com.belbevio.muse.desktop.network.websocket.message.SwitchPlayStatusMessage;
import com.belbevio.muse.desktop.network.websocket.message.IncrMusicVolumeMessage;
import com.belbevio.muse.desktop.network.websocket.message.DecrMusicVolumeMessage;
import com.belbevio.muse.desktop.network.websocket.message.IncrMicVolumeMessage;
import com.belbevio.muse.desktop.network.websocket.message.DecrMicVolumeMessage;
import com.belbevio.muse.desktop.network.websocket.message.IncrMixedVolumeMessage;
import com.belbevio.muse.desktop.network.websocket.message.DecrMixedVolumeMessage;
import com.belbevio.muse.desktop.network.websocket.message.OpenAcMessage;
import com.belbevio.muse.desktop.network.websocket.message.CloseAcMessage;
import com.belbevio.muse.desktop.network.websocket.message.IncrToneMessage;
import com.belbevio.muse.desktop.network.websocket.message.DecrToneMessage;
import com.belbevio.muse.desktop.network.websocket.message.StdToneMessage;
import com.belbevio.muse.desktop.network.websocket.message.SwitchScreenStatusMessage;
import com.belbevio.muse.desktop.network.websocket.message.OpenLightMessage;
import com.belbevio.muse.desktop.network.websocket.message.CloseLightMessage;
import com.belbevio.muse.desktop.network.websocket.message.SwitchAutoLightMessage;
import com.belbevio.muse.desktop.network.websocket.message.ReportBoxShotMessage;
import com.belbevio.muse.desktop.network.websocket.message.ReportTvShotMessage;
import com.belbevio.muse.desktop.network.websocket.message.ReportStatusMessage;
import com.belbevio.muse.desktop.network.websocket.message.ReportLogMessage;
import com.belbevio.muse.desktop.network.websocket.message.ReportCrashLogMessage;
import com.belbevio.muse.desktop.network.websocket.message.MsgBindPlaceSucceed;
import com.belbevio.muse.desktop.network.websocket.message.MsgScreenZoomIn;
import com.belbevio.muse.desktop.network.websocket.message.ScreenZoomOutMessage;
import com.belbevio.muse.desktop.network.websocket.message.ScreenMoveLeftMessage;
import com.belbevio.muse.desktop.network.websocket.message.ScreenMoveRightMessage;
import com.belbevio.muse.desktop.network.websocket.message.MsgScreenMoveUp;
import com.belbevio.muse.desktop.network.websocket.message.ScreenMoveDownMessage;
import com.belbevio.muse.desktop.network.websocket.message.MsgScreenReset;
import com.belbevio.muse.desktop.network.websocket.message.SwitchFullscreenMessage;
import com.belbevio.muse.desktop.network.websocket.message.OttActiveSuccessMessage;
import com.belbevio.muse.desktop.network.websocket.message.OttPaySuccessMessage;
import com.belbevio.muse.desktop.network.websocket.message.SwitchSongScoreMessage;
import com.belbevio.muse.desktop.network.websocket.message.CavcaSignedMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * WebSocket 客户端：按消息的 cmd 分发给对应的消息处理器，并通知所有监听者
 */
public class MuseSocketClient implements WebSocketClient.WebSocketCallback {

    /**
     * The single WebSocketClient this object owns; connect and getPendingCount both go through it.
     */
    private WebSocketClient connection;
    /**
     * Maps a command string to its handler, and parseMessage looks up incoming cmd values here, so
     * a key must equal the cmd text exactly. A second handler with the same type string replaces
     * the first, since HashMap.put overwrites.
     */
    private Map<String, BaseMessage> messageHandlers = new HashMap<>();
    /**
     * One Gson instance serves the top-level cmd parse in parseMessage and is also passed to the
     * connection and to every handler.
     */
    private Gson gson = new Gson();
    /**
     * Passed by reference to every handler, so adds and removes here change the list those
     * handlers were given. Order is registration order, and each listener appears once when added
     * through addListener.
     */
    private List<MuseListener> listeners = new ArrayList<>();

    /**
     * Private, so it is reached only through Builder.build, which has already rejected a null url
     * or client.
     */
    private MuseSocketClient(String url, boolean autoReconnect, OkHttpClient client) {
        // Request.Builder.url parses the string and throws for a malformed URL, so a bad address
        // fails during build rather than at connect time.
        Request req = new Request.Builder()
                .url(url).build();

        // The connection gets this object as its WebSocketCallback, so its events come back
        // through onConnected, onMessage3, onFailure2, onClosed2 and onReconnected below.
        connection = new WebSocketClient(client, req, autoReconnect, gson, this);

        // Lookup is by key, so registration order does not affect dispatch; each handler gets the
        // shared gson and listeners list.
        this.registerMessage(new UpgradeMessage(gson, listeners));
        this.registerMessage(new UpdateSkinMessage(gson, listeners));
        this.registerMessage(new RebootMessage(gson, listeners));

        // 推送添加请求消息
        this.registerMessage(new MsgAddMedia(gson, listeners));

        // 推送删除请求消息
        this.registerMessage(new MsgDelMedia(gson, listeners));

        // 推送置顶请求消息
        this.registerMessage(new MsgTopMedia(gson, listeners));

        // 重唱请求消息
        this.registerMessage(new ReplayMessage(gson, listeners));
        // 切歌请求
        this.registerMessage(new SwitchMediaMessage(gson, listeners));
        // 切换原唱状态
        this.registerMessage(new SwitchVoiceMessage(gson, listeners));
        // 切换静音状态
        this.registerMessage(new SwitchSilenceStatusMessage(gson, listeners));
        // 切换播放状态
        this.registerMessage(new SwitchPlayStatusMessage(gson, listeners));
        // 音乐音量增
        this.registerMessage(new IncrMusicVolumeMessage(gson, listeners));
        // 音乐音量减
        this.registerMessage(new DecrMusicVolumeMessage(gson, listeners));
        // 麦克风音量增
        this.registerMessage(new IncrMicVolumeMessage(gson, listeners));
        // 麦克风音量减
        this.registerMessage(new DecrMicVolumeMessage(gson, listeners));
        // 混合音量增
        this.registerMessage(new IncrMixedVolumeMessage(gson, listeners));
        // 混合音量减
        this.registerMessage(new DecrMixedVolumeMessage(gson, listeners));

        // 切换灯光消息
        this.registerMessage(new MsgSwitchLight(gson, listeners));

        // 切换声音消息
        this.registerMessage(new MsgSwitchSound(gson, listeners));

        // 开空调消息
        this.registerMessage(new OpenAcMessage(gson, listeners));

        // 关空调消息
        this.registerMessage(new CloseAcMessage(gson, listeners));
        // 音调升/降/标准
        this.registerMessage(new IncrToneMessage(gson, listeners));
        this.registerMessage(new DecrToneMessage(gson, listeners));
        this.registerMessage(new StdToneMessage(gson, listeners));
        // 切换屏幕状态
        this.registerMessage(new SwitchScreenStatusMessage(gson, listeners));
        // 打开灯光消息
        this.registerMessage(new OpenLightMessage(gson, listeners));
        // 关闭灯光消息
        this.registerMessage(new CloseLightMessage(gson, listeners));
        // 切换灯光自动状态
        this.registerMessage(new SwitchAutoLightMessage(gson, listeners));
        // 推送播放状态
        this.registerMessage(new MsgUpdatePlayCtrlConf(gson, listeners));
        // 推送表情消息
        this.registerMessage(new MsgExpression(gson, listeners));
        // 设置跳舞状态
        this.registerMessage(new MsgSwitchDiscoMode(gson, listeners));
        // 推送截图（收银台）
        this.registerMessage(new ReportBoxShotMessage(gson, listeners));
        // 推送截图（电视）
        this.registerMessage(new ReportTvShotMessage(gson, listeners));
        // 推送机顶盒状态
        this.registerMessage(new ReportStatusMessage(gson, listeners));
        // 文件上报
        this.registerMessage(new MsgReportFile(gson, listeners));
        // app日志相关
        this.registerMessage(new ReportLogMessage(gson, listeners));
        // 上传崩溃日志
        this.registerMessage(new ReportCrashLogMessage(gson, listeners));
        // 推送绑定成功
        this.registerMessage(new MsgBindPlaceSucceed(gson, listeners));
        // 大屏幕-放大
        this.registerMessage(new MsgScreenZoomIn(gson, listeners));
        // 大屏幕-缩小
        this.registerMessage(new ScreenZoomOutMessage(gson, listeners));
        // 大屏幕-左移
        this.registerMessage(new ScreenMoveLeftMessage(gson, listeners));
        // 大屏幕-右移
        this.registerMessage(new ScreenMoveRightMessage(gson, listeners));
        // 大屏幕-上移
        this.registerMessage(new MsgScreenMoveUp(gson, listeners));
        // 大屏幕-下移
        this.registerMessage(new ScreenMoveDownMessage(gson, listeners));
        // 大屏幕-还原
        this.registerMessage(new MsgScreenReset(gson, listeners));
        // 切换全屏显示状态
        this.registerMessage(new SwitchFullscreenMessage(gson, listeners));
        // OTT开通服务成功
        this.registerMessage(new OttActiveSuccessMessage(gson, listeners));
        // OTT支付成功
        this.registerMessage(new OttPaySuccessMessage(gson, listeners));
        // 推送显示歌名
        this.registerMessage(new MsgSongTitled(gson, listeners));
        // 上传游戏记录
        this.registerMessage(new CmdUploadSongRecord(gson, listeners));
        // 切换歌曲评分
        this.registerMessage(new SwitchSongScoreMessage(gson, listeners));
        // 推送CAVCA已签名
        this.registerMessage(new CavcaSignedMessage(gson, listeners));
        // 推送CAVCA已支付
        this.registerMessage(new MsgCavcaPayed(gson, listeners));
    }

    /**
     * Keys the handler by getType().toString(), so a type whose toString differs from the cmd text
     * in incoming JSON would never be selected.
     */
    private void registerMessage(BaseMessage baseMessage) {
        messageHandlers.put(baseMessage.getType().toString(), baseMessage);
    }

    /**
     * Parses in two passes. The text is first read only as BaseMessage.Data to get cmd, then the
     * whole original text goes to the chosen handler, which decodes its own payload. For example,
     * a frame whose cmd equals MsgAddMedia's type string goes to MsgAddMedia.handleMessage, while
     * a cmd with no entry, or a null cmd, finds nothing and is dropped.
     */
    private void parseMessage(String text) {
        try {
            BaseMessage.Data data = gson.fromJson(text, BaseMessage.Data.class);
            BaseMessage baseMessage = messageHandlers.get(data.getCmd());
            if (baseMessage != null) {
                baseMessage.handleMessage(text);
            }
        } catch (Exception e) {
            // Any exception from parsing or from a handler is caught and logged here, so a bad
            // frame never reaches the caller and onMessage3 still goes on to call onText. Empty
            // text makes Gson return null, so getCmd throws and also ends up here.
            Logger2.error("WS parseMessage error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public void onConnected() {
        // Delivers onActiveChanged(true) and then onConnected one listener at a time, so the first
        // listener gets both calls before the second gets either.
        for (MuseListener listener : listeners) {
            listener.onActiveChanged(true);
            listener.onConnected();
        }
    }

    /**
     * Null and duplicates by equals are ignored, and contains makes each add a linear scan of the
     * list.
     */
    public void addListener(MuseListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onMessage3(String text) {
        // Dispatch runs before the onText loop, so any listener calls a handler makes happen
        // before every listener's onText for the same frame.
        this.parseMessage(text);
        for (MuseListener listener : listeners) {
            listener.onText(text);
        }
    }

    @Override
    public void onFailure2(String throwable, int responseCode, boolean connected) {
        // Forwards a failure to each listener's onProgress with the cause text, response code and
        // connected flag unchanged.
        for (MuseListener listener : listeners) {
            listener.onProgress(throwable, responseCode, connected);
        }
    }

    @Override
    public void onClosed2(boolean reconnecting) {
        // Passes the reconnecting flag through to onStateChanged; unlike onConnected and
        // onReconnected, this path reports nothing to onActiveChanged.
        for (MuseListener listener : listeners) {
            listener.onStateChanged(reconnecting);
        }
    }

    @Override
    public void onReconnected() {
        // This path reports true to onActiveChanged, as onConnected does.
        for (MuseListener listener : listeners) {
            listener.onActiveChanged(true);
        }
    }

    /**
     * Null is ignored, and removing a listener that was never added leaves the list unchanged.
     * Only the first equal entry is removed, which is the only one when addListener was used.
     */
    public void removeListener(MuseListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns whatever connection.getState() reports, unchanged; the meaning of the number is set
     * by WebSocketClient.
     */
    public int getPendingCount() {
        return connection.getState();
    }

    /**
     * Delegates to reconnect, so the first connection and later ones go through the same
     * WebSocketClient path.
     */
    public void connect() {
        this.connection.reconnect();
    }

    /**
     * Among these callbacks, this class itself invokes only onActiveChanged, onConnected, onText,
     * onProgress and onStateChanged. The others are not called here, and each handler is given the
     * listeners list.
     */
    public interface MuseListener {
        /**
         * 文本
         */
        void onText(String text);

        /**
         * 失败消息
         */
        void onFailure(String cause);

        /**
         * 在线状态变化
         *
         * @param isOnline 是否在线
         */
        void onActiveChanged(boolean isOnline);

        /**
         * Receives the flag from onClosed2 when the connection closes.
         */
        void onStateChanged(boolean reconnecting);

        /**
         * 链接打开消息
         */
        void onConnected();

        /**
         * 添加点歌消息
         */

        void onAddMedia(MsgAddMedia.AddMedia addMedia);

        /**
         * 重置数据消息
         */

        void onReset();

        /**
         * 删除点歌消息
         */

        void onDelMedia(MsgDelMedia.DelMedia delMedia);

        /**
         * 置顶点歌消息
         */

        void onTopMedia(MsgTopMedia.TopMedia topMedia);

        /**
         * 跳舞模式消息
         */
        void onSwitchDiscoMode(MsgSwitchDiscoMode.SwitchDiscoMode switchDiscoMode);

        /**
         * 表情消息
         */
        void onExpression(MsgExpression.Expression expression);

        /**
         * 灯光消息
         */
        void onSwitchLight(MsgSwitchLight.SwitchLight switchLight);

        /**
         * 声音相关消息
         */
        void onSwitchSound(MsgSwitchSound.SwitchSound switchSound);

        /**
         * 播放状态相关消息
         */
        void onPlayCtrlUpdated(PlayCtrl playCtrl, PlayCtrl playCtrlConf, DoorLight doorLight,
                               SoundLightConf soundLightConf);

        void onPair(String req, String resp);

        void onSongTitled(MsgSongTitled.SongTitleInfo songTitleInfo);

        void onUpgrade();

        void onUpdateSkin();

        void onReboot();

        void onReplay();

        void onSwitchMedia();

        void onSwitchVoice();

        void onSwitchSilenceStatus();

        void onSwitchPlayStatus();

        void onIncrMusicVolume();

        void onDecrMusicVolume();

        void onIncrMicVolume();

        void onDecrMicVolume();

        void onIncrMixedVolume();

        void onDecrMixedVolume();

        void onOpenAC();

        void onCloseAC();

        void onIncrTone();

        void onDecrTone();

        void onStdTone();

        void onSwitchScreenStatus();

        void onOpenLight();

        void onCloseLight();

        void onSwitchAutoLight();

        void onReportBoxShot();

        void onReportTvShot();

        void onReportStatus();

        void onReportLog();

        void onReportCrashLog();

        void onScreenZoomOut();

        void onScreenMoveDown();

        void onSwitchFullScreen();

        void onRoomActivated();

        void onRoomReady();

        void onSwitchSongScore();

        void onCavcaSigned();

        void onScreenZoomIn();

        void onScreenMoveLeft();

        void onScreenMoveRight();

        void onScreenMoveUp();

        void onScreenReset();

        void onBindPlaceSucceed();

        void onCavcaPayed(MsgCavcaPayed.CavcaPayed payed);

        /**
         * 进度
         *
         * @param throwable    异常
         * @param responseCode 回应编码
         * @param connected    是否已连接
         */
        void onProgress(String throwable, int responseCode, boolean connected);

    }

    /**
     * Both url and client are required and are checked only when build() runs. The setters accept
     * null without complaint.
     */
    public static final class Builder {

        private String url;
        private OkHttpClient client;
        /**
         * Defaults to true, so a client built without setAutoReconnect passes true to
         * WebSocketClient.
         */
        private boolean autoReconnect = true;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setAutoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        /**
         * Checks url before client, so with both unset the message is "URL required." With both
         * set it calls the private constructor, which registers every handler before returning.
         */
        public MuseSocketClient build() {
            if (url == null) {
                throw new IllegalStateException("URL required.");
            }
            if (client == null) {
                throw new IllegalStateException("OkHttpClient required.");
            }
            return new MuseSocketClient(url, autoReconnect, client);
        }
    }


}
