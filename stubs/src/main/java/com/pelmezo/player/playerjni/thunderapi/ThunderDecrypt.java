// Stand-in for the Thunder KTV SDK's ThunderDecrypt (JNI; its native library can't load on this host). It
// writes the downloaded song blocks into the cache file, and its authorization check of each block refuses:
// without the engine no song is authorized, so Thunder song downloads stop with their check-auth error.
package com.pelmezo.player.playerjni.thunderapi;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ThunderDecrypt {
    public static final int BLOCK_SIZE = 8192;
    public static final int blockSize = BLOCK_SIZE;

    private RandomAccessFile file;

    public void init(byte[] info, boolean write, boolean resume, String path) {
        try {
            file = new RandomAccessFile(path, "rw");
        } catch (IOException e) {
            file = null;
        }
    }

    public void seek(long position) {
        try {
            if (file != null) {
                file.seek(position);
            }
        } catch (IOException ignored) {
        }
    }

    /** Refuses: blocks are authorized by the native engine only. */
    public boolean checkAuth(byte[] data, int length) {
        return false;
    }

    public boolean writeData(byte[] data, int length, int maxSpeed) {
        if (!checkAuth(data, length)) {
            return false;
        }
        try {
            file.write(data, 0, length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void flush() {
        try {
            if (file != null) {
                file.getFD().sync();
            }
        } catch (IOException ignored) {
        }
    }

    public void release() {
        close();
    }

    public void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
        }
        file = null;
    }
}
