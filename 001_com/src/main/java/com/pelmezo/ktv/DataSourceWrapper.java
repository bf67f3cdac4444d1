/*
 * Passes every open, read, seek, close, size, name and mime-type call straight to the chosen
 * source and returns its result unchanged. It also carries an int array of extra options for
 * whoever reads it back; the wrapper itself never looks at that array.
 */
package com.pelmezo.ktv;

import java.io.IOException;

/** Hands a player's reads to the data source picked for a URL, with the URL's extra options. */
public class DataSourceWrapper implements MediaDataSource2 {
    private final MediaDataSource2 source;
    private final int[] extraOptions;

    public DataSourceWrapper(MediaDataSource2 source) {
        // With no options given, getExtraOptions returns null, so callers must allow for that.
        this(source, null);
    }

    public DataSourceWrapper(MediaDataSource2 source, int[] extraOptions) {
        this.source = source;
        this.extraOptions = extraOptions;
    }

    public MediaDataSource2 getSource() {
        return source;
    }

    public int[] getExtraOptions() {
        return extraOptions;
    }

    @Override
    public int open(String url) throws IOException {
        return source.open(url);
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws IOException {
        return source.read(buffer, offset, size);
    }

    @Override
    public long seek(long offset) throws IOException {
        return source.seek(offset);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public long getSize() {
        return source.getSize();
    }

    @Override
    public String getName() {
        return source.getName();
    }

    @Override
    public String getMimeType() {
        return source.getMimeType();
    }
}
