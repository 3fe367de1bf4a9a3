package viewmodel;

import androidx.lifecycle.N_2;

import java.util.function.Function;

/** The initializer registered for a view-model class. */
public class ModelInitializer {
    public final Class<?> modelClass;
    /** Makes the view model from the creation's extras. */
    public final Function<ModelExtras, N_2> initializer;

    public ModelInitializer(Class<?> modelClass, Function<ModelExtras, N_2> initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }
}
