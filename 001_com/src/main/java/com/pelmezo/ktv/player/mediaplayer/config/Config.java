/*
 * Holds one process-wide instance each of IjkConfig, HiConfig and SDKConfig, created when the
 * class loads, so every caller of the getters changes the same objects. setPlayerType forwards to
 * the HiConfig instance, and the version values are fixed constants.
 */
package com.pelmezo.ktv.player.mediaplayer.config;

public class Config {

    private static IjkConfig ijkConfig =new IjkConfig();

    private static HiConfig hiConfig=new HiConfig();

    private static SDKConfig sdkConfig=new SDKConfig();

    public static void setPlayerType(int playerType){
        hiConfig.setCurrentPlayerType(playerType);
    }

    public static HiConfig getHiConfig(){
        return hiConfig;
    }
    public static IjkConfig getIjkConfig() {
        return ijkConfig;
    }

    public static SDKConfig getSdkConfig(){
        return sdkConfig;
    }

    public static int getVersionCode() {
        return 4;
    }

    public static String getVersionName() {
        return "4.1.3.03281430";
    }


}
