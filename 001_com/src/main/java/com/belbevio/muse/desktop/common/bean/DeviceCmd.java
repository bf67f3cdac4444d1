package com.belbevio.muse.desktop.common.bean;

/**
 * One command to the device service, sent as JSON: the command name and the values it carries.
 */
public class DeviceCmd {
    private String cmd;
    private int type;
    private int volume;
    private String id;
    private int music_volume;
    private int mic_volume;
    private String code;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMusicVolume(int musicVolume) {
        this.music_volume = musicVolume;
    }

    public void setMicVolume(int micVolume) {
        this.mic_volume = micVolume;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
