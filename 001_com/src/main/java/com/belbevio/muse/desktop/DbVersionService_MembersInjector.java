/*
 * Sets the package-private service field of an already constructed DbVersionService.
 */
package com.belbevio.muse.desktop;

public final class DbVersionService_MembersInjector {
    public static void injectService(DbVersionService instance, DbApi service) {
        instance.service = service;
    }
}
