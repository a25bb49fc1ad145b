package f4;

/**
 * Base of the observable operators in app.rx.operators.
 */
public abstract class b_2<T> {
}
