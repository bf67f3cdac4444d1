/*
 * Implements OrderMediaDao on a Room database, storing each OrderMedia as one row of the
 * OrderMedia table. Its singers and tags lists are held as strings produced by SingerJson and
 * StringListJson. The constructor builds one insertion adapter and four shared DELETE statements,
 * and every write method runs inside its own transaction that commits only after
 * setTransactionSuccessful. getAll reads back only rows whose order_type is 1 and rebuilds the
 * lists through the same two converters. The column order in the insert SQL, the bind positions
 * and the names read in getAll have to change together.
 */
package com.belbevio.muse.desktop;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbevio.muse.desktop.db.entity.OrderMedia;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderMediaDaoImpl implements OrderMediaDao {
  // Shared by the insert adapter, the four delete statements and the query in getAll.
  private final RoomDatabase __db;

  // Writes one OrderMedia with INSERT OR REPLACE; only insert uses it.
  private final EntityInsertionAdapter __insertionAdapterOfOrderMedia;

  // The only delete that takes a parameter; the other three have their order_type fixed in the SQL
  // text.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderTypeZero;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderTypeOne;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderTypeTwo;

  public OrderMediaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderMedia = new EntityInsertionAdapter<OrderMedia>(__db) {
      @Override
      public String createQuery() {
        // id is bound as given, with no nullif, so the caller supplies it. OR REPLACE turns a
        // clash on any unique or primary key into deleting the stored row and keeping this one.
        return "INSERT OR REPLACE INTO `OrderMedia`(`id`,`name`,`singers`,`path`,`liu_shui_ying_path`,`origin`,`accomp`,`volume`,`codec`,`tags`,`order_type`,`downloadProgress`,`downloadStatus`,`downloadErrcode`,`enable_record`,`recording`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderMedia value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final String _tmp;
        // singers is first turned into a String by SingerJson.toJson, and a null result is stored
        // as NULL in column 3. getAll passes the stored text back through SingerJson.fromJson.
        _tmp = SingerJson.toJson(value.singers);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.path == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.path);
        }
        if (value.liu_shui_ying_path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.liu_shui_ying_path);
        }
        stmt.bindLong(6, value.origin);
        stmt.bindLong(7, value.accomp);
        stmt.bindLong(8, value.volume);
        if (value.codec == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.codec);
        }
        final String _tmp_1;
        // tags takes the same path through StringListJson and lands in placeholder 10.
        _tmp_1 = StringListJson.toJson(value.tags);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.order_type);
        stmt.bindLong(12, value.downloadProgress);
        stmt.bindLong(13, value.downloadStatus);
        stmt.bindLong(14, value.downloadErrcode);
        stmt.bindLong(15, value.enable_record);
        if (value.recording == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.recording);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Its single argument is bound in deleteById before each run.
        final String query = "DELETE From OrderMedia Where id = ?";
        return query;
      }
    };
    this.__preparedStmtOfDeleteOrderTypeZero = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // order_type is fixed in the SQL, so this statement needs no binding before it runs; the
        // type 1 and type 2 statements below work the same way.
        final String query = "DELETE From OrderMedia Where order_type = 0";
        return query;
      }
    };
    this.__preparedStmtOfDeleteOrderTypeOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE From OrderMedia Where order_type = 1";
        return query;
      }
    };
    this.__preparedStmtOfDeleteOrderTypeTwo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE From OrderMedia Where order_type = 2";
        return query;
      }
    };
  }

  @Override
  public List<OrderMedia> getAll() {
    final String _sql = "SELECT * FROM OrderMedia Where order_type = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column is located once by name. A missing column makes getColumnIndexOrThrow throw
      // before any row is read, and the finally block still closes the cursor and releases the
      // query.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfLiuShuiYingPath = _cursor.getColumnIndexOrThrow("liu_shui_ying_path");
      final int _cursorIndexOfOrigin = _cursor.getColumnIndexOrThrow("origin");
      final int _cursorIndexOfAccomp = _cursor.getColumnIndexOrThrow("accomp");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
      final int _cursorIndexOfCodec = _cursor.getColumnIndexOrThrow("codec");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
      final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
      final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("downloadStatus");
      final int _cursorIndexOfDownloadErrcode = _cursor.getColumnIndexOrThrow("downloadErrcode");
      final int _cursorIndexOfEnableRecord = _cursor.getColumnIndexOrThrow("enable_record");
      final int _cursorIndexOfRecording = _cursor.getColumnIndexOrThrow("recording");
      final List<OrderMedia> _result = new ArrayList<OrderMedia>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderMedia _item;
        _item = new OrderMedia();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        // The stored text, which may be null for a NULL column, is handed to SingerJson.fromJson
        // unchanged, so that converter decides what a NULL column becomes.
        _tmp = _cursor.getString(_cursorIndexOfSingers);
        _item.singers = SingerJson.fromJson(_tmp);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.liu_shui_ying_path = _cursor.getString(_cursorIndexOfLiuShuiYingPath);
        _item.origin = _cursor.getInt(_cursorIndexOfOrigin);
        _item.accomp = _cursor.getInt(_cursorIndexOfAccomp);
        _item.volume = _cursor.getInt(_cursorIndexOfVolume);
        _item.codec = _cursor.getString(_cursorIndexOfCodec);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        // tags is rebuilt the same way through StringListJson.fromJson.
        _item.tags = StringListJson.fromJson(_tmp_1);
        _item.order_type = _cursor.getInt(_cursorIndexOfOrderType);
        _item.downloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _item.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.downloadErrcode = _cursor.getInt(_cursorIndexOfDownloadErrcode);
        _item.enable_record = _cursor.getInt(_cursorIndexOfEnableRecord);
        _item.recording = _cursor.getString(_cursorIndexOfRecording);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(OrderMedia orderMedia) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderMedia.insert(orderMedia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // The statement is reused between calls, so its one argument is bound again on every call
      // before it executes.
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends and inside finally, so the shared statement is free
      // again even when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteOrderTypeZero() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderTypeZero.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderTypeZero.release(_stmt);
    }
  }

  @Override
  public void deleteOrderTypeOne() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderTypeOne.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderTypeOne.release(_stmt);
    }
  }

  @Override
  public void deleteOrderTypeTwo() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderTypeTwo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderTypeTwo.release(_stmt);
    }
  }
}
