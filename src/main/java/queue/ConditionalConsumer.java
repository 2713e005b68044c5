package queue;

import io.reactivex.FlowableSubscriber;

/**
 * A consumer interface that may decline an event it receives.
 * @param <T> the value to process
 */
public interface ConditionalConsumer<T> extends FlowableSubscriber<T> {
    /**
     * Try consuming the event.
     * @param event the event to process
     * @return a boolean indicating if the implementation has consumed the event successfully.
     */
    boolean tryOnNext(T event);
}
