package com.android.openglall.type;

/**
 * Pixel formats. Adding or reordering constants changes their ordinal values, so keep the order
 * stable if ordinals cross a boundary.
 */
public enum GLPixelFormat {
    /*! Mono 8-bit, 1 channel(Y) */
    Mono8, 
    
    /*! YUYV422 format*/
    YUYV422, 
    
    /*! RGB 8UC3 format*/
	RGB_8,
	
	 /*! NV21 format*/
    NV21,
    
    /**
     * Unlike the other constants, BMP has no format comment.
     */
    BMP,

    /*! NV12 format*/
    NV12
}
