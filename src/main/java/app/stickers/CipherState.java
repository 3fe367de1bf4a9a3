package app.stickers;

import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Random;

/** The cipher key state: key type 1 (16 bytes) or 2 (32 bytes), kept under "cipher_key" in preferences. */
public class CipherState {
    public boolean loaded;
    public int keyType;
    public SharedPreferences preferences;
    /**
     * Declared as Random but backed by SecureRandom, so the values it generates are
     * cryptographically strong.
     */
    public Random random = new SecureRandom();
    public byte[] key;
}
