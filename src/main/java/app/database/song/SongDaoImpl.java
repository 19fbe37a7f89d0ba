/*
 * Reads and writes Song rows in the songs table through Room. The constructor builds one adapter
 * or statement per operation, each on the same RoomDatabase. insertAll and updateAll pass their
 * arrays to an adapter inside one transaction, and getAll maps each cursor row back into a Song,
 * newest id first. The adapters share the column order used here, so a column change must be made
 * together in the query, in every adapter's SQL and bind, and in the cursor mapping.
 */
package app.database.song;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import app.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class SongDaoImpl implements SongDao {
  /**
   * Source of transactions and queries; every adapter below is built on this same instance.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityInsertionAdapter insertOrReplaceAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement deleteAllQuery;

  public SongDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new SongInsertAdapter(this, database);
    this.insertOrReplaceAdapter = new SongInsertOrReplaceAdapter(this, database);
    this.updateAdapter = new SongUpdateAdapter(this, database);
    this.deleteAllQuery = new SongDeleteAllQuery(this, database);
  }

  /**
   * Runs INSERT OR ABORT for each song in one transaction, so the batch is all or nothing: if the
   * third of five songs breaks a constraint, the first two are rolled back too.
   */
  @Override
  public void insertAll(Song... songs) {
    // The adapter runs between beginTransaction() and setTransactionSuccessful(). endTransaction()
    // is in finally, so it runs even when the adapter throws, and the commit is skipped then.
    database.beginTransaction();
    try {
      // Handles the whole array; an empty array inserts nothing and still commits.
      insertAdapter.insert(songs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates each song by its primary key within one transaction; a song with no matching row
   * changes nothing and raises no error.
   */
  @Override
  public void updateAll(Song... songs) {
    // Same ordering as insertAll: if the adapter throws, endTransaction() still runs and
    // setTransactionSuccessful() does not.
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(songs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Song> getAll() {
    // DESC returns the highest id first, so rows with ids 1, 2, 3 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM songs ORDER BY id DESC";
    // The second argument is the number of bind arguments, and this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdSong = _cursor.getColumnIndexOrThrow("id_song");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfNameArtist = _cursor.getColumnIndexOrThrow("name_artist");
      final int _cursorIndexOfNameSong = _cursor.getColumnIndexOrThrow("name_song");
      final int _cursorIndexOfPathSong = _cursor.getColumnIndexOrThrow("path_song");
      final int _cursorIndexOfDisplay = _cursor.getColumnIndexOrThrow("display");
      final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("album");
      final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("album_art");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("play_count");
      final int _cursorIndexOfLastPlay = _cursor.getColumnIndexOrThrow("last_play");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("date_modified");
      final int _cursorIndexOfIdPlaylist = _cursor.getColumnIndexOrThrow("idPlaylist");
      final int _cursorIndexOfUriAvataAlbum = _cursor.getColumnIndexOrThrow("uriAvataAlbum");
      final int _cursorIndexOfBackgroundDefault = _cursor.getColumnIndexOrThrow("background_default");
      final int _cursorIndexOfIdAbum = _cursor.getColumnIndexOrThrow("idAbum");
      // Sized to the row count so the list does not grow while filling.
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        _item = new Song();
        _item.setPrimaryKey(_cursor.getInt(_cursorIndexOfId));
        final Long _tmpIdSong;
        // Nullable columns are tested with isNull first, so SQL NULL stays null in the Long
        // instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfIdSong)) {
          _tmpIdSong = null;
        } else {
          _tmpIdSong = _cursor.getLong(_cursorIndexOfIdSong);
        }
        _item.setId(_tmpIdSong);
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final String _tmpNameArtist;
        _tmpNameArtist = _cursor.getString(_cursorIndexOfNameArtist);
        _item.setArtist(_tmpNameArtist);
        final String _tmpNameSong;
        _tmpNameSong = _cursor.getString(_cursorIndexOfNameSong);
        _item.setTitle(_tmpNameSong);
        final String _tmpPathSong;
        _tmpPathSong = _cursor.getString(_cursorIndexOfPathSong);
        _item.setPath(_tmpPathSong);
        final String _tmpDisplay;
        _tmpDisplay = _cursor.getString(_cursorIndexOfDisplay);
        _item.setDisplayName(_tmpDisplay);
        final String _tmpAlbum;
        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        _item.setAlbum(_tmpAlbum);
        final String _tmpAlbumArt;
        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
        _item.setAlbumArt(_tmpAlbumArt);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        // is_checked is stored as an integer, and any nonzero value maps to true: 1 or 2 become
        // true, 0 becomes false.
        _tmpChecked = _tmp != 0;
        _item.setChecked(_tmpChecked);
        final int _tmpPlayCount;
        // play_count, last_play, idPlaylist and background_default go into primitive setters, so
        // they are read without a null check.
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _item.setPlayCount(_tmpPlayCount);
        final long _tmpLastPlay;
        _tmpLastPlay = _cursor.getLong(_cursorIndexOfLastPlay);
        _item.setLastPlayed(_tmpLastPlay);
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _item.setDateAdded(_tmpDateAdded);
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        _item.setDateModified(_tmpDateModified);
        final long _tmpIdPlaylist;
        _tmpIdPlaylist = _cursor.getLong(_cursorIndexOfIdPlaylist);
        _item.setIdPlaylist(_tmpIdPlaylist);
        final String _tmpUriAvataAlbum;
        _tmpUriAvataAlbum = _cursor.getString(_cursorIndexOfUriAvataAlbum);
        // The uriAvataAlbum column feeds setAlbumArtUri, separately from the album_art column read
        // above.
        _item.setAlbumArtUri(_tmpUriAvataAlbum);
        final int _tmpBackgroundDefault;
        _tmpBackgroundDefault = _cursor.getInt(_cursorIndexOfBackgroundDefault);
        _item.setDefaultCover(_tmpBackgroundDefault);
        final Long _tmpIdAbum;
        if (_cursor.isNull(_cursorIndexOfIdAbum)) {
          _tmpIdAbum = null;
        } else {
          _tmpIdAbum = _cursor.getLong(_cursorIndexOfIdAbum);
        }
        _item.setAlbumId(_tmpIdAbum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception: the cursor is closed and the pooled query statement
      // is released for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
