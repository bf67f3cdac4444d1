/*
 * Keeps the lighting state used during playback: light ids cached from a PlayCtrl, a DoorLight
 * that turns type ids into codes, the current and saved tag, and pause and mute flags. Until
 * setPlayCtrl runs, getPlayCtrl returns null and the pause, mute, open-room and close-room ids are
 * null. Some getters change state: getPauseLightId marks the controller paused and
 * getMuteLightId(true) marks a mute request. isSuspended stays true until resetPauseAndMute or
 * recoverLastLight clears them. The last five methods only forward to the ones above.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;

public class LightCtrl {
    private boolean aiAutoLight = true;
    private PlayCtrl playCtrl;
    private DoorLight doorLight;
    // 暂停时候使用的灯光id
    private String pauseLightId;
    // 静音的时候使用的灯光id
    private String muteLightId;
    // 进门灯光的id
    private String openRoomLightId;
    // 出门灯光的id
    private String closeRoomLightId;
    // 迪斯科灯光Id
    private String discoLightId = "";
    // 记录当前播放的灯光
    private String currentTag = "";
    /**
     * Holds currentTag as copied by saveCurrentLight, not a DoorLight code; null until the first
     * save.
     */
    private String lastLightCode;

    // 标志是否暂停播放
    private boolean paused = false;
    // 标志是否静音歌曲
    private boolean muteRequested = false;

    private void loadLightIds() {
        openRoomLightId = playCtrl.getOpenRoomLightId();
        closeRoomLightId = playCtrl.getCloseRoomLightId();
        pauseLightId = playCtrl.getPauseLightId();
        muteLightId = playCtrl.getMuteLightId();
        discoLightId = playCtrl.getLightIdBySongTag("disco");
    }

    public PlayCtrl getPlayCtrl() {
        return playCtrl;
    }

    public String getLightCode(String id) {
        if (doorLight == null) return "";
        return doorLight.getCodeByType(id);
    }

    public String getMuteLightId(boolean updateState) {
        if (updateState) {
            this.muteRequested = true;
        }
        return muteLightId;
    }

    public void setDoorLight(DoorLight doorLightCodes) {
        this.doorLight = doorLightCodes;
    }

    public void setPlayCtrl(PlayCtrl playCtrl) {
        // A null or empty PlayCtrl is replaced with a new one, so loadLightIds never dereferences
        // null.
        this.playCtrl = playCtrl != null && !playCtrl.isEmpty() ? playCtrl : new PlayCtrl();
        loadLightIds();
    }

    public String getOpenRoomLightId() {
        return openRoomLightId;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    public void setAiAutoLight(boolean aiAutoLight) {
        Logger2.i("LightCtrl setAiAutoLight: %s", aiAutoLight);
        this.aiAutoLight = aiAutoLight;
    }

    /**
     * Reading the id marks the controller paused even when the id is empty; hasPauseLight checks
     * the id without that side effect.
     */
    public String getPauseLightId() {
        this.paused = true;
        return pauseLightId;
    }

    public String getCloseRoomLightId() {
        return closeRoomLightId;
    }

    /**
     * A null or empty tag always counts as current: with currentTag "disco", both "" and "disco"
     * give true and any other tag gives false.
     */
    public boolean isCurrentTag(String inTag) {
        return TextUtils.isEmpty(inTag) || inTag.equals(currentTag);
    }

    public String getDiscoLightId() {
        return discoLightId;
    }

    public void clearPaused() {
        this.paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void clearMuteRequest() {
        this.muteRequested = false;
    }

    public void resetPauseAndMute() {
        clearPaused();
        clearMuteRequest();
    }

    public boolean isMuteRequested() {
        return muteRequested;
    }

    public void toggleAiAutoLight() {
        this.aiAutoLight = !this.aiAutoLight;
    }

    public boolean isAiAutoLight() {
        return aiAutoLight;
    }

    public boolean hasPauseLight() {
        return !TextUtils.isEmpty(pauseLightId);
    }

    /**
     * Clears both flags before returning, so isSuspended turns false; returns null if
     * saveCurrentLight never ran.
     */
    public String recoverLastLight() {
        Logger2.i("LightCtrl recoverLastLight: %s", lastLightCode);
        resetPauseAndMute();
        return lastLightCode;
    }

    public boolean isSuspended() {
        return paused || muteRequested;
    }

    public void saveCurrentLight() {
        lastLightCode = getCurrentTag();
        Logger2.i("LightCtrl PlayCtrl saveCurrentLight: %s", lastLightCode);
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public boolean isPlayCtrlEmpty() {
        return playCtrl == null || playCtrl.isEmpty();
    }

    public boolean hasMuteLight() {
        return !TextUtils.isEmpty(muteLightId);
    }

    // The names the main screen and its view model call.

    /** The door light code of a room state type, as DoorLight.getCodeByType reads it. */
    public String buildRoomState(String state) {
        return getLightCode(state);
    }

    public void setKaraokeEnabled(boolean enabled) {
        setAiAutoLight(enabled);
    }

    public boolean isLightOn() {
        return isAiAutoLight();
    }

    /**
     * Clears only the pause and mute flags; currentTag and lastLightCode are kept.
     */
    public void resetLight() {
        resetPauseAndMute();
    }

    /**
     * Forwards to getMuteLightId, so it returns the mute light id and, when passed true, also sets
     * the mute request.
     */
    public String getLightId(boolean updateState) {
        return getMuteLightId(updateState);
    }
}
