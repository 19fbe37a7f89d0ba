package app.database.song;

import a.n.b_2;
import a.n.g_2;
import a.o.a.f_2;

import app.model.Song;

/**
 * Binds a Song to UPDATE OR REPLACE keyed on its id. If new values clash with another row's
 * constraint, SQLite deletes that row.
 */
class SongUpdateAdapter extends b_2<Song> {
  final SongDaoImpl dao;

  SongUpdateAdapter(SongDaoImpl dao, g_2 database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    // Positions 1 to 18 are the SET values in column order and 19 is the WHERE id. The id column
    // is set to the same id it is matched on.
    return "UPDATE OR REPLACE `songs` SET `id` = ?,`id_song` = ?,`duration` = ?,`name_artist` = ?,`name_song` = ?,`path_song` = ?,`display` = ?,`album` = ?,`album_art` = ?,`is_checked` = ?,`play_count` = ?,`last_play` = ?,`date_added` = ?,`date_modified` = ?,`idPlaylist` = ?,`uriAvataAlbum` = ?,`background_default` = ?,`idAbum` = ? WHERE `id` = ?";
  }

  @Override
  public void a(f_2 stmt, Song entity) {
    // Nullable fields use the one-argument call when null; primitive fields are bound directly.
    stmt.a(1, entity.id);
    if (entity.getIdSong() == null) {
      stmt.a(2);
    } else {
      stmt.a(2, entity.getIdSong());
    }
    if (entity.getDuration() == null) {
      stmt.a(3);
    } else {
      stmt.a(3, entity.getDuration());
    }
    if (entity.getNameArtist() == null) {
      stmt.a(4);
    } else {
      stmt.a(4, entity.getNameArtist());
    }
    if (entity.getNameSong() == null) {
      stmt.a(5);
    } else {
      stmt.a(5, entity.getNameSong());
    }
    if (entity.getPathSong() == null) {
      stmt.a(6);
    } else {
      stmt.a(6, entity.getPathSong());
    }
    if (entity.getDisplay() == null) {
      stmt.a(7);
    } else {
      stmt.a(7, entity.getDisplay());
    }
    if (entity.getAlbum() == null) {
      stmt.a(8);
    } else {
      stmt.a(8, entity.getAlbum());
    }
    if (entity.getAlbumArt() == null) {
      stmt.a(9);
    } else {
      stmt.a(9, entity.getAlbumArt());
    }
    final int _tmp;
    // Stored as 1 for true and 0 for false.
    _tmp = entity.isChecked() ? 1 : 0;
    stmt.a(10, _tmp);
    stmt.a(11, entity.getPlayCount());
    stmt.a(12, entity.getLastPlay());
    if (entity.getDateAdded() == null) {
      stmt.a(13);
    } else {
      stmt.a(13, entity.getDateAdded());
    }
    if (entity.getDateModified() == null) {
      stmt.a(14);
    } else {
      stmt.a(14, entity.getDateModified());
    }
    stmt.a(15, entity.getIdPlaylist());
    if (entity.getUriAvataAlbum() == null) {
      stmt.a(16);
    } else {
      stmt.a(16, entity.getUriAvataAlbum());
    }
    stmt.a(17, entity.getBackgroundDefault());
    if (entity.getIdAbum() == null) {
      stmt.a(18);
    } else {
      stmt.a(18, entity.getIdAbum());
    }
    // Same id as position 1, so only the row with this id changes. A Song whose id has no row
    // updates nothing.
    stmt.a(19, entity.id);
  }
}
