package app.runtime;

/** A runtime component. */
public class RuntimeComponent {
}
