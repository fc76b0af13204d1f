/*
 * Room row in search_history_table for one past search result, keyed by a string id.
 */
package com.fenvolin.busride.busline20.model.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "search_history_table")
public class SearchHistory {
    /**
     * Values for type. They are stored as plain ints, so Room does not check that type holds one
     * of them.
     */
    public static final int TYPE_LINE = 1;
    public static final int TYPE_STATION = 2;
    public static final int TYPE_POI = 3;
    @NonNull
    @PrimaryKey
    public String id;
    public String title;
    public String desc;
    public int type;
    public String appKey;
    public long searchTime;
    public double latitude;
    public double longitude;
    public String keyWord;
}
