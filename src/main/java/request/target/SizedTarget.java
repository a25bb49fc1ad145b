package request.target;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

/**
 * A base Target whose size is given explicitly in the constructor.
 *
 * <p>By default, the target uses {@link Integer#MIN_VALUE} as the width and height of the resource.
 *
 * @param <Z> The type of resource that will be loaded.
 */
@Deprecated
public abstract class SizedTarget<Z> extends BaseTarget<Z> {
    public final int width;
    public final int height;

    /**
     * Constructor that uses {@link Integer#MIN_VALUE} for the width and height.
     */
    public SizedTarget() {
        // With these defaults getSize throws unless Util.isValidDimensions accepts
        // Integer.MIN_VALUE.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Constructor that takes explicit width and height values to be used when loading the resource
     * into memory.
     *
     * @param width  The desired width.
     * @param height The desired height.
     */
    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * getSize answers synchronously and keeps no callback, so there is nothing to remove.
     */
    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing, we don't retain a hard reference to the callback.
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // Fails fast with the given values in the message. On success the callback runs
        // immediately on the caller's thread.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0"
                    + " or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: "
                    + height + ", either provide dimensions"
                    + " in the constructor or call override()");
        }
        cb.onSizeReady(width, height);
    }
}
