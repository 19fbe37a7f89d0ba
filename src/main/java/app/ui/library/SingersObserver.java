/*
 * Receives the artist list loaded by LibraryViewModel and passes it to postSingers; the other
 * callbacks only log. The view model's observeOn puts onNext on the main thread, as setValue in
 * postSingers needs.
 */
package app.ui.library;

import android.util.Log;

import app.model.Singer;

import java.util.ArrayList;

class SingersObserver implements io.reactivex.Observer<ArrayList<Singer>> {

    final LibraryViewModel viewModel;

    SingersObserver(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        Log.d(LibraryViewModel.TAG, " onSubscribe : " + disposable.isDisposed());
    }

    @Override
    public void onError(Throwable throwable) {
        // Only logs, leaving the loading flag true after a failed query.
        Log.d(LibraryViewModel.TAG, " onError : " + throwable.getMessage());
    }

    @Override
    public void onNext(ArrayList<Singer> singers) {
        Log.d(LibraryViewModel.TAG, " onNext value singer: " + singers.size());
        viewModel.postSingers(singers);
    }

    @Override
    public void onComplete() {
        Log.d(LibraryViewModel.TAG, " onComplete");
    }
}
