/*
 * Describes one box: a name and an alternate name, a server address and port, an alarm picture
 * value, a ticket number and two flags stored as ints.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

public class Box {

    private int is_disable;
    private String name;
    private String fire_warning_pic;
    private String lt_server_ip;
    private String lt_name;
    private String lt_server_port;
    private String ticket_no;
    private int screen_orientation;

    public String getFireAlarmPic() {
        return fire_warning_pic;
    }

    public String getLtName() {
        return lt_name;
    }

    public String getLtServerIp() {
        return lt_server_ip;
    }

    public String getLtServerPort() {
        return lt_server_port;
    }

    public String getMuseName() {
        return name;
    }

    /**
     * Prefers lt_name and falls back to name only when lt_name is null or empty.
     */
    public String getName() {
        return TextUtils.isEmpty(lt_name) ? name : lt_name;
    }

    public String getTicketNo() {
        return ticket_no;
    }

    /**
     * Only the value 1 counts as disabled; 0, 2 or any other value reads as enabled.
     */
    public boolean isDisable() {
        return is_disable == 1;
    }

    /**
     * screen_orientation starts at 0, so a box counts as landscape unless the field holds a
     * non-zero value.
     */
    public boolean isLandscape() {
        return screen_orientation == 0;
    }

    public void setTicketNo(String ticketNo) {
        this.ticket_no = ticketNo;
    }

}
