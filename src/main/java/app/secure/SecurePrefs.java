/*
 * Builds an encrypted preferences store on top of a 256-bit AES-GCM master key kept in the Android
 * keystore, then exposes a few typed reads and writes over it. The constructor checks the key spec
 * and creates the key only if its alias is absent. It then builds two keysets under that master
 * key: a deterministic one for preference names and an AEAD one for values. Both ciphers go into
 * an EditorWrapper stored in prefs, which every accessor uses, so no accessor works unless the
 * constructor finished. Any failure during setup leaves the constructor unchecked through
 * sneakyThrow, and every write uses apply().
 */
package app.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;


import aead.AeadRegistrar;

import cipher.AeadCipher;
import cipher.DeterministicCipher;
import cipher.KeyHandle;

import daead.DaeadRegistrar;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.KeyGenerator;

import keysets.KeysetStore;

import lang.Checks;

import logging.AppLogger;

import securestore.EditorWrapper;
import securestore.MasterKeyConfig;
import securestore.MasterKeyScheme;

import strings.StringDecryptor;

public final class SecurePrefs {
    public final AppLogger log;
    /**
     * Assigned only at the end of the AES256_GCM branch of the constructor; each getter and setter
     * below dereferences it.
     */
    public EditorWrapper prefs;

    static {
        StringDecryptor.decrypt(-11622181500187L);
        StringDecryptor.decrypt(-11639361369371L);
        StringDecryptor.decrypt(-11652246271259L);
        StringDecryptor.decrypt(-11669426140443L);
        StringDecryptor.decrypt(-11686606009627L);
        StringDecryptor.decrypt(-11712375813403L);
        StringDecryptor.decrypt(-11729555682587L);
        StringDecryptor.decrypt(-11755325486363L);
    }

