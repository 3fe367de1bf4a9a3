package secondary;

/** The second component of a bundle. */
public class SecondaryComponent {
}
