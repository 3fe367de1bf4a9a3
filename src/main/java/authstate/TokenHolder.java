package authstate;

import authrefresh.TokenRefresher;

/** Holds the token refresher. */
public class TokenHolder {
    /**
     * Starts null; assign a refresher before reading through this holder.
     */
    public TokenRefresher refresher;
}
