/*
 * Binds one Song to an UPDATE OR REPLACE on songs that rewrites all eighteen columns of the row
 * whose id equals the song's primary key. If the new values clash with another row's uniqueness
 * constraint, that other row is removed instead of the update failing.
 */
package app.database.song;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Song;

class SongUpdateAdapter extends EntityDeletionOrUpdateAdapter<Song> {
  final SongDaoImpl dao;

  SongUpdateAdapter(SongDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The key is bound twice, as the new id and in WHERE, so the row keeps its id. There is no
    // nullif, so a key of 0 matches only a row with id 0.
    return "UPDATE OR REPLACE `songs` SET `id` = ?,`id_song` = ?,`duration` = ?,`name_artist` = ?,`name_song` = ?,`path_song` = ?,`display` = ?,`album` = ?,`album_art` = ?,`is_checked` = ?,`play_count` = ?,`last_play` = ?,`date_added` = ?,`date_modified` = ?,`idPlaylist` = ?,`uriAvataAlbum` = ?,`background_default` = ?,`idAbum` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Song entity) {
    // Positions 1 to 18 follow the SET list in order.
    stmt.bindLong(1, entity.getPrimaryKey());
    // Nullable fields bind NULL explicitly, since unboxing a null Long would throw
    // NullPointerException.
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
    // Stored as 1 or 0 for the != 0 read in getAll.
    _tmp = entity.isChecked() ? 1 : 0;
    stmt.bindLong(10, _tmp);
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
    // Position 19 fills WHERE `id` = ?, so primary key 42 updates only the row with id 42, and
    // with no such row nothing changes.
    stmt.bindLong(19, entity.getPrimaryKey());
  }
}
