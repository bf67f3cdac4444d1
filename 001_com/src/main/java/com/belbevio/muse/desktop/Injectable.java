package com.belbevio.muse.desktop;

/**
 * 标记在创建时需要注入依赖的 Fragment
 */
public interface Injectable {}
