/*
 * Holds a source and emits the same value type, with no extra settings.
 */
package app.rx.operators;

public final class IdentityObservable<T> extends SourceObservable<T, T> {
    public IdentityObservable(f4.BaseObservable<T> source) {
        super(source);
    }
}
