/*
 * Stores player tuning flags plus a decibel range and step for PCM volume change, set through
 * chainable setters that return this and read back through the getters.
 */
package com.pelmezo.ktv.player.mediaplayer.config;

import com.pelmezo.android.stb.util.log.Logger;

public class IjkConfig {

    private boolean isCPUOptimize=true;

    private boolean changeVolByPcm=false;
    private boolean mCustomizationVolByPcm=false;
    /**
     * The defaults are -6 to -40 with step 0.34. Only the four-argument setChangeVolByPcm replaces
     * all three at once.
     */
    private int maxDb =-6;
    private int minDb =-40;
    private float stepDb =0.34f;


    public int getMaxDb() {
        return maxDb;
    }

    public int getMinDb() {
        return minDb;
    }

    public float getStepDb() {
        return stepDb;
    }

    public boolean isCPUOptimize() {
        return isCPUOptimize;
    }

    public boolean isChangeVolByPcm() {
        return changeVolByPcm;
    }

    public boolean isCustomizationVolByPcm() {return mCustomizationVolByPcm;}


    /**
     *
     * @param isCPUOptimize 是否关闭耗cpu操作
     *
     * @return
     * IjkConfig
     */
    public IjkConfig setCPUOptimize(boolean isCPUOptimize){
        this.isCPUOptimize=isCPUOptimize;
        return this;
    }


    /**
     *
     * @param changeVolByPcm 是否开启pcm减少声音。
     *
     * @return
     * IjkConfig
     */
    public IjkConfig setChangeVolByPcm(boolean changeVolByPcm){
        this.changeVolByPcm=changeVolByPcm;
        return this;
    }

    public IjkConfig setChangeVolByPcm(boolean changeVolByPcm,int maxDb,int minDb,float stepDb) {
        this.changeVolByPcm=changeVolByPcm;
        this.maxDb =maxDb;
        this.minDb =minDb;
        this.stepDb =stepDb;
        return this;
    }

    //仅在未开启changeVolByPcm时生效
    public void setCustomizationVolByPcm(boolean flag, int factor) {
       // Refused while changeVolByPcm is true. Otherwise factor overwrites minDb, so
       // setCustomizationVolByPcm(true, -30) makes getMinDb return -30 instead of -40, and only
       // the four-argument setter sets a new range.
       if(changeVolByPcm) {
           Logger.error("setCustomizationVolByPcm onError changeVolByPcm "+ changeVolByPcm);
           return;
       }
       minDb = factor;
       mCustomizationVolByPcm = flag;
    }


}
