/*
 * Room's implementation of ReservationTokenDao: every call clears all of EntityReservationToken in
 * one committed transaction and leaves EntityReservation untouched.
 */
package com.sysarel.fleetapi.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReservationTokenDao_Impl implements ReservationTokenDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReservationTokens;

  public ReservationTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The statement is compiled once and reused across calls instead of being built per call.
    this.__preparedStmtOfDeleteReservationTokens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EntityReservationToken";
        return _query;
      }
    };
  }

  @Override
  public void deleteReservationTokens() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally only after the
    // transaction ends, so a throwing delete still returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReservationTokens.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // When the delete fails this is skipped, which makes endTransaction roll the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReservationTokens.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
