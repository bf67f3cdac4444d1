/*
 * Public fields for one recharge offer: two fees, the months it adds, and two display strings.
 */
package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part).
 */
public class RechargeOption {
    public String id;
    public int fee;
    public int pre_fee;
    public int add_month_count;
    public String mad_display_top_left;
    public String mad_display_middle_right;
}
