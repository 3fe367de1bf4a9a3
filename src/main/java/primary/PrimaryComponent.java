package primary;

/** The first component of a bundle. */
public class PrimaryComponent {
}
