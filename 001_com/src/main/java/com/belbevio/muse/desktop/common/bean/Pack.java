/*
 * Describes an upgrade pack: a version name and code, a signature, a force flag, and the list of
 * Pkg entries that make it up. Lookups and sizing walk the pkgs list. getPkg returns a blank Pkg
 * instead of null, so callers can test the result with Pkg.isEmpty().
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级包实体类
 */
public class Pack {
    private String desc = "";//升级描述
    private String vn;// 版本号
    private int vc;// 版本号
    private String signature = "";
    private int isForce;//是否强制升级

    private List<Pkg> pkgs = new ArrayList<>();//客户端核心组成apk

    public String getDesc() {
        return desc;
    }

    /**
     * Does a linear search by package name and returns the first match. It returns a new empty Pkg
     * when the name is empty, the list is null or empty, or nothing matches.
     */
    public Pkg getPkg(String pkg) {
        if (TextUtils.isEmpty(pkg))
            return new Pkg();
        if (pkgs == null || pkgs.size() == 0)
            return new Pkg();

        for (Pkg p : pkgs) {
            if (pkg.equals(p.getPkg())) {
                return p;
            }
        }

        return new Pkg();
    }

    public List<Pkg> getPkgs() {
        return pkgs;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * 获取整个新的升级包size
     */
    public int getTotalSize() {
        // Adds up each Pkg's int size; for example, sizes 100 and 250 give 350.
        int totalSzie = 0;
        for (Pkg pk : pkgs) {
            totalSzie += pk.getSize();
        }

        return totalSzie;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }


    /**
     * 将4位的升级版本号显示为3位
     */
    public String getVnShow() {
        String vnShow = vn;
        if (TextUtils.isEmpty(vnShow)) {
            return vnShow;
        }

        String[] arrayVnShow = vnShow.split("\\.");
        if (arrayVnShow.length == 4) {
            vnShow = arrayVnShow[0] + "."+ arrayVnShow[1] + "."+ arrayVnShow[2];
        }
        return vnShow;
    }

    public boolean isEmpty() {
        // The pack counts as empty if it has no version name, a version code of 0 or less, or no
        // Pkg entries.
        if (TextUtils.isEmpty(vn) || vc <= 0 || pkgs == null || pkgs.size() == 0) {
            return true;
        }

        return false;
    }

    public boolean isForce() {
        // Only the value 1 means forced; 0 or any other value does not.
        return isForce == 1;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setPkgs(List<Pkg> pkgs) {
        this.pkgs = pkgs;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }
}
