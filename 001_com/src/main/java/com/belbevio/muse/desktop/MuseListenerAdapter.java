/*
 * Supplies a do-nothing body for every MuseSocketClient.MuseListener callback, so a listener can
 * extend it and override just the events it needs. It holds no state, so an instance can be
 * registered once with MuseSocketClient.addListener. After that it receives the connection
 * callbacks the client fires directly, and the per-command callbacks whose payload types come from
 * the message classes.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.SoundLightConf;
import com.belbevio.muse.desktop.network.websocket.message.MsgAddMedia;
import com.belbevio.muse.desktop.network.websocket.message.MsgCavcaPayed;
import com.belbevio.muse.desktop.network.websocket.message.MsgDelMedia;
import com.belbevio.muse.desktop.network.websocket.message.MsgExpression;
import com.belbevio.muse.desktop.network.websocket.message.MsgSongTitled;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchDiscoMode;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchLight;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchSound;
import com.belbevio.muse.desktop.network.websocket.message.MsgTopMedia;

/**
 * Not abstract, so it can be created as-is as a listener that ignores every event. It keeps Object
 * equality unless a subclass overrides equals, so addListener's duplicate check rejects only the
 * same instance being added twice.
 */
public class MuseListenerAdapter implements MuseSocketClient.MuseListener {
    @Override
    public void onReset() {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    /**
     * All four arguments arrive together in one call. The client registers an
     * MsgUpdatePlayCtrlConf handler and gives it the same listeners list this object joins through
     * addListener.
     */
    @Override
    public void onPlayCtrlUpdated(PlayCtrl playCtrl, PlayCtrl playCtrlConf, DoorLight doorLight, SoundLightConf soundLightConf) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    /**
     * Takes the payload type nested in MsgAddMedia. The client registers an MsgAddMedia handler
     * and hands it the listeners list that holds this object once added.
     */
    @Override
    public void onAddMedia(MsgAddMedia.AddMedia addMedia) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onCavcaPayed(MsgCavcaPayed.CavcaPayed payed) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onDelMedia(MsgDelMedia.DelMedia delMedia) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onExpression(MsgExpression.Expression expression) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onSongTitled(MsgSongTitled.SongTitleInfo songTitleInfo) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onSwitchDiscoMode(MsgSwitchDiscoMode.SwitchDiscoMode mode) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onSwitchLight(MsgSwitchLight.SwitchLight switchLight) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onSwitchSound(MsgSwitchSound.SwitchSound switchSound) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onTopMedia(MsgTopMedia.TopMedia topMedia) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    /**
     * The client calls this for every incoming text frame after command dispatch has run. That
     * includes frames with an unknown cmd and frames that failed to parse, so an override always
     * sees the raw text.
     */
    @Override
    public void onText(String s) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    /**
     * Called from the client's onFailure2 with the failure cause, the response code and whether
     * the socket was connected, each passed through unchanged.
     */
    @Override
    public void onProgress(String cause, int responseCode, boolean connected) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onPair(String req, String resp) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    /**
     * Receives the reconnecting flag that the client's onClosed2 reports when the connection
     * closes.
     */
    @Override
    public void onStateChanged(boolean b) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    /**
     * The client's own onConnected calls this right after onActiveChanged(true) has been delivered
     * to the same listener, so an override can rely on that order.
     */
    @Override
    public void onConnected() {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    @Override
    public void onFailure(String cause) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    /**
     * Receives true on a fresh connection and after a reconnect.
     */
    @Override
    public void onActiveChanged(boolean isOnline) {
        //方法体为空是因为它是一个实现了MuseSocketClient.MuseListener接口的适配器
    }

    /**
     * Like the callbacks above, the command callbacks are no-ops unless a subclass overrides
     * them.
     */
    @Override
    public void onUpgrade() {

    }

    @Override
    public void onUpdateSkin() {

    }

    @Override
    public void onReboot() {

    }

    @Override
    public void onReplay() {

    }

    @Override
    public void onSwitchMedia() {

    }

    @Override
    public void onSwitchVoice() {

    }

    @Override
    public void onSwitchSilenceStatus() {

    }

    @Override
    public void onSwitchPlayStatus() {

    }

    @Override
    public void onIncrMusicVolume() {

    }

    @Override
    public void onDecrMusicVolume() {

    }

    @Override
    public void onIncrMicVolume() {

    }

    @Override
    public void onDecrMicVolume() {

    }

    @Override
    public void onIncrMixedVolume() {

    }

    @Override
    public void onDecrMixedVolume() {

    }

    @Override
    public void onOpenAC() {

    }

    @Override
    public void onCloseAC() {

    }

    @Override
    public void onIncrTone() {

    }

    @Override
    public void onDecrTone() {

    }

    @Override
    public void onStdTone() {

    }

    @Override
    public void onSwitchScreenStatus() {

    }

    @Override
    public void onOpenLight() {

    }

    @Override
    public void onCloseLight() {

    }

    @Override
    public void onSwitchAutoLight() {

    }

    @Override
    public void onReportBoxShot() {

    }

    @Override
    public void onReportTvShot() {

    }

    @Override
    public void onReportStatus() {

    }

    @Override
    public void onReportLog() {

    }

    @Override
    public void onReportCrashLog() {

    }

    @Override
    public void onScreenZoomOut() {

    }

    @Override
    public void onScreenMoveDown() {

    }

    @Override
    public void onSwitchFullScreen() {

    }

    @Override
    public void onRoomActivated() {

    }

    @Override
    public void onRoomReady() {

    }

    @Override
    public void onSwitchSongScore() {

    }

    @Override
    public void onCavcaSigned() {

    }

    @Override
    public void onScreenZoomIn() {

    }

    @Override
    public void onScreenMoveLeft() {

    }

    @Override
    public void onScreenMoveRight() {

    }

    @Override
    public void onScreenMoveUp() {

    }

    @Override
    public void onScreenReset() {

    }

    @Override
    public void onBindPlaceSucceed() {

    }
}
