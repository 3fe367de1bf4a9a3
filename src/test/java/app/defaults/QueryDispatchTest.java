package app.defaults;

import static org.junit.Assert.assertArrayEquals;

import app.ui.callbacks.DialogKeyListener;
import functions.QueryCallback;

import org.junit.Test;

/** C10: QueryDispatch.query hands every argument to the listener's query, in order. */
public class QueryDispatchTest {
    @Test
    public void queryForwardsAllArguments() {
        Object[][] got = new Object[1][];
        DialogKeyListener listener = new DialogKeyListener(null, 1) {
            @Override
            public void query(String uri, String[] projection, String sortOrder, String[] selectionArgs,
                    String selection, String having, String where, String limit, QueryCallback callback) {
                got[0] = new Object[] {uri, projection, sortOrder, selectionArgs, selection, having, where, limit,
                        callback};
            }
        };
        String[] projection = {"p"}, args = {"a"};
        QueryCallback cb = new QueryCallback() {};
        QueryDispatch.query(listener, "content://x", projection, "s", args, "sel", "h", "w", "9", cb);
        assertArrayEquals(new Object[] {"content://x", projection, "s", args, "sel", "h", "w", "9", cb}, got[0]);
    }
}
