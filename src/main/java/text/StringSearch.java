package text;

/**
 * Substring test.
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(String text, String other) {
        return text.contains(other);
    }
}
