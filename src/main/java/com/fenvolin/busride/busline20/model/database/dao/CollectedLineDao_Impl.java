/*
 * Stores and reads CollectedLine rows in the SQLite table collected_line_table through a
 * RoomDatabase; almost every operation is limited to one appKey, and single lines are picked by
 * lineId, collectionStationId and appKey together. Each write binds its arguments in placeholder
 * order and runs inside its own transaction, using statement objects built once in the constructor
 * and handed back in a finally block. Each read binds a pooled RoomSQLiteQuery, then maps every
 * cursor row to a new CollectedLine by column indexes looked up by name. Methods returning Single
 * query only when subscribed, while the List and int variants query at once on the calling thread.
 */
package com.fenvolin.busride.busline20.model.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All methods share the one database and the holders below, and none keeps per-call state in
 * fields. The only shared mutable state is therefore the statements the holders hand out, which is
 * why each acquire is paired with a release in a finally block.
 */
public class CollectedLineDao_Impl implements CollectedLineDao {
    /**
     * The database that every statement, query and transaction here runs against; it comes from
     * the caller and this class never closes it.
     */
    private final RoomDatabase __db;
    /**
     * Builds and binds the 17-parameter insert; its insert(List) call binds and executes the
     * statement once per element.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCollectedLine;
    /**
     * Each of these four holders wraps one fixed SQL text, and a released statement can be handed
     * out again with new bindings.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteLine;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;
    private final SharedSQLiteStatement __preparedStmtOfUpdateRemind;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * No SQL runs here: the constructor only creates the adapter and holders, and each createQuery
     * text is asked for later, when its statement is first needed.
     */
    public CollectedLineDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binds each CollectedLine field to the placeholder whose position matches its column in
        // the insert's column list.
        this.__insertionAdapterOfCollectedLine = new EntityInsertionAdapter<CollectedLine>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that a row conflicting with the table's primary key or a unique
                // constraint deletes the old row and inserts this one, so saving a line again
                // overwrites it instead of failing. Placeholder n belongs to the nth listed
                // column, for example lineId is 1, loginName is 11 and remind is 17, and the bind
                // method below must keep those numbers if a column is added or moved.
                return "INSERT OR REPLACE INTO `collected_line_table`(`lineId`,`remoteId`,`appKey`,`lineName`,`price`,`endBusStation`,`startBusStation`,`createTime`,`updateTime`,`loginAccountId`,`loginName`,`status`,`collectionStation`,`collectionStationId`,`longitudeInfo`,`latitudeInfo`,`remind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectedLine value) {
                // Nullable text fields are bound as SQL NULL because bindString does not accept a
                // null Java string; the same null check repeats for every String field below.
                if (value.lineId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.lineId);
                }
                // remoteId is bound with bindLong and no null check, as are status at placeholder
                // 12 and remind at placeholder 17.
                stmt.bindLong(2, value.remoteId);
                if (value.appKey == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.appKey);
                }
                if (value.lineName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.lineName);
                }
                if (value.price == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.price);
                }
                if (value.endBusStation == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.endBusStation);
                }
                if (value.startBusStation == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.startBusStation);
                }
                if (value.createTime == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.createTime);
                }
                if (value.updateTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.updateTime);
                }
                if (value.loginAccountId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.loginAccountId);
                }
                if (value.loginName == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.loginName);
                }
                // Position 12 matches status, the twelfth column in the insert list.
                stmt.bindLong(12, value.status);
                if (value.collectionStation == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.collectionStation);
                }
                if (value.collectionStationId == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.collectionStationId);
                }
                if (value.longitudeInfo == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.longitudeInfo);
                }
                if (value.latitudeInfo == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.latitudeInfo);
                }
                // remind fills the last placeholder; the reminder queries further down select only
                // rows where this value is 1.
                stmt.bindLong(17, value.remind);
            }
        };
        this.__preparedStmtOfDeleteLine = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Each key is compared with =, and in SQL a comparison with NULL is never true, so
                // a null lineId, collectionStationId or appKey makes this delete match no rows.
                final String _query = "delete from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ? ";
                return _query;
            }
        };
        // updateTime is stored as text, so "order by updateTime desc" sorts by string comparison.
        // The newest rows are kept only when the stored time strings sort in time order, such as a
        // fixed-width year-first format. count(lineId) skips rows whose lineId is NULL.
        this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps only the ten most recently updated lines of an appKey
                final String _query = "delete from collected_line_table where (select count(lineId) from collected_line_table where appKey = ?)> 10 and rowid in (select rowid from collected_line_table where appKey = ? order by updateTime desc limit (select count(lineId) from collected_line_table where appKey = ?) offset 10 )";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRemind = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The SET placeholder comes first, so remind is parameter 1 and the three key
                // values are 2 to 4. Only an existing row is changed; when no row has all three
                // keys the statement affects nothing and inserts nothing.
                final String _query = "update collected_line_table set remind = ? where lineId = ? and collectionStationId = ? and appKey = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no where clause, so it clears lines for every appKey, unlike the other three
                // delete or update statements, each of which is limited to one appKey.
                final String _query = "delete from collected_line_table";
                return _query;
            }
        };
    }

    /**
     * Every row of the list goes in under one transaction, so if any row throws, none of this
     * call's rows are kept; an empty list just commits an empty transaction.
     */
    @Override
    public void insert(List<CollectedLine> collectedLines) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfCollectedLine.insert(collectedLines);
            // Reached only after every element was inserted; without this flag endTransaction
            // would roll the whole batch back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally either commits, when the success flag was set, or rolls
            // back, when an exception skipped it; it must run or the transaction would stay open.
            __db.endTransaction();
        }
    }

    /**
     * Removes the one saved line identified by all three keys; because all three must match, a
     * line with the same ids saved under another appKey survives.
     */
    @Override
    public void deleteLine(String lineId, String collectionStationId, String appKey) {
        // The statement is acquired before the transaction and released only after endTransaction,
        // so it is not handed back while it still holds this call's bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLine.acquire();
        __db.beginTransaction();
        try {
            // Bind order follows the placeholders in the SQL: lineId 1, collectionStationId 2,
            // appKey 3.
            if (lineId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, lineId);
            }
            if (collectionStationId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, collectionStationId);
            }
            if (appKey == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, appKey);
            }
            // The affected-row count returned here is dropped, so callers cannot tell from this
            // method whether any row was deleted.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteLine.release(_stmt);
        }
    }

    /**
     * Trims an appKey's lines to the ten newest by updateTime. Example: with 13 rows for appKey
     * "a", the count is 13, which is above 10. The inner select then takes limit 13 offset 10,
     * which is the three oldest rows, and those rows are deleted. With 10 rows or fewer the
     * count test is false and nothing is deleted.
     */
    @Override
    public void deleteAboveLimit(String appKey) {
        // Only appKey is passed in, yet the SQL has three placeholders, one in the count test, one
        // in the inner where and one in the limit subquery, so the same value is bound three
        // times. With a null appKey every appKey = NULL test fails, the count is 0 and nothing is
        // deleted. Rows that tie on updateTime have no fixed order, so which of them fall past
        // tenth place is up to SQLite.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAboveLimit.acquire();
        __db.beginTransaction();
        try {
            if (appKey == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, appKey);
            }
            // Placeholder 2 selects the rows that are sorted and offset.
            if (appKey == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, appKey);
            }
            // Placeholder 3 feeds the limit count; it has to be the same appKey as at 1 and 2, or
            // the limit would be taken from another appKey's row count.
            if (appKey == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, appKey);
            }
            // The count and the deletion are one statement, so both see the same rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAboveLimit.release(_stmt);
        }
    }

    /**
     * Sets the remind flag of one saved line. The reminder queries treat remind = 1 as on, so
     * passing 1 makes the line show up in getRemindLines and getRemindCount, and any other value
     * drops it from them.
     */
    @Override
    public void updateRemind(String lineId, String collectionStationId, int remind,
                             String appKey) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRemind.acquire();
        __db.beginTransaction();
        try {
            // remind is the third Java parameter but the first placeholder, because bind indexes
            // follow the order of ? in the SQL text, not the order of the method's arguments.
            _stmt.bindLong(1, remind);
            if (lineId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, lineId);
            }
            if (collectionStationId == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, collectionStationId);
            }
            if (appKey == null) {
                _stmt.bindNull(4);
            } else {
                _stmt.bindString(4, appKey);
            }
            // Zero matching rows is not an error here and is not reported to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRemind.release(_stmt);
        }
    }

    /**
     * Empties the table for all appKeys inside one transaction; the statement has no parameters,
     * so nothing is bound before it runs.
     */
    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns up to ten lines for appKey, newest updateTime first by text order. The argument is
     * bound now, but the query runs only inside call, on whatever thread subscribes, and it runs
     * again with the same bound value on each subscription.
     */
    @Override
    public Single<List<CollectedLine>> getCollectedLines(String appKey) {
        // limit 0,10 means offset 0 and at most 10 rows, the same ten rows that deleteAboveLimit
        // keeps, since both sort by updateTime desc.
        final String _sql = "select * from collected_line_table where appKey = ? order by updateTime desc limit 0,10";
        // The 1 is the number of ? placeholders in _sql; the pooled query object is sized to that
        // argument count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (appKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appKey);
        }
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                // Each subscription opens a new cursor on the same bound statement.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are looked up by name once, before the loop; if the result
                    // lacks any of these columns, getColumnIndexOrThrow throws
                    // IllegalArgumentException and the Single fails instead of emitting.
                    final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("lineId");
                    final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
                    final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
                    final int _cursorIndexOfLineName = _cursor.getColumnIndexOrThrow("lineName");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfEndBusStation = _cursor.getColumnIndexOrThrow("endBusStation");
                    final int _cursorIndexOfStartBusStation = _cursor.getColumnIndexOrThrow("startBusStation");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                    final int _cursorIndexOfLoginAccountId = _cursor.getColumnIndexOrThrow("loginAccountId");
                    final int _cursorIndexOfLoginName = _cursor.getColumnIndexOrThrow("loginName");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfCollectionStation = _cursor.getColumnIndexOrThrow("collectionStation");
                    final int _cursorIndexOfCollectionStationId = _cursor.getColumnIndexOrThrow("collectionStationId");
                    final int _cursorIndexOfLongitudeInfo = _cursor.getColumnIndexOrThrow("longitudeInfo");
                    final int _cursorIndexOfLatitudeInfo = _cursor.getColumnIndexOrThrow("latitudeInfo");
                    final int _cursorIndexOfRemind = _cursor.getColumnIndexOrThrow("remind");
                    // Sized to the row count; when no row matches, the loop never runs and the
                    // Single emits an empty list rather than an error.
                    final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CollectedLine _item;
                        _item = new CollectedLine();
                        // getString yields null for a SQL NULL, so text fields that insert bound
                        // as NULL come back as null.
                        _item.lineId = _cursor.getString(_cursorIndexOfLineId);
                        // remoteId, status and remind are read back with getInt, the counterpart
                        // of the bindLong calls in the insert.
                        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        _item.appKey = _cursor.getString(_cursorIndexOfAppKey);
                        _item.lineName = _cursor.getString(_cursorIndexOfLineName);
                        _item.price = _cursor.getString(_cursorIndexOfPrice);
                        _item.endBusStation = _cursor.getString(_cursorIndexOfEndBusStation);
                        _item.startBusStation = _cursor.getString(_cursorIndexOfStartBusStation);
                        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.loginAccountId = _cursor.getString(_cursorIndexOfLoginAccountId);
                        _item.loginName = _cursor.getString(_cursorIndexOfLoginName);
                        _item.status = _cursor.getInt(_cursorIndexOfStatus);
                        _item.collectionStation = _cursor.getString(_cursorIndexOfCollectionStation);
                        _item.collectionStationId = _cursor.getString(_cursorIndexOfCollectionStationId);
                        _item.longitudeInfo = _cursor.getString(_cursorIndexOfLongitudeInfo);
                        _item.latitudeInfo = _cursor.getString(_cursorIndexOfLatitudeInfo);
                        _item.remind = _cursor.getInt(_cursorIndexOfRemind);
                        _result.add(_item);
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement stays bound so a
                    // later subscription can run it again.
                    _cursor.close();
                }
            }

            // The pooled query is handed back only when this Callable is garbage-collected, since
            // no single run can know it is the last one.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the same query as getCollectedLines, but immediately on the calling thread, returning
     * the list directly.
     */
    @Override
    public List<CollectedLine> getCollectedLineList(String appKey) {
        final String _sql = "select * from collected_line_table where appKey = ? order by updateTime desc limit 0,10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (appKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appKey);
        }
        // The query executes here, before the method returns, so the calling thread waits for the
        // database.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("lineId");
            final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
            final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
            final int _cursorIndexOfLineName = _cursor.getColumnIndexOrThrow("lineName");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfEndBusStation = _cursor.getColumnIndexOrThrow("endBusStation");
            final int _cursorIndexOfStartBusStation = _cursor.getColumnIndexOrThrow("startBusStation");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfLoginAccountId = _cursor.getColumnIndexOrThrow("loginAccountId");
            final int _cursorIndexOfLoginName = _cursor.getColumnIndexOrThrow("loginName");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfCollectionStation = _cursor.getColumnIndexOrThrow("collectionStation");
            final int _cursorIndexOfCollectionStationId = _cursor.getColumnIndexOrThrow("collectionStationId");
            final int _cursorIndexOfLongitudeInfo = _cursor.getColumnIndexOrThrow("longitudeInfo");
            final int _cursorIndexOfLatitudeInfo = _cursor.getColumnIndexOrThrow("latitudeInfo");
            final int _cursorIndexOfRemind = _cursor.getColumnIndexOrThrow("remind");
            final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectedLine _item;
                _item = new CollectedLine();
                _item.lineId = _cursor.getString(_cursorIndexOfLineId);
                _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                _item.appKey = _cursor.getString(_cursorIndexOfAppKey);
                _item.lineName = _cursor.getString(_cursorIndexOfLineName);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.endBusStation = _cursor.getString(_cursorIndexOfEndBusStation);
                _item.startBusStation = _cursor.getString(_cursorIndexOfStartBusStation);
                _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item.loginAccountId = _cursor.getString(_cursorIndexOfLoginAccountId);
                _item.loginName = _cursor.getString(_cursorIndexOfLoginName);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.collectionStation = _cursor.getString(_cursorIndexOfCollectionStation);
                _item.collectionStationId = _cursor.getString(_cursorIndexOfCollectionStationId);
                _item.longitudeInfo = _cursor.getString(_cursorIndexOfLongitudeInfo);
                _item.latitudeInfo = _cursor.getString(_cursorIndexOfLatitudeInfo);
                _item.remind = _cursor.getInt(_cursorIndexOfRemind);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after the cursor closes because this statement runs only once; the
            // finally block gives it back even when mapping a row throws.
            _statement.release();
        }
    }

    /**
     * Returns every line of appKey whose remind is 1, with no limit and no order by, so the list
     * can hold more than ten rows and its order is whatever SQLite produces. Like the other Single
     * methods, it queries on subscription.
     */
    @Override
    public Single<List<CollectedLine>> getRemindLines(String appKey) {
        // The 1 is written into the SQL as a literal, so appKey is the only placeholder, which is
        // why the query is sized for one argument.
        final String _sql = "select * from collected_line_table where remind = 1 and appKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (appKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appKey);
        }
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("lineId");
                    final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
                    final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
                    final int _cursorIndexOfLineName = _cursor.getColumnIndexOrThrow("lineName");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfEndBusStation = _cursor.getColumnIndexOrThrow("endBusStation");
                    final int _cursorIndexOfStartBusStation = _cursor.getColumnIndexOrThrow("startBusStation");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                    final int _cursorIndexOfLoginAccountId = _cursor.getColumnIndexOrThrow("loginAccountId");
                    final int _cursorIndexOfLoginName = _cursor.getColumnIndexOrThrow("loginName");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfCollectionStation = _cursor.getColumnIndexOrThrow("collectionStation");
                    final int _cursorIndexOfCollectionStationId = _cursor.getColumnIndexOrThrow("collectionStationId");
                    final int _cursorIndexOfLongitudeInfo = _cursor.getColumnIndexOrThrow("longitudeInfo");
                    final int _cursorIndexOfLatitudeInfo = _cursor.getColumnIndexOrThrow("latitudeInfo");
                    final int _cursorIndexOfRemind = _cursor.getColumnIndexOrThrow("remind");
                    final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CollectedLine _item;
                        _item = new CollectedLine();
                        _item.lineId = _cursor.getString(_cursorIndexOfLineId);
                        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        _item.appKey = _cursor.getString(_cursorIndexOfAppKey);
                        _item.lineName = _cursor.getString(_cursorIndexOfLineName);
                        _item.price = _cursor.getString(_cursorIndexOfPrice);
                        _item.endBusStation = _cursor.getString(_cursorIndexOfEndBusStation);
                        _item.startBusStation = _cursor.getString(_cursorIndexOfStartBusStation);
                        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.loginAccountId = _cursor.getString(_cursorIndexOfLoginAccountId);
                        _item.loginName = _cursor.getString(_cursorIndexOfLoginName);
                        _item.status = _cursor.getInt(_cursorIndexOfStatus);
                        _item.collectionStation = _cursor.getString(_cursorIndexOfCollectionStation);
                        _item.collectionStationId = _cursor.getString(_cursorIndexOfCollectionStationId);
                        _item.longitudeInfo = _cursor.getString(_cursorIndexOfLongitudeInfo);
                        _item.latitudeInfo = _cursor.getString(_cursorIndexOfLatitudeInfo);
                        _item.remind = _cursor.getInt(_cursorIndexOfRemind);
                        _result.add(_item);
                    }
                    if (_result == null) {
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

    /**
     * Counts the lines of appKey with remind = 1. Example: three such rows, one of them with a
     * NULL lineId, give 2, so this count can be lower than the size of the getRemindLines list for
     * the same appKey.
     */
    @Override
    public Single<Integer> getRemindCount(String appKey) {
        final String _sql = "select count(lineId) from collected_line_table where remind = 1 and appKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (appKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appKey);
        }
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // As with the list queries, the count is taken anew on each subscription.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final Integer _result;
                    // An aggregate with no group by returns one row even when nothing matches, so
                    // an appKey with no reminders makes the Single emit 0.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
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

    /**
     * Synchronous, primitive form of getRemindCount: the same count is read on the calling thread,
     * and an empty cursor falls back to 0 instead of throwing.
     */
    @Override
    public int getRemindCountValue(String appKey) {
        final String _sql = "select count(lineId) from collected_line_table where remind = 1 and appKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (appKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appKey);
        }
        // Executes at once on the calling thread.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released after the cursor closes, because it is used for this one
            // call only.
            _statement.release();
        }
    }

    /**
     * Although the three keys pick one saved line, the result is a list: it is empty when nothing
     * matches, and holds more than one element only if the table lets several rows share all three
     * keys.
     */
    @Override
    public Single<List<CollectedLine>> getCollectedLine(String lineId, String collectionStationId,
                                                   String appKey) {
        final String _sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?";
        // Three placeholders, bound in the order lineId, collectionStationId, appKey; a null for
        // any of them matches no row, so the Single emits an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (lineId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lineId);
        }
        if (collectionStationId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, collectionStationId);
        }
        if (appKey == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, appKey);
        }
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                // As in getCollectedLines, the query runs per subscription and the statement is
                // kept until finalize.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("lineId");
                    final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
                    final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
                    final int _cursorIndexOfLineName = _cursor.getColumnIndexOrThrow("lineName");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfEndBusStation = _cursor.getColumnIndexOrThrow("endBusStation");
                    final int _cursorIndexOfStartBusStation = _cursor.getColumnIndexOrThrow("startBusStation");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                    final int _cursorIndexOfLoginAccountId = _cursor.getColumnIndexOrThrow("loginAccountId");
                    final int _cursorIndexOfLoginName = _cursor.getColumnIndexOrThrow("loginName");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfCollectionStation = _cursor.getColumnIndexOrThrow("collectionStation");
                    final int _cursorIndexOfCollectionStationId = _cursor.getColumnIndexOrThrow("collectionStationId");
                    final int _cursorIndexOfLongitudeInfo = _cursor.getColumnIndexOrThrow("longitudeInfo");
                    final int _cursorIndexOfLatitudeInfo = _cursor.getColumnIndexOrThrow("latitudeInfo");
                    final int _cursorIndexOfRemind = _cursor.getColumnIndexOrThrow("remind");
                    final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CollectedLine _item;
                        _item = new CollectedLine();
                        _item.lineId = _cursor.getString(_cursorIndexOfLineId);
                        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        _item.appKey = _cursor.getString(_cursorIndexOfAppKey);
                        _item.lineName = _cursor.getString(_cursorIndexOfLineName);
                        _item.price = _cursor.getString(_cursorIndexOfPrice);
                        _item.endBusStation = _cursor.getString(_cursorIndexOfEndBusStation);
                        _item.startBusStation = _cursor.getString(_cursorIndexOfStartBusStation);
                        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.loginAccountId = _cursor.getString(_cursorIndexOfLoginAccountId);
                        _item.loginName = _cursor.getString(_cursorIndexOfLoginName);
                        _item.status = _cursor.getInt(_cursorIndexOfStatus);
                        _item.collectionStation = _cursor.getString(_cursorIndexOfCollectionStation);
                        _item.collectionStationId = _cursor.getString(_cursorIndexOfCollectionStationId);
                        _item.longitudeInfo = _cursor.getString(_cursorIndexOfLongitudeInfo);
                        _item.latitudeInfo = _cursor.getString(_cursorIndexOfLatitudeInfo);
                        _item.remind = _cursor.getInt(_cursorIndexOfRemind);
                        _result.add(_item);
                    }
                    if (_result == null) {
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

    /**
     * Overload of getCollectedLineList that takes the three keys instead of appKey alone; it runs
     * the same query as getCollectedLine, but immediately on the calling thread.
     */
    @Override
    public List<CollectedLine> getCollectedLineList(String lineId, String collectionStationId,
                                                    String appKey) {
        final String _sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (lineId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lineId);
        }
        if (collectionStationId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, collectionStationId);
        }
        if (appKey == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, appKey);
        }
        // Executes before the method returns.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("lineId");
            final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
            final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
            final int _cursorIndexOfLineName = _cursor.getColumnIndexOrThrow("lineName");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfEndBusStation = _cursor.getColumnIndexOrThrow("endBusStation");
            final int _cursorIndexOfStartBusStation = _cursor.getColumnIndexOrThrow("startBusStation");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfLoginAccountId = _cursor.getColumnIndexOrThrow("loginAccountId");
            final int _cursorIndexOfLoginName = _cursor.getColumnIndexOrThrow("loginName");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfCollectionStation = _cursor.getColumnIndexOrThrow("collectionStation");
            final int _cursorIndexOfCollectionStationId = _cursor.getColumnIndexOrThrow("collectionStationId");
            final int _cursorIndexOfLongitudeInfo = _cursor.getColumnIndexOrThrow("longitudeInfo");
            final int _cursorIndexOfLatitudeInfo = _cursor.getColumnIndexOrThrow("latitudeInfo");
            final int _cursorIndexOfRemind = _cursor.getColumnIndexOrThrow("remind");
            final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectedLine _item;
                _item = new CollectedLine();
                _item.lineId = _cursor.getString(_cursorIndexOfLineId);
                _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                _item.appKey = _cursor.getString(_cursorIndexOfAppKey);
                _item.lineName = _cursor.getString(_cursorIndexOfLineName);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.endBusStation = _cursor.getString(_cursorIndexOfEndBusStation);
                _item.startBusStation = _cursor.getString(_cursorIndexOfStartBusStation);
                _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item.loginAccountId = _cursor.getString(_cursorIndexOfLoginAccountId);
                _item.loginName = _cursor.getString(_cursorIndexOfLoginName);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.collectionStation = _cursor.getString(_cursorIndexOfCollectionStation);
                _item.collectionStationId = _cursor.getString(_cursorIndexOfCollectionStationId);
                _item.longitudeInfo = _cursor.getString(_cursorIndexOfLongitudeInfo);
                _item.latitudeInfo = _cursor.getString(_cursorIndexOfLatitudeInfo);
                _item.remind = _cursor.getInt(_cursorIndexOfRemind);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed first, then the statement goes back to the pool, also when
            // mapping throws.
            _statement.release();
        }
    }

    /**
     * Same lookup as getCollectedLine plus remind = 1, so an empty list here cannot tell a missing
     * line apart from a saved line whose reminder is not on.
     */
    @Override
    public Single<List<CollectedLine>> getRemindLine(String lineId, String collectionStationId,
                                                String appKey) {
        // Four conditions but three placeholders, since remind = 1 is a literal; the placeholders
        // stay numbered lineId 1, collectionStationId 2, appKey 3, even though the appKey test
        // comes after the remind test in the text.
        final String _sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and remind = 1 and appKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (lineId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lineId);
        }
        if (collectionStationId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, collectionStationId);
        }
        if (appKey == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, appKey);
        }
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                // Runs on each subscription against the same bound statement.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("lineId");
                    final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
                    final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
                    final int _cursorIndexOfLineName = _cursor.getColumnIndexOrThrow("lineName");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfEndBusStation = _cursor.getColumnIndexOrThrow("endBusStation");
                    final int _cursorIndexOfStartBusStation = _cursor.getColumnIndexOrThrow("startBusStation");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                    final int _cursorIndexOfLoginAccountId = _cursor.getColumnIndexOrThrow("loginAccountId");
                    final int _cursorIndexOfLoginName = _cursor.getColumnIndexOrThrow("loginName");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfCollectionStation = _cursor.getColumnIndexOrThrow("collectionStation");
                    final int _cursorIndexOfCollectionStationId = _cursor.getColumnIndexOrThrow("collectionStationId");
                    final int _cursorIndexOfLongitudeInfo = _cursor.getColumnIndexOrThrow("longitudeInfo");
                    final int _cursorIndexOfLatitudeInfo = _cursor.getColumnIndexOrThrow("latitudeInfo");
                    final int _cursorIndexOfRemind = _cursor.getColumnIndexOrThrow("remind");
                    final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CollectedLine _item;
                        _item = new CollectedLine();
                        _item.lineId = _cursor.getString(_cursorIndexOfLineId);
                        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        _item.appKey = _cursor.getString(_cursorIndexOfAppKey);
                        _item.lineName = _cursor.getString(_cursorIndexOfLineName);
                        _item.price = _cursor.getString(_cursorIndexOfPrice);
                        _item.endBusStation = _cursor.getString(_cursorIndexOfEndBusStation);
                        _item.startBusStation = _cursor.getString(_cursorIndexOfStartBusStation);
                        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.loginAccountId = _cursor.getString(_cursorIndexOfLoginAccountId);
                        _item.loginName = _cursor.getString(_cursorIndexOfLoginName);
                        _item.status = _cursor.getInt(_cursorIndexOfStatus);
                        _item.collectionStation = _cursor.getString(_cursorIndexOfCollectionStation);
                        _item.collectionStationId = _cursor.getString(_cursorIndexOfCollectionStationId);
                        _item.longitudeInfo = _cursor.getString(_cursorIndexOfLongitudeInfo);
                        _item.latitudeInfo = _cursor.getString(_cursorIndexOfLatitudeInfo);
                        _item.remind = _cursor.getInt(_cursorIndexOfRemind);
                        _result.add(_item);
                    }
                    if (_result == null) {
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

    /**
     * Synchronous form of getRemindLine: it runs on the calling thread and returns the list, which
     * is empty both for a missing line and for one whose remind is not 1.
     */
    @Override
    public List<CollectedLine> getRemindLineList(String lineId, String collectionStationId,
                                                 String appKey) {
        final String _sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and remind = 1 and appKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (lineId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lineId);
        }
        if (collectionStationId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, collectionStationId);
        }
        if (appKey == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, appKey);
        }
        // Executes at once on the calling thread.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("lineId");
            final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
            final int _cursorIndexOfAppKey = _cursor.getColumnIndexOrThrow("appKey");
            final int _cursorIndexOfLineName = _cursor.getColumnIndexOrThrow("lineName");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfEndBusStation = _cursor.getColumnIndexOrThrow("endBusStation");
            final int _cursorIndexOfStartBusStation = _cursor.getColumnIndexOrThrow("startBusStation");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfLoginAccountId = _cursor.getColumnIndexOrThrow("loginAccountId");
            final int _cursorIndexOfLoginName = _cursor.getColumnIndexOrThrow("loginName");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfCollectionStation = _cursor.getColumnIndexOrThrow("collectionStation");
            final int _cursorIndexOfCollectionStationId = _cursor.getColumnIndexOrThrow("collectionStationId");
            final int _cursorIndexOfLongitudeInfo = _cursor.getColumnIndexOrThrow("longitudeInfo");
            final int _cursorIndexOfLatitudeInfo = _cursor.getColumnIndexOrThrow("latitudeInfo");
            final int _cursorIndexOfRemind = _cursor.getColumnIndexOrThrow("remind");
            final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectedLine _item;
                _item = new CollectedLine();
                _item.lineId = _cursor.getString(_cursorIndexOfLineId);
                _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                _item.appKey = _cursor.getString(_cursorIndexOfAppKey);
                _item.lineName = _cursor.getString(_cursorIndexOfLineName);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.endBusStation = _cursor.getString(_cursorIndexOfEndBusStation);
                _item.startBusStation = _cursor.getString(_cursorIndexOfStartBusStation);
                _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item.loginAccountId = _cursor.getString(_cursorIndexOfLoginAccountId);
                _item.loginName = _cursor.getString(_cursorIndexOfLoginName);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.collectionStation = _cursor.getString(_cursorIndexOfCollectionStation);
                _item.collectionStationId = _cursor.getString(_cursorIndexOfCollectionStationId);
                _item.longitudeInfo = _cursor.getString(_cursorIndexOfLongitudeInfo);
                _item.latitudeInfo = _cursor.getString(_cursorIndexOfLatitudeInfo);
                _item.remind = _cursor.getInt(_cursorIndexOfRemind);
                _result.add(_item);
            }
            // The return value is computed first, then the finally block closes the cursor and
            // releases the statement, which also happens when a row fails to map.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
