package com.pelmezo.ktv.player.mediaplayer.config;

/**
 * Holds the player type chosen through Config.setPlayerType.
 */
public class HiConfig {

    private int currentPlayerType;

    public int getCurrentPlayerType() {
        return currentPlayerType;
    }

    public void setCurrentPlayerType(int currentPlayerType) {
        this.currentPlayerType = currentPlayerType;
    }
}
