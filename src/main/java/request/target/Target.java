package request.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;

/**
 * 一个用于加载资源并接收加载回调的目标接口
 *
 * @param <R> 用于展示的资源类型
 */
public interface Target<R> extends LifecycleListener {

    /**
     * Sets the request associated with this target.
     *
     * @param request The request.
     */
    void setRequest(@Nullable Request request);

    /**
     * Returns the request associated with this target.
     */
    @Nullable
    Request getRequest();

    /**
     * 资源开始加载时调用
     *
     * @param placeholder 占位符
     */
    void onLoadStarted(@Nullable Drawable placeholder);

    /**
     * 资源加载失败时调用
     *
     * @param errorDrawable 错误占位符
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * 资源加载完成时调用
     *
     * @param resource   资源
     * @param transition 过渡效果
     */
    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    /**
     * 资源被释放时调用
     *
     * @param placeholder 占位符
     */
    void onLoadCleared(@Nullable Drawable placeholder);

    /**
     * 通过SizeReadyCallback通知请求者目标的尺寸
     *
     * @param cb 回调
     */
    void getSize(@NonNull SizeReadyCallback cb);

    /**
     * 移除尺寸回调
     *
     * @param cb 回调
     */
    void removeCallback(@NonNull SizeReadyCallback cb);
}
