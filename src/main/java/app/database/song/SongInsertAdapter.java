/*
 * Binds one Song to an INSERT OR ABORT into songs, filling the eighteen placeholders in the listed
 * column order. A row that breaks a uniqueness or other constraint makes the statement fail with
 * an exception rather than changing the table.
 */
package app.database.song;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Song;

class SongInsertAdapter extends EntityInsertionAdapter<Song> {
  final SongDaoImpl dao;

  SongInsertAdapter(SongDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) sends a key of 0 as NULL and any other key as itself: 0 becomes NULL, 7 stays
    // 7.
    return "INSERT OR ABORT INTO `songs`(`id`,`id_song`,`duration`,`name_artist`,`name_song`,`path_song`,`display`,`album`,`album_art`,`is_checked`,`play_count`,`last_play`,`date_added`,`date_modified`,`idPlaylist`,`uriAvataAlbum`,`background_default`,`idAbum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Song entity) {
    // Positions are 1-based and follow the column list, from 1 for id and 2 for id_song up to 18
    // for idAbum.
    stmt.bindLong(1, entity.getPrimaryKey());
    // Boxed and String fields are null-checked, because passing a null Long to bindLong would
    // throw NullPointerException on unboxing.
    if (entity.getId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, entity.getId());
    }
    if (entity.getDuration() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, entity.getDuration());
    }
    if (entity.getArtist() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getArtist());
    }
    if (entity.getTitle() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getTitle());
    }
    if (entity.getPath() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.getPath());
    }
    if (entity.getDisplayName() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.getDisplayName());
    }
    if (entity.getAlbum() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, entity.getAlbum());
    }
    if (entity.getAlbumArt() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, entity.getAlbumArt());
    }
    final int _tmp;
    // The boolean is stored as 1 or 0, the form getAll turns back into a boolean with != 0.
    _tmp = entity.isChecked() ? 1 : 0;
    stmt.bindLong(10, _tmp);
    // Primitive fields need no null check and are bound directly.
    stmt.bindLong(11, entity.getPlayCount());
    stmt.bindLong(12, entity.getLastPlayed());
    if (entity.getDateAdded() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, entity.getDateAdded());
    }
    if (entity.getDateModified() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, entity.getDateModified());
    }
    stmt.bindLong(15, entity.getIdPlaylist());
    if (entity.getAlbumArtUri() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, entity.getAlbumArtUri());
    }
    stmt.bindLong(17, entity.getDefaultCover());
    if (entity.getAlbumId() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindLong(18, entity.getAlbumId());
    }
  }
}
