/*
 * Room open-helper delegate for the songs database. It creates or drops the songs table, and it
 * runs the registered RoomDatabase callbacks on create and on open. After migrations it checks
 * that the songs table matches the expected layout. RoomOpenHelper calls these methods; onOpen
 * also points SongDatabase_Impl at the opened connection and starts its invalidation tracker
 * through package-level accessors.
 */
package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class SongDatabaseCallback extends RoomOpenHelper.Delegate {

  final SongDatabase_Impl database;

  /**
   * version is the schema version handed to the base delegate; SongDatabase_Impl passes 2.
   */
  SongDatabaseCallback(final SongDatabase_Impl database, final int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase db) {
    // Columns and NOT NULL flags must stay identical to the map built in validateMigration(), or the check there
    // throws.
    db.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_song` INTEGER, `duration` INTEGER, `name_artist` TEXT, `name_song` TEXT, `path_song` TEXT, `display` TEXT, `album` TEXT, `album_art` TEXT, `is_checked` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `last_play` INTEGER NOT NULL, `date_added` INTEGER, `date_modified` INTEGER, `idPlaylist` INTEGER NOT NULL, `uriAvataAlbum` TEXT, `background_default` INTEGER NOT NULL, `idAbum` INTEGER)");
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Records the schema identity hash in row 42; on open, RoomOpenHelper compares it with the
    // first hash SongDatabase_Impl passes and fails when they differ.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ad4248d4fab519634183832e82ae891e\")");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase db) {
    // Drops only songs; room_master_table is left in place.
    db.execSQL("DROP TABLE IF EXISTS `songs`");
  }

  @Override
  protected void onCreate(final SupportSQLiteDatabase db) {
    // The callback list may be null. When it is set, each entry is called in list order.
    if (database.callbacks() != null) {
      // The size is read once before the loop, so callbacks added while it runs are not visited.
      for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
        database.callbacks().get(_i).onCreate(db);
      }
    }
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase db) {
    // mDatabase is set first, so the invalidation tracker and the listeners run with it already
    // pointing at db.
    database.setDatabase(db);
    database.initInvalidationTracker(db);
    if (database.callbacks() != null) {
      for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
        database.callbacks().get(_i).onOpen(db);
      }
    }
  }

  @Override
  protected void validateMigration(final SupportSQLiteDatabase db) {
    // Expected layout for songs; capacity 18 matches the 18 columns put below. Each Column takes
    // the name, the type affinity, the NOT NULL flag and the primary key position: only id is the
    // primary key (position 1), and the rest use 0.
    final HashMap<String, TableInfo.Column> _columnsSongs = new HashMap<String, TableInfo.Column>(18);
    _columnsSongs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsSongs.put("id_song", new TableInfo.Column("id_song", "INTEGER", false, 0));
    _columnsSongs.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
    _columnsSongs.put("name_artist", new TableInfo.Column("name_artist", "TEXT", false, 0));
    _columnsSongs.put("name_song", new TableInfo.Column("name_song", "TEXT", false, 0));
    _columnsSongs.put("path_song", new TableInfo.Column("path_song", "TEXT", false, 0));
    _columnsSongs.put("display", new TableInfo.Column("display", "TEXT", false, 0));
    _columnsSongs.put("album", new TableInfo.Column("album", "TEXT", false, 0));
    _columnsSongs.put("album_art", new TableInfo.Column("album_art", "TEXT", false, 0));
    _columnsSongs.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0));
    _columnsSongs.put("play_count", new TableInfo.Column("play_count", "INTEGER", true, 0));
    _columnsSongs.put("last_play", new TableInfo.Column("last_play", "INTEGER", true, 0));
    _columnsSongs.put("date_added", new TableInfo.Column("date_added", "INTEGER", false, 0));
    _columnsSongs.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", false, 0));
    _columnsSongs.put("idPlaylist", new TableInfo.Column("idPlaylist", "INTEGER", true, 0));
    _columnsSongs.put("uriAvataAlbum", new TableInfo.Column("uriAvataAlbum", "TEXT", false, 0));
    _columnsSongs.put("background_default", new TableInfo.Column("background_default", "INTEGER", true, 0));
    _columnsSongs.put("idAbum", new TableInfo.Column("idAbum", "INTEGER", false, 0));
    // Empty sets mean the check expects no foreign keys and no indices; a migration that adds an
    // index to songs makes the comparison fail.
    final HashSet<TableInfo.ForeignKey> _foreignKeysSongs = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSongs = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSongs = new TableInfo("songs", _columnsSongs, _foreignKeysSongs, _indicesSongs);
    final TableInfo _existingSongs = TableInfo.read(db, "songs");
    // Any difference in a column's name, type, NOT NULL flag or key position throws. For example,
    // if a migration left play_count nullable, it would not match the expected notNull true, and
    // opening stops with this exception.
    if (! _infoSongs.equals(_existingSongs)) {
      throw new IllegalStateException("Migration didn't properly handle songs(com.pelnotra.freemp3.freemusic.mp3player.models.SongEntities).\n"
              + " Expected:\n" + _infoSongs + "\n"
              + " Found:\n" + _existingSongs);
    }
  }
}
