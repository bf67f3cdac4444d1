package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public class SpeechError {
    private final int errCode;
    private final String errMsg;

    public SpeechError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() { return errCode; }
    public String getErrMsg() { return errMsg; }
}
