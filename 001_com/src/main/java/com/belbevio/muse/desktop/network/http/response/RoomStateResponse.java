package com.belbevio.muse.desktop.network.http.response;

/**
 * The room (box) state the song server keeps: open with a ticket, service calls, fire alarm.
 */
public class RoomStateResponse extends BaseResponse {
    private int state;
    private String ticket_no;
    private int call_status;
    private String call_type;
    private int fire_alarm;

    public String getTicketNo() {
        return ticket_no;
    }

    public int getCallStatus() {
        return call_status;
    }

    public String getCallType() {
        return call_type;
    }

    public boolean isInOpenState() {
        return state == 1;
    }

    public boolean isFireAlarmOn() {
        return fire_alarm == 1;
    }
}
