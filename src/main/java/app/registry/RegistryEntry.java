package app.registry;

import app.services.ServiceProvider;

/** A registry entry: the provider registered for a type. */
public class RegistryEntry {
    /**
     * A raw Class, so nothing at compile time ties the type to its provider.
     */
    public Class type;
    public ServiceProvider provider;
}
