/*
 * Supplies a BrowserViewModel when a ViewModelProvider asks for one; a request for any class it
 * cannot satisfy is refused with an exception.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates the dashboard's BrowserViewModel for a ViewModelProvider of an activity.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This also matches a supertype such as ViewModel itself, which then gets a
        // BrowserViewModel.
        if (modelClass.isAssignableFrom(BrowserViewModel.class)) {
            return (T) new BrowserViewModel();
        }
        throw new IllegalArgumentException("Unknown view model: " + modelClass.getName());
    }
}
