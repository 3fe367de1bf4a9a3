package authrefresh;

import android.os.Handler;

import com.google.android.gms.common.logging.Logger;

/** Token refresh schedule: retryDelay in seconds, expiryTime in ms, refreshRunnable posted on handler. */
public class TokenRefresher {
    public static final Logger LOG = new Logger("TokenRefresher", "FirebaseAuth:");
    public long retryDelay, expiryTime;
    public Handler handler;
    /**
     * Both handler and refreshRunnable start null, so set both before posting.
     */
    public Runnable refreshRunnable;
}
