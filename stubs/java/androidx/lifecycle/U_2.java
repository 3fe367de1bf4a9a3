/** Stand-in for an AndroidX Lifecycle internal (U_2): a view-model factory, with and without extras. */
package androidx.lifecycle;

import viewmodel.ModelExtras;

public interface U_2 {
    Q_2 create(Class<?> modelClass);

    Q_2 create(Class<?> modelClass, ModelExtras extras);
}
