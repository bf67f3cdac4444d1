package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pkg;

import java.util.List;

/**
 * Callbacks for package list updates, install and uninstall events, and clicks.
 */
public interface PkgListener {
void onPkgListUpdated(List<Pkg> list);

void onInstallRequested(Pkg pkg);

void onUninstallRequested(Pkg pkg);

void onUninstallBlocked(Pkg pkg);

void onPkgInstalled(Pkg pkg);

void onPkgUninstalled(Pkg pkg);

void onPkgClick(Pkg pkg);
}
