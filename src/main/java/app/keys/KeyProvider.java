package app.keys;

/** Supplies the cipher key. */
public interface KeyProvider {
    /**
     * The length follows CipherState's key type: 16 bytes for type 1 and 32 bytes for type 2.
     */
    byte[] getCipherKey();
}
