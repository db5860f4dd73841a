/*
 * Room's implementation of AppDatabase. It opens SQLite through the configured helper factory,
 * creates five tables at schema version 9, checks on open that their layout matches the entities,
 * and hands out one lazily created DAO of each kind. RoomOpenHelper drives the delegate:
 * createAllTables runs on a new file, and migrations, or dropAllTables plus createAllTables, run
 * on an older version. onValidateSchema and onOpen come after that. The invalidation tracker
 * watches the same five tables so that observed queries re-run after writes, and clearAllTables
 * empties them in one transaction.
 */
package com.sysarel.fleetapi.persistence;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sysarel.fleetapi.persistence.dao.ConfigDao;
import com.sysarel.fleetapi.persistence.dao.ConfigDao_Impl;
import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao;
import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao_Impl;
import com.sysarel.fleetapi.persistence.dao.ReservationDao;
import com.sysarel.fleetapi.persistence.dao.ReservationDao_Impl;
import com.sysarel.fleetapi.persistence.dao.ReservationTokenDao;
import com.sysarel.fleetapi.persistence.dao.ReservationTokenDao_Impl;
import com.sysarel.fleetapi.persistence.dao.VehicleDao;
import com.sysarel.fleetapi.persistence.dao.VehicleDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the double-checked locking in the DAO getters publishes a fully built
  // instance to other threads. The other four DAO fields work the same way.
  private volatile ConfigDao _configDao;

  private volatile VehicleTypeDao _vehicleTypeDao;

  private volatile ReservationDao _reservationDao;

  private volatile ReservationTokenDao _reservationTokenDao;

  private volatile VehicleDao _vehicleDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 9 is compared with the file's user_version. If they are equal, the file opens as is.
    // If the file's version is lower, the migrations from the builder run, or the tables are
    // dropped and recreated when destructive fallback is allowed. The two hash strings after the
    // delegate are the expected identity hash and the legacy one; the first must equal the value
    // createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is NOT NULL and the primary key, while each configuration section sits in its own
        // nullable TEXT column, so any section may be absent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FleetConfig` (`id` INTEGER NOT NULL, `app` TEXT, `cardWidgets` TEXT, `map` TEXT, `menu` TEXT, `metadata` TEXT, `qrScanner` TEXT, `reservation` TEXT, `support` TEXT, `vehicle` TEXT, `dft` TEXT, `preBooking` TEXT, PRIMARY KEY(`id`))");
        // The other four tables share one shape: an INTEGER NOT NULL primary key and a single
        // nullable TEXT column that holds the object.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EntityVehicleType` (`vehicleTypeId` INTEGER NOT NULL, `vehicleType` TEXT, PRIMARY KEY(`vehicleTypeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EntityReservation` (`reservationId` INTEGER NOT NULL, `hardwareAuth` TEXT, PRIMARY KEY(`reservationId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EntityReservationToken` (`reservationId` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`reservationId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EntityVehicle` (`vehicleId` INTEGER NOT NULL, `vehicle` TEXT, PRIMARY KEY(`vehicleId`))");
        // Room's own bookkeeping table. INSERT OR REPLACE on the fixed id 42 keeps exactly one
        // row, so recreating the schema overwrites the stored identity hash instead of adding
        // another row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d4bbd5e1c8a0b3f92d7e4a1c5f0b8e2')");
      }

      // Called for a destructive migration. It drops the five tables and then tells each callback;
      // RoomOpenHelper recreates the tables through createAllTables, and every row is lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `FleetConfig`");
        db.execSQL("DROP TABLE IF EXISTS `EntityVehicleType`");
        db.execSQL("DROP TABLE IF EXISTS `EntityReservation`");
        db.execSQL("DROP TABLE IF EXISTS `EntityReservationToken`");
        db.execSQL("DROP TABLE IF EXISTS `EntityVehicle`");
        // mCallbacks is read once into a local; it is null when the builder added no callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once the tables exist on a newly created file, not on later opens.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // mDatabase must be set and the tracker initialised before the callbacks run, so a callback
      // that queries already gets change tracking.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes FTS content-sync triggers before any migration runs. The schema declares no FTS
      // tables, so onPostMigrate has none to restore.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo of each table and compares it with what TableInfo.read finds
      // in the file. The first mismatch returns a failed result whose text shows both layouts, and
      // RoomOpenHelper then throws instead of opening. Column arguments are name, type, NOT NULL,
      // position in the primary key (0 when outside it) and default value; for example, id is
      // (INTEGER, true, 1) and app is (TEXT, false, 0).
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFleetConfig = new HashMap<String, TableInfo.Column>(12);
        _columnsFleetConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("app", new TableInfo.Column("app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("cardWidgets", new TableInfo.Column("cardWidgets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("map", new TableInfo.Column("map", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("menu", new TableInfo.Column("menu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("qrScanner", new TableInfo.Column("qrScanner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("reservation", new TableInfo.Column("reservation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("support", new TableInfo.Column("support", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("vehicle", new TableInfo.Column("vehicle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("dft", new TableInfo.Column("dft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFleetConfig.put("preBooking", new TableInfo.Column("preBooking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table has no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFleetConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFleetConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFleetConfig = new TableInfo("FleetConfig", _columnsFleetConfig, _foreignKeysFleetConfig, _indicesFleetConfig);
        // Reads the table's layout from the open file. A missing table reads as one without
        // columns and fails the equals check.
        final TableInfo _existingFleetConfig = TableInfo.read(db, "FleetConfig");
        if (!_infoFleetConfig.equals(_existingFleetConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "FleetConfig(com.sysarel.fleetapi.model.config.FleetConfig).\n"
                  + " Expected:\n" + _infoFleetConfig + "\n"
                  + " Found:\n" + _existingFleetConfig);
        }
        // The same check for the vehicle type table: vehicleTypeId is the sole primary key column
        // and vehicleType is nullable text.
        final HashMap<String, TableInfo.Column> _columnsEntityVehicleType = new HashMap<String, TableInfo.Column>(2);
        _columnsEntityVehicleType.put("vehicleTypeId", new TableInfo.Column("vehicleTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityVehicleType.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntityVehicleType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntityVehicleType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntityVehicleType = new TableInfo("EntityVehicleType", _columnsEntityVehicleType, _foreignKeysEntityVehicleType, _indicesEntityVehicleType);
        final TableInfo _existingEntityVehicleType = TableInfo.read(db, "EntityVehicleType");
        if (!_infoEntityVehicleType.equals(_existingEntityVehicleType)) {
          return new RoomOpenHelper.ValidationResult(false, "EntityVehicleType(com.sysarel.fleetapi.persistence.EntityVehicleType).\n"
                  + " Expected:\n" + _infoEntityVehicleType + "\n"
                  + " Found:\n" + _existingEntityVehicleType);
        }
        // Reservations: reservationId keys the row and hardwareAuth is nullable text.
        final HashMap<String, TableInfo.Column> _columnsEntityReservation = new HashMap<String, TableInfo.Column>(2);
        _columnsEntityReservation.put("reservationId", new TableInfo.Column("reservationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityReservation.put("hardwareAuth", new TableInfo.Column("hardwareAuth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntityReservation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntityReservation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntityReservation = new TableInfo("EntityReservation", _columnsEntityReservation, _foreignKeysEntityReservation, _indicesEntityReservation);
        final TableInfo _existingEntityReservation = TableInfo.read(db, "EntityReservation");
        if (!_infoEntityReservation.equals(_existingEntityReservation)) {
          return new RoomOpenHelper.ValidationResult(false, "EntityReservation(com.sysarel.fleetapi.persistence.EntityReservation).\n"
                  + " Expected:\n" + _infoEntityReservation + "\n"
                  + " Found:\n" + _existingEntityReservation);
        }
        // Reservation tokens are also keyed by reservationId but live in their own table. No
        // foreign key links them to EntityReservation, so a token row can exist without a
        // reservation row.
        final HashMap<String, TableInfo.Column> _columnsEntityReservationToken = new HashMap<String, TableInfo.Column>(2);
        _columnsEntityReservationToken.put("reservationId", new TableInfo.Column("reservationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityReservationToken.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntityReservationToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntityReservationToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntityReservationToken = new TableInfo("EntityReservationToken", _columnsEntityReservationToken, _foreignKeysEntityReservationToken, _indicesEntityReservationToken);
        final TableInfo _existingEntityReservationToken = TableInfo.read(db, "EntityReservationToken");
        if (!_infoEntityReservationToken.equals(_existingEntityReservationToken)) {
          return new RoomOpenHelper.ValidationResult(false, "EntityReservationToken(com.sysarel.fleetapi.persistence.EntityReservationToken).\n"
                  + " Expected:\n" + _infoEntityReservationToken + "\n"
                  + " Found:\n" + _existingEntityReservationToken);
        }
        // Vehicles: vehicleId keys one nullable vehicle text column.
        final HashMap<String, TableInfo.Column> _columnsEntityVehicle = new HashMap<String, TableInfo.Column>(2);
        _columnsEntityVehicle.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityVehicle.put("vehicle", new TableInfo.Column("vehicle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntityVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntityVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntityVehicle = new TableInfo("EntityVehicle", _columnsEntityVehicle, _foreignKeysEntityVehicle, _indicesEntityVehicle);
        final TableInfo _existingEntityVehicle = TableInfo.read(db, "EntityVehicle");
        if (!_infoEntityVehicle.equals(_existingEntityVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "EntityVehicle(com.sysarel.fleetapi.persistence.EntityVehicle).\n"
                  + " Expected:\n" + _infoEntityVehicle + "\n"
                  + " Found:\n" + _existingEntityVehicle);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d4bbd5e1c8a0b3f92d7e4a1c5f0b8e2", "9b1f4c7a2e5d8b0c3f6a9d2e5b8c1f4a");
    // Passes on the database name from the builder; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so another SQLite implementation can be
    // supplied there.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // There are no FTS shadow tables and no views, so both maps are empty. The tracker watches the
  // five tables by name, and queries observing any of them re-run after a write to that table.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FleetConfig", "EntityVehicleType", "EntityReservation", "EntityReservationToken", "EntityVehicle");
  }

  // Deletes every row but keeps the tables. It throws on the main thread unless the builder
  // allowed main-thread queries. It commits the deletes as one transaction, then checkpoints the
  // WAL and runs VACUUM to shrink the file.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FleetConfig`");
      _db.execSQL("DELETE FROM `EntityVehicleType`");
      _db.execSQL("DELETE FROM `EntityReservation`");
      _db.execSQL("DELETE FROM `EntityReservationToken`");
      _db.execSQL("DELETE FROM `EntityVehicle`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint's result is closed at once, because only its side effect is wanted: moving
      // WAL pages into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lists, for each DAO, the converter classes its implementation needs; Room checks this list
  // against the converters handed to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConfigDao.class, ConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleTypeDao.class, VehicleTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReservationDao.class, ReservationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReservationTokenDao.class, ReservationTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // There are no auto-migrations, so both the spec set and the migration list are empty. Upgrading
  // from an older version relies on migrations given to the builder or on destructive fallback.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the unsynchronised read serves every call after the first. The second
  // check inside synchronized(this) ensures only one ConfigDao_Impl is ever built for this
  // database. The other four getters follow the same pattern.
  @Override
  public ConfigDao configDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  @Override
  public VehicleTypeDao vehicleTypeDao() {
    if (_vehicleTypeDao != null) {
      return _vehicleTypeDao;
    } else {
      synchronized(this) {
        if(_vehicleTypeDao == null) {
          _vehicleTypeDao = new VehicleTypeDao_Impl(this);
        }
        return _vehicleTypeDao;
      }
    }
  }

  @Override
  public ReservationDao reservationDao() {
    if (_reservationDao != null) {
      return _reservationDao;
    } else {
      synchronized(this) {
        if(_reservationDao == null) {
          _reservationDao = new ReservationDao_Impl(this);
        }
        return _reservationDao;
      }
    }
  }

  @Override
  public ReservationTokenDao reservationTokenDao() {
    if (_reservationTokenDao != null) {
      return _reservationTokenDao;
    } else {
      synchronized(this) {
        if(_reservationTokenDao == null) {
          _reservationTokenDao = new ReservationTokenDao_Impl(this);
        }
        return _reservationTokenDao;
      }
    }
  }

  @Override
  public VehicleDao vehiclesDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }
}
