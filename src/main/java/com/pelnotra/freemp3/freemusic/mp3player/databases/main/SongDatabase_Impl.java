package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import a.n.e_2;
import a.n.i_2;
import a.o.a.c_2;

import app.database.song.SongDao;
import app.database.song.SongDaoImpl;

public final class SongDatabase_Impl extends SongDatabase {
  private volatile SongDao _songDao;

  @Override
  protected c_2 a(a.n.a_2 configuration) {
    // The first hash equals the identity hash that SongDatabaseCallback writes into
    // room_master_table. Version 2 matches the target of MIGRATION_1_2.
    final i_2 _openCallback = new i_2(configuration, new SongDatabaseCallback(this, 2), "ad4248d4fab519634183832e82ae891e", "3fff8f35b72c79fd400e4d32512f667d");
    final c_2.b.a_2 _sqliteConfigBuilder = c_2.b.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected e_2 c() {
    return new e_2(this, "songs");
  }

  /**
   * The volatile field lets the unlocked first read see a fully built SongDaoImpl. The second
   * check inside the lock stops two threads creating two DAOs.
   */
  @Override
  public SongDao songDao() {
    if (_songDao != null) {
      return _songDao;
    } else {
      synchronized(this) {
        if(_songDao == null) {
          _songDao = new SongDaoImpl(this);
        }
        return _songDao;
      }
    }
  }
}
