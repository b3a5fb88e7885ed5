/*
 * Precondition helpers that throw IllegalStateException for a false state and NullPointerException
 * for a null value, each with the given message.
 */
package sdk.util;

public class Checks {

    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (null == value) {
            throw new NullPointerException(message);
        }
    }
}
