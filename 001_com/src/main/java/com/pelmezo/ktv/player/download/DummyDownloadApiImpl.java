/*
 * A process-wide test double for the download API: setters chain on the single instance, and every
 * getDownloadInfo call builds a fresh DownloadInfo from whatever code, message and URL were last
 * set.
 */
package com.pelmezo.ktv.player.download;

import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

public class DummyDownloadApiImpl implements IDownloadApi {
    private int mCode;
    private String mMsg;
    private String mUrl;

    public static DummyDownloadApiImpl getInstance() {
        return Holder.instance;
    }

    private DummyDownloadApiImpl() {
    }

    @Override
    public DownloadInfo getDownloadInfo(String uid) {
        // The uid is ignored; fields never set give code 0 and a null message and URL.
        return new DownloadInfo(mCode, mMsg, mUrl);
    }

    public DummyDownloadApiImpl setCode(int code) {
        mCode = code;
        return this;
    }

    public DummyDownloadApiImpl setMsg(String msg) {
        mMsg = msg;
        return this;
    }

    public DummyDownloadApiImpl setUrl(String url) {
        mUrl = url;
        return this;
    }

    static class Holder {
        static DummyDownloadApiImpl instance = new DummyDownloadApiImpl();
    }
}
