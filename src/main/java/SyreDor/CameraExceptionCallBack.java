/*
 * Callback registered with the native reader to receive exception message types.
 */
package SyreDor;

public interface CameraExceptionCallBack {
    int OnExceptionCallBack(int nMsgType);
}
