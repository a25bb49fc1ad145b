/*
 * Renders packed 8-bit RGB frames. The buffer is uploaded as one GL_RGB texture of the frame's
 * size, and the shader outputs its colour with alpha fixed at 1.
 */
package com.evrivel.codereader.program;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Draws RGB 8-bit frames, three bytes a pixel.
 */
public class RGBGLProgram extends BaseGLProgram {
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 tc;\n" +
            "uniform sampler2D tex_rgb;\n" +
            "void main(){\n" +
            "    gl_FragColor = vec4(texture2D(tex_rgb, tc).rgb, 1.0);\n" +
            "}\n";

    public RGBGLProgram() {
        super(FRAGMENT_SHADER, TOP_DOWN_COORDS, "tex_rgb");
    }

    @Override
    protected void uploadTextures(ByteBuffer data, int width, int height) {
        // GL_RGB reads three bytes per texel, so data must hold at least width * height * 3 bytes.
        upload(0, GLES20.GL_RGB, width, height, data, 0);
    }
}
