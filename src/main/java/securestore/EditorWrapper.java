/*
 * Values are decrypted only when read. read seals the requested name, looks up the stored Base64
 * text, decrypts it and checks its type byte. edit returns an Editor that seals each put or remove
 * into an editor of the underlying file. Only strings and booleans are supported. A value's
 * associated data is its sealed name, so a stored value copied to another entry fails to decrypt.
 * Both ciphers must have been built over registered Tink key types before use.
 */
package securestore;

import android.content.SharedPreferences;
import android.util.Base64;

import cipher.AeadCipher;
import cipher.DeterministicCipher;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashSet;
import java.util.Set;

/**
 * Encrypted view of a SharedPreferences file. Each entry name is sealed with a deterministic
 * cipher (associated data: the file name), so a name always maps to the same stored key; each
 * value is a type byte plus payload, sealed with an AEAD cipher (associated data: the sealed
 * name). Both are stored as Base64 text.
 */
public final class EditorWrapper {
    /**
     * The stored names of the two keyset entries, which live in the same file. They are plain
     * constants rather than sealed names, and clear leaves them in place.
     */
    private static final String KEY_KEYSET = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
    private static final String VALUE_KEYSET = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
    /**
     * The first byte of every decrypted value. read rejects a value whose byte differs from the
     * type requested.
     */
    private static final byte TYPE_STRING = 0;
    private static final byte TYPE_BOOLEAN = 1;

    private final String fileName;
    private final SharedPreferences prefs;
    private final AeadCipher values;
    private final DeterministicCipher names;

    /** Cipher scheme of entry names. */
    public enum KeyNameScheme {
        AES256_SIV;

        /**
         * Looked up by name among Tink's registered templates, which DaeadRegistrar's registration
         * supplies; before that registration, the lookup throws.
         */
        public KeyTemplate getKeyTemplate() throws GeneralSecurityException {
            return KeyTemplates.get("AES256_SIV");
        }
    }

    /** Cipher scheme of entry values. */
    public enum ValueScheme {
        AES256_GCM;

        /**
         * The same lookup for AES256_GCM, which needs AeadRegistrar's registration to have run
         * first.
         */
        public KeyTemplate getKeyTemplate() throws GeneralSecurityException {
            return KeyTemplates.get("AES256_GCM");
        }
    }

    public EditorWrapper(String fileName, SharedPreferences prefs, AeadCipher values,
            DeterministicCipher names) {
        this.fileName = fileName;
        this.prefs = prefs;
        this.values = values;
        this.names = names;
    }

    public String getString(String name, String defaultValue) {
        byte[] value = read(name, TYPE_STRING);
        // Skips the type byte. For example, stored bytes 0, 'h', 'i' give hi, and an absent entry
        // gives the default.
        return value == null ? defaultValue : new String(value, 1, value.length - 1, StandardCharsets.UTF_8);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        byte[] value = read(name, TYPE_BOOLEAN);
        // A boolean value is exactly two bytes: the type byte, then 0 or 1. Any non-zero second
        // byte reads as true.
        return value == null ? defaultValue : value[1] != 0;
    }

    public SharedPreferences.Editor edit() {
        return new Editor();
    }

