package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy when its video starts running (the first frame is out). */
public interface MediaRunningListener {
    void onRunning(ThunderPlayerProxy player);
}
