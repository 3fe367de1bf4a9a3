package app.assembly;

/** A component holder. */
public class ComponentHolder {
}
