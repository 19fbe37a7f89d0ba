/*
 * Loads songs, albums, artists and playlists from MediaStoreHelper in the background and exposes
 * each as LiveData for the UI. Each load method sets the shared loading flag to true, then builds
 * a fromCallable Observable that runs the query on the io scheduler and delivers the result on the
 * main thread to a small observer class. That observer calls the matching post method, which
 * clears loading and stores the list.
 */
package app.ui.library;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.ads.MediaStoreHelper;
import app.model.Album;
import app.model.Playlist;
import app.model.Singer;
import app.model.Song;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LibraryViewModel extends ViewModel {
    /**
     * Shared log tag used by the four observer classes.
     */
    static final String TAG = LibraryViewModel.class.getName();

    private MutableLiveData<ArrayList<Song>> songs;
    private MutableLiveData<ArrayList<Album>> albums;
    private MutableLiveData<ArrayList<Singer>> singers;
    private MutableLiveData<ArrayList<Playlist>> playlists;
    private MutableLiveData<List<Song>> allSongs;
    /**
     * One flag covers all four kinds of data: with loadAlbums and loadSongs both running, the
     * first result to arrive sets it false while the other is still pending.
     */
    private MutableLiveData<Boolean> loading;

    public LibraryViewModel() {
        songs = new MutableLiveData<>();
        albums = new MutableLiveData<>();
        singers = new MutableLiveData<>();
        playlists = new MutableLiveData<>();
        allSongs = new MutableLiveData<>();
        loading = new MutableLiveData<>();
    }

    void postAlbums(ArrayList<Album> list) {
        setLoading(false);
        // setValue, not postValue, so this must run on the main thread; the observeOn in the
        // subscribe methods ensures that.
        albums.setValue(list);
    }

    private void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }

    void postPlaylists(ArrayList<Playlist> list) {
        setLoading(false);
        playlists.setValue(list);
    }

    void postSingers(ArrayList<Singer> list) {
        setLoading(false);
        singers.setValue(list);
    }

    void postSongs(ArrayList<Song> list) {
        setLoading(false);
        songs.setValue(list);
    }

    private void subscribeAlbums(Context context) {
        // subscribeOn moves the query to the io pool and observeOn returns delivery to the Android
        // main thread; subscribe(Observer) returns void, so no Disposable is held here.
        queryAlbums(context).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(albumObserver());
    }

    private void subscribeSongs(Context context) {
        querySongs(context).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(songObserver());
    }

    private void subscribePlaylists(Context context) {
        queryPlaylists(context).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(playlistObserver());
    }

    private void subscribeSingers(Context context) {
        querySingers(context).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(singerObserver());
    }

    /**
     * getAllAlbums runs when the observable is subscribed, so on the io scheduler, not on the
     * thread that called loadAlbums. The same holds for the other query methods.
     */
    private Observable<ArrayList<Album>> queryAlbums(Context context) {
        return Observable.fromCallable(() -> MediaStoreHelper.getAllAlbums(context));
    }

    private io.reactivex.Observer<ArrayList<Album>> albumObserver() {
        return new AlbumsObserver(this);
    }

    private Observable<ArrayList<Song>> querySongs(Context context) {
        return Observable.fromCallable(() -> MediaStoreHelper.getLongSongs(context));
    }

    private io.reactivex.Observer<ArrayList<Song>> songObserver() {
        return new SongsObserver(this);
    }

    private Observable<ArrayList<Playlist>> queryPlaylists(Context context) {
        return Observable.fromCallable(() -> MediaStoreHelper.getAllPlaylists(context));
    }

    private io.reactivex.Observer<ArrayList<Playlist>> playlistObserver() {
        return new PlaylistsObserver(this);
    }

    private Observable<ArrayList<Singer>> querySingers(Context context) {
        return Observable.fromCallable(() -> MediaStoreHelper.getAllArtists(context));
    }

    private io.reactivex.Observer<ArrayList<Singer>> singerObserver() {
        return new SingersObserver(this);
    }

    /**
     * Call on the main thread, because setLoading uses setValue.
     */
    public void loadAlbums(Context context) {
        // loading is set before subscribing, so it reads true from this call until this or another
        // load delivers its list.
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

    public MutableLiveData<ArrayList<Album>> getAlbums() {
        return albums;
    }

    public void loadSongs(Context context) {
        setLoading(true);
        subscribeSongs(context);
    }

    public MutableLiveData<ArrayList<Playlist>> getPlaylists() {
        return playlists;
    }

    public MutableLiveData<ArrayList<Singer>> getSingers() {
        return singers;
    }

    public MutableLiveData<ArrayList<Song>> getSongs() {
        return songs;
    }

    /**
     * True from a load call until the first result of any load arrives; a failed query leaves it
     * true.
     */
    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }
}
