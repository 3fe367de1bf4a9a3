package app.text;

/** String joining used to build the share text. */
public final class StringUtils {
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Appends to sb itself, so sb still holds the joined text afterwards.
     */
    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }
}
