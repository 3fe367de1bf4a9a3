package viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.function.Function;

/** The initializer registered for a view-model class. */
public class ModelInitializer {
    public final Class<?> modelClass;
    /** Makes the view model from the creation's extras. */
    public final Function<ModelExtras, ViewModel> initializer;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public ModelInitializer(Class<?> modelClass, Function<ModelExtras, ViewModel> initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }
}
