/*
 * Must be called once, before any AEAD keyset is generated, read or turned into a primitive. The
 * class keeps no state and cannot be instantiated.
 */
package aead;

import com.google.crypto.tink.aead.AeadConfig;

import java.security.GeneralSecurityException;

/**
 * Registers Tink's AEAD key types, so AEAD keysets can be generated and used.
 */
public final class AeadRegistrar {
    private AeadRegistrar() {
    }

    public static void register() throws GeneralSecurityException {
        AeadConfig.register();
    }
}
