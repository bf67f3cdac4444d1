/*
 * Declares the Room database over four entity tables (skin packages, skin banners, licenses and
 * ordered media) and exposes one DAO getter per table, which the concrete subclass builds.
 */
package com.belbevio.muse.desktop.db;

import com.belbevio.muse.desktop.LicenseDao;
import com.belbevio.muse.desktop.OrderMediaDao;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import com.belbevio.muse.desktop.SkinBannerDao;
import com.belbevio.muse.desktop.SkinPackageDao;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.db.entity.OrderMedia;
import com.belbevio.muse.desktop.db.entity.SkinBanner;
import com.belbevio.muse.desktop.db.entity.SkinPackage;

/**
 * Version 28 here must equal the version the implementation passes to its open-helper delegate.
 */
@Database(entities = {SkinPackage.class, SkinBanner.class, License.class, OrderMedia.class}, version = 28, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {


    public abstract SkinPackageDao getSkinPackageDao();

    public abstract SkinBannerDao getSkinBannerDao();

    public abstract OrderMediaDao getOrderMediaDao();

    public abstract LicenseDao getLicenseDao();
}
