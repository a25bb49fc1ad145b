package g4;

/**
 * A receiver of T values.
 */
public interface ValueObserver<T> {
}
