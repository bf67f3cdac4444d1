/*
 * Checks how License turns its raw public fields into the answers its query methods give: the
 * activation date, expiry times in epoch milliseconds, and the download counters and limits. Each
 * test sets fields directly on a new instance and reads the derived state. Times are set relative
 * to System.currentTimeMillis(), so each check holds only at the moment it runs.
 */
package com.belbevio.muse.desktop.db.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The licence states the gates and prompts read, from the dates and counters the cloud sends. */
public class LicenseTest {
    /**
     * One day in ms is 86,400,000. The long factor matters because 30 * DAY is 2,592,000,000,
     * which is past the int maximum.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void aLicenceNeverFetchedBlocksDownloadsAndIsNotActivated() {
        License license = new License();
        assertFalse(license.isActivated());
        assertFalse(license.isVipValid());
        assertTrue(license.isRemainDownloadEmpty());
        assertEquals(0, license.getVipStatus());
        license.remain_free_dl_count = 2;
        assertFalse(license.isRemainDownloadEmpty());
    }

    @Test
    public void vipCountsDownToNearExpiryAndThenExpires() {
        License license = activated();
        license.license_to = System.currentTimeMillis() + 30 * DAY;
        assertTrue(license.isVipValid());
        assertFalse(license.isVipNearExpired());
        assertEquals(30, license.getVipRemainDay());

        // Two days less one second must still read as 2 remaining days, so a part day counts as a
        // whole one.
        license.license_to = System.currentTimeMillis() + 2 * DAY - 1000;
        assertTrue(license.isVipNearExpired());
        assertEquals(2, license.getVipRemainDay());

        license.license_to = System.currentTimeMillis() - 1000;
        assertTrue(license.isExpired());
        assertFalse(license.isVipValid());
        assertFalse(license.isVipNearExpired());
        assertEquals(2, license.getVipStatus());
    }

    @Test
    public void theDownloadLimitThatAppliesDecidesAnEmptyQuota() {
        License license = activated();
        license.license_to = System.currentTimeMillis() + 30 * DAY;
        license.remain_download_count = 0;
        assertFalse(license.isRemainDownloadEmpty());
        // With vip_dl_limit at 0, a zero remain_download_count did not make the quota empty. Once
        // a limit of 1 is set, the same zero count does.
        license.vip_dl_limit = 1;
        assertTrue(license.isRemainDownloadEmpty());
        assertTrue(license.isVipRemainDownloadEmpty());

        license.license_to = 0;
        // A license_to of 0 puts the VIP term in the past, so the trial fields now decide. Status
        // is 3, and emptiness follows experience_day_remain_dl_count.
        license.in_experience = 1;
        license.experience_to = System.currentTimeMillis() + DAY;
        license.experience_day_dl_count_limit = 5;
        license.experience_day_remain_dl_count = 1;
        assertEquals(3, license.getVipStatus());
        assertFalse(license.isRemainDownloadEmpty());
        license.experience_day_remain_dl_count = 0;
        assertTrue(license.isRemainDownloadEmpty());
    }

    private static License activated() {
        License license = new License();
        license.activited_date = System.currentTimeMillis() - 100 * DAY;
        return license;
    }
}
