package queue;

/**
 * A queue interface that extends the SimpleQueue with support for negotiating
 * a fusion mode.
 */
public interface FusionQueue<T> extends SimpleQueue<T> {

    /**
     * Request a fusion mode.
     * @param mode the requested fusion mode
     * @return the established fusion mode
     */
    int requestFusion(int mode);
}
