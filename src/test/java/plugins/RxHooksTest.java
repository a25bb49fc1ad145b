/*
 * Plain JUnit tests for RxPlugins' static assembly hooks and two operators that hold a source. A
 * null hook returns the source unchanged, while a set hook's result replaces it. A checked
 * exception thrown by a hook comes out wrapped in a RuntimeException. The hooks are static fields,
 * so clearHooks resets both after each test to keep them from leaking into the next one.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

import app.rx.operators.IdentityObservable;
import app.rx.operators.SourceAdapter;

public class RxHooksTest {

    @After
    public void clearHooks() {
        RxPlugins.observableHook = null;
        RxPlugins.singleHook = null;
    }

    @Test
    public void hookReplacesTheSourceAndNoHookKeepsIt() {
        Single<Integer> single = Single.just(1);
        // With no hook set, the very same Single object comes back.
        assertSame(single, RxPlugins.onSingleAssembly(single));
        RxPlugins.observableHook = source -> Observable.just(42);
        // The hook ignores its source, so the just(1) passed in is replaced and 42 is emitted.
        assertEquals(Integer.valueOf(42), RxPlugins.onObservableAssembly(Observable.just(1)).blockingFirst());
    }

    @Test
    public void checkedErrorOfAHookIsWrapped() {
        RxPlugins.singleHook = source -> {
            throw new IOException("bad hook");
        };
        try {
            RxPlugins.onSingleAssembly(Single.just(1));
            fail();
        } catch (RuntimeException e) {
            // The original IOException is kept as the wrapper's cause.
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void operatorsRejectANullSourceButTheAdapterKeepsIt() {
        try {
            new IdentityObservable<Integer>(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("source is null", e.getMessage());
        }
        // Unlike IdentityObservable, SourceAdapter accepts null and stores it as its source.
        assertNull(new SourceAdapter<Integer>(null).source);
    }
}
