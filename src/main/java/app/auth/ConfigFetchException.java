package app.auth;

/** Fetching the reCAPTCHA config failed. */
public class ConfigFetchException extends Exception {
}
