package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import a.n.b.a_2;
import a.n.i_2;
import a.o.a.b;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and checks the songs table for the version passed in, which SongDatabase_Impl
 * sets to 2.
 */
class SongDatabaseCallback extends i_2.a_2 {

  final SongDatabase_Impl database;

  SongDatabaseCallback(final SongDatabase_Impl database, final int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void a(final b db) {
    // Columns and NOT NULL flags must stay identical to the map built in e(), or the check there
    // throws.
    db.b("CREATE TABLE IF NOT EXISTS `songs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_song` INTEGER, `duration` INTEGER, `name_artist` TEXT, `name_song` TEXT, `path_song` TEXT, `display` TEXT, `album` TEXT, `album_art` TEXT, `is_checked` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `last_play` INTEGER NOT NULL, `date_added` INTEGER, `date_modified` INTEGER, `idPlaylist` INTEGER NOT NULL, `uriAvataAlbum` TEXT, `background_default` INTEGER NOT NULL, `idAbum` INTEGER)");
    db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The hash stored in row 42 must equal the first hash passed in SongDatabase_Impl.
    db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ad4248d4fab519634183832e82ae891e\")");
  }

  @Override
  public void b(final b db) {
    // Dropping the table discards every stored song row.
    db.b("DROP TABLE IF EXISTS `songs`");
  }

  @Override
  protected void c(final b db) {
    // g may be null. When it is set, each entry is called in list order.
    if (database.g != null) {
      for (int _i = 0, _size = database.g.size(); _i < _size; _i++) {
        database.g.get(_i).a(db);
      }
    }
  }

  @Override
  public void d(final b db) {
    // a_5 is set first, so database.a(db) and the listeners run with it already pointing at db.
    database.a_5 = db;
    database.a(db);
    if (database.g != null) {
      for (int _i = 0, _size = database.g.size(); _i < _size; _i++) {
        database.g.get(_i).b(db);
      }
    }
  }

  @Override
  protected void e(final b db) {
    // Initial capacity 18 matches the 18 columns added below. HashMap rounds it to 32 with a
    // threshold of 24, so no resize happens.
    final HashMap<String, a_2.a_3> _columnsSongs = new HashMap<String, a_2.a_3>(18);
    // The third argument is true exactly for the NOT NULL columns in the CREATE TABLE above. The
    // last argument is 1 only for the primary key id.
    _columnsSongs.put("id", new a_2.a_3("id", "INTEGER", true, 1));
    _columnsSongs.put("id_song", new a_2.a_3("id_song", "INTEGER", false, 0));
    _columnsSongs.put("duration", new a_2.a_3("duration", "INTEGER", false, 0));
    _columnsSongs.put("name_artist", new a_2.a_3("name_artist", "TEXT", false, 0));
    _columnsSongs.put("name_song", new a_2.a_3("name_song", "TEXT", false, 0));
    _columnsSongs.put("path_song", new a_2.a_3("path_song", "TEXT", false, 0));
    _columnsSongs.put("display", new a_2.a_3("display", "TEXT", false, 0));
    _columnsSongs.put("album", new a_2.a_3("album", "TEXT", false, 0));
    _columnsSongs.put("album_art", new a_2.a_3("album_art", "TEXT", false, 0));
    _columnsSongs.put("is_checked", new a_2.a_3("is_checked", "INTEGER", true, 0));
    _columnsSongs.put("play_count", new a_2.a_3("play_count", "INTEGER", true, 0));
    _columnsSongs.put("last_play", new a_2.a_3("last_play", "INTEGER", true, 0));
    _columnsSongs.put("date_added", new a_2.a_3("date_added", "INTEGER", false, 0));
    _columnsSongs.put("date_modified", new a_2.a_3("date_modified", "INTEGER", false, 0));
    _columnsSongs.put("idPlaylist", new a_2.a_3("idPlaylist", "INTEGER", true, 0));
    _columnsSongs.put("uriAvataAlbum", new a_2.a_3("uriAvataAlbum", "TEXT", false, 0));
    _columnsSongs.put("background_default", new a_2.a_3("background_default", "INTEGER", true, 0));
    _columnsSongs.put("idAbum", new a_2.a_3("idAbum", "INTEGER", false, 0));
    // No foreign keys or indices are expected, so a table carrying one fails the comparison.
    final HashSet<a_2.b> _foreignKeysSongs = new HashSet<a_2.b>(0);
    final HashSet<a_2.d_2> _indicesSongs = new HashSet<a_2.d_2>(0);
    final a_2 _infoSongs = new a_2("songs", _columnsSongs, _foreignKeysSongs, _indicesSongs);
    final a_2 _existingSongs = a_2.a(db, "songs");
    // A mismatch throws IllegalStateException listing the expected and found layouts, and the
    // database is not used.
    if (! _infoSongs.equals(_existingSongs)) {
      throw new IllegalStateException("Migration didn't properly handle songs(com.pelnotra.freemp3.freemusic.mp3player.models.SongEntities).\n"
              + " Expected:\n" + _infoSongs + "\n"
              + " Found:\n" + _existingSongs);
    }
  }
}
