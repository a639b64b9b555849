/*
 * A thin wrapper over a Tink Aead, built by KeyHandle. Both methods pass their arguments straight
 * through, so the ciphertext format, nonce handling and failures are those of the wrapped
 * primitive.
 */
package cipher;

import com.google.crypto.tink.Aead;

import java.security.GeneralSecurityException;

/**
 * Randomized authenticated encryption, handed on to a Tink {@link Aead}.
 */
public final class AeadCipher {
    private final Aead aead;

    public AeadCipher(Aead aead) {
        this.aead = aead;
    }

    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return aead.encrypt(plaintext, associatedData);
    }

    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        return aead.decrypt(ciphertext, associatedData);
    }
}
