package queue;

/**
 * SimpleQueue whose poll cannot throw checked exceptions.
 */
public interface PollableQueue<T> extends SimpleQueue<T> {

    // Same as SimpleQueue.poll() but without a checked exception.
    @Override
    T poll();
}
