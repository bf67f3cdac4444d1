/*
 * Forwards app-list actions to AppStoreManager, whose field is set by the injector. Each method's
 * effect is the manager call it makes; for example, clear requests the app market list and
 * removePkg installs the package.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.Pkg;

import java.util.List;

public class PkgListViewModel extends ViewModel {
    AppStoreManager repository;

    public void clear() {
        repository.requestAppMarketList();
    }

    public void addItem(PkgListener pkgListener) {
        repository.addListener(pkgListener);
    }

    public void removePkg(Pkg pkg) {
        repository.installApp(pkg);
    }

    /**
     * Returns the manager's newer-version check for the two packages.
     */
    public boolean movePkg(Pkg pkg, Pkg pkg1) {
        return repository.isNewerVersion(pkg, pkg1);
    }

    public LiveData<List<Pkg>> getPkgList() {
        return repository.getAppListLiveData();
    }

    public void removeItem(PkgListener pkgListener) {
        repository.removeListener(pkgListener);
    }

    /**
     * A sound-control app triggers killing non-background apps instead of a launch; any other
     * package is launched.
     */
    public void togglePkg(Pkg pkg) {
        if (repository.isSoundCtrlApp(pkg)) {
            repository.killNonBackgroundApps(true);
        } else {
            repository.launchApp(pkg);
        }
    }
}
