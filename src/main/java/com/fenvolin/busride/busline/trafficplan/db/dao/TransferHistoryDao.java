/*
 * Declares reads and writes for the transfer history table: upserts keyed on the start and end
 * pair, lookup by id, clearing, pruning, and a deferred read of recent entries.
 */
package com.fenvolin.busride.busline.trafficplan.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface TransferHistoryDao {
    String TABLE_NAME = "transfer_history_table";
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(TransferHistoryEntity transferHistoryEntity);

    /**
     * For a Single of one entity, Room signals EmptyResultSetException when no row has this id.
     * The id is passed as a String, so SQLite compares it against the integer column.
     */
    @Query("select * from " + TABLE_NAME + " where id = :id")
    Single<TransferHistoryEntity> queryTransfer(String id);

    @Query("delete from "+TABLE_NAME)
    public void deleteAllTransferHistory();

    /**
     * Keeps the 10 rows with the most recent lastQueryTimes; rows tied at the cut-off may go
     * either way.
     */
    @Query("delete from "+TABLE_NAME+" where id not in (select id from  "+TABLE_NAME+" order by lastQueryTimes desc limit 0,10)")
    public void deleteAboveLimit();

    /**
     * The limit of 10 matches what deleteAboveLimit keeps, newest first.
     */
    @Query("select * from  "+ TABLE_NAME+" order by lastQueryTimes desc limit 0,10")
    Single<List<TransferHistoryEntity>> getAllTransferHistory();
}
