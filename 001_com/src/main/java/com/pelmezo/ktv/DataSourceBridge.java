package com.pelmezo.ktv;

import android.media.MediaDataSource;

import com.pelmezo.ktv.thunderstream.MediaSource;

import java.io.IOException;

/** What AndroidMediaPlayer hands Android's MediaPlayer as its data source: reads come from a MediaDataSource2. */
public abstract class DataSourceBridge extends MediaDataSource {

    /** Opens {@code source} on the URL of {@code mediaSource}; reads come from it from now on. */
    public abstract void setSource(MediaDataSource2 source, MediaSource mediaSource) throws IOException;
}
