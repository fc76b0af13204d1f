/*
 * Keeps a single shared Room database for search and transfer history and hands it out through
 * getDatabase, with each table reached through its abstract DAO accessor. The schema is version 2,
 * and a version change with no migration drops and rebuilds the tables, so stored history is lost.
 */
package com.fenvolin.busride.busline.trafficplan.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.fenvolin.busride.busline.trafficplan.db.dao.SearchPoiHistoryDao;
import com.fenvolin.busride.busline.trafficplan.db.dao.TransferHistoryDao;
import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;
import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;

@Database(entities = {SearchPoiHistoryEntity.class,TransferHistoryEntity.class},version = 2,exportSchema = false)
public abstract class PlanHistoryDatabase extends RoomDatabase {

    public abstract SearchPoiHistoryDao searchPoiHistoryDao();
    public abstract TransferHistoryDao transferHistoryDao();

    // Volatile so that a thread passing the unlocked null check sees a fully built database rather
    // than a half-published reference.
    private static volatile PlanHistoryDatabase INSTANCE;
    private static final String DB_NAME = "PlanHistoryDatabase.db";

    // Double-checked locking: the outer check skips the lock once the database exists, and the
    // inner check stops two racing threads from each building one. The application context is used
    // so the lasting singleton does not hold on to an Activity.
    public static PlanHistoryDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (PlanHistoryDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            PlanHistoryDatabase.class, PlanHistoryDatabase.DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
