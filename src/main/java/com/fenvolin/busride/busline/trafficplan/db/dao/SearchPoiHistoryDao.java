/*
 * Declares reads and writes for the searched-place history table: upserts, clearing, pruning to
 * the newest entries, and a deferred read of recent entries.
 */
package com.fenvolin.busride.busline.trafficplan.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface SearchPoiHistoryDao {
    String TABLE_NAME = "search_poi_history_table";
    /**
     * REPLACE plus the unique addressName index turns a repeat search into an update of that
     * place's row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(SearchPoiHistoryEntity searchPoiHistoryEntity);

    @Query("delete from "+TABLE_NAME)
    public void deleteAllSearchPoiHistory();

    /**
     * Keeps the 10 rows with the largest lastQueryTimes and deletes the rest; with 12 rows, the 2
     * oldest go.
     */
    @Query("delete from "+TABLE_NAME+" where id not in (select id from "+ TABLE_NAME+" order by lastQueryTimes desc limit 0,10)")
    public void deleteAboveLimit();

    /**
     * Returns at most 30 rows, newest first.
     */
    @Query("select * from "+ TABLE_NAME+" order by lastQueryTimes desc limit 0,30")
    Single<List<SearchPoiHistoryEntity>> getAllSearchPoiHistory();
}
