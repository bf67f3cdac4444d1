package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public class PCMInfo {
    public byte[] data;
}
