/*
 * Room database for the single HistoryLine table, reached through one shared instance per process
 * that getDatabase creates on first use.
 */
package com.fenvolin.busride.busline20.model.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.fenvolin.busride.busline20.model.database.dao.HistoryLineDao;
import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;

@Database(entities = HistoryLine.class, version = 1, exportSchema = false)
public abstract class HistoryLineDatabase extends RoomDatabase {

    public abstract HistoryLineDao historyLineDao();

    /**
     * Volatile for the same reason as in CollectedLineDatabase: the unlocked check must never see
     * a half-built instance.
     */
    private static volatile HistoryLineDatabase INSTANCE;

    public static HistoryLineDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (HistoryLineDatabase.class) {
                if (INSTANCE == null) {
                    // Unlike CollectedLineDatabase, this builder omits allowMainThreadQueries, so
                    // Room rejects queries issued from the main thread. "history_line_table" names
                    // the database file.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            HistoryLineDatabase.class, "history_line_table")
                            .build();
                }
            }
        }
        return INSTANCE;
    }

}
