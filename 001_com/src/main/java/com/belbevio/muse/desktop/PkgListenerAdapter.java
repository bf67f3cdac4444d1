package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pkg;

import java.util.List;

/**
 * Gives every PkgListener method an empty body, so a subclass overrides only the callbacks it
 * needs.
 */
public class PkgListenerAdapter implements PkgListener {

    @Override
    public void onPkgListUpdated(List<Pkg> list) {
    }

    @Override
    public void onInstallRequested(Pkg pkg) {
    }

    @Override
    public void onUninstallRequested(Pkg pkg) {
    }

    @Override
    public void onUninstallBlocked(Pkg pkg) {
    }

    @Override
    public void onPkgInstalled(Pkg pkg) {
    }

    @Override
    public void onPkgUninstalled(Pkg pkg) {
    }

    @Override
    public void onPkgClick(Pkg pkg) {
    }
}