    /** Returns the decrypted type byte and payload, or null when the entry is absent. */
    private byte[] read(String name, byte type) {
        // The same name always seals to the same text, which is what makes lookup by name
        // possible.
        String storedName = sealName(name);
        String stored = prefs.getString(storedName, null);
        if (stored == null) {
            return null;
        }
        byte[] value;
        try {
            // The sealed name's bytes are the associated data, which binds the value to its entry.
            value = values.decrypt(Base64.decode(stored, Base64.NO_WRAP),
                    storedName.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SecurityException("cannot decrypt entry " + name, e);
        }
        // An empty value, a type byte of the other kind, or a boolean of the wrong length is
        // reported as a type mismatch, in the way SharedPreferences throws ClassCastException.
        if (value.length == 0 || value[0] != type || (type == TYPE_BOOLEAN && value.length != 2)) {
            throw new ClassCastException("entry " + name + " has another type");
        }
        return value;
    }

    private String sealName(String name) {
        try {
            // The associated data is the file name, so the same name sealed for another file gives
            // different text. String.valueOf turns a null name into the text null, so null and
            // "null" share one entry.
            byte[] sealed = names.encryptDeterministically(
                    String.valueOf(name).getBytes(StandardCharsets.UTF_8),
                    fileName.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("cannot encrypt entry name", e);
        }
    }

    private static boolean isKeyset(String storedName) {
        // Compares raw stored names, because the keyset entries are kept under their plain
        // constant names.
        return KEY_KEYSET.equals(storedName) || VALUE_KEYSET.equals(storedName);
    }

    /** Seals each change and hands it to an editor of the underlying file. */
    private final class Editor implements SharedPreferences.Editor {
        /**
         * One underlying editor per wrapper editor. Nothing reaches the file until commit or
         * apply.
         */
        private final SharedPreferences.Editor inner = prefs.edit();
        /**
         * Stored names changed in this editor. A pending clear skips them, so puts made in the
         * same editor survive the clear.
         */
        private final Set<String> touched = new HashSet<>();
        private boolean cleared;

        private SharedPreferences.Editor put(String name, byte type, byte[] payload) {
            String storedName = sealName(name);
            // Prefixes the type byte. A 2-byte string hi becomes the 3 bytes 0, 'h', 'i' before
            // encryption.
            byte[] value = new byte[payload.length + 1];
            value[0] = type;
            System.arraycopy(payload, 0, value, 1, payload.length);
            try {
                byte[] sealed = values.encrypt(value, storedName.getBytes(StandardCharsets.UTF_8));
                inner.putString(storedName, Base64.encodeToString(sealed, Base64.NO_WRAP));
            } catch (GeneralSecurityException e) {
                throw new SecurityException("cannot encrypt entry " + name, e);
            }
            // Recorded so that a pending clear leaves this entry alone at commit.
            touched.add(storedName);
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String name, String value) {
            // A null value removes the entry, as in SharedPreferences.
            if (value == null) {
                return remove(name);
            }
            return put(name, TYPE_STRING, value.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public SharedPreferences.Editor putBoolean(String name, boolean value) {
            return put(name, TYPE_BOOLEAN, new byte[] {(byte) (value ? 1 : 0)});
        }

        @Override
        public SharedPreferences.Editor putStringSet(String name, Set<String> values) {
            // Only strings and booleans have type bytes. Every other kind throws instead of being
            // stored.
            throw new UnsupportedOperationException("putStringSet");
        }

        @Override
        public SharedPreferences.Editor putInt(String name, int value) {
            throw new UnsupportedOperationException("putInt");
        }

        @Override
        public SharedPreferences.Editor putLong(String name, long value) {
            throw new UnsupportedOperationException("putLong");
        }

        @Override
        public SharedPreferences.Editor putFloat(String name, float value) {
            throw new UnsupportedOperationException("putFloat");
        }

        @Override
        public SharedPreferences.Editor remove(String name) {
            // The name is sealed the same way as in a put, so the removal targets the stored
            // entry.
            String storedName = sealName(name);
            inner.remove(storedName);
            touched.add(storedName);
            return this;
        }

        /** Like SharedPreferences, clearing comes first at commit; the keysets are kept. */
        @Override
        public SharedPreferences.Editor clear() {
            // Only sets a flag. The removals are worked out in applyClear at commit or apply, from
            // the file's entries at that moment.
            cleared = true;
            return this;
        }

        private void applyClear() {
            if (cleared) {
                // Removes every current entry except the keysets and the entries this editor
                // touched. So edits made in the same editor win over the clear, whatever order the
                // calls came in.
                for (String storedName : prefs.getAll().keySet()) {
                    if (!isKeyset(storedName) && !touched.contains(storedName)) {
                        inner.remove(storedName);
                    }
                }
            }
        }

        @Override
        public boolean commit() {
            // applyClear must run before inner.commit, so that its removals are part of the same
            // write.
            applyClear();
            return inner.commit();
        }

        @Override
        public void apply() {
            applyClear();
            inner.apply();
        }
    }
}
