package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public class ServiceEvent {
    private final int eventCode;
    private final String eventMsg;

    public ServiceEvent(int eventCode, String eventMsg) {
        this.eventCode = eventCode;
        this.eventMsg = eventMsg;
    }

    public int getEventCode() { return eventCode; }
    public String getEventMsg() { return eventMsg; }
}
