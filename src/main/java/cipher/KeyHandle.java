/*
 * Adapts a Tink KeysetHandle to the project's own cipher wrappers. getPrimitive maps the requested
 * wrapper class to the matching Tink primitive and wraps that primitive.
 */
package cipher;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeysetHandle;

import java.security.GeneralSecurityException;

/**
 * A Tink keyset, giving the project's cipher types ({@link AeadCipher}, {@link DeterministicCipher})
 * built over it.
 */
public final class KeyHandle {
    private final KeysetHandle handle;

    public KeyHandle(KeysetHandle handle) {
        this.handle = handle;
    }

    /**
     * Chooses by the identity of the requested class. Any other class, Tink's own Aead included,
     * is rejected with GeneralSecurityException instead of being forwarded. Tink itself throws if
     * the keyset holds no key of the matching kind.
     */
    public <T> T getPrimitive(Class<T> type) throws GeneralSecurityException {
        if (type == AeadCipher.class) {
            return type.cast(new AeadCipher(handle.getPrimitive(Aead.class)));
        }
        if (type == DeterministicCipher.class) {
            return type.cast(new DeterministicCipher(handle.getPrimitive(DeterministicAead.class)));
        }
        throw new GeneralSecurityException("unsupported primitive: " + type.getName());
    }
}
