/*
 * Declares Room access to history_line_table for one appKey at a time. insert replaces a row on
 * key conflict, and getHistoryLines returns at most the 10 newest rows by viewTime. deleteAll
 * clears one key, and deleteAboveLimit trims that key to its 10 newest rows.
 */
package com.fenvolin.busride.busline20.model.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface HistoryLineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryLine historyLine);

    @Query("delete from history_line_table where appKey = :appKey")
    void deleteAll(String appKey);

    @Query("select * from history_line_table where appKey = :appKey order by viewTime desc limit 0,10")
    Single<List<HistoryLine>> getHistoryLines(String appKey);

    /**
     * With 12 rows for the key, offset 10 yields the 2 oldest lineIds by viewTime, and rows with
     * those lineIds are deleted; with 10 or fewer rows the count guard deletes nothing.
     */
    @Query("delete from history_line_table where " +
            "(select count(lineId) from history_line_table where appKey = :appKey)> 10 " +
            "and lineId in (select lineId from history_line_table where appKey = :appKey order by viewTime desc limit (select count(lineId) from history_line_table where appKey = :appKey)" +
            " offset 10 )")
    void deleteAboveLimit(String appKey);


}
