/*
 * Declares reading all songs and batch insert and update of Song records.
 */
package app.database.song;

import app.model.Song;

import java.util.List;

public interface SongDao {
    List<Song> getAll();

    void insertAll(Song... songs);

    void updateAll(Song... songs);

}
