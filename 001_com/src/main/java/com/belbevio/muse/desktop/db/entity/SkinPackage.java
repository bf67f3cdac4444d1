/*
 * Describes one skin package. The download data (url, md5, preview image URLs and size) is public.
 * Local state (the resource directory, current skin path, and the selection, default and
 * config-storage flags) is private and changes only through setters. isExist reports a package as
 * present only once a non-empty directory path has been set.
 */
package com.belbevio.muse.desktop.db.entity;

import android.text.TextUtils;

public class SkinPackage {

  /**
   * Defaults to "0" rather than null, so getId returns null only if the field is overwritten with
   * null.
   */
  public String id = "0";                      //唯一标识
  public String url;                           //下载地址
  public String md5;                           //校验码
  public String avatar_url;                    //图片URL
  public String avatar_port_url;               //图片url竖屏
  public int width;                            //图片宽度
  public int height;                           //图片高度
  public String name;                         //皮肤名称
  public boolean isTradition = false;             //是否开启传统皮肤
  /**
   * Has no setter; only direct field writes change it.
   */
  public boolean isTabsTradition = false;
  private String dirPath;                       //皮肤资源路径
  private String skinPath;                      //当前skin路径
  private boolean isUserSelected;               //当前是否被选中
  private boolean isDefault;                    //是否是默认皮肤
  private boolean isStoreConfig;               //是否存储于Config中



  /**
   * False while dirPath is null or empty, so a package built from download data alone reports as
   * absent until setDirPath receives a real path.
   */
  public boolean isExist() {
    return !TextUtils.isEmpty(dirPath);
  }

  public String getId() {
    return id;
  }

  public boolean isTradition() {
    return isTradition;
  }

  public boolean isTabsTradition() {
    return isTabsTradition;
  }

  public String getName() {
    return name;
  }

  public String getMd5() {
    return md5;
  }

  public String getUrl() {
    return url;
  }

  public String getDirPath() {
    return dirPath;
  }

  public String getSkinPath() {
    return skinPath;
  }

  public boolean isDefault() {
    return isDefault;
  }

  public String getAvatarUrl() {
    return avatar_url;
  }

  public String getAvatarPortUrl() {
    return avatar_port_url;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public void setStoreConfig(boolean storeConfig) {
    isStoreConfig = storeConfig;
  }

  public boolean isStoreConfig() {
    return isStoreConfig;
  }

  public void setAvatarUrl(String avatar_url) {
    this.avatar_url = avatar_url;
  }

  public void setTradition(boolean tradition) {
    isTradition = tradition;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public boolean isUserSelected() {
    return isUserSelected;
  }

  public void setUserSelected(boolean userSelected) {
    isUserSelected = userSelected;
  }

  public void setDirPath(String dirPath) {
    this.dirPath = dirPath;
  }

  public void setSkinPath(String skinPath) {
    this.skinPath = skinPath;
  }

  public void setDefault(boolean aDefault) {
    isDefault = aDefault;
  }


}
