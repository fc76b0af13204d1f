/*
 * Carries out SearchPoiHistoryDao against the RoomDatabase passed in. Inserts go through one
 * insertion adapter, the two deletes reuse shared prepared statements, and every write runs in its
 * own transaction that rolls back if the statement throws. The read is wrapped in a Single, so the
 * query runs only when that Single is subscribed, and it runs again on each subscription.
 */
package com.fenvolin.busride.busline.trafficplan.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class SearchPoiHistoryDao_Impl implements SearchPoiHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchPoiHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearchPoiHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  public SearchPoiHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchPoiHistoryEntity = new EntityInsertionAdapter<SearchPoiHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that was never stored gets a new
        // AUTOINCREMENT id while a nonzero id replaces the row with that id.
        return "INSERT OR REPLACE INTO `search_poi_history_table`(`id`,`addressName`,`address`,`lat`,`lng`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchPoiHistoryEntity value) {
        stmt.bindLong(1, value.id);
        // Both text columns are NOT NULL, so a null here makes the insert fail with a constraint
        // error, and the surrounding transaction is rolled back.
        if (value.addressName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.addressName);
        }
        if (value.address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.address);
        }
        stmt.bindDouble(4, value.lat);
        stmt.bindDouble(5, value.lng);
        stmt.bindLong(6, value.lastQueryTimes);
      }
    };
    this.__preparedStmtOfDeleteAllSearchPoiHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from search_poi_history_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from search_poi_history_table where id not in (select id from search_poi_history_table order by lastQueryTimes desc limit 0,10)";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchPoiHistoryEntity searchPoiHistoryEntity) {
    // setTransactionSuccessful is reached only if the insert does not throw, so endTransaction in
    // the finally block commits on success and rolls back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchPoiHistoryEntity.insert(searchPoiHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSearchPoiHistory() {
    // acquire hands out a reused compiled statement; it must be released in the finally block so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearchPoiHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSearchPoiHistory.release(_stmt);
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
  public Single<List<SearchPoiHistoryEntity>> getAllSearchPoiHistory() {
    final String _sql = "select * from search_poi_history_table order by lastQueryTimes desc limit 0,30";
    // The query object is taken once, when the Single is created, and shared by every
    // subscription. It is released only in finalize, once the Callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<SearchPoiHistoryEntity>>() {
      @Override
      public List<SearchPoiHistoryEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once before the loop; getColumnIndexOrThrow fails fast
          // if the table lacks a column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAddressName = _cursor.getColumnIndexOrThrow("addressName");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfLastQueryTimes = _cursor.getColumnIndexOrThrow("lastQueryTimes");
          // An empty table yields an empty list, so subscribers get success with no items rather
          // than an error.
          final List<SearchPoiHistoryEntity> _result = new ArrayList<SearchPoiHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchPoiHistoryEntity _item;
            _item = new SearchPoiHistoryEntity();
            // id is read with getInt, so the entity's id field is limited to int even though
            // SQLite stores a 64-bit integer.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.addressName = _cursor.getString(_cursorIndexOfAddressName);
            _item.address = _cursor.getString(_cursorIndexOfAddress);
            _item.lat = _cursor.getDouble(_cursorIndexOfLat);
            _item.lng = _cursor.getDouble(_cursorIndexOfLng);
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
}
