/*
 * Room's implementation of VehicleDao: deleteVehicles removes every EntityVehicle row in a
 * transaction and reuses one compiled statement across calls.
 */
package com.sysarel.fleetapi.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVehicles;

  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteVehicles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EntityVehicle";
        return _query;
      }
    };
  }

  @Override
  public void deleteVehicles() {
    // Throws when the current thread is inside a suspending Room transaction, where this blocking
    // form must not run.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVehicles.acquire();
    __db.beginTransaction();
    try {
      // The affected row count is ignored; on an empty table the delete simply removes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVehicles.release(_stmt);
    }
  }

  // Returns an empty list because a plain DELETE involves no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
