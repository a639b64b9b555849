/*
 * Maps a numeric id to a string. The two address ids return the meltara.backend system property,
 * or a local default. Every other id returns a derived name that is the same on every call.
 */
package strings;

/**
 * STAND-IN. The app's own strings are hidden behind ids; this class does not decode them. Each id
 * gives a stable placeholder of its own ("h" and the id's digits in base 36), usable as a
 * preferences key, JSON key, extra name, URL path part and host name. The two ids that carry the
 * backend address answer the setting "meltara.backend" (a system property, default
 * http://localhost:8080/), which points the app at this machine.
 */
public final class StringDecryptor {
    public static final long BACKEND_URL = -1846835934491L;
    public static final long CONFIG_URL_PREFIX = -5849745454363L;

    private StringDecryptor() {
    }

    public static String decrypt(long id) {
        if (id == BACKEND_URL || id == CONFIG_URL_PREFIX) {
            return System.getProperty("meltara.backend", "http://localhost:8080/");
        }
        // Negates the id and writes it in base 36 after an h. For example, -36 becomes 36, which
        // gives h10.
        return "h" + Long.toString(-id, 36);
    }
}
