package com.evrivel.codereader.program;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Draws NV21 frames: a Y plane, then one VU byte pair for each 2x2 block.
 */
public class NV21GLProgram extends BaseGLProgram {

    public NV21GLProgram() {
        this("v = uv.r - 0.5; u = uv.a - 0.5;");
    }

    /**
     * chroma reads u and v from the luminance (r) and alpha (a) of one chroma texel.
     */
    protected NV21GLProgram(String chroma) {
        super("" +
                "precision mediump float;\n" +
                "varying vec2 tc;\n" +
                "uniform sampler2D tex_y;\n" +
                "uniform sampler2D tex_uv;\n" +
                "void main(){\n" +
                "    float y = texture2D(tex_y, tc).r;\n" +
                "    vec4 uv = texture2D(tex_uv, tc);\n" +
                "    float u, v;\n" +
                "    " + chroma + "\n" +
                "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
                "}\n", TOP_DOWN_COORDS, "tex_y", "tex_uv");
    }

    @Override
    protected void uploadTextures(ByteBuffer data, int width, int height) {
        upload(0, GLES20.GL_LUMINANCE, width, height, data, 0);
        // Each chroma pair is one luminance-alpha texel of the half-size chroma texture.
        upload(1, GLES20.GL_LUMINANCE_ALPHA, width / 2, height / 2, data, width * height);
    }
}
