// Stand-in for the native handwriting-recognition engine (JNI): there is no engine here, so loading
// a dictionary reports failure and recognition leaves the result buffer empty (no candidates).
package com.belbevio.input.handwrite;

public final class HandwriteApi {
    private HandwriteApi() {
    }

    /** Loads the engine's dictionary; -1: no engine. */
    public static int init(String dictionaryPath) {
        return -1;
    }

    /** Recognises the packed strokes into result (zero-terminated candidates); writes none here. */
    public static int getNativeHandWriteWords(char[] points, int pointCount, byte[] result) {
        if (result.length > 0) {
            result[0] = 0;
        }
        return 0;
    }
}
