/*
 * Compresses raw YUV frames from the code reader into JPEG bytes using Android's YuvImage, which
 * accepts only NV21 and YUY2 input. NV12 frames are first copied and rewritten as NV21 by swapping
 * chroma bytes. Every accepted format has its buffer length checked against width and height
 * before compression.
 */
package com.evrivel.codereader.utils;

import SyreDor.MVIDCodeReaderDefine;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.evrivel.codereader.parameter.UtilsException;

import java.io.ByteArrayOutputStream;

/**
 * 将原始的MVID_RawImage转换成其它图片格式的工具类
 */
public class ImageUtils {
    /**
     * Returns a new array and leaves the input untouched. After the width*height Y bytes, each
     * chroma pair is swapped: for a 4x2 image, the bytes from index 8, U0 V0 U1 V1, become V0 U0
     * V1 U1.
     */
    private static byte[] nv12ToNv21(byte[] data, int width, int height) {
        if (data == null) return null;
        byte[] nv12Image = new byte[data.length];
        System.arraycopy(data, 0, nv12Image, 0, nv12Image.length);
        byte tmp;
        for (int i = width*height; i < nv12Image.length; i+=2) {
            tmp = nv12Image[i];
            nv12Image[i] = nv12Image[i + 1];
            nv12Image[i + 1] = tmp;
        }
        return nv12Image;
    }

    /**
     * 将MVID_IMAGE_TYPE格式的byte[]转换成JPEG格式的byte[]
     * @param image 图片byte[]
     * @param width 图片宽
     * @param height 图片高
     * @param quality JPEG图片质量.0-100
     * @param imageType 图片原始格式
     * @return 转换后的JPEG格式图片数据
     * @throws UtilsException
     */
    public static byte[] toJpeg(byte[] image, int width, int height, int quality, MVIDCodeReaderDefine.MVID_IMAGE_TYPE imageType)
            throws UtilsException {

        if (image == null || imageType == null) {
            throw new UtilsException("Parameter is null!");
        }

        if (width <= 0 || height <= 0) {
            throw new UtilsException("width and height must large than 0!");
        }

        if (quality < 0 || quality > 100) {
            throw new UtilsException("quality must be 0..100!");
        }
        
        int format;
        // Expected sizes: the 4:2:0 formats take 1.5 bytes per pixel, so 640x480 needs 460800
        // bytes; YUYV takes 2 bytes per pixel, so 614400.
        switch(imageType) {
		case MVID_IMAGE_NV12:
			format = ImageFormat.NV21;
			// The length check runs on the converted copy, which has the same length as the input.
			image = nv12ToNv21(image, width, height);
			if (image.length != width * height * 1.5) {
				throw new UtilsException("Image length does not match image format!");
			}
			break;
		case MVID_IMAGE_NV21:
			format = ImageFormat.NV21;
			if (image.length != width * height * 1.5) {
				throw new UtilsException("Image length does not match image format!");
			}
			break;
		case MVID_IMAGE_YUYV:
			format = ImageFormat.YUY2;
			if (image.length != width * height * 2) {
				throw new UtilsException("Image length does not match image format!");
			}
			break;
		default:
			throw new UtilsException("only support MVID_IMAGE_NV12 and MVID_IMAGE_NV21 and MVID_IMAGE_YUYV for now!");
        }

        YuvImage yuvimage = new YuvImage(image, format, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // compressToJpeg reports failure by returning false, which is turned into an exception
        // here.
        if (!yuvimage.compressToJpeg(new Rect(0, 0, width, height), quality, baos))
            throw new UtilsException("Conversion to JPEG failed!");

        return baos.toByteArray();
    }
}
