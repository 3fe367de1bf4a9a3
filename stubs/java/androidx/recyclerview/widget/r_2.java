/** Stand-in for an obfuscated helper merged into RecyclerView (r_2): a pack's key and a boxed increment. */
package androidx.recyclerview.widget;

import com.DraveLio.memesmexicanos.entity.PackApi;

public final class r_2 {
    /** The pack's identifier followed by suffix. */
    public static String f(PackApi pack, StringBuilder sb, String suffix) {
        return sb.append(pack.getIdentifier()).append(suffix).toString();
    }

    public static Integer d(int delta, Integer value) {
        return value + delta;
    }
}