    /**
     * Every throwable from setup, including checked keystore and crypto exceptions, is caught at
     * the end and rethrown unchanged, so callers see it without a throws clause.
     */
    public SecurePrefs(Context ctx) {
        try {
            StringDecryptor.decrypt(-10844792419611L);
            String simpleName = SecurePrefs.class.getSimpleName();
            StringDecryptor.decrypt(-10892037059867L);
            this.log = new AppLogger(simpleName); // Initialize logger with simple class name

            // Preferences file name from the package name and a suffix
            String fileName = Checks.concat(
                    ctx.getPackageName(),
                    StringDecryptor.decrypt(-11003706209563L)
            );

            // Create a new master key for encryption
            MasterKeyScheme keyScheme = MasterKeyScheme.AES256_GCM; // Use AES256_GCM scheme for encryption
            Checks.checkParam(keyScheme, "keyScheme"); // Ensure key scheme is not null
            ctx.getApplicationContext();
            // Only the AES256_GCM constant has a branch; any other scheme reaches default and
            // throws IllegalArgumentException.
            switch (keyScheme) {
                // Purpose 3 is PURPOSE_ENCRYPT (1) | PURPOSE_DECRYPT (2), which the purposes check
                // below requires exactly.
                case AES256_GCM: {
                    // AES256_GCM specific key generation spec
                    KeyGenParameterSpec build = new KeyGenParameterSpec.Builder(
                            "_androidx_security_master_key_", 3
                    )
                            .setBlockModes("GCM") // Set block modes
                            .setEncryptionPaddings("NoPadding") // Set encryption paddings
                            .setKeySize(256) // Set key size to 256 bits
                            .build();
                    Objects.requireNonNull(build, "KeyGenParameterSpec was null after build() check");
                    int defaultKeySize = MasterKeyConfig.keySize;
                    // These checks re-read the built spec and reject anything but 256 bits, GCM,
                    // encrypt|decrypt and NoPadding; a 128-bit spec, for instance, would throw
                    // "invalid key size, want 256 bits got 128 bits".
                    if (build.getKeySize() != 256) {
                        String message = new StringBuilder("invalid key size, want 256 bits got ").append(build.getKeySize())
                                .append(" bits").toString();
                        throw new IllegalArgumentException(message);
                    }
                    if (!Arrays.equals(build.getBlockModes(), new String[]{"GCM"})) {
                        String message = new StringBuilder("invalid block mode, want GCM got ")
                                .append(Arrays.toString(build.getBlockModes())).toString();
                        throw new IllegalArgumentException(message);
                    }
                    if (build.getPurposes() != 3) {
                        String message = new StringBuilder("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ")
                                .append(build.getPurposes()).toString();
                        throw new IllegalArgumentException(message);
                    }
                    if (!Arrays.equals(build.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                        String message = new StringBuilder("invalid padding mode, want NoPadding got ")
                                .append(Arrays.toString(build.getEncryptionPaddings())).toString();
                        throw new IllegalArgumentException(message);
                    }
                    // Authentication is rejected only when it is required and its validity is
                    // under one second; this spec never asks for authentication, so it passes.
                    if (build.isUserAuthenticationRequired()
                            && build.getUserAuthenticationValidityDurationSeconds() < 1) {
                        throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
                    }

                    // Generate the master key in the Android keystore if it does not exist yet
                    String keystoreAlias = build.getKeystoreAlias();
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // The AndroidKeyStore must be loaded, here with no parameters, before
                    // containsAlias can be asked.
                    keyStore.load(null);
                    // An existing key under the alias is reused rather than replaced, because both
                    // keysets are wrapped by this key and a new key would leave them
                    // undecryptable.
                    if (!keyStore.containsAlias(keystoreAlias)) {
                        try {
                            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                            keyGenerator.init(build);
                            keyGenerator.generateKey();
                        } catch (ProviderException e) {
                            String message = e.getMessage();
                            throw new GeneralSecurityException(message, e);
                        }
                    }
                    String masterKeyAlias = build.getKeystoreAlias(); // Get keystore alias for the master key

                    // Build key templates for encrypted preferences
                    EditorWrapper.KeyNameScheme keyTemplate = EditorWrapper.KeyNameScheme.AES256_SIV; // Use AES256_SIV scheme for key encryption
                    EditorWrapper.ValueScheme valueScheme = EditorWrapper.ValueScheme.AES256_GCM; // Use AES256_GCM scheme for value encryption
                    Checks.checkParam(fileName, "fileName");
                    Checks.checkParam(keyTemplate, "prefKeyEncryptionScheme");
                    Checks.checkParam(valueScheme, "prefValueEncryptionScheme");

                    // Register the cipher primitives
                    DaeadRegistrar.register();
                    AeadRegistrar.register();
                    Context appContext = ctx.getApplicationContext(); // Get application context

                    KeysetStore.Builder keyBuilder = new KeysetStore.Builder();
                    keyBuilder.keyTemplate = keyTemplate.getKeyTemplate();
                    keyBuilder.withPrefs(appContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__", fileName);
                    String keyUri = "android-keystore://" + masterKeyAlias;
                    if (!keyUri.startsWith("android-keystore://")) {
                        throw new IllegalArgumentException("key URI must start with android-keystore://");
                    }
                    keyBuilder.masterKeyUri = keyUri;
                    KeysetStore keyManager = keyBuilder.build();
                    KeyHandle keysetHandle;
                    // The handle is read while holding the store's monitor, so it is not taken
                    // while another holder of that lock is using keysetManager.
                    synchronized (keyManager) {
                        keysetHandle = keyManager.keysetManager.getHandle();
                    }

                    // Second keyset, for values, built the same way from the AES256_GCM template
                    // under a different keyset name but the same file and master key.
                    KeysetStore.Builder valueBuilder = new KeysetStore.Builder();
                    valueBuilder.keyTemplate = valueScheme.getKeyTemplate();
                    valueBuilder.withPrefs(appContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__", fileName);
                    String valueUri = "android-keystore://" + masterKeyAlias;
                    if (!valueUri.startsWith("android-keystore://")) {
                        throw new IllegalArgumentException("key URI must start with android-keystore://");
                    }
                    valueBuilder.masterKeyUri = valueUri;
                    KeysetStore valueManager = valueBuilder.build();
                    KeyHandle valueKeysetHandle;
                    synchronized (valueManager) {
                        valueKeysetHandle = valueManager.keysetManager.getHandle();
                    }
                    // Names use the deterministic cipher so one plaintext name always maps to the
                    // same stored name and lookups by name keep working, while values use the AEAD
                    // cipher.
                    DeterministicCipher keyCipher = keysetHandle.getPrimitive(DeterministicCipher.class);
                    AeadCipher valueCipher = valueKeysetHandle.getPrimitive(AeadCipher.class);

                    // Mode 0 is Context.MODE_PRIVATE; the ciphertext entries live in the same file
                    // as the two keysets.
                    SharedPreferences defaultSharedPreferences = appContext.getSharedPreferences(fileName, 0);

                    // Wrap the preferences file with the key and value ciphers
                    this.prefs = new EditorWrapper(fileName, defaultSharedPreferences, valueCipher, keyCipher);
                    return;
                }
                default: {
                    // Handle unsupported encryption schemes
                    String message = "Unsupported scheme: " + keyScheme;
                    throw new IllegalArgumentException(message);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    public final String getSavedPageUrl() {


        // Returns null when no value has been stored under this key.
        return prefs.getString(StringDecryptor.decrypt(-11042360915227L), null);
    }

    /**
     * The first call creates a random UUID, stores it and returns it; later calls return the
     * stored value, so the ID stays the same for as long as the entry exists.
     */
    public final String getOrCreateInstallId() {

        String string = prefs.getString(StringDecryptor.decrypt(-11059540784411L), null);
        if (string == null) {

            string = UUID.randomUUID().toString();
            Checks.checkValue(string, StringDecryptor.decrypt(-11072425686299L));

            StringDecryptor.decrypt(-11304353920283L);
            SharedPreferences.Editor edit = prefs.edit();
            // Written under the same key that was read above, so the next call finds this value
            // and skips generation.
            edit.putString(StringDecryptor.decrypt(-11059540784411L), string);
            edit.apply();
            // The new ID is logged only on the creation path.
            log.debug(Checks.concat(StringDecryptor.decrypt(-11175504901403L), string));
            return string;

        }

        return string;
    }

    public final String getStoredWithDefault() {


        // Returns the second decrypted string as the default when nothing has been saved under the
        // key yet.
        return prefs.getString(StringDecryptor.decrypt(-11463267710235L), StringDecryptor.decrypt(-11480447579419L));
    }

    public final String getStoredString() {


        return prefs.getString(StringDecryptor.decrypt(-11437497906459L), null);
    }

    public final void setEventsSent(boolean sent) {


        SharedPreferences.Editor edit = prefs.edit();
        // apply() queues the write and returns without a result, so a failed write is not reported
        // here.
        edit.putBoolean(StringDecryptor.decrypt(-11562051958043L), sent);
        edit.apply();
    }

    public final void setInstallReported(boolean reported) {


        SharedPreferences.Editor edit = prefs.edit();
        // Same pattern as setEventsSent, but under a different key.
        edit.putBoolean(StringDecryptor.decrypt(-11510512350491L), reported);
        edit.apply();
    }

    public final void saveText(String value) {


        SharedPreferences.Editor edit = prefs.edit();
        // Uses the same key that getStoredWithDefault reads, so that method returns this text
        // afterwards instead of its default.
        edit.putString(StringDecryptor.decrypt(-11463267710235L), value);
        edit.apply();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets the caller write throw sneakyThrow(...) so Java
        // treats that path as ending.
        throw (T) thrown;
    }

}
