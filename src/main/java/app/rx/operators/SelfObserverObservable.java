package app.rx.operators;

/**
 * Operator that also acts as its own handler for the values it receives.
 * @param <T> the value type emitted
 */
public final class SelfObserverObservable<T> extends SourceObservable<T, T> implements g4.ValueObserver<T> {
    public final g4.ValueObserver<? super T> observer;

    public SelfObserverObservable(f4.BaseObservable<T> source) {
        super(source);
        // observer always refers to this instance, so calls made through it reach this object's
        // own methods.
        this.observer = this;
    }
}
