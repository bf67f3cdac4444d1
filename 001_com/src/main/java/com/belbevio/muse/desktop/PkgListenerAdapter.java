/*
 * Implements every PkgListener callback as an empty method, so a subclass can override just the
 * install events it needs.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pkg;

import java.util.List;

public class PkgListenerAdapter implements PkgListener {

    @Override
    public void onAppListChanged(List<Pkg> list) {
    }

    @Override
    public void onQueued(Pkg pkg) {
    }

    @Override
    public void onProgress(Pkg pkg) {
    }

    @Override
    public void onInstalling(Pkg pkg) {
    }

    @Override
    public void onInstallSuccess(Pkg pkg) {
    }

    @Override
    public void onInstallFail(Pkg pkg) {
    }

    @Override
    public void onInstallCancel(Pkg pkg) {
    }
}
