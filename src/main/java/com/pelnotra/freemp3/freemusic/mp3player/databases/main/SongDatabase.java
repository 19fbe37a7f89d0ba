/*
 * Room database for the songs table, with one shared instance that is built lazily.
 */
package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;

import app.database.song.SongDao;

public abstract class SongDatabase extends RoomDatabase {
    private static SongDatabase instance;

    private static final androidx.room.migration.Migration MIGRATION_1_2 = new Migration1To2(1, 2);

    /**
     * Synchronized so only the first call builds the database; later calls return that instance
     * and ignore their context.
     */
    public static synchronized SongDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<SongDatabase> builder = Room.databaseBuilder(context, SongDatabase.class, "Room-database");
            builder.addMigrations(MIGRATION_1_2);
            builder.allowMainThreadQueries();
            // Version steps with no registered migration drop and recreate the tables and lose
            // their rows; the step from 1 to 2 uses MIGRATION_1_2 instead.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

    public abstract SongDao songDao();
}
