package viewmodel;

import androidx.lifecycle.ViewModel;

/** A view-model factory, with and without the creation's extras. */
public interface ModelFactory {
    ViewModel create(Class<?> modelClass);

    /**
     * This variant lets creation read its arguments from extras.
     */
    ViewModel create(Class<?> modelClass, ModelExtras extras);
}
