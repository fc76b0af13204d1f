/*
 * Persists route-query history rows in the SQLite table `transfer_history_table` through Room and
 * reads them back as TransferHistoryEntity objects. The three writes run synchronously on the
 * calling thread, each inside its own transaction: insert, delete everything, and trim to the ten
 * newest rows by lastQueryTimes. The two reads are wrapped in RxJava Singles, so their SQL runs
 * only when the Single is subscribed. The constructor builds one insertion adapter and two
 * reusable delete statements on the same database. Each write runs its work between
 * beginTransaction and a setTransactionSuccessful/endTransaction pair, so an exception rolls it
 * back. Rows map to entity fields column by column, in the same order the insert binds them.
 */
package com.fenvolin.busride.busline.trafficplan.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class TransferHistoryDao_Impl implements TransferHistoryDao {
  /**
   * Database that the adapter, the shared delete statements and the read callables all run
   * against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTransferHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransferHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  public TransferHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding positions 1 to 10 follow the column list in the INSERT text, so changing the column
    // order means changing both places.
    this.__insertionAdapterOfTransferHistoryEntity = new EntityInsertionAdapter<TransferHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. Any other id
        // goes through INSERT OR REPLACE, which overwrites the existing row with that id instead
        // of failing on the conflict.
        return "INSERT OR REPLACE INTO `transfer_history_table`(`id`,`startPosition`,`startLat`,`startLng`,`startType`,`endPosition`,`endLat`,`endLng`,`endType`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferHistoryEntity value) {
        stmt.bindLong(1, value.id);
        // Null strings must go through bindNull; the primitive fields (coordinates, types,
        // timestamp) always bind a value.
        if (value.startPosition == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.startPosition);
        }
        stmt.bindDouble(3, value.startLat);
        stmt.bindDouble(4, value.startLng);
        stmt.bindLong(5, value.startType);
        if (value.endPosition == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.endPosition);
        }
        stmt.bindDouble(7, value.endLat);
        stmt.bindDouble(8, value.endLng);
        stmt.bindLong(9, value.endType);
        stmt.bindLong(10, value.lastQueryTimes);
      }
    };
    this.__preparedStmtOfDeleteAllTransferHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from transfer_history_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery keeps the ids of the ten rows with the largest lastQueryTimes (LIMIT 0,10
        // means offset 0, count 10) and deletes every other row. With ten or fewer rows, nothing
        // is removed.
        final String _query = "delete from transfer_history_table where id not in (select id from  transfer_history_table order by lastQueryTimes desc limit 0,10)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TransferHistoryEntity transferHistoryEntity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransferHistoryEntity.insert(transferHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTransferHistory() {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransferHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTransferHistory.release(_stmt);
    }
  }

  @Override
  public void deleteAboveLimit() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAboveLimit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAboveLimit.release(_stmt);
    }
  }

  @Override
  public Single<List<TransferHistoryEntity>> getAllTransferHistory() {
    // Returns at most the ten most recent entries, newest first, which are the same rows that
    // deleteAboveLimit keeps.
    final String _sql = "select * from  transfer_history_table order by lastQueryTimes desc limit 0,10";
    // The query is acquired now but executed only when the Single is subscribed, and each
    // subscription runs it again. It goes back to the pool from finalize once the callable is
    // collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<TransferHistoryEntity>>() {
      @Override
      public List<TransferHistoryEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStartPosition = _cursor.getColumnIndexOrThrow("startPosition");
          final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
          final int _cursorIndexOfStartLng = _cursor.getColumnIndexOrThrow("startLng");
          final int _cursorIndexOfStartType = _cursor.getColumnIndexOrThrow("startType");
          final int _cursorIndexOfEndPosition = _cursor.getColumnIndexOrThrow("endPosition");
          final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
          final int _cursorIndexOfEndLng = _cursor.getColumnIndexOrThrow("endLng");
          final int _cursorIndexOfEndType = _cursor.getColumnIndexOrThrow("endType");
          final int _cursorIndexOfLastQueryTimes = _cursor.getColumnIndexOrThrow("lastQueryTimes");
          // Column indexes are looked up once by name so the loop reads fields by index; a missing
          // column throws before any row is read.
          final List<TransferHistoryEntity> _result = new ArrayList<TransferHistoryEntity>(_cursor.getCount());
          // An empty table gives an empty list rather than an error.
          while(_cursor.moveToNext()) {
            final TransferHistoryEntity _item;
            _item = new TransferHistoryEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.startPosition = _cursor.getString(_cursorIndexOfStartPosition);
            _item.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _item.startLng = _cursor.getDouble(_cursorIndexOfStartLng);
            _item.startType = _cursor.getInt(_cursorIndexOfStartType);
            _item.endPosition = _cursor.getString(_cursorIndexOfEndPosition);
            _item.endLat = _cursor.getDouble(_cursorIndexOfEndLat);
            _item.endLng = _cursor.getDouble(_cursorIndexOfEndLng);
            _item.endType = _cursor.getInt(_cursorIndexOfEndType);
            _item.lastQueryTimes = _cursor.getLong(_cursorIndexOfLastQueryTimes);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public Single<TransferHistoryEntity> queryTransfer(final String id) {
    final String _sql = "select * from transfer_history_table where id = ?";
    // The 1 is the number of bind arguments in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound as text. A null id binds NULL, which matches no row because `id = NULL` is
    // never true in SQL.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return Single.fromCallable(new Callable<TransferHistoryEntity>() {
      @Override
      public TransferHistoryEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStartPosition = _cursor.getColumnIndexOrThrow("startPosition");
          final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
          final int _cursorIndexOfStartLng = _cursor.getColumnIndexOrThrow("startLng");
          final int _cursorIndexOfStartType = _cursor.getColumnIndexOrThrow("startType");
          final int _cursorIndexOfEndPosition = _cursor.getColumnIndexOrThrow("endPosition");
          final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
          final int _cursorIndexOfEndLng = _cursor.getColumnIndexOrThrow("endLng");
          final int _cursorIndexOfEndType = _cursor.getColumnIndexOrThrow("endType");
          final int _cursorIndexOfLastQueryTimes = _cursor.getColumnIndexOrThrow("lastQueryTimes");
          final TransferHistoryEntity _result;
          // Only the first matching row is read.
          if(_cursor.moveToFirst()) {
            _result = new TransferHistoryEntity();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.startPosition = _cursor.getString(_cursorIndexOfStartPosition);
            _result.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _result.startLng = _cursor.getDouble(_cursorIndexOfStartLng);
            _result.startType = _cursor.getInt(_cursorIndexOfStartType);
            _result.endPosition = _cursor.getString(_cursorIndexOfEndPosition);
            _result.endLat = _cursor.getDouble(_cursorIndexOfEndLat);
            _result.endLng = _cursor.getDouble(_cursorIndexOfEndLng);
            _result.endType = _cursor.getInt(_cursorIndexOfEndType);
            _result.lastQueryTimes = _cursor.getLong(_cursorIndexOfLastQueryTimes);
          } else {
            _result = null;
          }
          // When no row matches, the Single fails with EmptyResultSetException instead of emitting
          // null, which an RxJava 2 Single cannot carry.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
}
