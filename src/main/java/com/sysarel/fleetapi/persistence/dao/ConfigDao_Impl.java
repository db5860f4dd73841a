/*
 * Stores FleetConfig objects in the FleetConfig table and reads them back with Room, turning each
 * of the eleven nested config sections into a string column through one shared ConfigConverters
 * instance. Each write runs on the calling thread inside its own transaction, so a failure commits
 * nothing. The reads return LiveData whose query runs again whenever the fleetconfig table is
 * invalidated. A Java null in a section becomes SQL NULL on write, and a NULL column is handed
 * back to the matching converter as null on read.
 */
package com.sysarel.fleetapi.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysarel.fleetapi.model.config.FleetConfig;
import com.sysarel.fleetapi.persistence.converter.ConfigConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ConfigDao_Impl extends ConfigDao {
  /**
   * The database that owns every transaction, statement and invalidation tracker used below; all
   * adapters are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full row with INSERT OR REPLACE, so saving a config whose id already exists
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<FleetConfig> __insertionAdapterOffleetConfig;

  /**
   * Deletes exactly one row, matched only on the entity's id; the other fields of the object
   * passed in are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<FleetConfig> __deletionAdapterOfFleetConfig;

  /**
   * Rewrites every column of the row whose id matches, including id itself.
   */
  private final EntityDeletionOrUpdateAdapter<FleetConfig> __updateAdapterOfFleetConfig;

  /**
   * Reusable statement for removing all rows; it is acquired and released around each deleteConfig
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteConfig;

  /**
   * Single converter instance shared by the write adapters and the read callables, so both
   * directions use the same string encoding for each section.
   */
  private final ConfigConverters __configConverters = new ConfigConverters();

  /**
   * All adapters are created once here and keep only the SQL text and the binding logic; each
   * write method supplies the entity at call time.
   */
  public ConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOffleetConfig = new EntityInsertionAdapter<FleetConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FleetConfig` (`id`,`app`,`cardWidgets`,`map`,`menu`,`metadata`,`qrScanner`,`reservation`,`support`,`vehicle`,`dft`,`preBooking`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FleetConfig value) {
        // Parameter positions follow the column list in the query: 1 is id, and 2 to 12 are the
        // sections in the order app, cardWidgets, map, menu, metadata, qrScanner, reservation,
        // support, vehicle, dft, preBooking.
        stmt.bindLong(1, value.getId());
        // Each section is converted to a string first; a null result binds SQL NULL, because
        // bindString does not accept null.
        final String _tmp = __configConverters.fromAppConfig(value.getApp());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = __configConverters.fromCardWidgetConfig(value.getCardWidgets());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __configConverters.fromMapConfig(value.getMap());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3 = __configConverters.fromMenuConfig(value.getMenu());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4 = __configConverters.fromMetadataConfig(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final String _tmp_5 = __configConverters.fromQrScannerConfig(value.getQrScanner());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        final String _tmp_6 = __configConverters.fromReservationConfig(value.getReservation());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_6);
        }
        final String _tmp_7 = __configConverters.fromSupportConfig(value.getSupport());
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_7);
        }
        final String _tmp_8 = __configConverters.fromVehicleConfig(value.getVehicle());
        if (_tmp_8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_8);
        }
        final String _tmp_9 = __configConverters.fromDftConfig(value.getDft());
        if (_tmp_9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_9);
        }
        // Last parameter, 12; adding a column means adding a placeholder to the query and a
        // binding here at the matching position.
        final String _tmp_10 = __configConverters.fromPreBookingConfig(value.getPreBooking());
        if (_tmp_10 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_10);
        }
      }
    };
    // Only the primary key is bound, so a FleetConfig that has just its id set is enough to delete
    // a row.
    this.__deletionAdapterOfFleetConfig = new EntityDeletionOrUpdateAdapter<FleetConfig>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FleetConfig` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FleetConfig value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // OR ABORT makes a constraint failure abort this statement and throw, and the enclosing
    // transaction in update() then rolls back.
    this.__updateAdapterOfFleetConfig = new EntityDeletionOrUpdateAdapter<FleetConfig>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FleetConfig` SET `id` = ?,`app` = ?,`cardWidgets` = ?,`map` = ?,`menu` = ?,`metadata` = ?,`qrScanner` = ?,`reservation` = ?,`support` = ?,`vehicle` = ?,`dft` = ?,`preBooking` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FleetConfig value) {
        // Positions 1 to 12 set the new values the same way as the insert adapter does.
        stmt.bindLong(1, value.getId());
        final String _tmp = __configConverters.fromAppConfig(value.getApp());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = __configConverters.fromCardWidgetConfig(value.getCardWidgets());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __configConverters.fromMapConfig(value.getMap());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3 = __configConverters.fromMenuConfig(value.getMenu());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4 = __configConverters.fromMetadataConfig(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final String _tmp_5 = __configConverters.fromQrScannerConfig(value.getQrScanner());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        final String _tmp_6 = __configConverters.fromReservationConfig(value.getReservation());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_6);
        }
        final String _tmp_7 = __configConverters.fromSupportConfig(value.getSupport());
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_7);
        }
        final String _tmp_8 = __configConverters.fromVehicleConfig(value.getVehicle());
        if (_tmp_8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_8);
        }
        final String _tmp_9 = __configConverters.fromDftConfig(value.getDft());
        if (_tmp_9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_9);
        }
        final String _tmp_10 = __configConverters.fromPreBookingConfig(value.getPreBooking());
        if (_tmp_10 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_10);
        }
        // Position 13 fills the WHERE clause with the same id. An update therefore never moves a
        // row to another key, and if no row has that id, nothing changes and no error is raised.
        stmt.bindLong(13, value.getId());
      }
    };
    // Deletes every row of the table, unlike the delete adapter, which removes one row by id.
    this.__preparedStmtOfDeleteConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fleetconfig";
        return _query;
      }
    };
  }

  /**
   * Single-object save: insert or replace inside a transaction of its own.
   */
  @Override
  public void save(final FleetConfig obj) {
    // Room's guard against blocking DAO calls made while a suspending transaction is open on this
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOffleetConfig.insert(obj);
      // Only marking success commits; if insert throws, this line is skipped and endTransaction
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether the insert succeeded or failed, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  /**
   * All entities are written in one transaction. For example, with a list of three where the
   * second insert throws, success is never marked and none of the three is kept. An empty list
   * commits an empty transaction.
   */
  @Override
  public void save(final List<? extends FleetConfig> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOffleetConfig.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with obj's id; if no row matches, nothing happens and no error is raised.
   */
  @Override
  public void delete(final FleetConfig obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFleetConfig.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the full-row update for obj's id inside its own transaction; the count of affected rows
   * is not reported to the caller.
   */
  @Override
  public void update(final FleetConfig obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFleetConfig.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the whole table using the shared prepared statement.
   */
  @Override
  public void deleteConfig() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins so that the finally block can always
    // release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConfig.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so it goes back for reuse whether or not
      // the delete succeeded.
      __preparedStmtOfDeleteConfig.release(_stmt);
    }
  }

  /**
   * Returns LiveData that emits the config with the given id, or null when no such row exists, and
   * emits again after each change to the fleetconfig table.
   */
  @Override
  public LiveData<FleetConfig> getById(final long id) {
    final String _sql = "SELECT * FROM fleetconfig WHERE id = ?";
    // The pooled query holds one bind argument, the id. The same query object is run again each
    // time the LiveData refreshes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The false argument means the query is not run inside a transaction; the table name array
    // tells the tracker which changes trigger a new emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fleetconfig"}, false, new Callable<FleetConfig>() {
      @Override
      public FleetConfig call() throws Exception {
        // The query runs whenever the LiveData recomputes, not at the time getById is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, which throws if a column is missing, so the
          // result does not depend on SELECT * column order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfCardWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "cardWidgets");
          final int _cursorIndexOfMap = CursorUtil.getColumnIndexOrThrow(_cursor, "map");
          final int _cursorIndexOfMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "menu");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfQrScanner = CursorUtil.getColumnIndexOrThrow(_cursor, "qrScanner");
          final int _cursorIndexOfReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation");
          final int _cursorIndexOfSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "support");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfDft = CursorUtil.getColumnIndexOrThrow(_cursor, "dft");
          final int _cursorIndexOfPreBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "preBooking");
          final FleetConfig _result;
          // Only the first row is read; since id is matched with equality, at most one row is
          // expected.
          if (_cursor.moveToFirst()) {
            _result = new FleetConfig();
            final int _tmpId;
            // The id column is read as an int and set on the new FleetConfig.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmp;
            // A NULL column is passed on as a null string, and the converter decides what section
            // value null becomes.
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfApp);
            }
            _result.setApp(__configConverters.toAppConfig(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCardWidgets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCardWidgets);
            }
            _result.setCardWidgets(__configConverters.toCardWidgetConfig(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMap)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMap);
            }
            _result.setMap(__configConverters.toMapConfig(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMenu)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMenu);
            }
            _result.setMenu(__configConverters.toMenuConfig(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMetadata);
            }
            _result.setMetadata(__configConverters.toMetadataConfig(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfQrScanner)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfQrScanner);
            }
            _result.setQrScanner(__configConverters.toQrScannerConfig(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfReservation)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfReservation);
            }
            _result.setReservation(__configConverters.toReservationConfig(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSupport)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSupport);
            }
            _result.setSupport(__configConverters.toSupportConfig(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _result.setVehicle(__configConverters.toVehicleConfig(_tmp_8));
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfDft)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfDft);
            }
            _result.setDft(__configConverters.toDftConfig(_tmp_9));
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPreBooking)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPreBooking);
            }
            _result.setPreBooking(__configConverters.toPreBookingConfig(_tmp_10));
          } else {
            // No matching row gives null, which the LiveData emits as its value.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a converter throws.
          _cursor.close();
        }
      }

      // The pooled query goes back to its pool only when this callable is garbage collected,
      // because the LiveData may re-run the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns LiveData of every stored config, emitting again after each change to the fleetconfig
   * table.
   */
  @Override
  public LiveData<List<FleetConfig>> getAll() {
    final String _sql = "SELECT * FROM fleetconfig";
    // No bind arguments, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"fleetconfig"}, false, new Callable<List<FleetConfig>>() {
      @Override
      public List<FleetConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfCardWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "cardWidgets");
          final int _cursorIndexOfMap = CursorUtil.getColumnIndexOrThrow(_cursor, "map");
          final int _cursorIndexOfMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "menu");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfQrScanner = CursorUtil.getColumnIndexOrThrow(_cursor, "qrScanner");
          final int _cursorIndexOfReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation");
          final int _cursorIndexOfSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "support");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfDft = CursorUtil.getColumnIndexOrThrow(_cursor, "dft");
          final int _cursorIndexOfPreBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "preBooking");
          // The list is sized to the row count. An empty table gives an empty list, never null.
          final List<FleetConfig> _result = new ArrayList<FleetConfig>(_cursor.getCount());
          // Each row is turned into a new FleetConfig using the same column and null handling as
          // getById.
          while (_cursor.moveToNext()) {
            final FleetConfig _item;
            _item = new FleetConfig();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfApp);
            }
            _item.setApp(__configConverters.toAppConfig(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCardWidgets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCardWidgets);
            }
            _item.setCardWidgets(__configConverters.toCardWidgetConfig(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMap)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMap);
            }
            _item.setMap(__configConverters.toMapConfig(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMenu)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMenu);
            }
            _item.setMenu(__configConverters.toMenuConfig(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMetadata);
            }
            _item.setMetadata(__configConverters.toMetadataConfig(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfQrScanner)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfQrScanner);
            }
            _item.setQrScanner(__configConverters.toQrScannerConfig(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfReservation)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfReservation);
            }
            _item.setReservation(__configConverters.toReservationConfig(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSupport)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSupport);
            }
            _item.setSupport(__configConverters.toSupportConfig(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _item.setVehicle(__configConverters.toVehicleConfig(_tmp_8));
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfDft)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfDft);
            }
            _item.setDft(__configConverters.toDftConfig(_tmp_9));
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPreBooking)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPreBooking);
            }
            _item.setPreBooking(__configConverters.toPreBookingConfig(_tmp_10));
            // Rows are appended in the order the cursor returns them; the SELECT has no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so no converter has to be supplied from outside; ConfigConverters is
   * created directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
