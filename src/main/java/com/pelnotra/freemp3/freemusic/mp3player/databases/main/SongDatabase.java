package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import a.n.f_2;
import a.n.g_2;

import android.content.Context;

import app.database.song.SongDao;

public abstract class SongDatabase extends g_2 {
    private static SongDatabase instance;

    private static final a.n.a.a_2 MIGRATION_1_2 = new Migration1To2(1, 2);

    /**
     * The first call builds the database. Later calls return the same instance whatever context
     * they pass.
     */
    public static SongDatabase getInstance(Context context) {
        if (instance == null) {
            // "Room-database" is the stored database name, so changing it opens a different, empty
            // file.
            g_2.a_2 builder = f_2.a(context, SongDatabase.class, "Room-database");
            builder.a(MIGRATION_1_2);
            builder.a();
            builder.c();
            instance = (SongDatabase) builder.b();
        }
        return instance;
    }

    public abstract SongDao songDao();
}
