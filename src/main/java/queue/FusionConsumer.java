/*
 * Combines the fusion-capable queue contract with a Reactive Streams Subscription in one type.
 */
package queue;

import org.reactivestreams.Subscription;

public interface FusionConsumer<T> extends FusionQueue<T>, Subscription {
}
