/*
 * Represents one APK inside an upgrade pack. It holds the APK's identity and versions, download
 * and patch data, how it is launched (activity, service, AIDL service, launch mode, auto start),
 * and its runtime status and progress. The constructors fill only launch-related fields and leave
 * vn empty, so such an instance reports isEmpty() until vn is set. Launch strings are built as
 * "package/component". Patch lookup matches by APK version code, and isSame compares package names
 * only.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Pkg {
    private String name = "";//中文名称
    private String pkg = "";//apk包名
    private int vc = 0;//版本号
    private String vn = ""; //版本号
    private String icon = ""; // 图标url
    private String desc = ""; // apk更新描述
    private String md5 = ""; // apk 的md5值
    private int size = 0;

    private List<Patch> patches =new ArrayList<>();//增量包
    /**
     * Defaults to 1, so portrait counts as supported unless the data says otherwise.
     */
    private int is_support_portrait = 1;//是否支持竖屏
    /**
     * The three bg_* values are ints. bg_process_status and bg_double_screen_status count only
     * when they equal 1, while screenCast() checks bg_play_status against 2.
     */
    private int bg_play_status = 0;
    private int bg_double_screen_status = 0;
    private int bg_process_status = 0;

    private boolean needAutoStart =false;//apk是否需要自动拉起
    private String path;//升级的安卓包存储地址（本地缓存）
    private String url; //升级的安卓包下载地址
    private String activity = "";//apk拉起的activity
    private String service = "";//apk拉起的service
    private String aidlService = "";//apk的aidlService
    private int launchMode = 0; // activity or bg service, 1: bg service, 0: activity
    private boolean uninstallable = true;//apk是否可移除
    private boolean isDowngrade = false;//是否可降级安装

    /**
     * isInstalled() treats only 4 as installed. No other code is interpreted in this class.
     */
    private int status = 0;//安装状态
    private int progress = 0;//下载进度
    private boolean needUpgrade = false;//在说明可以更新的前提下判断apk是需要下载更新还是直接安装apk
    //构造方法：apk拉起界面activity
    public Pkg(String pkg, String activity) {
        this.pkg = pkg;
        this.activity = activity;
    }

    //构造方法：apk拉起服务：bg service
    public Pkg(String pkg, String service, int launchMode, boolean needAutoStart) {
        this.pkg = pkg;
        this.service = service;
        this.launchMode = launchMode;
        this.needAutoStart = needAutoStart;
    }

    //构造方法：apk拉起界面和服务：activity + service
    public Pkg(String pkg, String activity, String service) {
        this.pkg = pkg;
        this.activity = activity;
        this.service = service;
    }

    //构造方法：apk拉起界面和后台服务：activity + bg service
    public Pkg(String pkg, String activity, String service, int launchMode, boolean needAutoStart) {
        this.pkg = pkg;
        this.activity = activity;
        this.service = service;
        this.launchMode = launchMode;
        this.needAutoStart = needAutoStart;
    }

    //构造方法：apk拉起界面和后台服务：activity + bg service + aidlService
    public Pkg(String pkg, String activity, String service, String aidlService, int launchMode, boolean needAutoStart) {
        this.pkg = pkg;
        this.activity = activity;
        this.service = service;
        this.aidlService = aidlService;
        this.launchMode = launchMode;
        this.needAutoStart = needAutoStart;
    }

    //构造方法：apk自拉起：activity
    public Pkg(String pkg, String activity, boolean needAutoStart) {
        this.pkg = pkg;
        this.activity = activity;
        this.needAutoStart = needAutoStart;
    }

    //构造方法：升级项属性初始化
    public Pkg() {

    }

    public boolean needAutoStart() {
        return needAutoStart;
    }

    public boolean needBackgroundProcess() {
        return bg_process_status == 1;
    }

    public boolean needBackgroundDoubleScreen() {
        return bg_double_screen_status == 1;
    }

    public boolean needUpgrade() {
        return needUpgrade;
    }

    public boolean screenCast() {
        return bg_play_status == 2;
    }

    public boolean isUninstallable() {
        return uninstallable;
    }

    public String getAidlService() {
        return aidlService;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    //获取launchActivity：apk拉起界面
    public String getLaunchActivity() {
        // Joins package and activity with a slash; for example, "com.a.b" and ".Main" give
        // "com.a.b/.Main". With no activity set, the result ends in "/".
        return pkg + "/" + activity;
    }

    // apk拉起launch模式（activity or bg service, 1: bg service, 0: activity）
    public int getLaunchMode() {
        return launchMode;
    }

    //获取launchService：apk拉起服务
    public String getLaunchService() {
        // Uses the same format as getLaunchActivity(). An empty service yields a string ending in
        // "/", and isLaunchByService() can rule that case out beforehand.
        return pkg + "/" + service;
    }

    //apk的md5值
    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    //获取增量包：根据传的版本号判断，vc是否在patches里面有增量包
    public Patch getPatch(int vc) {

        // Returns the first non-empty patch whose APK version code equals vc, or null when none
        // matches.
        for (Patch p : getPatches()) {
            if (!p.isEmpty() && p.getApkVc()==vc)
                return p;
        }
        return null;
    }

    //获取包实体的增量包
    public List<Patch> getPatches() {
        // A null list yields a fresh empty list, so adding to the returned list doesn't change
        // this Pkg.
        if (patches==null) return new ArrayList<>();
        return patches;
    }

    //获取下载完包的路径
    public String getPath() {
        return path;
    }

    public String getPkg() {
        return pkg;
    }

    public int getProgress() {
        return progress;
    }

    //判断是否为serviceApk：有拉起service
    public boolean isLaunchByService() {
        // The result depends only on whether a service name is set, not on launchMode.
        return !TextUtils.isEmpty(service);
    }

    public String getService() {
        return service;
    }

    //apk单项的size
    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    //判断是否为空：包名或版本号为空
    public boolean isEmpty() {
        // The version code is not checked: a Pkg with a package name and a version name but vc 0
        // is not empty.
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(vn)) {
            return true;
        }

        return false;
    }

    //判断包名是否相同
    public boolean isSame(Pkg apk) {
        // Both sides must be non-empty. After that only package names are compared, so two
        // versions of the same package count as the same.
        if (isEmpty()) {
            return false;
        }

        if (apk == null || apk.isEmpty() || !pkg.equals(apk.getPkg())) {
            return false;
        }

        return true;
    }

    //判断是否已经安装
    public boolean isInstalled() {
        return status == 4;
    }

    public boolean isDowngrade() {
        return isDowngrade;
    }

    public boolean isSupportPortrait() {
        return is_support_portrait == 1;
    }

    /**
     * 获取包名的最后一段
     */
    public String getSimplePkgName() {
        // Returns the text after the last dot; for example, "com.a.player" gives "player". A name
        // with no dots is returned whole.
        if (TextUtils.isEmpty(pkg)) {
            return "";
        }
        String[] pkgArr = pkg.split("\\.");
        return pkgArr[pkgArr.length-1];
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAidlService(String aidlService) {
        this.aidlService = aidlService;
    }

    public void setBgProcessStatus(int bgProcessStatus) {
        this.bg_process_status = bgProcessStatus;
    }

    public void setBgPlayStatus(int bgPlayStatus) {
        this.bg_play_status = bgPlayStatus;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setPatches(List<Patch> patches) {this.patches = patches;}

    public void setPath(String path) {
        this.path = path;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    /*
    设置apk下载进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setSize(int size) {
        this.size = size;
    }
    //设置apk安装状态（4：已安装）
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUninstallable(boolean uninstallable) {
        this.uninstallable = uninstallable;
    }

    //设置apk升级url地址
    public void setUrl(String url) {
        this.url = url;
    }

    //设置apk的版本（只设置vc）
    public void setVc(int vc) {
        this.vc = vc;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setDowngrade(boolean downgrade) {
        isDowngrade = downgrade;
    }
}
