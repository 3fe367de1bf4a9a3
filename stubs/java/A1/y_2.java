/** Stand-in for an obfuscated Kotlin-regex internal (A1.y_2): a match result holding its Matcher. */
package A1;

import java.util.regex.Matcher;

public class y_2 {
    public Matcher d;
}
