/** Stand-in for an obfuscated base class (Q.N_2) of the ad placeholder types; it has no members. */
package Q;

public class N_2 {
}
