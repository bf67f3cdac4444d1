/*
 * Describes one recharge option: id, name, code_url, bg_image and text strings, pre_fee and fee
 * ints, added months and no.
 */
package com.belbevio.muse.desktop.network.http.response;

public class PaysingRechargeOptionResponse extends BaseResponse {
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
