/*
 * Writes the given Application into the package-visible field of a PageTitleMap, which getTitle
 * then needs to resolve titles.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

public final class ApplicationInjector {
    public static void setApplication(PageTitleMap pageTitleMap, Application application) {
        pageTitleMap.application = application;
    }
}
