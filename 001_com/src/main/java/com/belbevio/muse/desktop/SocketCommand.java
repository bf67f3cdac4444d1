/*
 * Lists the command names exchanged in socket messages. Each constant carries the wire string that
 * toString returns. The WebSocket client compares PONG's string with the cmd of each incoming
 * message to spot heartbeat replies.
 */
package com.belbevio.muse.desktop;

public enum SocketCommand {
    PING("ping"),
    PONG("pong"),
    //系统
    REBOOT("reboot"),
    UPGRADE("upgrade"),
    UPDATE_SKIN("updateSkin"),
    CALL_SERVICE("callService"),
    //点歌作业
    ADD_MEDIA("addMedia"),
    //已点队列操作
    DEL_MEDIA("delMedia"),
    TOP_MEDIA("topMedia"),
    SWITCH_MEDIA("switchMedia"),
    //播放
    SWITCH_PLAY_STATUS("switchPlayStatus"),
    //音量调节
    INCR_MUSIC_VOLUME("incrMusicVolume"),
    DECR_MUSIC_VOLUME("decrMusicVolume"),
    SET_MUSIC_VOLUME("setMusicVolume"),
    INCR_MIC_VOLUME("incrMicVolume"),
    DECR_MIC_VOLUME("decrMicVolume"),
    SET_MIC_VOLUME("setMicVolume"),
    INCR_MIXED_VOLUME("incrMixedVolume"),
    DECR_MIXED_VOLUME("decrMixedVolume"),
    SET_MIXED_VOLUME("setMixedVolume"),
    //美声
    INCR_TONE("incrTone"),
    STD_TONE("stdTone"),
    DECR_TONE("decrTone"),
    // 重唱
    REPLAY("replay"),
    // 切换跟原唱
    SWITCH_VOICE("switchVoice"),
    // 切换伴唱/原唱
    SWITCH_SILENCE_STATUS("switchSilenceStatus"),
    CLOSE_SOUND("closeSound"),
    OPEN_SOUND("openSound"),
    SWITCH_SOUND("switchSound"),
    // 表情
    EXPRESSION("expression"),
    //服务/功能
    CANCEL_SERVICE("cancelService"),
    //灯光
    SWITCH_LIGHT("switchLight"),
    SWITCH_SCREEN_STATUS("switchScreenStatus"),
    OPEN_LIGHT("openLight"),
    CLOSE_LIGHT("closeLight"),
    OPEN_AC("openAC"),
    CLOSE_AC("closeAC"),
    UPDATE_PLAY_CTRL_CONF("updatePlayCtrlConf"),
    SWITCH_DOOR_LIGHT("switchDoorLight"),
    SWITCH_AUTO_LIGHT("switchAutoLight"),
    SWITCH_DISCO_MODE("switchDiscoMode"),
    //盒子上报
    REPORT_BOX_SHOT("reportBoxShot"),
    REPORT_TV_SHOT("reportTvShot"),
    REPORT_STATUS("reportStatus"),
    /**
     * The wire string here differs from the constant's name, so matching by name would miss it.
     */
    REPORT_FILE("getFiles"),
    REPORT_LOG("reportLog"),
    REPORT_CRASH_LOG("reportCrashLog"),
    BIND_PLACE_SUCCEED("bindPlaceSucceed"),
    //处理MV
    SCREEN_ZOOM_IN("screenZoomIn"),
    SCREEN_ZOOM_OUT("screenZoomOut"),
    SCREEN_MOVE_LEFT("screenMoveLeft"),
    SCREEN_MOVE_RIGHT("screenMoveRight"),
    SCREEN_MOVE_UP("screenMoveUp"),
    SCREEN_MOVE_DOWN("screenMoveDown"),
    SCREEN_RESET("screenReset"),
    SWITCH_FULLSCREEN("switchFullScreen"),
    //OTT 卡密卡激活成功
    OTT_ACTIVE_SUCCESS("ottActiveSuccess"),
    // OTT 支付成功消息
    OTT_PAY_SUCCESS("ottPaySuccess"),
    //更新歌名
    SONG_TITLED("songTitled"),
    UPLOAD_SONG_RECORD("recordingUpload"),
    SWITCH_SONG_SCORE("switchSongScore"),
    //CAVCA 绑定成功通知
    CAVCA_SIGNED("placeSigned"),
    // CAVCA 点播消息
    CAVCA_PAYED("boxCavcaPaid");
    /**
     * The wire string sent and compared. It does not always follow the constant's name:
     * REPORT_FILE sends "getFiles", CAVCA_SIGNED sends "placeSigned" and UPLOAD_SONG_RECORD sends
     * "recordingUpload".
     */
    private final String value;

    SocketCommand(String value) {
        this.value = value;
    }

    /**
     * Overridden so that toString yields the wire string instead of the constant name. Received
     * text must be compared with toString and never with name(): for PING, name() is "PING" but
     * toString() is "ping".
     */
    @Override
    public String toString() {
        return value;
    }
}
