package text;

import kotlin.text.StringsKt;

/**
 * Prefix test, handed on to the Kotlin runtime.
 */
public final class StringPrefixes {
    private StringPrefixes() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
