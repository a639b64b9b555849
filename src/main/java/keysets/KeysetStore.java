/*
 * Loads or creates a Tink keyset that is wrapped by an AES-GCM key from the Android keystore. The
 * caller sets keyTemplate and masterKeyUri and calls withPrefs, then calls build. build resolves
 * the master key first. It then either decrypts the hex keyset stored under keysetName, or
 * generates a keyset from the template, encrypts it and commits it before returning. MasterKeyAead
 * adapts the keystore key to Tink's Aead, so that KeysetHandle can read and write through it.
 */
package keysets;

import android.content.Context;
import android.content.SharedPreferences;

import cipher.KeyHandle;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.BinaryKeysetReader;
import com.google.crypto.tink.BinaryKeysetWriter;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.subtle.Hex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * A Tink keyset kept in one SharedPreferences entry (hex text), encrypted by a master key of the
 * Android keystore. Never stored in plain form: without a usable master key, building fails.
 */
public final class KeysetStore {
    /**
     * Only URIs that begin with this exact prefix are accepted; the rest of the URI is the
     * keystore alias.
     */
    private static final String URI_PREFIX = "android-keystore://";

    public final Manager keysetManager;

    private KeysetStore(KeysetHandle handle) {
        this.keysetManager = new Manager(handle);
    }

    /** Holds the loaded keyset. */
    public static final class Manager {
        private final KeysetHandle handle;

        Manager(KeysetHandle handle) {
            this.handle = handle;
        }

        /**
         * Every call builds a new KeyHandle, but all of them share the same loaded keyset.
         */
        public KeyHandle getHandle() {
            return new KeyHandle(handle);
        }
    }

    /** Reads the keyset from its entry, or generates and writes a new one when absent. */
    public static final class Builder {
        /**
         * Read only when no keyset is stored yet. An existing keyset keeps its own key types,
         * whatever this field holds.
         */
        public KeyTemplate keyTemplate;
        /**
         * Must be set before build, because a null value fails at startsWith.
         */
        public String masterKeyUri;
        private SharedPreferences prefs;
        private String keysetName;

        public Builder withPrefs(Context context, String keysetName, String fileName) {
            // The keyset is one entry in this private preferences file, and keysetName is that
            // entry's name.
            this.prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            this.keysetName = keysetName;
            return this;
        }

        public KeysetStore build() throws GeneralSecurityException, IOException {
            // The master key is resolved first, so a missing keystore key fails the build even
            // when a keyset is already stored.
            Aead masterKey = new MasterKeyAead(loadMasterKey(masterKeyUri));
            String stored = prefs.getString(keysetName, null);
            if (stored != null) {
                // The stored text is hex of the encrypted keyset. If decoding fails, or decryption
                // fails because the master key differs, build throws, and no new keyset replaces
                // the stored one.
                byte[] encrypted = Hex.decode(stored);
                return new KeysetStore(
                        KeysetHandle.read(BinaryKeysetReader.withBytes(encrypted), masterKey));
            }
            KeysetHandle handle = KeysetHandle.generateNew(keyTemplate);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            handle.write(BinaryKeysetWriter.withOutputStream(out), masterKey);
            // Uses commit rather than apply, so a failed write throws. Otherwise build would
            // return a keyset that was never saved, and later builds would generate a different
            // one.
            if (!prefs.edit().putString(keysetName, Hex.encode(out.toByteArray())).commit()) {
                throw new IOException("cannot write keyset " + keysetName);
            }
            return new KeysetStore(handle);
        }

        private static SecretKey loadMasterKey(String uri) throws GeneralSecurityException, IOException {
            if (!uri.startsWith(URI_PREFIX)) {
                throw new IllegalArgumentException("key URI must start with " + URI_PREFIX);
            }
            String alias = uri.substring(URI_PREFIX.length());
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore is loaded with a null parameter and needs no password.
            keyStore.load(null);
            // The Android keystore takes a null password. A missing alias yields null, which fails
            // the instanceof test.
            Key key = keyStore.getKey(alias, null);
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("no usable master key under alias " + alias);
            }
            return (SecretKey) key;
        }
    }

    /**
     * AES-GCM with the master key: output is the 12-byte IV followed by the ciphertext and tag.
     * The IV is chosen by the cipher itself, as the Android keystore demands for encryption.
     */
    private static final class MasterKeyAead implements Aead {
        private static final int IV_SIZE = 12;
        private static final int TAG_BITS = 128;
        private final SecretKey key;

        MasterKeyAead(SecretKey key) {
            this.key = key;
        }

        @Override
        public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed in. The provider picks a random 12-byte IV and reports it through
            // getIV.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            // Null associated data is skipped. GCM with no associated data gives the same tag as
            // GCM with empty associated data.
            if (associatedData != null) {
                cipher.updateAAD(associatedData);
            }
            byte[] sealed = cipher.doFinal(plaintext);
            // The layout is the IV followed by the ciphertext with its tag. For a 100-byte
            // plaintext the result is 12 + 100 + 16 = 128 bytes.
            return ByteBuffer.allocate(IV_SIZE + sealed.length).put(iv).put(sealed).array();
        }

        @Override
        public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are read back as the IV, and the 128-bit tag sits at the end.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, ciphertext, 0, IV_SIZE));
            if (associatedData != null) {
                cipher.updateAAD(associatedData);
            }
            // Decrypts everything after the IV. A wrong key, altered bytes or different associated
            // data makes doFinal throw AEADBadTagException.
            return cipher.doFinal(ciphertext, IV_SIZE, ciphertext.length - IV_SIZE);
        }
    }
}
