// Stand-in for the Thunder KTV SDK's NativeDecrypt (a JNI decrypt context; its native library can't load on this
// host). It holds no native context: getContext() answers 0 (none) until release(), after which it is unusable.
package com.pelmezo.player.playerjni.thunderapi;

public class NativeDecrypt {
    private boolean released;

    /** The native decrypt context handed to a native data source; 0 means none. */
    public long getContext() {
        if (released) {
            throw new IllegalStateException("decrypt context released");
        }
        return 0L;
    }

    public void release() {
        released = true;
    }
}
