package autherror;

/** Refreshing the auth token failed. */
public class TokenRefreshException extends Exception {
}
