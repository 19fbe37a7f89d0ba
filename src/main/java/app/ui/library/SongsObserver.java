/*
 * Receives the song list from getLongSongs and passes it to postSongs; the other callbacks only
 * log. Delivery happens on the main thread because of the view model's observeOn, which setValue
 * needs.
 */
package app.ui.library;

import android.util.Log;

import app.model.Song;

import java.util.ArrayList;

class SongsObserver implements io.reactivex.Observer<ArrayList<Song>> {

    final LibraryViewModel viewModel;

    SongsObserver(LibraryViewModel viewModel) {

        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        Log.d(LibraryViewModel.TAG, " onSubscribe : " + d.isDisposed());
    }

    @Override
    public void onError(Throwable e) {
        // Only logs, so loading is not cleared when the query fails.
        Log.d(LibraryViewModel.TAG, " onError : " + e.getMessage());
    }

    @Override
    public void onNext(ArrayList<Song> songs) {
        Log.d(LibraryViewModel.TAG, " onNext value : " + songs.size());
        viewModel.postSongs(songs);
    }

    @Override
    public void onComplete() {
        Log.d(LibraryViewModel.TAG, " onComplete");
    }
}
