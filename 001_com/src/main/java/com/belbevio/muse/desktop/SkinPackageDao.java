/*
 * Declares SkinPackage storage: listing all, inserting one, deleting one by id or all, updating a
 * package's completed and status values, and fetching a single package in six different ways.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.entity.SkinPackage;

import java.util.List;

public interface SkinPackageDao {

    List<SkinPackage> getAll();

    void insert(SkinPackage package_);

    void deleteById(String id);

    void updateStatus(String id, int completed, int status);

    void clear();

    SkinPackage getFirstSkinPackage();

    SkinPackage getDefaultSkinPackage();

    SkinPackage getActiveSkinPackage();

    SkinPackage getPendingSkinPackage();

    SkinPackage getLatestSkinPackage();

    SkinPackage getOldestSkinPackage();
}
