/*
 * Supplies the concrete database behind PlanHistoryDatabase: it builds the open helper that
 * creates, checks and opens the two history tables, sets up change tracking for them, and lazily
 * creates one instance of each DAO bound to this database. Room calls createOpenHelper and
 * createInvalidationTracker while building the database; the DAOs then run their statements
 * through the open helper and transactions of this object. clearAllTables empties both tables but
 * keeps the schema.
 */
package com.fenvolin.busride.busline.trafficplan.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.fenvolin.busride.busline.trafficplan.db.dao.SearchPoiHistoryDao;
import com.fenvolin.busride.busline.trafficplan.db.dao.SearchPoiHistoryDao_Impl;
import com.fenvolin.busride.busline.trafficplan.db.dao.TransferHistoryDao;
import com.fenvolin.busride.busline.trafficplan.db.dao.TransferHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class PlanHistoryDatabase_Impl extends PlanHistoryDatabase {
  /**
   * Cached DAO, volatile so the unlocked fast path in searchPoiHistoryDao sees a fully built
   * instance.
   */
  private volatile SearchPoiHistoryDao _searchPoiHistoryDao;

  private volatile TransferHistoryDao _transferHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 here must match the version in the @Database annotation, and the first string passed
    // after the delegate must match the one createAllTables writes to room_master_table. The
    // helper compares these with what is on disk when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // addressName is NOT NULL and has a unique index, so an INSERT OR REPLACE with an
        // addressName already stored deletes the old row and writes the new one instead of adding
        // a duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_poi_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addressName` TEXT NOT NULL, `address` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_search_poi_history_table_addressName` ON `search_poi_history_table` (`addressName`)");
        // endPosition is the only nullable column here. Because SQLite treats NULLs in a unique
        // index as distinct, two rows with the same startPosition and a null endPosition do not
        // collide on the index created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startPosition` TEXT NOT NULL, `startLat` REAL NOT NULL, `startLng` REAL NOT NULL, `startType` INTEGER NOT NULL, `endPosition` TEXT, `endLat` REAL NOT NULL, `endLng` REAL NOT NULL, `endType` INTEGER NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_transfer_history_table_startPosition_endPosition` ON `transfer_history_table` (`startPosition`, `endPosition`)");
        // room_master_table holds the schema identity string that later opens compare against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9e62d9b93bc065ca60889c72d775feea\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when a version change has no migration, as allowed by
        // fallbackToDestructiveMigration in getDatabase; room_master_table is not dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `search_poi_history_table`");
        _db.execSQL("DROP TABLE IF EXISTS `transfer_history_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder; the null check covers a
        // builder that added none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before any callback runs, so a callback
        // that queries the database finds it ready.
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
        // Rebuilds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk after a migration. Each Column takes a name, a type, a not-null flag and a
        // primary-key position, where 1 marks the sole key column and 0 any other column.
        final HashMap<String, TableInfo.Column> _columnsSearchPoiHistoryTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSearchPoiHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchPoiHistoryTable.put("addressName", new TableInfo.Column("addressName", "TEXT", true, 0));
        _columnsSearchPoiHistoryTable.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsSearchPoiHistoryTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsSearchPoiHistoryTable.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsSearchPoiHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchPoiHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchPoiHistoryTable = new HashSet<TableInfo.Index>(1);
        _indicesSearchPoiHistoryTable.add(new TableInfo.Index("index_search_poi_history_table_addressName", true, Arrays.asList("addressName")));
        final TableInfo _infoSearchPoiHistoryTable = new TableInfo("search_poi_history_table", _columnsSearchPoiHistoryTable, _foreignKeysSearchPoiHistoryTable, _indicesSearchPoiHistoryTable);
        final TableInfo _existingSearchPoiHistoryTable = TableInfo.read(_db, "search_poi_history_table");
        // Any difference in columns, types, nullability, foreign keys or indices fails the open
        // rather than letting DAOs run against a table of the wrong shape.
        if (! _infoSearchPoiHistoryTable.equals(_existingSearchPoiHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle search_poi_history_table(com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchPoiHistoryTable + "\n"
                  + " Found:\n" + _existingSearchPoiHistoryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTransferHistoryTable = new HashMap<String, TableInfo.Column>(10);
        _columnsTransferHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransferHistoryTable.put("startPosition", new TableInfo.Column("startPosition", "TEXT", true, 0));
        _columnsTransferHistoryTable.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0));
        _columnsTransferHistoryTable.put("startLng", new TableInfo.Column("startLng", "REAL", true, 0));
        _columnsTransferHistoryTable.put("startType", new TableInfo.Column("startType", "INTEGER", true, 0));
        // false here matches the nullable endPosition in createAllTables. If the two disagree,
        // every migrated database fails the check.
        _columnsTransferHistoryTable.put("endPosition", new TableInfo.Column("endPosition", "TEXT", false, 0));
        _columnsTransferHistoryTable.put("endLat", new TableInfo.Column("endLat", "REAL", true, 0));
        _columnsTransferHistoryTable.put("endLng", new TableInfo.Column("endLng", "REAL", true, 0));
        _columnsTransferHistoryTable.put("endType", new TableInfo.Column("endType", "INTEGER", true, 0));
        _columnsTransferHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferHistoryTable = new HashSet<TableInfo.Index>(1);
        _indicesTransferHistoryTable.add(new TableInfo.Index("index_transfer_history_table_startPosition_endPosition", true, Arrays.asList("startPosition","endPosition")));
        final TableInfo _infoTransferHistoryTable = new TableInfo("transfer_history_table", _columnsTransferHistoryTable, _foreignKeysTransferHistoryTable, _indicesTransferHistoryTable);
        final TableInfo _existingTransferHistoryTable = TableInfo.read(_db, "transfer_history_table");
        if (! _infoTransferHistoryTable.equals(_existingTransferHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle transfer_history_table(com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity).\n"
                  + " Expected:\n" + _infoTransferHistoryTable + "\n"
                  + " Found:\n" + _existingTransferHistoryTable);
        }
      }
    }, "9e62d9b93bc065ca60889c72d775feea", "35db0a21ed0d536f450f0bda397390f8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder's configuration creates the actual SQLite helper, which drives
    // the callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these two tables are reported to observers.
    return new InvalidationTracker(this, "search_poi_history_table","transfer_history_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes share one transaction, so a failure in the second also rolls back the first.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_poi_history_table`");
      _db.execSQL("DELETE FROM `transfer_history_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs after the transaction ends, so the deleted rows are written
      // back to the main database file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchPoiHistoryDao searchPoiHistoryDao() {
    // Lazily builds one DAO per database: the unlocked read serves later calls, and the check
    // inside the lock stops two threads from each creating an instance.
    if (_searchPoiHistoryDao != null) {
      return _searchPoiHistoryDao;
    } else {
      synchronized(this) {
        if(_searchPoiHistoryDao == null) {
          _searchPoiHistoryDao = new SearchPoiHistoryDao_Impl(this);
        }
        return _searchPoiHistoryDao;
      }
    }
  }

  @Override
  public TransferHistoryDao transferHistoryDao() {
    if (_transferHistoryDao != null) {
      return _transferHistoryDao;
    } else {
      synchronized(this) {
        if(_transferHistoryDao == null) {
          _transferHistoryDao = new TransferHistoryDao_Impl(this);
        }
        return _transferHistoryDao;
      }
    }
  }
}
