package app.viewmodel;

import android.text.TextUtils;

import app.model.Album;
import app.model.Playlist;
import app.model.Singer;
import app.model.Song;

/**
 * Each constructor sets only one of the four fields. Every getter reads a single field, so call
 * only the getters whose field was set, or a NullPointerException follows.
 */
public class SongInfoViewModel extends androidx.databinding.BaseObservable {

    private Album song;
    private Singer artist;
    private Playlist album;
    private Song item;

    public SongInfoViewModel(Album song) {
        this.song = song;
    }

    public SongInfoViewModel(Playlist album) {
        this.album = album;
    }

    public SongInfoViewModel(Singer artist) {
        this.artist = artist;
    }

    public SongInfoViewModel(Song item) {
        this.item = item;
    }

    /**
     * Null or empty values come back as an empty string.
     */
    public String getTitle() {
        return !TextUtils.isEmpty(song.getName()) ? song.getName() : "";
    }

    public String getArtist() {
        return !TextUtils.isEmpty(song.getArtist()) ? song.getArtist() : "";
    }

    public String getAlbum() {
        return !TextUtils.isEmpty(artist.getName()) ? artist.getName() : "";
    }

    public String getSongName() {
        return !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "";
    }

    public String getArtistName() {
        return !TextUtils.isEmpty(item.getArtist()) ? item.getArtist() : "";
    }

    public String getAlbumName() {
        return !TextUtils.isEmpty(song.getNumSongs()) ? song.getNumSongs() : "";
    }
}
