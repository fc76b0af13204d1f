/*
 * Room database declaration for search history, at version 1 with schema export off. getDatabase
 * hands out one process-wide instance, built on first call with double-checked locking.
 */
package com.fenvolin.busride.busline20.model.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.fenvolin.busride.busline20.model.database.dao.SearchHistoryDao;
import com.fenvolin.busride.busline20.model.database.entity.SearchHistory;

@Database(entities = SearchHistory.class, version = 1, exportSchema = false)
public abstract class SearchHistoryDatabase extends RoomDatabase {

    public abstract SearchHistoryDao searchHistoryDao();

    /**
     * volatile, so a thread passing the first unlocked check sees a fully built instance, not a
     * partly built one.
     */
    private static volatile SearchHistoryDatabase INSTANCE;

    public static SearchHistoryDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (SearchHistoryDatabase.class) {
                if (INSTANCE == null) {
                    // Uses the application context, so the singleton never holds on to an
                    // Activity. The name given to the builder is the database file name, and here
                    // it is the same text as the table name.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            SearchHistoryDatabase.class, "search_history_table")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
