package text;

/**
 * Substring test of the compiled code.
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(String text, String other) {
        return text.contains(other);
    }
}
