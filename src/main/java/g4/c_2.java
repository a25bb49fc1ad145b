package g4;

/**
 * A receiver of T values.
 */
public interface c_2<T> {
}
