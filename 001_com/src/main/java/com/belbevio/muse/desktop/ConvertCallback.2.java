package com.belbevio.muse.desktop;

import java.io.File;

/**
 * AudioConverter advances its queue only from these calls, so an implementation that calls neither
 * stalls the queue.
 */
public interface ConvertCallback {
    void onSuccess(File result);

    void onFail(Exception e);
}
