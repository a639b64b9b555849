/*
 * Static helpers that forward to the Kotlin runtime's Intrinsics. The two checks throw when the
 * value is null, naming the parameter or expression in the message. same compares with a null-safe
 * equals.
 */
package lang;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null and equality checks, handed on to the Kotlin runtime.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean same(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * String concatenation renders a null second argument as the text null.
     */
    public static String concat(String first, Object second) {
        return first + second;
    }
}
