package app.ui.library;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s;

import app.ads.MediaStoreHelper;
import app.model.Album;
import app.model.Playlist;
import app.model.Singer;
import app.model.Song;

import e.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds four library lists and one shared loading flag. Each loadX sets loading to true, and the
 * matching postX sets it back to false.
 */
public class LibraryViewModel extends ViewModel {
    static final String TAG = "c.a.a.i.a.a.e";

    private s<ArrayList<Song>> songs;
    private s<ArrayList<Album>> albums;
    private s<ArrayList<Singer>> singers;
    private s<ArrayList<Playlist>> playlists;
    private s<List<Song>> allSongs;
    /**
     * One flag is shared by all four loads. The first list to arrive clears it, even if other
     * loads are still running.
     */
    private s<Boolean> loading;

    public LibraryViewModel() {
        songs = new s<>();
        albums = new s<>();
        singers = new s<>();
        playlists = new s<>();
        allSongs = new s<>();
        loading = new s<>();
    }

    /**
     * Only the post methods clear loading. The observers' error callbacks only log, so a failed
     * query leaves loading at true.
     */
    void postAlbums(ArrayList<Album> list) {
        setLoading(false);
        albums.a(list);
    }

    private void setLoading(boolean isLoading) {
        loading.a(isLoading);
    }

    void postPlaylists(ArrayList<Playlist> list) {
        setLoading(false);
        playlists.a(list);
    }

    void postSingers(ArrayList<Singer> list) {
        setLoading(false);
        singers.a(list);
    }

    void postSongs(ArrayList<Song> list) {
        setLoading(false);
        songs.a(list);
    }

    private void subscribeAlbums(Context context) {
        queryAlbums(context).b(e.a.g.b.a()).a(e.a.a.b.b.a()).a(albumObserver());
    }

    private void subscribeSongs(Context context) {
        querySongs(context).b(e.a.g.b.a()).a(e.a.a.b.b.a()).a(songObserver());
    }

    private void subscribePlaylists(Context context) {
        queryPlaylists(context).b(e.a.g.b.a()).a(e.a.a.b.b.a()).a(playlistObserver());
    }

    private void subscribeSingers(Context context) {
        querySingers(context).b(e.a.g.b.a()).a(e.a.a.b.b.a()).a(singerObserver());
    }

    /**
     * getAllAlbums is evaluated here, on the thread that called loadAlbums, before b_2.a gets its
     * result. The same holds for the other query methods.
     */
    private b_2<ArrayList<Album>> queryAlbums(Context context) {
        return b_2.a(MediaStoreHelper.getAllAlbums(context));
    }

    private e.a.d_2<ArrayList<Album>> albumObserver() {
        return new AlbumsObserver(this);
    }

    private b_2<ArrayList<Song>> querySongs(Context context) {
        return b_2.a(MediaStoreHelper.getLongSongs(context));
    }

    private e.a.d_2<ArrayList<Song>> songObserver() {
        return new SongsObserver(this);
    }

    private b_2<ArrayList<Playlist>> queryPlaylists(Context context) {
        return b_2.a(MediaStoreHelper.getAllPlaylists(context));
    }

    private e.a.d_2<ArrayList<Playlist>> playlistObserver() {
        return new PlaylistsObserver(this);
    }

    private b_2<ArrayList<Singer>> querySingers(Context context) {
        return b_2.a(MediaStoreHelper.getAllArtists(context));
    }

    private e.a.d_2<ArrayList<Singer>> singerObserver() {
        return new SingersObserver(this);
    }

    /**
     * Loading is set to true before subscribing, so the postAlbums that follows always leaves it
     * false.
     */
    public void loadAlbums(Context context) {
        setLoading(true);
        subscribeAlbums(context);
    }

    public void loadPlaylists(Context context) {
        setLoading(true);
        subscribePlaylists(context);
    }

    public void loadSingers(Context context) {
        setLoading(true);
        subscribeSingers(context);
    }

    public s<ArrayList<Album>> getAlbums() {
        return albums;
    }

    public void loadSongs(Context context) {
        setLoading(true);
        subscribeSongs(context);
    }

    public s<ArrayList<Playlist>> getPlaylists() {
        return playlists;
    }

    public s<ArrayList<Singer>> getSingers() {
        return singers;
    }

    public s<ArrayList<Song>> getSongs() {
        return songs;
    }

    public s<Boolean> getLoading() {
        return loading;
    }
}
