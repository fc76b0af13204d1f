/*
 * Room database for the single CollectedLine table. getDatabase builds one shared instance per
 * process on first use, and every later call returns that same instance.
 */
package com.fenvolin.busride.busline20.model.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.fenvolin.busride.busline20.model.database.dao.CollectedLineDao;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;

@Database(entities = CollectedLine.class, version = 1, exportSchema = false)
public abstract class CollectedLineDatabase extends RoomDatabase {
    public abstract CollectedLineDao collectedLineDao();

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built database and
     * never a partly constructed one.
     */
    private static volatile CollectedLineDatabase INSTANCE;

    public static CollectedLineDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (CollectedLineDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the database from holding on to an activity.
                    // "collected_line_table" is the database file name here.
                    // allowMainThreadQueries lets DAO calls run on the UI thread without Room
                    // rejecting them.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            CollectedLineDatabase.class, "collected_line_table")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
