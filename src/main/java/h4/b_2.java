package h4;

public final class b_2 {

    /**
     * Returns object, or throws NullPointerException with message when it is null.
     */
    public static <T> T a(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
