/*
 * Room migration between the versions passed in; migrate runs no SQL, so the stored schema is left
 * exactly as it was.
 */
package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration1To2 extends androidx.room.migration.Migration {
    Migration1To2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
    }
}
