/*
 * Builds LibraryViewModel for a ViewModelProvider; the check passes when LibraryViewModel is
 * assignable to the requested class, so ViewModel.class also passes, and any other class throws.
 */
package app.ui.library;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LibraryViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(LibraryViewModel.class)) {
            return (T) new LibraryViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
