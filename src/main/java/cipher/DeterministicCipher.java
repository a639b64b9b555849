/*
 * A thin wrapper over a Tink DeterministicAead, built by KeyHandle. Equal plaintext and associated
 * data always give equal ciphertext. That suits values that must be found again by their encrypted
 * form, such as EditorWrapper's entry names, but it reveals when two inputs are equal.
 */
package cipher;

import com.google.crypto.tink.DeterministicAead;

import java.security.GeneralSecurityException;

/**
 * Deterministic authenticated encryption (the same input always gives the same output), handed
 * on to a Tink {@link DeterministicAead}.
 */
public final class DeterministicCipher {
    private final DeterministicAead daead;

    public DeterministicCipher(DeterministicAead daead) {
        this.daead = daead;
    }

    public byte[] encryptDeterministically(byte[] plaintext, byte[] associatedData)
            throws GeneralSecurityException {
        return daead.encryptDeterministically(plaintext, associatedData);
    }

    public byte[] decryptDeterministically(byte[] ciphertext, byte[] associatedData)
            throws GeneralSecurityException {
        return daead.decryptDeterministically(ciphertext, associatedData);
    }
}
