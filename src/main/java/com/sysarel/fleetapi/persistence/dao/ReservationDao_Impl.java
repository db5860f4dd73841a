/*
 * Room's implementation of ReservationDao, emptying EntityReservation through one reusable
 * prepared statement run in a transaction.
 */
package com.sysarel.fleetapi.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReservationDao_Impl implements ReservationDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReservations;

  public ReservationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // SharedSQLiteStatement compiles the DELETE once and lends the same statement out again after
    // each release.
    this.__preparedStmtOfDeleteReservations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EntityReservation";
        return _query;
      }
    };
  }

  @Override
  public void deleteReservations() {
    // Room refuses this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReservations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Only a marked transaction commits: if executeUpdateDelete throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReservations.release(_stmt);
    }
  }

  // No type converters are needed, since the statement binds no values.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
