/*
 * Declares native openCamera and closeCamera calls, binding them by loading the facesetting
 * library when the class initializes.
 */
package com.android.facecameracontrol.camera;

/**
 * Android系统下面暴露给应用层的camera控制类
 */
public class FaceCameraSetting {

    /**
     * 开启系统Camera
     */
    public native static int openCamera();

    /**
     * 关闭系统Camera
     */
    public static native int closeCamera();

    static {
        System.loadLibrary("facesetting");
    }

}
