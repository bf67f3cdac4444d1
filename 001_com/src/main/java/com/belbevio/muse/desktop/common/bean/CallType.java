package com.belbevio.muse.desktop.common.bean;

/**
 * A room-service call (pay the bill, dice, a waiter ...): its name, its icon and its status,
 * 1 while the call is on, 0 otherwise.
 */
public class CallType {
    private String serviceName;
    private int image;
    private int status;

    public CallType(String serviceName, int image) {
        this.serviceName = serviceName;
        this.image = image;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCalling() {
        return status == 1;
    }
}
