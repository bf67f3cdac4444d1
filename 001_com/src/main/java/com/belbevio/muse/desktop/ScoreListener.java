package com.belbevio.muse.desktop;

/**
 *  @描述 得分监听器，用来接收得分信息更新
 **/
public interface ScoreListener {
    /**
     *  @描述 分段得分更新时调用
     * @param score 得分信息
     * @param currentFullScore  当前总分
     * @param rate  得分率
     * @param connectTimes   连击次数
     * @param totalSegCount   总的分数片段信息
     **/
    void onScoreUpdate(int score,int currentFullScore,int rate,int connectTimes,int totalSegCount);

    /**
     *  @描述 理论总分计算完成时调用
     * @param totalScore 音频总分
     **/
    void onProgress(double totalScore);

    /**
     *  @描述 算分结束时调用
     **/
    void onStop(String mediaID,int score,int currentFullScore,int connectFullScore,int totalSegCount);
}
