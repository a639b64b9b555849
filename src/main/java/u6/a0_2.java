package u6;

import strings.StringDecryptor;

/**
 * Short name for the hidden-string lookup: hands on to StringDecryptor.
 */
public final class a0_2 {
    private a0_2() {
    }

    public static String f(long id) {
        return StringDecryptor.decrypt(id);
    }
}
