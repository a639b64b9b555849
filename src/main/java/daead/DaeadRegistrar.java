/*
 * Must run once before any deterministic AEAD keyset, such as the AES256_SIV keyset for entry
 * names, is generated, read or used.
 */
package daead;

import com.google.crypto.tink.daead.DeterministicAeadConfig;

import java.security.GeneralSecurityException;

/**
 * Registers Tink's deterministic AEAD key types, so such keysets can be generated and used.
 */
public final class DaeadRegistrar {
    private DaeadRegistrar() {
    }

    public static void register() throws GeneralSecurityException {
        DeterministicAeadConfig.register();
    }
}
