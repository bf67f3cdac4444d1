/*
 * Implements LicenseDao on a Room database, mapping each License field to one column of the
 * License table. The constructor builds two reusable helpers against the same database: an
 * insertion adapter that binds all 27 fields into an INSERT OR REPLACE, and a shared DELETE
 * statement used by clear. insert and clear each run in their own transaction and commit only once
 * setTransactionSuccessful has run. getAll runs a plain SELECT and copies each row into a new
 * License. The column list in the insert SQL, the bind positions and the names read in getAll must
 * change together.
 */
package com.belbevio.muse.desktop;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbevio.muse.desktop.db.entity.License;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the database and the two helpers built in the constructor, and caches no License
 * data, so every getAll reads the table again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LicenseDaoImpl implements LicenseDao {
  // Every query and transaction goes through this database, and both helpers below are built
  // against it.
  private final RoomDatabase __db;

  // Builds and binds the insert statement for one License; only insert uses it.
  private final EntityInsertionAdapter __insertionAdapterOfLicense;

  // Reused across calls: acquire hands out the compiled DELETE and release returns it for the next
  // caller, so every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Creates the helpers without running any SQL; each helper's createQuery supplies its text when
  // a statement is compiled.
  public LicenseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLicense = new EntityInsertionAdapter<License>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL in place of an _id of 0, so _id 0 goes in as NULL while _id 5
        // goes in as 5. With OR REPLACE, a row that clashes with a stored row on a unique or
        // primary key deletes the old row before this one is stored. The 27 placeholders follow
        // the column list in order.
        return "INSERT OR REPLACE INTO `License`(`_id`,`update_date`,`activited_date`,`activatedDate`,`license_to`,`license_valid`,`licenseToDate`,`remainDay`,`is_send`,`is_send_and_dl_limit`,`activated_dl_limit`,`vip_dl_limit`,`remain_download_count`,`total_download_count`,`remain_free_dl_count`,`display_dl_count_per_month`,`is_consumed`,`hide_recharge_option`,`license_remain`,`time_to_clear_room`,`device_use_valid`,`device_use_to`,`in_experience`,`experience_to`,`experience_dl_limit`,`experience_day_dl_count_limit`,`experience_day_remain_dl_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, License value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.update_date);
        stmt.bindLong(3, value.activited_date);
        if (value.activatedDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.activatedDate);
        }
        stmt.bindLong(5, value.license_to);
        stmt.bindLong(6, value.license_valid);
        if (value.licenseToDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.licenseToDate);
        }
        stmt.bindLong(8, value.remainDay);
        stmt.bindLong(9, value.is_send);
        stmt.bindLong(10, value.is_send_and_dl_limit);
        stmt.bindLong(11, value.activated_dl_limit);
        stmt.bindLong(12, value.vip_dl_limit);
        stmt.bindLong(13, value.remain_download_count);
        stmt.bindLong(14, value.total_download_count);
        stmt.bindLong(15, value.remain_free_dl_count);
        stmt.bindLong(16, value.display_dl_count_per_month);
        stmt.bindLong(17, value.is_consumed);
        stmt.bindLong(18, value.hide_recharge_option);
        stmt.bindLong(19, value.license_remain);
        stmt.bindLong(20, value.time_to_clear_room);
        stmt.bindLong(21, value.device_use_valid);
        stmt.bindLong(22, value.device_use_to);
        stmt.bindLong(23, value.in_experience);
        stmt.bindLong(24, value.experience_to);
        stmt.bindLong(25, value.experience_dl_limit);
        stmt.bindLong(26, value.experience_day_dl_count_limit);
        stmt.bindLong(27, value.experience_day_remain_dl_count);
      }
    };
    // The DELETE takes no arguments, so the same compiled statement can be handed out again with
    // nothing to rebind.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM License";
        return query;
      }
    };
  }

  @Override
  public void clear() {
    // The statement is acquired before the transaction opens and released in finally after it
    // closes, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Only a marked transaction is committed by endTransaction; if executeUpdateDelete throws,
      // this line is skipped and the delete is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void insert(License license) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLicense.insert(license);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<License> getAll() {
    final String _sql = "SELECT * FROM License";
    // Pooled query object with 0 bind arguments; it must go back to the pool through release,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column position is looked up once by name before the loop. getColumnIndexOrThrow
      // throws if a column is absent; for example, a table without experience_to makes getAll fail
      // before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfActivitedDate = _cursor.getColumnIndexOrThrow("activited_date");
      final int _cursorIndexOfActivatedDate = _cursor.getColumnIndexOrThrow("activatedDate");
      final int _cursorIndexOfLicenseTo = _cursor.getColumnIndexOrThrow("license_to");
      final int _cursorIndexOfLicenseValid = _cursor.getColumnIndexOrThrow("license_valid");
      final int _cursorIndexOfLicenseToDate = _cursor.getColumnIndexOrThrow("licenseToDate");
      final int _cursorIndexOfRemainDay = _cursor.getColumnIndexOrThrow("remainDay");
      final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("is_send");
      final int _cursorIndexOfIsSendAndDlLimit = _cursor.getColumnIndexOrThrow("is_send_and_dl_limit");
      final int _cursorIndexOfActivatedDlLimit = _cursor.getColumnIndexOrThrow("activated_dl_limit");
      final int _cursorIndexOfVipDlLimit = _cursor.getColumnIndexOrThrow("vip_dl_limit");
      final int _cursorIndexOfRemainDownloadCount = _cursor.getColumnIndexOrThrow("remain_download_count");
      final int _cursorIndexOfTotalDownloadCount = _cursor.getColumnIndexOrThrow("total_download_count");
      final int _cursorIndexOfRemainFreeDlCount = _cursor.getColumnIndexOrThrow("remain_free_dl_count");
      final int _cursorIndexOfDisplayDlCountPerMonth = _cursor.getColumnIndexOrThrow("display_dl_count_per_month");
      final int _cursorIndexOfIsConsumed = _cursor.getColumnIndexOrThrow("is_consumed");
      final int _cursorIndexOfHideRechargeOption = _cursor.getColumnIndexOrThrow("hide_recharge_option");
      final int _cursorIndexOfLicenseRemain = _cursor.getColumnIndexOrThrow("license_remain");
      final int _cursorIndexOfTimeToClearRoom = _cursor.getColumnIndexOrThrow("time_to_clear_room");
      final int _cursorIndexOfDeviceUseValid = _cursor.getColumnIndexOrThrow("device_use_valid");
      final int _cursorIndexOfDeviceUseTo = _cursor.getColumnIndexOrThrow("device_use_to");
      final int _cursorIndexOfInExperience = _cursor.getColumnIndexOrThrow("in_experience");
      final int _cursorIndexOfExperienceTo = _cursor.getColumnIndexOrThrow("experience_to");
      final int _cursorIndexOfExperienceDlLimit = _cursor.getColumnIndexOrThrow("experience_dl_limit");
      final int _cursorIndexOfExperienceDayDlCountLimit = _cursor.getColumnIndexOrThrow("experience_day_dl_count_limit");
      final int _cursorIndexOfExperienceDayRemainDlCount = _cursor.getColumnIndexOrThrow("experience_day_remain_dl_count");
      // Sized to the row count so the list does not grow while rows are added.
      final List<License> _result = new ArrayList<License>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final License _item;
        _item = new License();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.update_date = _cursor.getLong(_cursorIndexOfUpdateDate);
        _item.activited_date = _cursor.getLong(_cursorIndexOfActivitedDate);
        // getString gives null for a NULL column, matching the bindNull that insert uses when
        // activatedDate is null; licenseToDate round-trips the same way.
        _item.activatedDate = _cursor.getString(_cursorIndexOfActivatedDate);
        _item.license_to = _cursor.getLong(_cursorIndexOfLicenseTo);
        _item.license_valid = _cursor.getInt(_cursorIndexOfLicenseValid);
        _item.licenseToDate = _cursor.getString(_cursorIndexOfLicenseToDate);
        _item.remainDay = _cursor.getInt(_cursorIndexOfRemainDay);
        _item.is_send = _cursor.getInt(_cursorIndexOfIsSend);
        _item.is_send_and_dl_limit = _cursor.getInt(_cursorIndexOfIsSendAndDlLimit);
        _item.activated_dl_limit = _cursor.getInt(_cursorIndexOfActivatedDlLimit);
        _item.vip_dl_limit = _cursor.getInt(_cursorIndexOfVipDlLimit);
        _item.remain_download_count = _cursor.getInt(_cursorIndexOfRemainDownloadCount);
        _item.total_download_count = _cursor.getInt(_cursorIndexOfTotalDownloadCount);
        _item.remain_free_dl_count = _cursor.getInt(_cursorIndexOfRemainFreeDlCount);
        _item.display_dl_count_per_month = _cursor.getInt(_cursorIndexOfDisplayDlCountPerMonth);
        _item.is_consumed = _cursor.getInt(_cursorIndexOfIsConsumed);
        _item.hide_recharge_option = _cursor.getInt(_cursorIndexOfHideRechargeOption);
        _item.license_remain = _cursor.getLong(_cursorIndexOfLicenseRemain);
        _item.time_to_clear_room = _cursor.getLong(_cursorIndexOfTimeToClearRoom);
        _item.device_use_valid = _cursor.getInt(_cursorIndexOfDeviceUseValid);
        _item.device_use_to = _cursor.getLong(_cursorIndexOfDeviceUseTo);
        _item.in_experience = _cursor.getInt(_cursorIndexOfInExperience);
        _item.experience_to = _cursor.getLong(_cursorIndexOfExperienceTo);
        _item.experience_dl_limit = _cursor.getInt(_cursorIndexOfExperienceDlLimit);
        _item.experience_day_dl_count_limit = _cursor.getInt(_cursorIndexOfExperienceDayDlCountLimit);
        _item.experience_day_remain_dl_count = _cursor.getInt(_cursorIndexOfExperienceDayRemainDlCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup throws, so neither
      // stays held after a failed read.
      _cursor.close();
      _statement.release();
    }
  }
}
