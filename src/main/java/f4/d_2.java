package f4;

/**
 * A source of T values that SourceAdapter wraps.
 */
public interface d_2<T> {
}
