package ads;

import java.util.Map;
import java.util.TreeMap;

/** The parameters of a search-ad query. */
public class QueryParams {
    public String query, publisherId, appVersion;
    /**
     * TreeMap keeps the extra parameters sorted by key, so iteration order is stable.
     */
    public Map<String, String> extraParams = new TreeMap<>();
}
