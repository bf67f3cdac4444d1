package com.belbevio.muse.desktop;

/**
 * 解密完成回调接口
 */
public interface DecryptListener {
    /**
     * 解密完成
     */
    void onDecryptLsFile(String mediaUrl);
}
