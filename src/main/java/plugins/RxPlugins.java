/*
 * Holds optional global hooks, one for each RxJava source type, that can replace a source when it
 * is assembled. Each on...Assembly method reads its volatile hook into a local once. It returns
 * the source unchanged when no hook is set and otherwise passes the source through applyHook.
 * Because the fields are volatile, hooks set or cleared on one thread are seen by the next
 * assembly on any thread.
 */
package plugins;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class RxPlugins {
    @Nullable
    public static volatile Function<? super Flowable, ? extends Flowable> flowableHook;
    @Nullable
    public static volatile Function<? super Maybe, ? extends Maybe> maybeHook;
    @Nullable
    public static volatile Function<? super Completable, ? extends Completable> completableHook;
    @Nullable
    public static volatile Function<? super Single, ? extends Single> singleHook;
    @Nullable
    public static volatile Function<? super Observable, ? extends Observable> observableHook;


    /**
     * Runs the hook and rethrows any failure unchecked. Errors and runtime exceptions propagate as
     * they are, and checked exceptions are wrapped in a RuntimeException.
     */
    @NonNull
    public static <T, R> R applyHook(@NonNull Function<T, R> f, @NonNull T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    @NonNull
    public static Completable onCompletableAssembly(@NonNull Completable source) {
        // Reading the field once means a hook cleared by another thread between the null check and
        // the call cannot lead to calling null.
        Function<? super Completable, ? extends Completable> f = completableHook;
        if (f != null) {
            return applyHook(f, source);
        }
        return source;
    }


    @NonNull
    public static <T> Observable<T> onObservableAssembly(@NonNull Observable<T> source) {
        Function<? super Observable, ? extends Observable> f = observableHook;
        if (f != null) {
            // The raw-typed hook loses the element type, so hooks must keep the element type.
            return applyHook(f, source);
        }
        return source;
    }

    @NonNull
    public static <T> Single<T> onSingleAssembly(@NonNull Single<T> source) {
        Function<? super Single, ? extends Single> f = singleHook;
        if (f != null) {
            return applyHook(f, source);
        }
        return source;
    }

    @NonNull
    public static <T> Flowable<T> onFlowableAssembly(@NonNull Flowable<T> source) {
        Function<? super Flowable, ? extends Flowable> f = flowableHook;
        if (f != null) {
            return applyHook(f, source);
        }
        return source;
    }

    @NonNull
    public static <T> Maybe<T> onMaybeAssembly(@NonNull Maybe<T> source) {
        Function<? super Maybe, ? extends Maybe> f = maybeHook;
        if (f != null) {
            return applyHook(f, source);
        }
        return source;
    }
}
