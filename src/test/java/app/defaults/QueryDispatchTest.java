/*
 * Tests QueryDispatch.query in two ways. The first uses an anonymous DialogKeyListener whose query
 * override records its arguments. The second uses a real listener over the application context,
 * which reads pack metadata through the app's sticker content provider after packs are seeded in
 * Hawk.
 */
package app.defaults;

import static org.junit.Assert.*;

import app.ui.callbacks.DialogKeyListener;
import com.DraveLio.memesmexicanos.*;
import com.orhanobut.hawk.Hawk;
import functions.QueryCallback;

import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** QueryDispatch.query hands every argument to the listener's query, in order, which queries a provider. */
@RunWith(RobolectricTestRunner.class)
public class QueryDispatchTest {
    @Test
    public void queryForwardsAllArguments() {
        // A one-element array lets the anonymous class store the arguments it receives.
        Object[][] got = new Object[1][];
        DialogKeyListener listener = new DialogKeyListener(null, 1) {
            @Override
            public void query(String uri, String[] projection, String sortOrder, String[] selectionArgs,
                    String selection, String having, String where, String limit, QueryCallback callback) {
                got[0] = new Object[] {uri, projection, sortOrder, selectionArgs, selection, having, where, limit,
                        callback};
            }
        };
        // Each position gets a distinct value, so any swapped or dropped argument fails the array
        // comparison.
        String[] projection = {"p"}, args = {"a"};
        QueryCallback cb = c -> {};
        // The call order is uri, projection, sortOrder, selectionArgs, selection, having, where,
        // limit, then callback.
        QueryDispatch.query(listener, "content://x", projection, "s", args, "sel", "h", "w", "9", cb);
        assertArrayEquals(new Object[] {"content://x", projection, "s", args, "sel", "h", "w", "9", cb}, got[0]);
    }

    @Test
    public void queryReadsTheAppsStickerProvider() {
        List<StickerPack> packs = new ArrayList<>();
        // Two packs are seeded, with identifiers 7 and 8 and names "Pack 7" and "Pack 8".
        for (String id : new String[] {"7", "8"}) {
            StickerPack pack = new StickerPack();
            pack.identifier = id;
            pack.name = "Pack " + id;
            packs.add(pack);
        }
        Hawk.put("whatsapp_sticker_packs", packs);
        List<String> names = new ArrayList<>();
        // The metadata/8 path names a single pack by identifier, and every other query argument is
        // null. The callback collects the sticker_pack_name column from each cursor row.
        QueryDispatch.query(new DialogKeyListener(RuntimeEnvironment.getApplication(), 1),
                "content://" + StickerContentProvider.AUTHORITY + "/metadata/8", null, null, null, null, null, null,
                null, c -> {
                    while (c.moveToNext()) names.add(c.getString(c.getColumnIndex("sticker_pack_name")));
                });
        // Exactly one row is expected, for pack 8 only, so pack 7 must be filtered out.
        assertEquals(List.of("Pack 8"), names);
    }
}
