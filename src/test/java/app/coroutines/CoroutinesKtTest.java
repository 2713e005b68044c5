/*
 * Checks the startCoroutine helpers. The body runs at once and its return value resumes the
 * completion, with or without a receiver. When the context's dispatcher throws on the start
 * dispatch, the completion is resumed with that failure and the same throwable also escapes the
 * call.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

import org.junit.Test;

public class CoroutinesKtTest {

    /** A completion that records what it is resumed with. */
    private static final class Recorder implements Continuation<Object> {
        final CoroutineContext context;
        final List<Object> values = new ArrayList<>();
        final List<Throwable> failures = new ArrayList<>();

        Recorder(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            try {
                ResultKt.throwOnFailure(result);
                values.add(result);
            } catch (Throwable t) {
                failures.add(t);
            }
        }
    }

    @Test
    public void theBodyRunsAndItsResultReachesTheCompletion() {
        Recorder completion = new Recorder(EmptyCoroutineContext.INSTANCE);
        // The lambda is the body, taking only the continuation, and it returns "made" without
        // suspending.
        CoroutinesKt.startCoroutine(continuation -> "made", completion);
        assertEquals(1, completion.values.size());
        assertEquals("made", completion.values.get(0));

        Recorder withReceiver = new Recorder(EmptyCoroutineContext.INSTANCE);
        CoroutinesKt.startCoroutineWithReceiver((receiver, continuation) -> receiver + "!", "hi", withReceiver, null);
        assertEquals("hi!", withReceiver.values.get(0));
    }

    @Test
    public void aDispatchFailureGoesToTheCompletionAndIsRethrown() {
        IllegalStateException closed = new IllegalStateException("closed");
        // Putting this dispatcher in the completion's context routes the start through its
        // dispatch, which always throws.
        CoroutineDispatcher refusing = new CoroutineDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                throw closed;
            }
        };
        Recorder completion = new Recorder(refusing);
        try {
            CoroutinesKt.startCoroutine(continuation -> "never", completion);
            fail("the dispatch failure was swallowed");
        } catch (Throwable thrown) {
            assertEquals(1, completion.failures.size());
            assertSame(thrown, completion.failures.get(0));
            Throwable cause = thrown;
            // The thrown error may wrap the dispatcher's exception, so the test walks the cause
            // chain until it reaches closed.
            while (cause != null && cause != closed) {
                cause = cause.getCause();
            }
            assertSame(closed, cause);
        }
        // No success value reached the completion.
        assertEquals(0, completion.values.size());
    }
}
