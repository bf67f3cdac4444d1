package com.belbevio.muse.desktop.common.bean;

/**
 * Part of a bean the server sends. Provisional: only what DesktopDataStore's beans need.
 */
public class TsMobileQrcodeBg {
}
