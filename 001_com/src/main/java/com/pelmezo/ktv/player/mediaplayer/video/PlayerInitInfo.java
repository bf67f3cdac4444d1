package com.pelmezo.ktv.player.mediaplayer.video;

/** What setting up the player SDK reports. */
public class PlayerInitInfo {

    /** The outcome of ThunderAuth.configure: success, or which part of the set-up was missing. */
    public enum ConfigInfo {
        TD_AUTH_CONFIG_SUCCESS,
        TD_AUTH_CONFIG_FAIL,
        TD_AUTH_CONFIG_DATA_CONTEXT,
        TD_AUTH_CONFIG_DATA_APPLICATION,
        TD_AUTH_CONFIG_DATA_APP_ID,
        TD_AUTH_CONFIG_DATA_APP_KEY,
        TD_AUTH_CONFIG_MISSING_SERVER_ADDRESS,
        TD_AUTH_CONFIG_DATA_MAC
    }
}
