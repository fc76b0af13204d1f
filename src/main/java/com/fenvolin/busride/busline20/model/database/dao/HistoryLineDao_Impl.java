/*
 * Implements HistoryLineDao on a RoomDatabase. The constructor builds one insertion adapter and
 * two reusable delete statements, all tied to the same database. Each write runs in its own
 * transaction and binds appKey, or SQL NULL, to every placeholder; shared statements are released
 * in finally. getHistoryLines binds its argument at once but defers the query to a callable inside
 * a Single, so the cursor is opened and mapped column by column into HistoryLine objects each time
 * it is subscribed.
 */
package com.fenvolin.busride.busline20.model.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HistoryLineDao_Impl implements HistoryLineDao {
  /**
   * Database that every statement, transaction and query in this class runs on.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement together with the code that binds one HistoryLine's
   * fields to it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHistoryLine;

  /**
   * Shared statements are compiled once and reused; acquire hands out the cached one when it is
   * free, so each use must be followed by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  public HistoryLineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryLine = new EntityInsertionAdapter<HistoryLine>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes used in bind, from 1 for lineId to 9
        // for appKey.
        return "INSERT OR REPLACE INTO `history_line_table`(`lineId`,`lineName`,`startTime`,`endTime`,`price`,`startStation`,`endStation`,`viewTime`,`appKey`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryLine value) {
        // Each String field binds SQL NULL instead of a string when it is null.
        if (value.lineId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.lineId);
        }
        if (value.lineName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.lineName);
        }
        if (value.startTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.endTime);
        }
        if (value.price == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.price);
        }
        if (value.startStation == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.startStation);
        }
        if (value.endStation == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.endStation);
        }
        // viewTime is a primitive long, so it is bound directly with no null case.
        stmt.bindLong(8, value.viewTime);
        if (value.appKey == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.appKey);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from history_line_table where appKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // appKey appears three times in this SQL, so deleteAboveLimit binds the same value to
        // placeholders 1, 2 and 3.
        final String _query = "delete from history_line_table where (select count(lineId) from history_line_table where appKey = ?)> 10 and lineId in (select lineId from history_line_table where appKey = ? order by viewTime desc limit (select count(lineId) from history_line_table where appKey = ?) offset 10 )";
        return _query;
      }
    };
  }

  @Override
  public void insert(HistoryLine historyLine) {
    // setTransactionSuccessful before endTransaction commits the insert; if insert throws, that
    // step is skipped and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryLine.insert(historyLine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(String appKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // A null appKey binds SQL NULL, and appKey = NULL matches no row, so nothing is deleted.
      if (appKey == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, appKey);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the next call can reuse the same compiled
      // statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAboveLimit(String appKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAboveLimit.acquire();
    __db.beginTransaction();
    try {
      // With a null appKey the count subquery yields 0, so the > 10 guard fails and no row is
      // deleted.
      if (appKey == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, appKey);
      }
      if (appKey == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, appKey);
      }
      if (appKey == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, appKey);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAboveLimit.release(_stmt);
    }
  }

  @Override
  public Single<List<HistoryLine>> getHistoryLines(String appKey) {
    // Same SQL as the interface annotation: offset 0, at most 10 rows, newest viewTime first.
    final String _sql = "select * from history_line_table where appKey = ? order by viewTime desc limit 0,10";
    // Takes a pooled query object sized for one argument; appKey is bound now, but the query runs
    // only when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    return Single.fromCallable(new Callable<List<HistoryLine>>() {
      @Override
      public List<HistoryLine> call() throws Exception {
        // Runs on whichever thread subscribes, so the caller chooses the scheduler.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("lineId");
          final int _cursorIndexOfLineName = _cursor.getColumnIndexOrThrow("lineName");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfStartStation = _cursor.getColumnIndexOrThrow("startStation");
          final int _cursorIndexOfEndStation = _cursor.getColumnIndexOrThrow("endStation");
          final int _cursorIndexOfViewTime = _cursor.getColumnIndexOrThrow("viewTime");
          final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
          // Sized to the cursor's row count, which the limit keeps at 10 or fewer.
          final List<HistoryLine> _result = new ArrayList<HistoryLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryLine _item;
            _item = new HistoryLine();
            final String _tmpLineId;
            _tmpLineId = _cursor.getString(_cursorIndexOfLineId);
            _item.lineId = _tmpLineId;
            final String _tmpLineName;
            _tmpLineName = _cursor.getString(_cursorIndexOfLineName);
            _item.lineName = _tmpLineName;
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.endTime = _tmpEndTime;
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.price = _tmpPrice;
            final String _tmpStartStation;
            _tmpStartStation = _cursor.getString(_cursorIndexOfStartStation);
            _item.startStation = _tmpStartStation;
            final String _tmpEndStation;
            _tmpEndStation = _cursor.getString(_cursorIndexOfEndStation);
            _item.endStation = _tmpEndStation;
            final long _tmpViewTime;
            _tmpViewTime = _cursor.getLong(_cursorIndexOfViewTime);
            _item.viewTime = _tmpViewTime;
            final String _tmpAppKey;
            _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            _item.appKey = _tmpAppKey;
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // When no row matches, the loop never runs and an empty list is emitted rather than an
          // error.
          return _result;
        } finally {
          // Closes the cursor whether mapping finishes or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when this callable is finalized, so every
        // subscription reuses the same bound appKey until then.
        _statement.release();
      }
    });
  }
}
