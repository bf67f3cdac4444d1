/*
 * A mobile QR code payload with optional background images and a lifetime checked against the
 * clock.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * mobile端二维码，带 ttl 和 expires 字段
 */
public class RemoteMobileQrcode {
    /**
     * mobile端 二维码内容
     */
    public String qrcode = "";
    /**
     * 背景图片列表
     */
    public List<TsMobileQrcodeBg> bgs;
    /**
     * 当前背景图片索引
     */
    public int currentBgIndex = 0;
    /**
     * 有效时长
     */
    public long ttl;
    /**
     * 过期时间（秒级时间戳）
     */
    public long expires;

    public boolean isTsMobileQrcode(){
        // True only when at least one background is present.
        return bgs != null && bgs.size() > 0;
    }

    /**
     * 是否有效：qrcode 不为空，ttl 大于0，且过期时间未到
     */
    public boolean isValid(){
        // expires is in seconds, so the current milliseconds are divided by 1000 first. For
        // example, with expires 1000, a clock of 999999 ms gives 999 and is valid, while 1000000
        // ms gives 1000 and is not.
        return !TextUtils.isEmpty(qrcode) && ttl > 0 && expires > (System.currentTimeMillis() / 1000);
    }

}
