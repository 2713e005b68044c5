package queue;

/**
 * A simplified queue interface.
 * <p>
 * See also {@link FusionQueue}, {@link FuseableDisposable} and {@link PollableQueue}.
 */
public interface SimpleQueue<T> {

    /**
     * Offer an item into the backing store and return true, or return false to indicate
     * the operation is not allowed.
     * @param value the item to offer
     * @return true to indicate success, false to indicate a the failure
     */
    boolean offer(T value);

    /**
     * Retrieves and removes the head of this queue, or returns {@code null} if this queue is empty.
     * @return the head of this queue, or {@code null} if this queue is empty
     */
    T poll() throws Exception;

    /**
     * Returns {@code true} if this queue is empty.
     * @return {@code true} if this queue is empty
     */
    boolean isEmpty();

    /**
     * Clears the queue.
     */
    void clear();
}
