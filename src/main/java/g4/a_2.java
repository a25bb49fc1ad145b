package g4;

/**
 * The scheduler a ReplayObservable is given.
 */
public abstract class a_2 {
}
