/*
 * Adapts an RxJava ObservableSource to the f4.BaseObservable type by holding it.
 */
package app.rx.operators;

import io.reactivex.ObservableSource;

public final class SourceAdapter<T> extends f4.BaseObservable<T> {
	public final ObservableSource<T> source;

	public SourceAdapter(ObservableSource<T> source) {
		// Stored without a null check, unlike SourceObservable's source.
		this.source = source;
	}
}
