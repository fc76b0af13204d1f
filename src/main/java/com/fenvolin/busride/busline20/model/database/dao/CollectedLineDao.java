/*
 * Declares the Room queries over collected_line_table, one appKey at a time except deleteAll; rows
 * with remind = 1 are the ones with a reminder set. Most reads come in pairs with the same SQL.
 * One returns an RxJava Single that runs the query when subscribed. The other returns the value
 * directly on the calling thread. deleteAboveLimit trims a key's rows to the 10 newest by
 * updateTime, so calling it after insert keeps each key at 10.
 */
package com.fenvolin.busride.busline20.model.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface CollectedLineDao {

    /**
     * On a key conflict the stored row is replaced, so inserting a line that is already stored
     * overwrites all its columns with the new object's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CollectedLine> collectedLines);

    /**
     * Synchronous twin of getRemindCount; Room throws if this runs on the main thread unless the
     * database was built to allow it.
     */
    @Query("select count(lineId) from collected_line_table where remind = 1 and appKey = :appKey")
    int getRemindCountValue(String appKey);

    @Query("select count(lineId) from collected_line_table where remind = 1 and appKey = :appKey")
    Single<Integer> getRemindCount(String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and remind = 1 and appKey = :appKey")
    Single<List<CollectedLine>> getRemindLine(String lineId,String collectionStationId,String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and remind = 1 and appKey = :appKey")
    List<CollectedLine> getRemindLineList(String lineId,String collectionStationId,String appKey);

    @Query("select * from collected_line_table where remind = 1 and appKey = :appKey")
    Single<List<CollectedLine>> getRemindLines(String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey")
    Single<List<CollectedLine>> getCollectedLine(String lineId,String collectionStationId,String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey")
    List<CollectedLine> getCollectedLineList(String lineId,String collectionStationId,String appKey);

    /**
     * limit 0,10 means offset 0 and at most 10 rows: the ten with the largest updateTime for this
     * key.
     */
    @Query("select * from collected_line_table where appKey = :appKey order by updateTime desc limit 0,10")
    List<CollectedLine> getCollectedLineList(String appKey);

    @Query("select * from collected_line_table where appKey = :appKey order by updateTime desc limit 0,10")
    Single<List<CollectedLine>> getCollectedLines(String appKey);

    /**
     * Only remind = 1 counts as set in the queries above, so storing any other value drops the
     * line from the remind counts and lists.
     */
    @Query("update collected_line_table set remind = :remind where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey")
    void updateRemind(String lineId, String collectionStationId, int remind,String appKey);

    @Query("delete from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey ")
    void deleteLine(String lineId, String collectionStationId, String appKey);

    /**
     * Keeps the 10 newest rows for appKey. With 13 rows, the subquery skips 10 and yields the 3
     * oldest rows, which are deleted. With 10 or fewer rows, the count guard deletes nothing.
     */
    @Query("delete from collected_line_table where (select count(lineId) from collected_line_table where appKey = :appKey)> 10 and rowid in (select rowid from collected_line_table where appKey = :appKey order by updateTime desc limit" +
            " (select count(lineId) from collected_line_table where appKey = :appKey) offset 10 )")
    void deleteAboveLimit(String appKey);

    /**
     * Has no appKey filter, so it empties the table for every key.
     */
    @Query("delete from collected_line_table")
    void deleteAll();
}
