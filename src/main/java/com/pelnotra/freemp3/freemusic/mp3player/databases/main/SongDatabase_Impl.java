/*
 * Concrete SongDatabase that Room creates. It builds the SQLite open helper around
 * SongDatabaseCallback at version 2, tracks changes to the songs table, clears that table on
 * demand and lazily creates one SongDaoImpl.
 */
package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.song.SongDao;
import app.database.song.SongDaoImpl;

public final class SongDatabase_Impl extends SongDatabase {
  /**
   * volatile so that the unsynchronized read in songDao() sees a fully built DAO published by
   * another thread.
   */
  private volatile SongDao _songDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The first hash must equal the one createAllTables writes to room_master_table, or opening an
    // existing database fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SongDatabaseCallback(this, 2), "ad4248d4fab519634183832e82ae891e", "3fff8f35b72c79fd400e4d32512f667d");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "songs");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, even though SongDatabase allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `songs`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if the DELETE throws; when setTransactionSuccessful was not reached, the
      // transaction rolls back and the table keeps its rows.
      super.endTransaction();
    }
  }

  // Give SongDatabaseCallback, which is no subclass, the protected RoomDatabase members it uses.
  java.util.List<RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  void setDatabase(SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  void initInvalidationTracker(SupportSQLiteDatabase db) {
    internalInitInvalidationTracker(db);
  }

  @Override
  public SongDao songDao() {
    if (_songDao != null) {
      return _songDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both pass the first check still create
        // only one SongDaoImpl.
        if(_songDao == null) {
          _songDao = new SongDaoImpl(this);
        }
        return _songDao;
      }
    }
  }
}
