/*
 * Turns the corner points of detected codes, given in picture pixels, into OpenGL vertex
 * coordinates that line up with the letterboxed frame drawn by the renderer. It also converts ARGB
 * colors into RGBA floats. Results live in static arrays, and getBoxCoordinate returns its
 * internal buffer itself, so each call overwrites what an earlier caller holds.
 */
package com.evrivel.codereader.utils;

import com.evrivel.codereader.code.CodeInfo;

import java.util.ArrayList;

public class RenderBoxUtils {
    private static int CODE_NUMBER = 20;
    /**
     * Room for 20 codes at 8 floats each: 4 corners, each with x and y.
     */
    private static float[] boxCoordinate = new float[CODE_NUMBER*8];
    private static float[] boxColors;

    /**
     * Writes 8 floats per code in the order left-bottom, right-bottom, right-top, left-top, only
     * for indexes below codeCount. Each pixel maps into -1..1 as 2*p/size-1: x = 160 in a 640-wide
     * picture gives -0.5, and y = 120 in a 480-high picture gives -0.5, which the sign flip turns
     * into 0.5.
     */
    private static void converCoordinate(ArrayList<CodeInfo> codeInfo, int pictureWidth, int pictureHeight, int codeCount, float widthRatio, float heightRatio) {
        for(int i = 0; i < codeCount; i++) {
            CodeInfo code = codeInfo.get(i);
            int lt_x = code.getPointsLeftTop().getnX();
            int lt_y = code.getPointsLeftTop().getnY();
            int lb_x = code.getPointsLeftBottom().getnX();
            int lb_y = code.getPointsLeftBottom().getnY();
            int rb_x = code.getPointsRightBottom().getnX();
            int rb_y = code.getPointsRightBottom().getnY();
            int rt_x = code.getPointsRightTop().getnX();
            int rt_y = code.getPointsRightTop().getnY();
            //在转换图上的坐标
            boxCoordinate[i*8] = 2 * lb_x / (float) pictureWidth - 1;
            boxCoordinate[i*8+1] =   2 * lb_y / (float) pictureHeight - 1;
            boxCoordinate[i*8+2] =  2 * rb_x / (float) pictureWidth -1;
            boxCoordinate[i*8+3] =  2 * rb_y / (float) pictureHeight -1;
            boxCoordinate[i*8+4] = 2 * rt_x / (float) pictureWidth -1;
            boxCoordinate[i*8+5] =  2 * rt_y / (float) pictureHeight -1;
            boxCoordinate[i*8+6] =  2 * lt_x / (float) pictureWidth -1;
            boxCoordinate[i*8+7] =   2 * lt_y / (float) pictureHeight -1;
            //拉伸坐标系，y轴取反（图像原点在左上角，GL原点在左下角）
            boxCoordinate[i*8] *= widthRatio;
            boxCoordinate[i*8+1] *= -heightRatio;
            boxCoordinate[i*8+2] *= widthRatio;
            boxCoordinate[i*8+3] *= -heightRatio;
            boxCoordinate[i*8+4] *= widthRatio;
            boxCoordinate[i*8+5] *= -heightRatio;
            boxCoordinate[i*8+6] *= widthRatio;
            boxCoordinate[i*8+7] *= -heightRatio;
        }
    }
    /**
     * Returns null for an empty list or any non-positive size. Entries past codeCount*8 keep the
     * values written by earlier calls.
     */
    public static float[] getBoxCoordinate(ArrayList<CodeInfo> codeInfos, int screenWidth, int screenHeight, int mPictureWidth, int mPictureHeight) {

        if (codeInfos.size() > 0 && screenWidth > 0 && screenHeight > 0 && mPictureWidth > 0 && mPictureHeight> 0) {
            int codeCount = codeInfos.size();
            // CODE_NUMBER is never raised, so every call with more than 20 codes allocates a fresh
            // array sized exactly for that count.
            if (CODE_NUMBER < codeCount) {
                boxCoordinate = new float[codeCount * 8];
            }
            float screen_r = 1.0f * screenHeight / screenWidth;
            float pic_r = 1.0f * mPictureHeight / mPictureWidth;
            float widthRatio = 1.0f, heightRatio = 1.0f;
            // With a 1920x1080 screen and a 640x480 picture, widthRatio is 0.5625/0.75 = 0.75 and
            // heightRatio stays 1.
            if (screen_r < pic_r) {//现将宽拉伸位true size
                widthRatio = screen_r / pic_r;
            }else if (screen_r > pic_r) {//先将高拉伸为正确size
                heightRatio = pic_r / screen_r;
            }
            converCoordinate(codeInfos, mPictureWidth, mPictureHeight, codeCount, widthRatio, heightRatio);
            return boxCoordinate;
        }
        return null;
    }

    //颜色转换成GLES20的vec4，（0-1浮点数）
    public static void setColors(int[] colors) {
        // A null array leaves the previous colors in place; the buffer only grows, so a shorter
        // list leaves older entries after its own.
        if (colors == null) return;
        if (boxColors == null || boxColors.length < colors.length*4) {
            boxColors = new float[colors.length*4];
        }
        // Each int is read as ARGB and stored as R, G, B, A in 0..1; for example 0xFFFF0000
        // becomes 1, 0, 0, 1.
        for (int i=0; i < colors.length; i++) {
            int color = colors[i];
            boxColors[4*i] = ((color >> 16) & 0xFF)/255.f;
            boxColors[4*i+1] = ((color >> 8) & 0xFF)/255.f;
            boxColors[4*i+2] = ((color >> 0) & 0xFF)/255.f;
            boxColors[4*i+3] = ((color >> 24) & 0xFF)/255.f;
        }
    }
}
