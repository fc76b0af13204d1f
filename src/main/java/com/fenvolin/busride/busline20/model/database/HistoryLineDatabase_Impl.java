/*
 * Room's concrete database for history lines. createOpenHelper hands RoomOpenHelper a delegate
 * that creates, drops, opens and checks the schema, then asks the configured factory for the
 * SQLite helper. Opening sets mDatabase and starts the invalidation tracker, which watches
 * history_line_table only. clearAllTables empties that table inside a transaction and then
 * compacts the file. historyLineDao builds one HistoryLineDao_Impl per database instance on first
 * use, using double-checked locking on a volatile field.
 */
package com.fenvolin.busride.busline20.model.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.fenvolin.busride.busline20.model.database.dao.HistoryLineDao;
import com.fenvolin.busride.busline20.model.database.dao.HistoryLineDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates history_line_table on first open, checks its schema after migrations and hands out the
 * single DAO.
 */
public class HistoryLineDatabase_Impl extends HistoryLineDatabase {
  /**
   * volatile, so a DAO built under the lock on one thread is seen fully built by the unlocked
   * check on another thread.
   */
  private volatile HistoryLineDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version that RoomOpenHelper compares with the file's stored version
    // to choose between create, migrate and plain open. The first string after the delegate must
    // equal the hash written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // lineId is TEXT NOT NULL and the only primary key, so a second row with the same lineId
        // conflicts. viewTime is also NOT NULL, and every other column accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_line_table` (`lineId` TEXT NOT NULL, `lineName` TEXT, `startStation` TEXT, `endStation` TEXT, `price` TEXT, `startTime` TEXT, `endTime` TEXT, `viewTime` INTEGER NOT NULL, `appKey` TEXT, PRIMARY KEY(`lineId`))");
        // room_master_table keeps a single row, id 42, holding the identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash is compared on open with the one passed to RoomOpenHelper. A mismatch
        // means the schema changed without a version change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9b8a7c6d5e4f3a2b1c0d9e8f7a6b5c4d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity table; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `history_line_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks are the callbacks added on the Room builder. Each one gets onCreate only when
        // the database file is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected columns mirror the CREATE statement. Each entry gives name, type, NOT NULL flag
        // and primary-key position. Position 1 marks lineId as the first and only key column, and
        // 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsTable = new HashMap<String, TableInfo.Column>(9);
        _columnsTable.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 1));
        _columnsTable.put("lineName", new TableInfo.Column("lineName", "TEXT", false, 0));
        _columnsTable.put("startStation", new TableInfo.Column("startStation", "TEXT", false, 0));
        _columnsTable.put("endStation", new TableInfo.Column("endStation", "TEXT", false, 0));
        _columnsTable.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsTable.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsTable.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsTable.put("viewTime", new TableInfo.Column("viewTime", "INTEGER", true, 0));
        _columnsTable.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable = new TableInfo("history_line_table", _columnsTable, _foreignKeysTable, _indicesTable);
        final TableInfo _existingTable = TableInfo.read(_db, "history_line_table");
        // Any difference in columns, types, nullability, key position, foreign keys or indices
        // fails the open. The exception message prints both the expected and the found layout.
        if (! _infoTable.equals(_existingTable)) {
          throw new IllegalStateException("Migration didn't properly handle collected_line_table(com.fenvolin.busride.busline20.model.database.entity.HistoryLine).\n"
                  + " Expected:\n" + _infoTable + "\n"
                  + " Found:\n" + _existingTable);
        }
      }
    }, "9b8a7c6d5e4f3a2b1c0d9e8f7a6b5c4d", "1f2e3d4c5b6a7988a7b6c5d4e3f2a1b0");
    // Built from the caller's context and file name and the callback above. The configured factory
    // decides which concrete SQLite helper wraps it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only history_line_table is tracked, so observers hear about writes to that table and nothing
    // else.
    return new InvalidationTracker(this, "history_line_table");
  }

  @Override
  public void clearAllTables() {
    // Main-thread calls are rejected unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // If the file has not been opened yet, getting the writable database here runs create or
    // migration through the callback above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE without a WHERE removes every row and keeps the table and its schema.
      _db.execSQL("DELETE FROM `history_line_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends. VACUUM runs only outside a transaction
      // because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryLineDao historyLineDao() {
    // Fast path with no locking once the DAO exists. The second null check inside the lock stops
    // two racing threads from each building a DAO.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new HistoryLineDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
