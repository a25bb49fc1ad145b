package request.target;

/**
 * A callback interface containing the requested target's desired dimensions.
 *
 * @see Target#getSize(SizeReadyCallback)
 * @see Target#removeCallback(SizeReadyCallback)
 */
public interface SizeReadyCallback {
    /**
     * Called with the target's size when it has been determined.
     *
     * @param width  The width of the target.
     * @param height The height of the target.
     */
    void onSizeReady(int width, int height);
}
