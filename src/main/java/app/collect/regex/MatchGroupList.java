/*
 * Presents a regex Matcher's capture groups as a read-only list of strings. Index 0 is the whole
 * match and indexes 1 to groupCount() are the groups, so get() and the base class's searches read
 * the matcher directly, with no copy.
 */
package app.collect.regex;

import java.util.regex.Matcher;

public final class MatchGroupList extends kotlin.collections.AbstractList {

    public final Matcher matcher;

    public MatchGroupList(Matcher matcher) {
        super();
        this.matcher = matcher;
    }

    @Override
    public final int getSize() {
        // Adds one for group 0, the whole match: a pattern with two groups gives a size of 3.
        return this.matcher.groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        // Non-String arguments are rejected first, so the base search, which walks get(), only
        // ever compares strings.
        return super.contains((String) obj);
    }

    @Override
    public final Object get(int index) {
        String group = this.matcher.group(index);
        // A group that did not take part in the match comes back as "" rather than null.
        return group == null ? "" : group;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }
}
