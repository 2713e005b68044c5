/*
 * Starts coroutines at once on their dispatcher: each entry point builds or takes a continuation,
 * wraps it with the context's interceptor and resumes it with Unit through the cancellable resume
 * path. A failure thrown while starting is delivered to completion as a failed Result and is also
 * rethrown to the caller unchanged, without being declared in the signature.
 */
package app.coroutines;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutinesKt {

    // Reports the failure to the completion and then rethrows it
    private static final void resumeWithException(Continuation<?> continuation, Throwable exception) {
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(ResultKt.createFailure(exception));
        throw sneakyThrow(exception);
    }

    /**
     * Creates the coroutine from block with completion as the receiver of its final result, so
     * completion is resumed when block later returns or throws.
     */
    public static final <T> void startCoroutine(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        try {
            Continuation actualCompletion = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(actualCompletion, Unit.INSTANCE);
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    public static final <R, T> void startCoroutineWithReceiver(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation actualCompletion = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            // kotlinx.coroutines 1.9 resumes with no cancellation handler, so onCancellation goes unused.
            DispatchedContinuationKt.resumeCancellableWith(actualCompletion, Unit.INSTANCE);
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    /**
     * When bit value 4 of the int i is set, onCancellation is replaced by null before delegating;
     * the other bits of i and obj2 are not read.
     */
    public static void startCoroutineWithReceiver$default(Function2 block, Object obj, Continuation completion, Function1 onCancellation, int i, Object obj2) {
        if ((i & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, obj, completion, onCancellation);
    }

    /**
     * Here block is already a continuation, so it is only intercepted, not created.
     */
    public static final void startCoroutineUnit(Continuation<? super Unit> block, Continuation<?> completion) {
        try {
            Continuation actualCompletion = IntrinsicsKt.intercepted(block);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(actualCompletion, Unit.INSTANCE);
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the throwable leaves unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...), since
        // the method never returns.
        throw (T) thrown;
    }
}
