/*
 * Turns an NV12 frame into NV21 by copying the luma plane and swapping each U and V byte pair in
 * the chroma plane that follows it.
 */
package app.cache;

public class YuvConverter {
    public static void convertNv12ToNv21(byte[] dstNv21, byte[] srcNv12, int width, int height) {
        if (srcNv12 == null) {
            return;
        }
        if (dstNv21 == null) {
            return;
        }

        // For 640x480 the luma plane is 307,200 bytes, and the interleaved chroma plane after it
        // is 153,600 bytes.
        int frameSize = width * height;
        System.arraycopy(srcNv12, 0, dstNv21, 0, frameSize);

        for (int i = 0; i < frameSize / 2; i += 2) {
            dstNv21[i + frameSize + 1] = srcNv12[i + frameSize];
        }
        for (int i = 0; i < frameSize / 2; i += 2) {
            dstNv21[i + frameSize] = srcNv12[i + frameSize + 1];
        }
    }
}
