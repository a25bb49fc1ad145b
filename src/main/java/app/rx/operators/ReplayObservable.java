/*
 * Keeps a source together with four settings fixed at construction: capacity, delayError, eager
 * and a Scheduler.
 */
package app.rx.operators;

import io.reactivex.Scheduler;

public final class ReplayObservable<T> extends SourceObservable<T, T> {
    public final int capacity;
    public final boolean delayError;
    public final boolean eager;
    public final Scheduler scheduler;

	public ReplayObservable(f4.BaseObservable<T> source, int capacity, boolean delayError, boolean eager, Scheduler scheduler) {
		// Only source is null-checked, by the superclass. capacity is not range-checked and
		// scheduler may be null.
		super(source);
		this.capacity = capacity;
		this.delayError = delayError;
		this.eager = eager;
		this.scheduler = scheduler;
	}
}
