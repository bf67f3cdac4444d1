/*
 * Callbacks for app list changes and for each stage of a package install, from queued through
 * progress to success, failure or cancel.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pkg;

import java.util.List;

public interface PkgListener {
void onAppListChanged(List<Pkg> list);

void onQueued(Pkg pkg);

void onProgress(Pkg pkg);

void onInstalling(Pkg pkg);

void onInstallSuccess(Pkg pkg);

void onInstallFail(Pkg pkg);

void onInstallCancel(Pkg pkg);
}
