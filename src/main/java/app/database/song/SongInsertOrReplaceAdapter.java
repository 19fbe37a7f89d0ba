package app.database.song;

import a.n.c_2;
import a.n.g_2;
import a.o.a.f_2;

import app.model.Song;

/**
 * Binds a Song to INSERT OR REPLACE. On a constraint conflict SQLite deletes the clashing row
 * first, so a Song with an existing id overwrites it.
 */
class SongInsertOrReplaceAdapter extends c_2<Song> {
  final SongDaoImpl dao;

  SongInsertOrReplaceAdapter(SongDaoImpl dao, g_2 database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    // nullif turns an id of 0 into NULL, so an unset id is stored as NULL. Column order fixes bind
    // positions 1 to 18.
    return "INSERT OR REPLACE INTO `songs`(`id`,`id_song`,`duration`,`name_artist`,`name_song`,`path_song`,`display`,`album`,`album_art`,`is_checked`,`play_count`,`last_play`,`date_added`,`date_modified`,`idPlaylist`,`uriAvataAlbum`,`background_default`,`idAbum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void a(f_2 stmt, Song entity) {
    // Positions follow the column list, id 1 through idAbum 18; keep both in step when adding a
    // column.
    stmt.a(1, entity.id);
    // Nullable fields use the one-argument call when null; primitive fields are bound directly.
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
  }
}
