/*
 * Receives the album list loaded by LibraryViewModel and hands it to postAlbums; the other
 * callbacks only log. Because the view model subscribes with observeOn on the main thread, onNext
 * runs there, where LiveData.setValue is allowed.
 */
package app.ui.library;

import android.util.Log;

import app.model.Album;

import java.util.ArrayList;

class AlbumsObserver implements io.reactivex.Observer<ArrayList<Album>> {

    final LibraryViewModel viewModel;

    AlbumsObserver(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        Log.d(LibraryViewModel.TAG, " onSubscribe : " + disposable.isDisposed());
    }

    @Override
    public void onError(Throwable throwable) {
        // Only logs, so the loading flag stays true after a failed query.
        Log.d(LibraryViewModel.TAG, " onError : " + throwable.getMessage());
    }

    @Override
    public void onNext(ArrayList<Album> albums) {
        Log.d(LibraryViewModel.TAG, " onNext value album: " + albums.size());
        viewModel.postAlbums(albums);
    }

    @Override
    public void onComplete() {
        Log.d(LibraryViewModel.TAG, " onComplete");
    }
}
