package app.rx.operators;

/**
 * Stores the source exactly as given, including null, with no extra call.
 */
public final class SourceAdapter<T> extends f4.b_2<T> {
	public final f4.d_2<T> source;

	public SourceAdapter(f4.d_2<T> source) {
		this.source = source;
	}
}
