package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.common.bean.Pkg;

public class UpgradeChecker {

    MuseHttpClient api;
    Lazy<PlatformSigner> arcList;

    /**
     * pkg is only read when AppConfig.flagE is set; processDirect gets s alone.
     */
    public void processPackage(Pkg pkg, String s) {
        // The global flag decides between the package check and the direct path
        if (AppConfig.flagE) {
            checkUpgrade(pkg, s);
        } else {
            processDirect(s);
        }
    }

}
