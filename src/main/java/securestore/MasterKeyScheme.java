/*
 * A single-constant enum; its name is the only information it carries.
 */
package securestore;

/**
 * Encryption schemes of the keystore master key that wraps the preference keysets.
 */
public enum MasterKeyScheme {
    AES256_GCM
}
