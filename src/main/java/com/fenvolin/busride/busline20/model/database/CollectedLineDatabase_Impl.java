/*
 * Room's concrete CollectedLineDatabase. createOpenHelper supplies the SQL that creates, drops and
 * checks collected_line_table, createInvalidationTracker registers that table for change tracking,
 * and collectedLineDao hands out one DAO per database. The open helper runs createAllTables on a
 * new file and validateMigration after migrations. It runs onOpen on every open, which stores the
 * handle and starts invalidation tracking before any registered callbacks run. clearAllTables
 * empties the table and then compacts the file.
 */
package com.fenvolin.busride.busline20.model.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.fenvolin.busride.busline20.model.database.dao.CollectedLineDao;
import com.fenvolin.busride.busline20.model.database.dao.CollectedLineDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class CollectedLineDatabase_Impl extends CollectedLineDatabase {
  private volatile CollectedLineDao _collectedLineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version. The two strings passed
    // after the delegate are the identity hash and the legacy hash, which RoomOpenHelper compares
    // with the value stored in room_master_table to reject a schema it does not expect.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is the pair (lineId, collectionStationId), so the same line can be
        // stored once for each collected station. Inserting the same pair again conflicts instead
        // of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collected_line_table` (`lineId` TEXT NOT NULL, `remoteId` INTEGER NOT NULL, `appKey` TEXT, `lineName` TEXT, `price` TEXT, `endBusStation` TEXT, `startBusStation` TEXT, `createTime` TEXT, `updateTime` TEXT, `loginAccountId` TEXT, `loginName` TEXT, `status` INTEGER NOT NULL, `collectionStation` TEXT, `collectionStationId` TEXT NOT NULL, `longitudeInfo` TEXT, `latitudeInfo` TEXT, `remind` INTEGER NOT NULL, PRIMARY KEY(`lineId`, `collectionStationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single fixed row holds the identity hash that later opens read back and check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d59fcb4b621e865b34123c4c3222bfaa\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped, and room_master_table is kept.
        _db.execSQL("DROP TABLE IF EXISTS `collected_line_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each callback registered on the builder, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle first, then sets up invalidation tracking on it, so callbacks
        // that run afterwards see a fully ready database.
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
        // Builds the expected shape of collected_line_table. Each Column gives the name, type
        // affinity, NOT NULL flag and primary-key position: 1 for lineId, 2 for
        // collectionStationId, 0 otherwise. TableInfo.read gets the actual shape, and any
        // difference throws with both listed, so a migration that leaves even one column different
        // fails here.
        final HashMap<String, TableInfo.Column> _columnsCollectedLineTable = new HashMap<String, TableInfo.Column>(17);
        _columnsCollectedLineTable.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 1));
        _columnsCollectedLineTable.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0));
        _columnsCollectedLineTable.put("lineName", new TableInfo.Column("lineName", "TEXT", false, 0));
        _columnsCollectedLineTable.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsCollectedLineTable.put("endBusStation", new TableInfo.Column("endBusStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("startBusStation", new TableInfo.Column("startBusStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsCollectedLineTable.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsCollectedLineTable.put("loginAccountId", new TableInfo.Column("loginAccountId", "TEXT", false, 0));
        _columnsCollectedLineTable.put("loginName", new TableInfo.Column("loginName", "TEXT", false, 0));
        _columnsCollectedLineTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("collectionStation", new TableInfo.Column("collectionStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("collectionStationId", new TableInfo.Column("collectionStationId", "TEXT", true, 2));
        _columnsCollectedLineTable.put("longitudeInfo", new TableInfo.Column("longitudeInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("latitudeInfo", new TableInfo.Column("latitudeInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("remind", new TableInfo.Column("remind", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectedLineTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectedLineTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectedLineTable = new TableInfo("collected_line_table", _columnsCollectedLineTable, _foreignKeysCollectedLineTable, _indicesCollectedLineTable);
        final TableInfo _existingCollectedLineTable = TableInfo.read(_db, "collected_line_table");
        if (! _infoCollectedLineTable.equals(_existingCollectedLineTable)) {
          throw new IllegalStateException("Migration didn't properly handle collected_line_table(com.fenvolin.busride.busline20.model.database.entity.CollectedLine).\n"
                  + " Expected:\n" + _infoCollectedLineTable + "\n"
                  + " Found:\n" + _existingCollectedLineTable);
        }
      }
    }, "d59fcb4b621e865b34123c4c3222bfaa", "ff7d75c633734eba7697fa43277c7a3f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only collected_line_table is tracked, so observers are told when a write touches that table.
    return new InvalidationTracker(this, "collected_line_table");
  }

  @Override
  public void clearAllTables() {
    // The table is deleted inside a transaction, so a failure leaves the rows in place.
    // endTransaction in finally always closes the transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `collected_line_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log so deleted pages reach the main file. VACUUM then runs
      // only when no outer transaction is still open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CollectedLineDao collectedLineDao() {
    // Double-checked lazy creation, so concurrent callers all get the same CollectedLineDao_Impl
    // for this database.
    if (_collectedLineDao != null) {
      return _collectedLineDao;
    } else {
      synchronized(this) {
        if(_collectedLineDao == null) {
          _collectedLineDao = new CollectedLineDao_Impl(this);
        }
        return _collectedLineDao;
      }
    }
  }
}
