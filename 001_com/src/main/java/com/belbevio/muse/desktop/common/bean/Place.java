package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part): the place (venue) a box belongs to.
 */
public class Place {
    private String lt_name;
    private String ticket_no;
    /** Whether the venue controls room closing, so pages stay usable while the room is shut. */
    private boolean close_room_ctrl;

    public String getLtName() {
        return lt_name;
    }

    public String getTicketNo() {
        return ticket_no;
    }

    public void setTicketNo(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public boolean isRoomCloseCtrl() {
        return close_room_ctrl;
    }

    public void updateCloseRoomCtrl(boolean closed) {
        close_room_ctrl = closed;
    }
}
