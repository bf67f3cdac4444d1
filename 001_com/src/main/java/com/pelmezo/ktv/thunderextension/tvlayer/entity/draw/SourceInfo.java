package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/** A draw element that names pictures: hands each of its sources to a consumer, in order. */
public interface SourceInfo {
    void forEachSource(Consumer consumer);

    interface Consumer {
        void onSource(Source source);
    }
}
