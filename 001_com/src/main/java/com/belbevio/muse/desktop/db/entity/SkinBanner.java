/*
 * Holds one banner entry as plain public fields. The boolean helpers turn the auto_open flag and
 * the act_type code into yes/no questions, matching act_type against the ActType constants so
 * callers need not compare raw numbers.
 */
package com.belbevio.muse.desktop.db.entity;

public class SkinBanner {

  public String _id = "";
  public String href; // 网页地址或者scheme
  public String channel;
  public String mode;
  public String md5;
  public String image;
  public String qrcode;
  public String desc;
  public String width;
  public String height;
  public int duration;
  public int auto_open; // 是否自动打开
  public int act_type; // 对应的动作类型， 1.封面页应用内一级页面调起 2.二维码 3.内嵌URL

  /**
   * Action codes kept alongside the banner; nothing in this class reads them.
   */
  public interface UserAction {

    int OPEN = 1;
    int PAGE_FINISH = 2; // 关闭网页
    int AUTO_OPEN = 3; // 自动打开
  }

  // 是否自动打开
  public boolean isAutoOpen() {
    return auto_open == 1;
  }

  // 是否页面内应用调起
  public boolean isLink() {
    return act_type == ActType.IN_APP_LINK;
  }

  // 是否二维码
  public boolean isQrcode() {
    return act_type == ActType.QRCODE;
  }

  // 是否内嵌网页
  public boolean isWeb() {
    return act_type == ActType.WEB;
  }

  public interface ActType {

    int IN_APP_LINK = 1; // 封面页应用内一级页面调起
    int QRCODE = 2; // 二维码
    int WEB = 3; // 内嵌URL
  }
}
