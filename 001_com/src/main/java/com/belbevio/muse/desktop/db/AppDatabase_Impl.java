/*
 * Implements the Room database: it builds the SQLite open helper that creates, validates and opens
 * the four tables, registers those tables for change tracking, empties them on request, and hands
 * out one lazily built DAO per table. The helper's delegate holds the schema twice, as CREATE
 * statements and as TableInfo expectations checked after a migration, so both must change
 * together. On open, the delegate stores the live connection and starts invalidation tracking
 * before user callbacks run. DAO instances are cached in volatile fields shared across threads and
 * created at most once under the instance lock.
 */
package com.belbevio.muse.desktop.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import com.belbevio.muse.desktop.LicenseDao;
import com.belbevio.muse.desktop.LicenseDaoImpl;
import com.belbevio.muse.desktop.OrderMediaDao;
import com.belbevio.muse.desktop.OrderMediaDaoImpl;
import androidx.room.RoomOpenHelper;
import com.belbevio.muse.desktop.SkinBannerDao;
import com.belbevio.muse.desktop.SkinBannerDaoImpl;
import com.belbevio.muse.desktop.SkinPackageDao;
import com.belbevio.muse.desktop.SkinPackageDaoImpl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled on first request by its getter; volatile lets the
   * unlocked first check see a DAO fully built by another thread.
   */
  private volatile SkinPackageDao skinPackageDao;

  private volatile SkinBannerDao skinBannerDao;

  private volatile LicenseDao licenseDao;

  private volatile OrderMediaDao orderMediaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 28 must match the @Database version. Of the two hash literals passed after
    // the delegate, the first is the identity hash checked against room_master_table and must
    // equal the value createAllTables inserts; the second is a legacy hash.
    final RoomOpenHelper sqLiteOpenHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the same four tables that createAllTables creates. IF EXISTS keeps a rebuild from
        // failing when some tables are already gone.
        db.execSQL("DROP TABLE IF EXISTS `SkinPackage`");
        db.execSQL("DROP TABLE IF EXISTS `SkinBanner`");
        db.execSQL("DROP TABLE IF EXISTS `License`");
        db.execSQL("DROP TABLE IF EXISTS `OrderMedia`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // SkinPackage has a composite key, so one id can hold several rows that differ only in
        // size; for example, id "a" at height 1080, width 1920 and id "a" at height 720, width
        // 1280 are separate rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SkinPackage` (`id` TEXT NOT NULL, `name` TEXT, `avatar_url` TEXT, `avatar_port_url` TEXT, `md5` TEXT, `url` TEXT, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `isTradition` INTEGER NOT NULL, `isTabsTradition` INTEGER NOT NULL, `dirPath` TEXT, `isDefault` INTEGER NOT NULL, `isStoreConfig` INTEGER NOT NULL, `isUserSelected` INTEGER NOT NULL, `skinPath` TEXT, PRIMARY KEY(`id`, `height`, `width`))");
        // Banner height and width are nullable TEXT here, unlike the INTEGER height and width of
        // SkinPackage; validateMigration expects the same types.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SkinBanner` (`_id` TEXT NOT NULL, `image` TEXT, `act_type` INTEGER NOT NULL, `href` TEXT, `qrcode` TEXT, `desc` TEXT, `auto_open` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `mode` TEXT, `channel` TEXT, `height` TEXT, `width` TEXT, `md5` TEXT, PRIMARY KEY(`_id`))");
        // AUTOINCREMENT makes SQLite assign ever-increasing _id values and never reuse the id of a
        // deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `License` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `update_date` INTEGER NOT NULL, `activited_date` INTEGER NOT NULL, `activatedDate` TEXT, `license_to` INTEGER NOT NULL, `license_valid` INTEGER NOT NULL, `licenseToDate` TEXT, `remainDay` INTEGER NOT NULL, `is_send` INTEGER NOT NULL, `is_send_and_dl_limit` INTEGER NOT NULL, `activated_dl_limit` INTEGER NOT NULL, `vip_dl_limit` INTEGER NOT NULL, `remain_download_count` INTEGER NOT NULL, `total_download_count` INTEGER NOT NULL, `remain_free_dl_count` INTEGER NOT NULL, `display_dl_count_per_month` INTEGER NOT NULL, `is_consumed` INTEGER NOT NULL, `hide_recharge_option` INTEGER NOT NULL, `license_remain` INTEGER NOT NULL, `time_to_clear_room` INTEGER NOT NULL, `device_use_valid` INTEGER NOT NULL, `device_use_to` INTEGER NOT NULL, `in_experience` INTEGER NOT NULL, `experience_to` INTEGER NOT NULL, `experience_dl_limit` INTEGER NOT NULL, `experience_day_dl_count_limit` INTEGER NOT NULL, `experience_day_remain_dl_count` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrderMedia` (`id` TEXT NOT NULL, `name` TEXT, `singers` TEXT, `path` TEXT, `liu_shui_ying_path` TEXT, `origin` INTEGER NOT NULL, `accomp` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `codec` TEXT, `tags` TEXT, `order_type` INTEGER NOT NULL, `downloadProgress` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `downloadErrcode` INTEGER NOT NULL, `enable_record` INTEGER NOT NULL, `recording` TEXT, PRIMARY KEY(`id`))");
        // room_master_table keeps a single row, key 42, holding the identity hash Room compares on
        // open. INSERT OR REPLACE keeps it to one row even if this runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f50ee1c87a94a581a20d0c30e60ad989\")");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // mCallbacks is null when no callbacks were registered, so the loop runs only over a
        // non-null list, in list order.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the opened connection and sets up invalidation tracking on it before user
        // callbacks run, so a callback that queries or observes tables finds both ready.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
          }
        }
      }

      // Checks that every table on disk matches the expected schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Each Column takes the name, declared type, whether it is NOT NULL, and its position in
        // the primary key, where 0 means not a key column. SkinPackage's key is id at 1, height at
        // 2 and width at 3, matching PRIMARY KEY(id, height, width).
        final HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(15);
        columns.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        columns.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        columns.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        columns.put("avatar_port_url", new TableInfo.Column("avatar_port_url", "TEXT", false, 0));
        columns.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        columns.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        columns.put("height", new TableInfo.Column("height", "INTEGER", true, 2));
        columns.put("width", new TableInfo.Column("width", "INTEGER", true, 3));
        columns.put("isTradition", new TableInfo.Column("isTradition", "INTEGER", true, 0));
        columns.put("isTabsTradition", new TableInfo.Column("isTabsTradition", "INTEGER", true, 0));
        columns.put("dirPath", new TableInfo.Column("dirPath", "TEXT", false, 0));
        columns.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0));
        columns.put("isStoreConfig", new TableInfo.Column("isStoreConfig", "INTEGER", true, 0));
        columns.put("isUserSelected", new TableInfo.Column("isUserSelected", "INTEGER", true, 0));
        columns.put("skinPath", new TableInfo.Column("skinPath", "TEXT", false, 0));
        // The empty sets state that the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> hashSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> hashSet2 = new HashSet<TableInfo.Index>(0);
        final TableInfo tableInfo = new TableInfo("SkinPackage", columns, hashSet, hashSet2);
        // TableInfo.read takes the table's actual layout from the open database. On a mismatch,
        // the exception message prints both the expected and the found layouts, which shows the
        // column that drifted.
        final TableInfo existing = TableInfo.read(db, "SkinPackage");
        if (!tableInfo.equals(existing)) {
          throw new IllegalStateException("Migration didn't properly handle SkinPackage(com.belbevio.muse.desktop.db.entity.SkinPackage).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
        }
        final HashMap<String, TableInfo.Column> columns2 = new HashMap<String, TableInfo.Column>(13);
        columns2.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        columns2.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        columns2.put("act_type", new TableInfo.Column("act_type", "INTEGER", true, 0));
        columns2.put("href", new TableInfo.Column("href", "TEXT", false, 0));
        columns2.put("qrcode", new TableInfo.Column("qrcode", "TEXT", false, 0));
        columns2.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        columns2.put("auto_open", new TableInfo.Column("auto_open", "INTEGER", true, 0));
        columns2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        columns2.put("mode", new TableInfo.Column("mode", "TEXT", false, 0));
        columns2.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        // Height and width are TEXT and nullable in SkinBanner, matching its CREATE statement;
        // changing one without the other makes this check throw.
        columns2.put("height", new TableInfo.Column("height", "TEXT", false, 0));
        columns2.put("width", new TableInfo.Column("width", "TEXT", false, 0));
        columns2.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> hashSet4 = new HashSet<TableInfo.Index>(0);
        final TableInfo tableInfo2 = new TableInfo("SkinBanner", columns2, hashSet3, hashSet4);
        final TableInfo existing2 = TableInfo.read(db, "SkinBanner");
        if (!tableInfo2.equals(existing2)) {
          throw new IllegalStateException("Migration didn't properly handle SkinBanner(com.belbevio.muse.desktop.db.entity.SkinBanner).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2);
        }
        final HashMap<String, TableInfo.Column> columns3 = new HashMap<String, TableInfo.Column>(27);
        // _id is the only primary key column, at position 1, and is NOT NULL as declared.
        columns3.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        columns3.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0));
        columns3.put("activited_date", new TableInfo.Column("activited_date", "INTEGER", true, 0));
        columns3.put("activatedDate", new TableInfo.Column("activatedDate", "TEXT", false, 0));
        columns3.put("license_to", new TableInfo.Column("license_to", "INTEGER", true, 0));
        columns3.put("license_valid", new TableInfo.Column("license_valid", "INTEGER", true, 0));
        columns3.put("licenseToDate", new TableInfo.Column("licenseToDate", "TEXT", false, 0));
        columns3.put("remainDay", new TableInfo.Column("remainDay", "INTEGER", true, 0));
        columns3.put("is_send", new TableInfo.Column("is_send", "INTEGER", true, 0));
        columns3.put("is_send_and_dl_limit", new TableInfo.Column("is_send_and_dl_limit", "INTEGER", true, 0));
        columns3.put("activated_dl_limit", new TableInfo.Column("activated_dl_limit", "INTEGER", true, 0));
        columns3.put("vip_dl_limit", new TableInfo.Column("vip_dl_limit", "INTEGER", true, 0));
        columns3.put("remain_download_count", new TableInfo.Column("remain_download_count", "INTEGER", true, 0));
        columns3.put("total_download_count", new TableInfo.Column("total_download_count", "INTEGER", true, 0));
        columns3.put("remain_free_dl_count", new TableInfo.Column("remain_free_dl_count", "INTEGER", true, 0));
        columns3.put("display_dl_count_per_month", new TableInfo.Column("display_dl_count_per_month", "INTEGER", true, 0));
        columns3.put("is_consumed", new TableInfo.Column("is_consumed", "INTEGER", true, 0));
        columns3.put("hide_recharge_option", new TableInfo.Column("hide_recharge_option", "INTEGER", true, 0));
        columns3.put("license_remain", new TableInfo.Column("license_remain", "INTEGER", true, 0));
        columns3.put("time_to_clear_room", new TableInfo.Column("time_to_clear_room", "INTEGER", true, 0));
        columns3.put("device_use_valid", new TableInfo.Column("device_use_valid", "INTEGER", true, 0));
        columns3.put("device_use_to", new TableInfo.Column("device_use_to", "INTEGER", true, 0));
        columns3.put("in_experience", new TableInfo.Column("in_experience", "INTEGER", true, 0));
        columns3.put("experience_to", new TableInfo.Column("experience_to", "INTEGER", true, 0));
        columns3.put("experience_dl_limit", new TableInfo.Column("experience_dl_limit", "INTEGER", true, 0));
        columns3.put("experience_day_dl_count_limit", new TableInfo.Column("experience_day_dl_count_limit", "INTEGER", true, 0));
        columns3.put("experience_day_remain_dl_count", new TableInfo.Column("experience_day_remain_dl_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> hashSet6 = new HashSet<TableInfo.Index>(0);
        final TableInfo tableInfo3 = new TableInfo("License", columns3, hashSet5, hashSet6);
        final TableInfo existing3 = TableInfo.read(db, "License");
        if (!tableInfo3.equals(existing3)) {
          throw new IllegalStateException("Migration didn't properly handle License(com.belbevio.muse.desktop.db.entity.License).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existing3);
        }
        // OrderMedia has 16 columns with a single-column key on id. Each entry must agree with the
        // CREATE statement in type, nullability and key position.
        final HashMap<String, TableInfo.Column> columns4 = new HashMap<String, TableInfo.Column>(16);
        columns4.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        columns4.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        columns4.put("singers", new TableInfo.Column("singers", "TEXT", false, 0));
        columns4.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        columns4.put("liu_shui_ying_path", new TableInfo.Column("liu_shui_ying_path", "TEXT", false, 0));
        columns4.put("origin", new TableInfo.Column("origin", "INTEGER", true, 0));
        columns4.put("accomp", new TableInfo.Column("accomp", "INTEGER", true, 0));
        columns4.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0));
        columns4.put("codec", new TableInfo.Column("codec", "TEXT", false, 0));
        columns4.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        columns4.put("order_type", new TableInfo.Column("order_type", "INTEGER", true, 0));
        columns4.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", true, 0));
        columns4.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0));
        columns4.put("downloadErrcode", new TableInfo.Column("downloadErrcode", "INTEGER", true, 0));
        columns4.put("enable_record", new TableInfo.Column("enable_record", "INTEGER", true, 0));
        columns4.put("recording", new TableInfo.Column("recording", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> hashSet7 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> hashSet8 = new HashSet<TableInfo.Index>(0);
        final TableInfo tableInfo4 = new TableInfo("OrderMedia", columns4, hashSet7, hashSet8);
        final TableInfo existing4 = TableInfo.read(db, "OrderMedia");
        if (!tableInfo4.equals(existing4)) {
          throw new IllegalStateException("Migration didn't properly handle OrderMedia(com.belbevio.muse.desktop.db.entity.OrderMedia).\n Expected:\n" + tableInfo4 + "\n Found:\n" + existing4);
        }
      }
    }, "f50ee1c87a94a581a20d0c30e60ad989", "8c1cd0f65553a3225f634793ffa9fcc9");
    // Installs the RoomOpenHelper as the callback of a helper built from the configured context
    // and name. The configured factory creates the actual SQLite helper, so schema creation and
    // validation run when that helper opens the database.
    final SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(sqLiteOpenHelperCallback).build();
    return configuration.sqliteOpenHelperFactory.create(helperConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches exactly the four entity tables by name. A new entity table must be added
    // here as well as in the CREATE, DROP and DELETE statements.
    return new InvalidationTracker(this, "SkinPackage", "SkinBanner", "License", "OrderMedia");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and the VACUUM below
    // can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SkinPackage`");
      _db.execSQL("DELETE FROM `SkinBanner`");
      _db.execSQL("DELETE FROM `License`");
      _db.execSQL("DELETE FROM `OrderMedia`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure. The checkpoint then folds the write-ahead log
      // into the main file, and VACUUM, which SQLite rejects inside a transaction, runs only when
      // no caller's outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SkinPackageDao getSkinPackageDao() {
    // Double-checked locking: the unlocked read returns a cached DAO without contention, and the
    // second check inside the lock stops two threads that both saw null from building two
    // instances.
    if (skinPackageDao != null) {
      return skinPackageDao;
    } else {
      synchronized(this) {
        if(skinPackageDao == null) {
          skinPackageDao = new SkinPackageDaoImpl(this);
        }
        return skinPackageDao;
      }
    }
  }

  @Override
  public SkinBannerDao getSkinBannerDao() {
    // Same once-per-database lazy creation as getSkinPackageDao, under the same instance lock.
    if (skinBannerDao != null) {
      return skinBannerDao;
    } else {
      synchronized(this) {
        if(skinBannerDao == null) {
          skinBannerDao = new SkinBannerDaoImpl(this);
        }
        return skinBannerDao;
      }
    }
  }

  @Override
  public OrderMediaDao getOrderMediaDao() {
    // Same once-per-database lazy creation as getSkinPackageDao, under the same instance lock.
    if (orderMediaDao != null) {
      return orderMediaDao;
    } else {
      synchronized(this) {
        if(orderMediaDao == null) {
          orderMediaDao = new OrderMediaDaoImpl(this);
        }
        return orderMediaDao;
      }
    }
  }

  @Override
  public LicenseDao getLicenseDao() {
    // Same once-per-database lazy creation as getSkinPackageDao, under the same instance lock.
    if (licenseDao != null) {
      return licenseDao;
    } else {
      synchronized(this) {
        if(licenseDao == null) {
          licenseDao = new LicenseDaoImpl(this);
        }
        return licenseDao;
      }
    }
  }
}
