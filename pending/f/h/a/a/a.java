/*
 * Returns the given reference unchanged, and throws NullPointerException with the supplied message
 * when it is null.
 */
package f.h.a.a;

public final class a {

    /**
     * 检查是否为空
     */
    public static <T> T a(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }

        return reference;
    }


}
