/*
 * Enumerates the two camera image formats: NV21 and JPEG.
 */
package com.android.facecameracontrol.camera;

/**
 * 系统相机支持类型
 */
public enum ImageType {
    NV21,
    JPEG
}
