/*
 * Declares listing all SkinBanner rows, inserting a batch, and deleting every row.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.entity.SkinBanner;

import java.util.List;

public interface SkinBannerDao {

    List<SkinBanner> getAll();

    void insert(List<SkinBanner> banners);

    void clear();

}
