package com.fenvolin.busride.busline20.model.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.fenvolin.busride.busline20.model.database.entity.SearchHistory;

import io.reactivex.Single;

import java.util.List;

/**
 * Room DAO for search entries. They are kept per appKey and trimmed to the 10 most recent by
 * searchTime.
 */
@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory searchHistory);

    @Query("delete from search_history_table where appKey = :appKey")
    void deleteAllByAppKey(String appKey);

    @Query("select * from search_history_table where appKey = :appKey order by searchTime desc limit 0,10")
    Single<List<SearchHistory>> getSearchHistoryByAppKey(String appKey);

    /**
     * Matching is done on rowid within the appKey. With 11 rows, offset 10 picks the oldest row by
     * searchTime for deletion. With 10 or fewer rows, the count check deletes nothing.
     */
    @Query("delete from search_history_table where " +
            "(select count(keyWord) from search_history_table where appKey = :appKey)> 10 " +
            "and rowid in (select rowid from search_history_table where appKey = :appKey order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = :appKey)" +
            " offset 10 )")
    void deleteAboveLimit(String appKey);


}
