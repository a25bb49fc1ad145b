package f4;

/**
 * Base of the observable operators in app.rx.operators.
 */
public abstract class BaseObservable<T> {
}
