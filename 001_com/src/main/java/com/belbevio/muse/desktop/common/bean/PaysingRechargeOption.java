package com.belbevio.muse.desktop.common.bean;

/** The pay-per-song offer: its pay order number, QR code URL, price and the months of use it adds. */
public class PaysingRechargeOption {
    public String id;
    public String name;
    public String code_url;
    public String bg_image;
    public String text;
    public int pre_fee;
    public int fee;
    public int device_use_add_months;
    public String no;
}
