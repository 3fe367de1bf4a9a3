package callback;

import android.os.Handler;
import android.os.Message;

/** A handler callback that leaves every message to the handler. */
public class MessageCallback implements Handler.Callback {
    public MessageCallback(Object owner, int kind) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage take every message.
        return false;
    }
}
