package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public class NlpRequest {
    String nlpVersion;

    public void setNlpVersion(String version) { nlpVersion = version; }
}
