package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public class AsrRequest {
    public enum VadMode {VAD_MODE_LOCAL, VAD_MODE_CLOUD}

    public enum DataInputMode {DATA_INPUT_MODE_RECORDER, DATA_INPUT_MODE_BUFFER}

    boolean encoder;
    boolean useVad;
    VadMode vadMode;
    DataInputMode dataInputMode;

    public void enableEncoder(boolean enable) { encoder = enable; }
    public void setEncodeMode(short mode, int frameBytes, int bitRate) { }
    public void setUseVad(boolean useVad) { this.useVad = useVad; }
    public void setVadMode(VadMode mode) { vadMode = mode; }
    public void setDataInputMode(DataInputMode mode) { dataInputMode = mode; }
}
