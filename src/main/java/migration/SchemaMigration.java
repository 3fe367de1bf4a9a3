package migration;

/** A database migration from startVersion to endVersion. */
public class SchemaMigration {
    /**
     * The registry keys migrations by startVersion, then by endVersion.
     */
    public final int startVersion, endVersion;

    public SchemaMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
