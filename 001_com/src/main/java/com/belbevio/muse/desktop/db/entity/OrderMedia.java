package com.belbevio.muse.desktop.db.entity;

import com.belbevio.muse.desktop.common.bean.Singer;

import java.util.List;

/**
 * One ordered song or user MV as the OrderMedia table keeps it (OrderMediaDao), so that the
 * download queue can be rebuilt after a restart. order_type tells the kind of order (1: ordered by
 * the user).
 */
public class OrderMedia {
    public String id;
    public String name;
    public List<Singer> singers;
    public String path;
    public String liu_shui_ying_path;
    public int origin;
    public int accomp;
    public int volume;
    public String codec;
    public List<String> tags;
    public int order_type;
    public int downloadProgress;
    public int downloadStatus;
    public int downloadErrcode;
    public int enable_record;
    public String recording;
}
