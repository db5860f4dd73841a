/*
 * Room data access for an `objects` table whose rows hold an id, a binary blob and a string key.
 * Inserts go through one reusable insertion adapter, and single-key deletes use a shared prepared
 * statement. Lookups and multi-key deletes build their statements on each call. Each write runs in
 * its own transaction, which commits only if the statement completes. Every method first asks Room
 * to check that it is not running inside a suspending transaction.
 */
package com.ixrerex.persistence.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModelDao_Impl implements ModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ModelRow> __insertionAdapterOfModelRow;

  private final SharedSQLiteStatement __preparedStmtOfRemoveModel;

  public ModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelRow = new EntityInsertionAdapter<ModelRow>(__db) {
      @Override
      public String createQuery() {
        // nullif writes an id of 0 as NULL, leaving the value to the column's definition, while an
        // id of 5 is written as 5. OR ABORT makes a constraint conflict throw and undoes the
        // statement.
        return "INSERT OR ABORT INTO `objects` (`id`,`binaryData`,`key`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelRow value) {
        stmt.bindLong(1, value.getId());
        // A null blob or key is stored as SQL NULL instead of being passed to the typed bind
        // calls.
        if (value.getBinaryData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getBinaryData());
        }
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
      }
    };
    this.__preparedStmtOfRemoveModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE makes % and _ in the key act as wildcards and compares ASCII letters without regard
        // to case, so one call can delete several rows.
        final String _query = "DELETE FROM objects WHERE `key` LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public void insertModel(final ModelRow model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelRow.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeModel(final String key) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the release in the finally block
    // returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveModel.acquire();
    int _argIndex = 1;
    if (key == null) {
      // NULL LIKE anything is never true, so a null key deletes nothing.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveModel.release(_stmt);
    }
  }

  @Override
  public ModelRow getModel(final String key) {
    // Uses the same LIKE matching as removeModel. When several rows match, only the first row the
    // cursor returns is used.
    final String _sql = "SELECT * FROM objects WHERE `key` LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBinaryData = CursorUtil.getColumnIndexOrThrow(_cursor, "binaryData");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final ModelRow _result;
      // When no row matches, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new ModelRow();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setBinaryData(_cursor.getBlob(_cursorIndexOfBinaryData));
        _result.setKey(_cursor.getString(_cursorIndexOfKey));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object goes back to Room only after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public void removeModels(final String[] keys) {
    __db.assertNotSuspendingTransaction();
    // The number of placeholders varies with the array, so the statement is compiled on each call
    // instead of being shared. For example, keys {"a","b"} give DELETE FROM objects WHERE `key` IN
    // (?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM objects WHERE `key` IN (");
    final int _inputSize = keys.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Unlike removeModel, this matches keys exactly. A null element binds NULL, which matches no
    // row.
    for (String _item : keys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
