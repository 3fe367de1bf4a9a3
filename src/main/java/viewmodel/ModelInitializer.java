package viewmodel;

/** The initializer registered for a view-model class. */
public class ModelInitializer {
    public final Class<?> modelClass;

    public ModelInitializer(Class<?> modelClass) {
        this.modelClass = modelClass;
    }
}
