package app.services;

/** Provides a service for a registered type. */
public interface ServiceProvider {
}
