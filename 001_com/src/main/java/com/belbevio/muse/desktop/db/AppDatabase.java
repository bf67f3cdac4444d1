package com.belbevio.muse.desktop.db;

import com.belbevio.muse.desktop.LicenseDao;
import com.belbevio.muse.desktop.OrderMediaDao;
import com.belbevio.muse.desktop.RoomDatabase;
import com.belbevio.muse.desktop.SkinBannerDao;
import com.belbevio.muse.desktop.SkinPackageDao;

/**
 * Each accessor hands out one DAO per database instance; the subclass builds it on first call and
 * reuses it afterwards.
 */
public abstract class AppDatabase extends RoomDatabase {


    public abstract SkinPackageDao getSkinPackageDao();

    public abstract SkinBannerDao getSkinBannerDao();

    public abstract OrderMediaDao getOrderMediaDao();

    public abstract LicenseDao getLicenseDao();
}
