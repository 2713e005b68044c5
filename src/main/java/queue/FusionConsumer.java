package queue;

import streams.Subscription;

/**
 * A fusion-capable queue that is also a Subscription.
 */
public interface FusionConsumer<T> extends FusionQueue<T>, Subscription {
}
