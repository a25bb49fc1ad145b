/*
 * Base for operators that keep one upstream source of type T while emitting R.
 */
package app.rx.operators;

import io.reactivex.internal.functions.ObjectHelper;

public abstract class SourceObservable<T, R> extends f4.BaseObservable<R> {
    public final f4.BaseObservable<T> source;

    public SourceObservable(f4.BaseObservable<T> source) {
        // Throws NullPointerException with "source is null" here, so no subclass instance can hold
        // a null source.
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
