/*
 * Renders YUYV frames by uploading them as an RGBA texture half the frame's width, so each texel
 * holds Y0, U, Y1 and V in r, g, b and a. The shader picks Y0 or Y1 by which half of the texel a
 * fragment falls in, then converts YUV to RGB.
 */
package com.evrivel.codereader.program;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Draws YUYV 4:2:2 frames: Y0 U Y1 V for each pair of pixels.
 */
public class YUV422GLProgram extends BaseGLProgram {
    /**
     * tc.x * width * 0.5 counts texels, and its fractional part selects the pixel: pixel 3 of a
     * 640-wide frame has its centre at 3.5 / 640, giving 1.75, so 0.75 selects p.b, the second Y
     * of the pair.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 tc;\n" +
            "uniform sampler2D tex_yuyv;\n" +
            "uniform float width;\n" +
            "void main(){\n" +
            "    vec4 p = texture2D(tex_yuyv, tc);\n" +
            "    float y = fract(tc.x * width * 0.5) < 0.5 ? p.r : p.b;\n" +
            "    float u = p.g - 0.5;\n" +
            "    float v = p.a - 0.5;\n" +
            "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    /**
     * Stays -1 until setUniforms first looks the location up, then is reused.
     */
    private int widthHandle = -1;

    public YUV422GLProgram() {
        super(FRAGMENT_SHADER, TOP_DOWN_COORDS, "tex_yuyv");
    }

    @Override
    protected void uploadTextures(ByteBuffer data, int width, int height) {
        // One RGBA texel holds a pixel pair.
        upload(0, GLES20.GL_RGBA, width / 2, height, data, 0);
    }

    @Override
    protected void setUniforms() {
        if (widthHandle < 0) {
            widthHandle = GLES20.glGetUniformLocation(program, "width");
        }
        // The shader halves this value itself, so it must be the width in pixels, not in texels.
        GLES20.glUniform1f(widthHandle, videoWidth);
    }
}
