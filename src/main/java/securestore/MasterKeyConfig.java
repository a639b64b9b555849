/*
 * A holder for one static constant. The private constructor blocks instances, so keySize is read
 * through the class.
 */
package securestore;

/**
 * Settings of the keystore master key.
 */
public final class MasterKeyConfig {
    /** Master key size in bits. */
    public static final int keySize = 256;

    private MasterKeyConfig() {
    }
}
