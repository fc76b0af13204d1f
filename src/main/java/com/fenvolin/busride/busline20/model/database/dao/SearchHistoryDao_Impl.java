/*
 * Implements SearchHistoryDao on a RoomDatabase. It holds an INSERT OR REPLACE adapter for
 * SearchHistory rows and two shared delete statements, one clearing a key and one trimming it to
 * 10 rows. Writes bind appKey to each placeholder inside a transaction and release the shared
 * statement afterwards. getSearchHistoryByAppKey returns a Single whose callable runs the bound
 * query on subscription and maps each cursor row into a SearchHistory.
 */
package com.fenvolin.busride.busline20.model.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fenvolin.busride.busline20.model.database.entity.SearchHistory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchHistoryDao_Impl implements SearchHistoryDao {
  /**
   * Database on which every statement, transaction and query here runs.
   */
  private final RoomDatabase __db;

  /**
   * Pairs the insert SQL with the binding of one SearchHistory's nine fields.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchHistory;

  /**
   * Compiled once and reused; acquire must be matched by release after each call so the statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByAppKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        // desc is backquoted because it is an SQL keyword; the column order sets placeholder
        // indexes 1 (id) to 9 (latitude).
        return "INSERT OR REPLACE INTO `search_history_table`(`id`,`appKey`,`type`,`keyWord`,`title`,`desc`,`searchTime`,`longitude`,`latitude`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        // Nullable String fields bind SQL NULL when null; type, searchTime, longitude and latitude
        // are primitives and are always bound as values.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.appKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appKey);
        }
        // The int type widens to long for binding.
        stmt.bindLong(3, value.type);
        if (value.keyWord == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.keyWord);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.desc == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.desc);
        }
        stmt.bindLong(7, value.searchTime);
        // Coordinates are bound as REAL through bindDouble.
        stmt.bindDouble(8, value.longitude);
        stmt.bindDouble(9, value.latitude);
      }
    };
    this.__preparedStmtOfDeleteAllByAppKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from search_history_table where appKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // count(keyWord) skips rows whose keyWord is NULL. With 11 rows, one of them lacking a
        // keyWord, the count is 10, the guard fails and nothing is deleted. The same count is the
        // limit of the inner select, and appKey fills all three placeholders.
        final String _query = "delete from search_history_table where (select count(keyWord) from search_history_table where appKey = ?)> 10 and rowid in (select rowid from search_history_table where appKey = ? order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = ?) offset 10 )";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchHistory searchHistory) {
    // Committed only when setTransactionSuccessful is reached; an exception from the adapter
    // leaves it unset and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistory.insert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByAppKey(String appKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByAppKey.acquire();
    __db.beginTransaction();
    try {
      // Null binds SQL NULL, which appKey = NULL never matches, so a null key deletes nothing.
      if (appKey == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, appKey);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement in finally, so it is freed even when the delete throws.
      __preparedStmtOfDeleteAllByAppKey.release(_stmt);
    }
  }

  @Override
  public void deleteAboveLimit(String appKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAboveLimit.acquire();
    __db.beginTransaction();
    try {
      // A null key makes the count subquery 0, so the guard fails and no row is removed.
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
  public Single<List<SearchHistory>> getSearchHistoryByAppKey(String appKey) {
    // Offset 0, at most 10 rows for the key, newest searchTime first.
    final String _sql = "select * from search_history_table where appKey = ? order by searchTime desc limit 0,10";
    // Pooled query with one argument slot; appKey is bound here, before anything is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    // Single.fromCallable defers the read, so each subscription runs the query again on the
    // subscribing thread.
    return Single.fromCallable(new Callable<List<SearchHistory>>() {
      @Override
      public List<SearchHistory> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are resolved by column name once per run; an absent column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfKeyWord = _cursor.getColumnIndexOrThrow("keyWord");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfSearchTime = _cursor.getColumnIndexOrThrow("searchTime");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          // Initial capacity is the row count, at most 10 because of the limit.
          final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchHistory _item;
            _item = new SearchHistory();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpAppKey;
            _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            _item.appKey = _tmpAppKey;
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.type = _tmpType;
            final String _tmpKeyWord;
            _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
            _item.keyWord = _tmpKeyWord;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            _item.desc = _tmpDesc;
            final long _tmpSearchTime;
            _tmpSearchTime = _cursor.getLong(_cursorIndexOfSearchTime);
            _item.searchTime = _tmpSearchTime;
            final double _tmpLongitude;
            // Longitude and latitude are read as doubles, mirroring bindDouble in the insert.
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.longitude = _tmpLongitude;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.latitude = _tmpLatitude;
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // Zero matching rows yield an empty list, not an error.
          return _result;
        } finally {
          // The cursor is closed on success and on any exception from mapping.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is finalized, so repeated
        // subscriptions share the same bound statement until then.
        _statement.release();
      }
    });
  }
}
