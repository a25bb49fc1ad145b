package request.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;

/**
 * A base {@link Target} that keeps track of the {@link Request} and ignores the other callbacks.
 *
 * @param <Z> The type that the resource will be decoded to.
 */
@Deprecated
public abstract class BaseTarget<Z> implements Target<Z> {
    /**
     * Stored as given and may be null.
     */
    public Request request;

    /**
     * Default constructor.
     */
    public BaseTarget() {
    }

    /**
     * The lifecycle and load callbacks below do nothing; subclasses override only what they need.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    @Nullable
    public Request getRequest() {
        return request;
    }
}
