/*
 * Draws video frames with OpenGL ES 2.0 as a full-screen textured quad built as a two-triangle
 * strip. buildProgram compiles the shared vertex shader with the subclass's fragment shader, looks
 * up the attribute and sampler locations, and makes one texture per sampler. buildTextures then
 * uploads each frame through the subclass's uploadTextures, and drawFrame binds texture i to unit
 * i, sets uniforms and draws. All calls need the GL context current on the calling thread.
 */
package com.evrivel.codereader.program;

import android.opengl.GLES20;

import com.evrivel.codereader.render.IGLProgram;
import com.evrivel.codereader.render.TextResourceReader;
import com.evrivel.codereader.render.openglUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gl.RenderProgram;
import app.gl.ShaderUtil;

/**
 * Draws one frame as a textured quad: the subclasses name their fragment shader, their textures
 * (one sampler each) and how a frame is uploaded into them.
 */
public abstract class BaseGLProgram implements IGLProgram, RenderProgram {
    /**
     * Passes each vertex position through unchanged and hands its texture coordinate on to the
     * fragment shader.
     */
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 vPosition;\n" +
            "attribute vec2 a_texCoord;\n" +
            "varying vec2 tc;\n" +
            "void main(){\n" +
            "    gl_Position = vPosition;\n" +
            "    tc = a_texCoord;\n" +
            "}\n";
    // Image rows run top down, so the first row goes to the top of the quad (LB, RB, LT, RT).
    protected static final float[] TOP_DOWN_COORDS = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Clip-space corners covering the whole viewport, in the same corner order as the texture
     * coordinates.
     */
    private static final float[] SQUARE_VERTICES = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private final String fragmentShader;
    private final String[] samplers;
    private final float[] texCoords;
    protected int program;
    private int positionHandle;
    private int coordHandle;
    private int[] samplerHandles;
    protected final int[] textures;
    private FloatBuffer vertexBuffer;
    private FloatBuffer coordBuffer;
    private boolean isProgramBuilt;
    protected int videoWidth;
    protected int videoHeight;

    protected BaseGLProgram(String fragmentShader, float[] texCoords, String... samplers) {
        this.fragmentShader = fragmentShader;
        this.texCoords = texCoords;
        this.samplers = samplers;
        // One GL texture name per sampler, filled in by buildProgram; index i serves sampler i.
        this.textures = new int[samplers.length];
    }

    /**
     * Uploads the frame into the textures, e.g. with upload(0, GLES20.GL_LUMINANCE, w, h, data, 0).
     */
    protected abstract void uploadTextures(ByteBuffer data, int width, int height);

    /**
     * Sets uniforms of the fragment shader other than the samplers.
     */
    protected void setUniforms() {
    }

    /**
     * The offset lets several planes come from one buffer; for a 640 by 480 frame with a luminance
     * plane first, the second plane starts at offset 307200.
     */
    protected final void upload(int index, int format, int width, int height, ByteBuffer data, int offset) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
        data.position(offset);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data);
        checkGlError("glTexImage2D");
    }

    @Override
    public void checkGlError(String op) {
        int error;
        // glGetError reports one flag per call, so the loop drains all pending errors.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            openglUtils.LOGE(op + ": glError " + error);
        }
    }

    @Override
    public void buildProgram() {
        int vertexShader = ShaderUtil.compileVertexShader(TextResourceReader.readTextFileFromResource(VERTEX_SHADER));
        int fragment = ShaderUtil.compileFragmentShader(TextResourceReader.readTextFileFromResource(fragmentShader));
        program = ShaderUtil.linkProgram(vertexShader, fragment);
        // When linkProgram returns zero or less, the method returns before any handle or texture
        // exists, and isProgramBuilt stays false.
        if (program <= 0) {
            openglUtils.LOGE("buildProgram fail");
            return;
        }
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        samplerHandles = new int[samplers.length];
        for (int i = 0; i < samplers.length; i++) {
            samplerHandles[i] = GLES20.glGetUniformLocation(program, samplers[i]);
        }
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // GLES 2.0 samples non-power-of-two textures only with clamped wrapping and no
            // mipmaps, which these settings give; NEAREST keeps pixels unblended.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        checkGlError("buildProgram");
        // Buffers are made only once, so vertices passed earlier to createBuffers are kept.
        if (vertexBuffer == null) {
            createBuffers(SQUARE_VERTICES);
        }
        isProgramBuilt = true;
    }

    @Override
    public boolean isProgramBuilt() {
        return isProgramBuilt;
    }

    @Override
    public void buildTextures(Buffer frame, int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // The frame must be a ByteBuffer; any other Buffer type throws ClassCastException here.
        ByteBuffer data = (ByteBuffer) frame;
        // Rows are tightly packed, whatever the width.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        uploadTextures(data, videoWidth, videoHeight);
        // Uploads move the position to their offsets, so it is reset for the next user of the
        // buffer.
        data.position(0);
    }

    @Override
    public void createBuffers(float[] buf) {
        vertexBuffer = toFloatBuffer(buf);
        coordBuffer = toFloatBuffer(texCoords);
    }

    private static FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float, in native order, in a direct buffer that GL can read outside the
        // Java heap.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    @Override
    public void drawFrame() {
        GLES20.glUseProgram(program);
        // Each vertex has two floats, so the stride is 8 bytes.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, coordBuffer);
        GLES20.glEnableVertexAttribArray(coordHandle);
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(samplerHandles[i], i);
        }
        // Runs after glUseProgram, since glUniform calls apply to the program in use.
        setUniforms();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // glFinish blocks until the draw has completed on the GPU.
        GLES20.glFinish();
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
        checkGlError("drawFrame");
    }

    @Override
    public float[] getSquareVertices() {
        return SQUARE_VERTICES;
    }
}
