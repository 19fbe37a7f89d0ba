/*
 * Receives the playlist list loaded by LibraryViewModel and passes it to postPlaylists; the other
 * callbacks only log. The view model's observeOn puts onNext on the main thread, which the
 * setValue inside postPlaylists needs.
 */
package app.ui.library;

import android.util.Log;

import app.model.Playlist;

import java.util.ArrayList;

class PlaylistsObserver implements io.reactivex.Observer<ArrayList<Playlist>> {

    final LibraryViewModel viewModel;

    PlaylistsObserver(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        Log.d(LibraryViewModel.TAG, " onSubscribe : " + disposable.isDisposed());
    }

    @Override
    public void onError(Throwable throwable) {
        // Only logs; nothing resets the loading flag on failure.
        Log.d(LibraryViewModel.TAG, " onError : " + throwable.getMessage());
    }

    @Override
    public void onNext(ArrayList<Playlist> playlists) {
        Log.d(LibraryViewModel.TAG, " onNext value playlist: " + playlists.size());
        viewModel.postPlaylists(playlists);
    }

    @Override
    public void onComplete() {
        Log.d(LibraryViewModel.TAG, " onComplete");
    }
}
