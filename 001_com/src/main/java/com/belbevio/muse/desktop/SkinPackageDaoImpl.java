/*
 * Stores and reads SkinPackage rows in the SkinPackage table through a RoomDatabase passed to the
 * constructor. The constructor builds one insertion adapter and four reusable DELETE statements up
 * front. Each write method borrows one of these, runs it inside a transaction on that database,
 * and then gives the statement back. Each read method runs a fixed SELECT with no parameters,
 * finds the fifteen column positions by name, and copies rows into new SkinPackage objects,
 * turning 0/1 integers back into booleans. The single-row lookups differ only in their WHERE
 * clause, which pairs one flag column with a comparison of width against height, and they return
 * null when no row matches.
 */
package com.belbevio.muse.desktop;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbevio.muse.desktop.db.entity.SkinPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and set once in the constructor. Methods hold no per-call state in fields;
 * they only borrow the shared statements and return them when done.
 */
public final class SkinPackageDaoImpl implements SkinPackageDao {
    /**
     * The database that every query, statement and transaction in this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole SkinPackage as one row with INSERT OR REPLACE; insert is the only method that
     * uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSkinPackage;

    /**
     * Prepared DELETE keyed on id alone, borrowed and returned by deleteById.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Prepared DELETE that matches id, width and height together; updateStatus borrows it, so that
     * call removes matching rows rather than changing any column.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    /**
     * Prepared DELETE with no WHERE clause, which empties the table; used by clear.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Prepared DELETE that removes every row whose isUserSelected column holds 1.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUserSelected;

    /**
     * Only wraps the database; nothing is compiled or run here. Each wrapper supplies its SQL
     * through createQuery, which the Room base classes call when they need the compiled statement.
     */
    public SkinPackageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSkinPackage = new EntityInsertionAdapter<SkinPackage>(__db) {
            @Override
            public String createQuery() {
                // The fifteen column names are in the same order as the placeholders, so bind
                // position N in bind() must refer to column N here. Reordering one list without
                // the other puts values into the wrong columns. OR REPLACE means a new row that
                // conflicts on a unique or primary key deletes the old row and takes its place
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `SkinPackage`(`id`,`name`,`avatar_url`,`avatar_port_url`,`md5`,`url`,`height`,`width`,`isTradition`,`isTabsTradition`,`dirPath`,`isDefault`,`isStoreConfig`,`isUserSelected`,`skinPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 15 from one SkinPackage. A null string goes through
            // bindNull, because bindString rejects null. Example: a package with name null and
            // width 1080 gets bindNull(2) and bindLong(8, 1080).
            @Override
            public void bind(SupportSQLiteStatement stmt, SkinPackage value) {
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
                if (value.avatar_url == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.avatar_url);
                }
                if (value.avatar_port_url == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.avatar_port_url);
                }
                if (value.md5 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.md5);
                }
                if (value.url == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.url);
                }
                // height and width are widened to long for bindLong; the read methods narrow them
                // back with getInt.
                stmt.bindLong(7, value.height);
                stmt.bindLong(8, value.width);
                final int _tmp;
                // Booleans are stored as the integers 1 and 0; the read methods treat any nonzero
                // value as true.
                _tmp = value.isTradition ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isTabsTradition ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                // From dirPath onward, values come through getters instead of direct field access,
                // with the same null-to-bindNull rule for strings.
                if (value.getDirPath() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDirPath());
                }
                final int _tmp_2;
                _tmp_2 = value.isDefault() ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isStoreConfig() ? 1 : 0;
                stmt.bindLong(13, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.isUserSelected() ? 1 : 0;
                stmt.bindLong(14, _tmp_4);
                // skinPath is the last placeholder, number 15, matching the last column in the
                // INSERT list.
                if (value.getSkinPath() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSkinPath());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // When the bound id is NULL, `id = ?` is never true in SQL, so the statement
                // deletes nothing.
                final String _query = "DELETE FROM SkinPackage WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // All three conditions must match at once; a row with the right id but other
                // dimensions is left in place.
                final String _query = "DELETE FROM SkinPackage WHERE id = ? AND width = ? AND height = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes all rows, leaving the table itself and its schema intact.
                final String _query = "DELETE FROM SkinPackage";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteUserSelected = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches only the integer 1, which is how bind() stores a true isUserSelected.
                final String _query = "DELETE FROM SkinPackage WHERE isUserSelected = 1";
                return _query;
            }
        };
    }

    /**
     * Returns every row as a new list; an empty table gives an empty list, never null. With no
     * ORDER BY, the list order is whatever SQLite yields.
     */
    @Override
    public List<SkinPackage> getAll() {
        final String _sql = "SELECT * FROM SkinPackage";
        // The SQL has no placeholders, so the query is acquired with zero arguments; it comes from
        // Room's pool and goes back through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs as a plain read with no transaction opened by this method.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are found once by name before the loop instead of once per row.
            // getColumnIndexOrThrow throws if a column is missing, so a renamed or dropped column
            // fails here rather than returning wrong data.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfAvatarPortUrl = _cursor.getColumnIndexOrThrow("avatar_port_url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfIsTradition = _cursor.getColumnIndexOrThrow("isTradition");
            final int _cursorIndexOfIsTabsTradition = _cursor.getColumnIndexOrThrow("isTabsTradition");
            final int _cursorIndexOfDirPath = _cursor.getColumnIndexOrThrow("dirPath");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfIsStoreConfig = _cursor.getColumnIndexOrThrow("isStoreConfig");
            final int _cursorIndexOfIsUserSelected = _cursor.getColumnIndexOrThrow("isUserSelected");
            final int _cursorIndexOfSkinPath = _cursor.getColumnIndexOrThrow("skinPath");
            // The list is sized to the cursor's row count, so adding the rows never forces it to
            // grow.
            final List<SkinPackage> _result = new ArrayList<SkinPackage>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and returns false after the last one.
            while(_cursor.moveToNext()) {
                final SkinPackage _item;
                // Each row gets its own object; no instance is reused across iterations.
                _item = new SkinPackage();
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
                _item.avatar_port_url = _cursor.getString(_cursorIndexOfAvatarPortUrl);
                _item.md5 = _cursor.getString(_cursorIndexOfMd5);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.height = _cursor.getInt(_cursorIndexOfHeight);
                _item.width = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTradition);
                // Any nonzero value becomes true; for example, a stored 1 gives true and a stored
                // 0 gives false.
                _item.isTradition = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTabsTradition);
                _item.isTabsTradition = _tmp_1 != 0;
                // dirPath and the fields after it are set through setters, mirroring the getters
                // used in bind().
                _item.setDirPath(_cursor.getString(_cursorIndexOfDirPath));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                _item.setDefault(_tmp_2 != 0);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsStoreConfig);
                _item.setStoreConfig(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserSelected);
                _item.setUserSelected(_tmp_4 != 0);
                _item.setSkinPath(_cursor.getString(_cursorIndexOfSkinPath));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally means both happen even
            // when a column lookup or a getter throws partway through.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one package inside its own transaction. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    @Override
    public void insert(SkinPackage data) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSkinPackage.insert(data);
            // Must come after the insert and before endTransaction; without it, endTransaction
            // would discard the new row.
            __db.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert succeeded, so the transaction is always closed,
            // either committed or rolled back.
            __db.endTransaction();
        }
    }

    /**
     * Deletes rows whose id equals data. A null argument binds NULL, which matches no row, so the
     * call then changes nothing.
     */
    @Override
    public void deleteById(String data) {
        // The statement is borrowed before the transaction starts and given back in finally, after
        // endTransaction, so the shared compiled statement can be used again by the next caller.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            if (data == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, data);
            }
            // The count of deleted rows returned here is discarded, so callers cannot tell whether
            // any row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Skipping this release would keep the shared statement marked as in use.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Deletes rows where id, width and height all equal the arguments. Example: ("s1", 1080, 1920)
     * removes a row s1 only if it is 1080 wide and 1920 high; a row s1 stored at 1920 by 1080
     * stays.
     */
    @Override
    public void updateStatus(String data, int width, int height) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        __db.beginTransaction();
        try {
            if (data == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, data);
            }
            // Width goes to placeholder 2 and height to placeholder 3, following the SQL order;
            // swapping them would target the rotated size.
            _stmt.bindLong(2, width);
            _stmt.bindLong(3, height);
            // Runs inside the transaction opened above, so a failure here is rolled back when
            // endTransaction runs.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    /**
     * Empties the table in one transaction. Afterwards getAll returns an empty list and each
     * single-row lookup returns null.
     */
    @Override
    public void clear() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Takes no bindings, since the DELETE has no placeholders.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Returns one row with isDefault = 1 whose width is strictly greater than its height, or null
     * if none. Example: 1920 by 1080 matches, while 1080 by 1920 and 1080 by 1080 do not. With no
     * ORDER BY, when several rows match, the one returned is whichever SQLite yields first.
     */
    @Override
    public SkinPackage getFirstSkinPackage() {
        final String _sql = "SELECT * FROM SkinPackage WHERE isDefault = 1 AND width > height LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The same fifteen-column mapping as getAll; a change to the columns has to be
            // repeated in every read method.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfAvatarPortUrl = _cursor.getColumnIndexOrThrow("avatar_port_url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfIsTradition = _cursor.getColumnIndexOrThrow("isTradition");
            final int _cursorIndexOfIsTabsTradition = _cursor.getColumnIndexOrThrow("isTabsTradition");
            final int _cursorIndexOfDirPath = _cursor.getColumnIndexOrThrow("dirPath");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfIsStoreConfig = _cursor.getColumnIndexOrThrow("isStoreConfig");
            final int _cursorIndexOfIsUserSelected = _cursor.getColumnIndexOrThrow("isUserSelected");
            final int _cursorIndexOfSkinPath = _cursor.getColumnIndexOrThrow("skinPath");
            final SkinPackage _result;
            // moveToFirst is false when nothing matched, which sends the method to the null result
            // below.
            if(_cursor.moveToFirst()) {
                _result = new SkinPackage();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
                _result.avatar_port_url = _cursor.getString(_cursorIndexOfAvatarPortUrl);
                _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTradition);
                _result.isTradition = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTabsTradition);
                _result.isTabsTradition = _tmp_1 != 0;
                _result.setDirPath(_cursor.getString(_cursorIndexOfDirPath));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                _result.setDefault(_tmp_2 != 0);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsStoreConfig);
                _result.setStoreConfig(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserSelected);
                _result.setUserSelected(_tmp_4 != 0);
                _result.setSkinPath(_cursor.getString(_cursorIndexOfSkinPath));
            } else {
                // Callers must handle null here, since an empty match is not an exception.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when the result is null.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row with isDefault = 1 whose width is strictly less than its height, or null.
     * Because both default lookups use strict comparisons, a 1080 by 1080 default row matches
     * neither this method nor getFirstSkinPackage.
     */
    @Override
    public SkinPackage getDefaultSkinPackage() {
        // LIMIT 1 means at most one row is ever read, even when several rows qualify.
        final String _sql = "SELECT * FROM SkinPackage WHERE isDefault = 1 AND width < height LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfAvatarPortUrl = _cursor.getColumnIndexOrThrow("avatar_port_url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfIsTradition = _cursor.getColumnIndexOrThrow("isTradition");
            final int _cursorIndexOfIsTabsTradition = _cursor.getColumnIndexOrThrow("isTabsTradition");
            final int _cursorIndexOfDirPath = _cursor.getColumnIndexOrThrow("dirPath");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfIsStoreConfig = _cursor.getColumnIndexOrThrow("isStoreConfig");
            final int _cursorIndexOfIsUserSelected = _cursor.getColumnIndexOrThrow("isUserSelected");
            final int _cursorIndexOfSkinPath = _cursor.getColumnIndexOrThrow("skinPath");
            final SkinPackage _result;
            // With a LIMIT 1 query, moving to the first row is all that is needed; there is no
            // loop.
            if(_cursor.moveToFirst()) {
                _result = new SkinPackage();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
                _result.avatar_port_url = _cursor.getString(_cursorIndexOfAvatarPortUrl);
                _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTradition);
                _result.isTradition = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTabsTradition);
                _result.isTabsTradition = _tmp_1 != 0;
                _result.setDirPath(_cursor.getString(_cursorIndexOfDirPath));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                _result.setDefault(_tmp_2 != 0);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsStoreConfig);
                _result.setStoreConfig(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserSelected);
                _result.setUserSelected(_tmp_4 != 0);
                _result.setSkinPath(_cursor.getString(_cursorIndexOfSkinPath));
            } else {
                // Null here means no default row is taller than it is wide.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row with isStoreConfig = 1 whose width is strictly less than its height, or
     * null. Example: 720 by 1280 matches, while 1280 by 720 and square rows do not.
     */
    @Override
    public SkinPackage getActiveSkinPackage() {
        // Only the flag column and the comparison differ from the default lookups; the column
        // mapping below is identical.
        final String _sql = "SELECT * FROM SkinPackage WHERE isStoreConfig = 1 AND width < height LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfAvatarPortUrl = _cursor.getColumnIndexOrThrow("avatar_port_url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfIsTradition = _cursor.getColumnIndexOrThrow("isTradition");
            final int _cursorIndexOfIsTabsTradition = _cursor.getColumnIndexOrThrow("isTabsTradition");
            final int _cursorIndexOfDirPath = _cursor.getColumnIndexOrThrow("dirPath");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfIsStoreConfig = _cursor.getColumnIndexOrThrow("isStoreConfig");
            final int _cursorIndexOfIsUserSelected = _cursor.getColumnIndexOrThrow("isUserSelected");
            final int _cursorIndexOfSkinPath = _cursor.getColumnIndexOrThrow("skinPath");
            final SkinPackage _result;
            // Fills the object only when a row exists; otherwise _result is set to null in the
            // else branch.
            if(_cursor.moveToFirst()) {
                _result = new SkinPackage();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
                _result.avatar_port_url = _cursor.getString(_cursorIndexOfAvatarPortUrl);
                _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTradition);
                _result.isTradition = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTabsTradition);
                _result.isTabsTradition = _tmp_1 != 0;
                _result.setDirPath(_cursor.getString(_cursorIndexOfDirPath));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                _result.setDefault(_tmp_2 != 0);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsStoreConfig);
                _result.setStoreConfig(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserSelected);
                _result.setUserSelected(_tmp_4 != 0);
                _result.setSkinPath(_cursor.getString(_cursorIndexOfSkinPath));
            } else {
                // Null also results when isStoreConfig rows exist but none is taller than it is
                // wide.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row with isStoreConfig = 1 whose width is strictly greater than its height, or
     * null. Together with getActiveSkinPackage, this splits the isStoreConfig rows by orientation,
     * and square rows fall into neither.
     */
    @Override
    public SkinPackage getPendingSkinPackage() {
        // Uses the same flag as getActiveSkinPackage with the comparison reversed, so one row can
        // never satisfy both queries.
        final String _sql = "SELECT * FROM SkinPackage WHERE isStoreConfig = 1 AND width > height LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfAvatarPortUrl = _cursor.getColumnIndexOrThrow("avatar_port_url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfIsTradition = _cursor.getColumnIndexOrThrow("isTradition");
            final int _cursorIndexOfIsTabsTradition = _cursor.getColumnIndexOrThrow("isTabsTradition");
            final int _cursorIndexOfDirPath = _cursor.getColumnIndexOrThrow("dirPath");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfIsStoreConfig = _cursor.getColumnIndexOrThrow("isStoreConfig");
            final int _cursorIndexOfIsUserSelected = _cursor.getColumnIndexOrThrow("isUserSelected");
            final int _cursorIndexOfSkinPath = _cursor.getColumnIndexOrThrow("skinPath");
            final SkinPackage _result;
            // A row is copied only when one matched; otherwise the method returns null.
            if(_cursor.moveToFirst()) {
                _result = new SkinPackage();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
                _result.avatar_port_url = _cursor.getString(_cursorIndexOfAvatarPortUrl);
                _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTradition);
                _result.isTradition = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTabsTradition);
                _result.isTabsTradition = _tmp_1 != 0;
                _result.setDirPath(_cursor.getString(_cursorIndexOfDirPath));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                _result.setDefault(_tmp_2 != 0);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsStoreConfig);
                _result.setStoreConfig(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserSelected);
                _result.setUserSelected(_tmp_4 != 0);
                _result.setSkinPath(_cursor.getString(_cursorIndexOfSkinPath));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row with isUserSelected = 1 whose width is at most its height, or null. Unlike
     * the lookups above, the comparison is not strict, so a 1080 by 1080 row matches here.
     */
    @Override
    public SkinPackage getLatestSkinPackage() {
        // The <= comparison lets square rows through, so they are not excluded as they are in the
        // strict queries.
        final String _sql = "SELECT * FROM SkinPackage WHERE isUserSelected = 1 AND width <= height LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfAvatarPortUrl = _cursor.getColumnIndexOrThrow("avatar_port_url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfIsTradition = _cursor.getColumnIndexOrThrow("isTradition");
            final int _cursorIndexOfIsTabsTradition = _cursor.getColumnIndexOrThrow("isTabsTradition");
            final int _cursorIndexOfDirPath = _cursor.getColumnIndexOrThrow("dirPath");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfIsStoreConfig = _cursor.getColumnIndexOrThrow("isStoreConfig");
            final int _cursorIndexOfIsUserSelected = _cursor.getColumnIndexOrThrow("isUserSelected");
            final int _cursorIndexOfSkinPath = _cursor.getColumnIndexOrThrow("skinPath");
            final SkinPackage _result;
            // Same single-row copy as the other lookups, run only when the query returned a row.
            if(_cursor.moveToFirst()) {
                _result = new SkinPackage();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
                _result.avatar_port_url = _cursor.getString(_cursorIndexOfAvatarPortUrl);
                _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTradition);
                _result.isTradition = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTabsTradition);
                _result.isTabsTradition = _tmp_1 != 0;
                _result.setDirPath(_cursor.getString(_cursorIndexOfDirPath));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                _result.setDefault(_tmp_2 != 0);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsStoreConfig);
                _result.setStoreConfig(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserSelected);
                _result.setUserSelected(_tmp_4 != 0);
                _result.setSkinPath(_cursor.getString(_cursorIndexOfSkinPath));
            } else {
                // Null means no isUserSelected row has width less than or equal to height.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row with isUserSelected = 1 whose width is at least its height, or null. A
     * square row satisfies both this query and getLatestSkinPackage, so the same row can come back
     * from each.
     */
    @Override
    public SkinPackage getOldestSkinPackage() {
        // The >= comparison admits square rows, just as the <= in getLatestSkinPackage does.
        final String _sql = "SELECT * FROM SkinPackage WHERE isUserSelected = 1 AND width >= height LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfAvatarPortUrl = _cursor.getColumnIndexOrThrow("avatar_port_url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfIsTradition = _cursor.getColumnIndexOrThrow("isTradition");
            final int _cursorIndexOfIsTabsTradition = _cursor.getColumnIndexOrThrow("isTabsTradition");
            final int _cursorIndexOfDirPath = _cursor.getColumnIndexOrThrow("dirPath");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfIsStoreConfig = _cursor.getColumnIndexOrThrow("isStoreConfig");
            final int _cursorIndexOfIsUserSelected = _cursor.getColumnIndexOrThrow("isUserSelected");
            final int _cursorIndexOfSkinPath = _cursor.getColumnIndexOrThrow("skinPath");
            final SkinPackage _result;
            // Fills _result from the first row only; any further matches are never read because of
            // LIMIT 1.
            if(_cursor.moveToFirst()) {
                _result = new SkinPackage();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
                _result.avatar_port_url = _cursor.getString(_cursorIndexOfAvatarPortUrl);
                _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTradition);
                _result.isTradition = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTabsTradition);
                _result.isTabsTradition = _tmp_1 != 0;
                _result.setDirPath(_cursor.getString(_cursorIndexOfDirPath));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                _result.setDefault(_tmp_2 != 0);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsStoreConfig);
                _result.setStoreConfig(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserSelected);
                _result.setUserSelected(_tmp_4 != 0);
                _result.setSkinPath(_cursor.getString(_cursorIndexOfSkinPath));
            } else {
                // Null means no isUserSelected row has width greater than or equal to height.
                _result = null;
            }
            return _result;
        } finally {
            // Closing here also covers the path where a column lookup throws before any row is
            // read.
            _cursor.close();
            _statement.release();
        }
    }
}
