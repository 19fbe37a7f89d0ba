/*
 * Wraps one album, singer, playlist or song for data binding and returns display strings, turning
 * empty or null text into an empty string. Each constructor sets one field and leaves the others
 * null, so a getter may only be called on a model built from the matching type, and no getter
 * reads the playlist.
 */
package app.viewmodel;

import android.text.TextUtils;

import app.model.Album;
import app.model.Playlist;
import app.model.Singer;
import app.model.Song;

public class SongInfoViewModel extends androidx.databinding.BaseObservable {

    private Album album;
    private Singer singer;
    private Playlist playlist;
    private Song song;

    public SongInfoViewModel(Album album) {
        this.album = album;
    }

    public SongInfoViewModel(Playlist playlist) {
        this.playlist = playlist;
    }

    public SongInfoViewModel(Singer singer) {
        this.singer = singer;
    }

    public SongInfoViewModel(Song song) {
        this.song = song;
    }

    public String getAlbumTitle() {
        // TextUtils.isEmpty is true for both null and an empty string, so either yields "".
        return !TextUtils.isEmpty(album.getName()) ? album.getName() : "";
    }

    public String getAlbumArtist() {
        return !TextUtils.isEmpty(album.getArtist()) ? album.getArtist() : "";
    }

    public String getSingerName() {
        return !TextUtils.isEmpty(singer.getName()) ? singer.getName() : "";
    }

    public String getSongName() {
        return !TextUtils.isEmpty(song.getTitle()) ? song.getTitle() : "";
    }

    public String getArtistName() {
        return !TextUtils.isEmpty(song.getArtist()) ? song.getArtist() : "";
    }

    public String getAlbumSongCount() {
        // The song count is held as a string and passes through unchanged when not empty.
        return !TextUtils.isEmpty(album.getNumSongs()) ? album.getNumSongs() : "";
    }
}
