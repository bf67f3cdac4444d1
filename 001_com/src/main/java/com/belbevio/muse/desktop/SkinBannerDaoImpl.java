/*
 * Implements SkinBannerDao on a Room database, where each SkinBanner maps to one row of the
 * SkinBanner table. insert writes a whole list through one INSERT OR REPLACE adapter inside a
 * single transaction. clear empties the table through a reusable DELETE statement, and getAll
 * reads every row back into new SkinBanner objects. The column order in the insert SQL, the bind
 * positions and the names read in getAll must stay matched.
 */
package com.belbevio.muse.desktop;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbevio.muse.desktop.db.entity.SkinBanner;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SkinBannerDaoImpl implements SkinBannerDao {
  private final RoomDatabase __db;

  // Binds one SkinBanner per row; insert passes it the whole list.
  private final EntityInsertionAdapter __insertionAdapterOfSkinBanner;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SkinBannerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkinBanner = new EntityInsertionAdapter<SkinBanner>(__db) {
      @Override
      public String createQuery() {
        // Every column except act_type, auto_open and duration is text, including height and
        // width. _id is bound as given, and with OR REPLACE a banner that clashes with a stored
        // one on a unique or primary key takes that row's place.
        return "INSERT OR REPLACE INTO `SkinBanner`(`_id`,`image`,`act_type`,`href`,`qrcode`,`desc`,`auto_open`,`duration`,`mode`,`channel`,`height`,`width`,`md5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkinBanner value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value._id);
        }
        if (value.image == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.image);
        }
        stmt.bindLong(3, value.act_type);
        if (value.href == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.href);
        }
        if (value.qrcode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.qrcode);
        }
        if (value.desc == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.desc);
        }
        stmt.bindLong(7, value.auto_open);
        stmt.bindLong(8, value.duration);
        if (value.mode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mode);
        }
        if (value.channel == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.channel);
        }
        if (value.height == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.height);
        }
        if (value.width == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.width);
        }
        if (value.md5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.md5);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM SkinBanner";
        return query;
      }
    };
  }

  @Override
  public void clear() {
    // Deletes all banners in one transaction. The shared statement is acquired before the
    // transaction opens and released in finally after it ends, so it is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void insert(List<SkinBanner> banners) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkinBanner.insert(banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SkinBanner> getAll() {
    final String _sql = "SELECT * FROM SkinBanner";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column is found once by name before the loop. If any is missing,
      // getColumnIndexOrThrow throws, and the finally block still closes the cursor and releases
      // the query.
      final int _cursorIndexOf_id = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfActType = _cursor.getColumnIndexOrThrow("act_type");
      final int _cursorIndexOfHref = _cursor.getColumnIndexOrThrow("href");
      final int _cursorIndexOfQrcode = _cursor.getColumnIndexOrThrow("qrcode");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfAutoOpen = _cursor.getColumnIndexOrThrow("auto_open");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final List<SkinBanner> _result = new ArrayList<SkinBanner>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkinBanner _item;
        _item = new SkinBanner();
        _item._id = _cursor.getString(_cursorIndexOf_id);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.act_type = _cursor.getInt(_cursorIndexOfActType);
        _item.href = _cursor.getString(_cursorIndexOfHref);
        _item.qrcode = _cursor.getString(_cursorIndexOfQrcode);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        _item.auto_open = _cursor.getInt(_cursorIndexOfAutoOpen);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.mode = _cursor.getString(_cursorIndexOfMode);
        _item.channel = _cursor.getString(_cursorIndexOfChannel);
        _item.height = _cursor.getString(_cursorIndexOfHeight);
        _item.width = _cursor.getString(_cursorIndexOfWidth);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
