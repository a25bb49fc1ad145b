/*
 * Renders frames of one grey byte per pixel. The whole buffer goes up as a single luminance
 * texture, and the shader copies its red channel, which GL_LUMINANCE fills with that byte, into
 * red, green and blue.
 */
package com.evrivel.codereader.program;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Draws 8-bit grey frames (one Y byte a pixel).
 */
public class Mono8GLProgram extends BaseGLProgram {
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 tc;\n" +
            "uniform sampler2D tex_y;\n" +
            "void main(){\n" +
            "    float y = texture2D(tex_y, tc).r;\n" +
            "    gl_FragColor = vec4(y, y, y, 1.0);\n" +
            "}\n";

    public Mono8GLProgram() {
        super(FRAGMENT_SHADER, TOP_DOWN_COORDS, "tex_y");
    }

    @Override
    protected void uploadTextures(ByteBuffer data, int width, int height) {
        // The grey plane starts at byte 0 of data and takes one byte per texel.
        upload(0, GLES20.GL_LUMINANCE, width, height, data, 0);
    }
}
