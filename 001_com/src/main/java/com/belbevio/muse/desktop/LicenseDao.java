/*
 * Declares reading all License rows, inserting one, and deleting all.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.entity.License;

import java.util.List;

public interface LicenseDao {

    List<License> getAll();

    void insert(License license);

    void clear();

}
