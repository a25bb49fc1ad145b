package com.evrivel.codereader.program;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Draws BMP pixel data: 24-bit BGR rows stored bottom up.
 */
public class BmpGLProgram extends BaseGLProgram {
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 tc;\n" +
            "uniform sampler2D tex_bgr;\n" +
            "void main(){\n" +
            "    gl_FragColor = vec4(texture2D(tex_bgr, tc).bgr, 1.0);\n" +
            "}\n";
    // The first row is the bottom one (LB, RB, LT, RT).
    private static final float[] BOTTOM_UP_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    public BmpGLProgram() {
        super(FRAGMENT_SHADER, BOTTOM_UP_COORDS, "tex_bgr");
    }

    @Override
    protected void uploadTextures(ByteBuffer data, int width, int height) {
        // BMP rows are padded to 4 bytes.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        upload(0, GLES20.GL_RGB, width, height, data, 0);
    }
}
