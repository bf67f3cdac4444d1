package com.belbevio.muse.desktop;

/**
 * The user's answer to the question whether to install a downloaded upgrade now.
 */
public interface InstallConfirmListener {
    void onConfirm();

    void onCancel();
}
