package app.collect.regex;

import A1.y_2;

import java.util.regex.Matcher;

/**
 * Read-only list view over the groups of a regex match; index 0 is the whole match and indices
 * 1..groupCount are the capturing groups.
 */
public final class MatchGroupList extends kotlin.collections.AbstractList {

    public final y_2 result;

    public MatchGroupList(y_2 result) {
        super();
        this.result = result;
    }

    @Override // I5.f_2
    public final int getSize() {
        // One more than groupCount() because group 0, the whole match, is also exposed.
        return ((Matcher) this.result.d).groupCount() + 1;
    }

    @Override // I5.f_2, java.util.List, java.util.Collection
    public final boolean contains(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        // Only String arguments are searched; any other type is reported as absent without
        // scanning.
        return super.contains((String) obj);
    }

    @Override // I5.f_2, java.util.List
    public final Object get(int index) {
        String group = ((Matcher) this.result.d).group(index);
        // A group that did not take part in the match reads as an empty string instead of null, so
        // list entries are never null.
        return group == null ? "" : group;
    }

    @Override // I5.f_2, java.util.List
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override // I5.f_2, java.util.List
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }
}
