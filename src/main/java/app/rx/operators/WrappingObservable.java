package app.rx.operators;

/**
 * @param <T> the value type
 */
public final class WrappingObservable<T> extends SourceObservable<T, T> {
    /**
     * Adds no state of its own and only hands the source to SourceObservable.
     */
    public WrappingObservable(f4.BaseObservable<T> source) {
        super(source);
    }
}
