/*
 * Draws code outlines with OpenGL ES 2.0 as closed line loops, four vertices per box, each box in
 * one flat color. The caller builds the program with buildProgram, then looks up shader locations
 * with getAttr, loads vertex data with createBuffers, and calls drawFrame each frame, while
 * surfaceChange sets the viewport. The vertex shader passes each 2D position straight to
 * gl_Position, so coordinates must already be in normalized device space (-1 to 1). Colors given
 * to setCodeBoxColor are stored as packed RGBA floats and cycled across the boxes.
 */
package com.evrivel.codereader.code;

import android.content.Context;
import android.opengl.GLES20;

import app.gl.ShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CodeBox {

    public int mProgram;//program的句柄
    public int mPositionHandle;//位置的句柄
    public int mColorHandle;//颜色的句柄
    public int mMatrixHandle;//矩阵的句柄
    /**
     * Fallback vertex data: four vertices all at the origin, so a loop drawn from it collapses to
     * a single point.
     */
    public static float emptyBoxCoords[] = {
            0.0f, 0.0f,
            0.0f, 0.0f,
            0.0f, 0.0f,
            0.0f, 0.0f,
    };
    /**
     * Set only by buildProgram; while false, getAttr skips the location lookup and the handles
     * stay at 0.
     */
    private boolean isProgramBuilt;
    private final Context mContext;
    private FloatBuffer vertexBuffer;
    private float[] colors;
    private float lineWidth = 1.5f;
    public static final int COORDS_PER_VERTEX = 2;
    private final int vertexCount = 4;
    /**
     * Bytes from one vertex to the next: 2 floats of 4 bytes each, so 8.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4;
    private final String VERTEX_SHADER = "" +
            "attribute vec4 vPosition;\n" +
            "void main(){\n" +
            "    gl_Position = vPosition;\n" +
            "}";
    private final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "uniform vec4 vColor;\n" +
            "void main(){\n" +
            "    gl_FragColor = vColor;\n" +
            "}\n";

    public CodeBox(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Converts packed ARGB to RGBA floats in 0..1, moving alpha last to match the vec4 order; for
     * example 0x80FF0000 gives {1, 0, 0, 128/255 ≈ 0.50}.
     */
    private float[] getColors(int argb) {
        float[] colors = new float[4];
        colors[0] = ((float) ((argb >> 16) & 0xFF)) / 255;
        colors[1] = ((float) ((argb >> 8) & 0xFF)) / 255;
        colors[2] = ((float) (argb & 0xFF)) / 255;
        colors[3] = ((float) ((argb >> 24) & 0xFF)) / 255;
        return colors;
    }

    public void buildProgram() {
        int vertexShader = ShaderUtil.compileVertexShader(VERTEX_SHADER);
        int fragmentShader = ShaderUtil.compileFragmentShader(FRAGMENT_SHADER);
        mProgram = ShaderUtil.linkProgram(vertexShader, fragmentShader);
        // A link result of 0 or below counts as failure.
        isProgramBuilt = mProgram > 0;
    }

    public void createBuffers(float[] codeBoxCoords) {
        // Accepts only whole boxes of 4 vertices × 2 floats = 8 floats, so 16 floats make two
        // boxes, while 12 floats or null fall back to emptyBoxCoords.
        if (codeBoxCoords == null || (codeBoxCoords.length % (COORDS_PER_VERTEX * 4) != 0)) {
            ByteBuffer bb = ByteBuffer.allocateDirect(emptyBoxCoords.length * 4);
            bb.order(ByteOrder.nativeOrder());

            vertexBuffer = bb.asFloatBuffer();
            vertexBuffer.put(emptyBoxCoords);
            // Rewind so GL reads from the first vertex rather than from the end of what was just
            // written.
            vertexBuffer.position(0);
        } else {
            ByteBuffer bb = ByteBuffer.allocateDirect(codeBoxCoords.length * 4);
            bb.order(ByteOrder.nativeOrder());

            vertexBuffer = bb.asFloatBuffer();
            vertexBuffer.put(codeBoxCoords);
            vertexBuffer.position(0);
        }
    }

    /**
     * The code array only decides how many boxes to draw, through its length; the vertices
     * themselves come from the buffer last passed to createBuffers, so both should describe the
     * same boxes.
     */
    public void drawFrame(float[] code) {
        GLES20.glUseProgram(mProgram);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        //准备边框的坐标数据
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glLineWidth(lineWidth);
        // With no array, one loop over the first four buffered vertices is drawn with whatever
        // vColor the program last held.
        if (null == code) {
            GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, vertexCount);
        } else {
            int colIdx = 0;
            // i is a vertex index stepping by 4; 16 floats give 8 vertices, so loops start at
            // vertex 0 and vertex 4.
            for (int i = 0; i < code.length / COORDS_PER_VERTEX; i += vertexCount) {
                if (null == colors) {
                    // No palette set: every box is opaque red.
                    GLES20.glUniform4fv(mColorHandle, 1, getColors(0xFFFF0000), 0);
                } else {
                    // The offset selects color colIdx modulo the palette size; with 2 colors and 3
                    // boxes the offsets are 0, 4, 0.
                    GLES20.glUniform4fv(mColorHandle, 1, colors, 4 * ((colIdx++) % (colors.length / 4)));
                }
                GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, i, vertexCount);
            }
        }
        GLES20.glFlush();
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }

    public void getAttr() {
        if (isProgramBuilt) {
            mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
            mColorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");
        }
    }

    public void setCodeBoxColor(int[] color) {
        if(null == color){
            return;
        }
        // Reallocate only when the number of colors changes; a null argument has already returned
        // and left the current palette untouched.
        if (null == colors || colors.length != color.length * 4) {
            colors = new float[color.length * 4];
        }
        for (int i = 0; i < color.length; i++) {
            float[] colorCode = getColors(color[i]);
            colors[i * 4 + 0] = colorCode[0];
            colors[i * 4 + 1] = colorCode[1];
            colors[i * 4 + 2] = colorCode[2];
            colors[i * 4 + 3] = colorCode[3];
        }
    }

    public void setCodeBoxStrokeWidth(float width) {
        this.lineWidth = width;
    }

    public void surfaceChange(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }
}
