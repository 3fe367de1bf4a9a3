package viewmodel;

/** Extra arguments of a view-model creation. */
public class ModelExtras {
}
