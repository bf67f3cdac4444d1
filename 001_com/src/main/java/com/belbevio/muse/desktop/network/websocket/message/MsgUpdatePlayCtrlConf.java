/*
 * Handles the play-control configuration update by parsing the payload into a PlayCtrlConf. It
 * then hands four pieces to each non-null listener through onPlayCtrlUpdated: the sound and light
 * PlayCtrl objects as parsed, plus a DoorLight and a SoundLightConf. The last two are assembled on
 * request from flat string and integer keys of the payload.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.SoundLightConf;
import com.google.gson.Gson;

import java.util.List;

public class MsgUpdatePlayCtrlConf extends BaseMessage<MsgUpdatePlayCtrlConf.PlayCtrlConf> {

    public MsgUpdatePlayCtrlConf(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.UPDATE_PLAY_CTRL_CONF;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) {
                // The message is parsed again for each non-null listener, and each call to the two
                // builders below yields a new object.
                PlayCtrlConf model = parse(message, PlayCtrlConf.class);
                PlayCtrl soundCtrl = null;
                PlayCtrl lightCtrl = null;
                DoorLight doorLight = null;
                SoundLightConf soundLightConf = null;
                // A null parse result still notifies the listener, with all four arguments null.
                if (model != null) {
                    soundCtrl = model.getSoundCtrl();
                    lightCtrl = model.getLightCtrl();
                    doorLight = model.getDoorLight();
                    soundLightConf = model.getSoundLightConf();
                }
                listener.onPlayCtrlUpdated(soundCtrl, lightCtrl, doorLight, soundLightConf);
            }
        }
    }

    public static class PlayCtrlConf extends Data {
        private PlayCtrl sound_ctrl;
        private PlayCtrl light_ctrl;

        /**
         * The three door-light values stay as raw strings and are only copied into DoorLight.
         */
        private String door_light_open;
        private String door_light_close;
        private String door_light_clean;

        /**
         * -1 is the value left when a key is absent from the payload, and it is passed on
         * unchanged inside SoundLightConf.
         */
        private int disable_auto_light_sound = -1;
        private int max_volume = -1;
        private int mi_volume = -1;

        /**
         * True only when disable_auto_light_sound is exactly 0. The default -1 and any other value
         * give false.
         */
        public boolean isShowAutoLight() {
            return disable_auto_light_sound == 0;
        }

        public DoorLight getDoorLight() {
            // A new DoorLight is built on every call, so it is never null even when all three
            // door-light keys are missing.
            DoorLight light = new DoorLight();
            light.setOpen(door_light_open);
            light.setClose(door_light_close);
            light.setClean(door_light_clean);
            return light;
        }

        public PlayCtrl getLightCtrl() {
            return light_ctrl;
        }

        public PlayCtrl getSoundCtrl() {
            return sound_ctrl;
        }

        public SoundLightConf getSoundLightConf() {
            // Each call builds a new SoundLightConf from the three integers, copied exactly,
            // including -1 for absent keys.
            SoundLightConf conf = new SoundLightConf();
            conf.setDisableAutoLightSound(disable_auto_light_sound);
            conf.setMaxVolume(max_volume);
            conf.setMiVolume(mi_volume);
            return conf;
        }
    }
}
