/*
 * Checks that MatchGroupList presents a matcher's groups as a list, with group 0 as the whole
 * match.
 */
package app.collect.regex;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The groups of a regex match as a list. */
public class MatchGroupListTest {
    @Test
    public void listsGroupsWithEmptyStringForAGroupThatDidNotTakePart() {
        // On "xac", find matches "ac" at index 1. Group 2 does not take part, so the list reads
        // "ac", "a", "", "c".
        Matcher m = Pattern.compile("(a)(b)?(c)?").matcher("xac");
        assertTrue(m.find());
        MatchGroupList groups = new MatchGroupList(m);

        assertEquals(4, groups.size());
        assertEquals(Arrays.asList("ac", "a", "", "c"), groups);
        assertTrue(groups.contains("c"));
        // Lookups compare by equals, so the Integer 1 and the Character 'a' never equal a String
        // element.
        assertFalse(groups.contains(1));
        assertEquals(3, groups.indexOf("c"));
        assertEquals(2, groups.lastIndexOf(""));
        assertEquals(-1, groups.indexOf('a'));
        // Null is never present, because a group that did not take part becomes "".
        assertEquals(-1, groups.lastIndexOf(null));
        try {
            groups.get(4);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("No group 4", e.getMessage());
        }
    }
}
