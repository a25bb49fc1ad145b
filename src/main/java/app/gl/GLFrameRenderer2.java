/*
 * Displays raw image frames through OpenGL ES 2.0 as a GLSurfaceView renderer. A producer thread
 * passes byte arrays to updateImageData, which wraps them and asks the view to redraw. onDrawFrame
 * then runs on the GL thread, uploads the bytes as textures and draws a quad sized to keep the
 * frame's aspect ratio. Both threads share frameData under this object's lock. The program built
 * in onSurfaceCreated must exist before any quad can be laid out.
 */
package app.gl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.android.openglall.type.GLPixelFormat;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * renderer
 */
public class GLFrameRenderer2 implements GLSurfaceView.Renderer {


    public GLSurfaceView surfaceView;

    /**
     * Becomes true once updateVertices has laid out the quad; while it is false, each new frame
     * retries the layout.
     */
    public boolean layoutReady = false;

    public RenderProgram program;

    public GLPixelFormat pixelFormat;

    public int screenWidth;

    public int screenHeight;

    public int frameWidth;

    public int frameHeight;

    /**
     * Latest frame, written by the producer thread and read by the GL thread, so it is only
     * touched while holding this object's lock.
     */
    public ByteBuffer frameData;


    public GLFrameRenderer2(GLSurfaceView surfaceView, int screenWidth, int screenHeight, GLPixelFormat format) {
        this.surfaceView = surfaceView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.pixelFormat = format;
    }

    /**
     * 更新要显示的图像数据和宽度
     *
     * @param data   图像数据
     * @param width  图像数据宽度
     * @param height 图像数据高度
     */
    public void updateImageData(byte[] data, int width, int height) {
        if (data == null) {
            GLLog.logError("updateImageData fail, data is null");
            return;
        }

        if (screenWidth <= 0 || screenHeight <= 0) {
            GLLog.logError("mScreenWidth or mScreenHeight is illegal");
            return;
        }

        // Before onSurfaceCreated has built the program, updateVertices returns early without
        // setting layoutReady, so the layout is retried on later frames until it succeeds.
        if (!layoutReady) {
            updateVertices(width, height);
        }

        synchronized (this) {
            // 当前帧的数据
            frameData = ByteBuffer.wrap(data);
        }

        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    // 计算后，更新顶点坐标信息
    public final void updateVertices(int frameWidth, int frameHeight) {
        if (program == null) {
            GLLog.logError("update fail, mProgram is null");
            return;
        }

        GLLog.logDebug("update");

        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        if (screenWidth > 0 && screenHeight > 0) {
            // 输入图像尺寸、屏幕显示尺寸的宽高比
            float screenRatio = screenHeight * 1.0f / screenWidth;
            // Both ratios are height over width, so a larger value means a taller shape; they are
            // compared with exact float equality.
            float ratio = frameHeight * 1.0f / frameWidth;

            if (screenRatio == ratio) {
                // 宽高比一样，充满
                program.createBuffers(program.getSquareVertices());
            } else if (screenRatio < ratio) {
                // 图像更高，水平方向收缩
                float r = screenRatio / ratio;
                // Example: a 1920x1080 screen (0.5625) with a 480x640 frame (1.333) gives r =
                // 0.5625 / 1.333 ≈ 0.42, so the quad spans x from -0.42 to 0.42 at full height.
                program.createBuffers(

                        new float[]{
                                -r, -1.0f,
                                r, -1.0f,
                                -r, 1.0f,
                                r, 1.0f,
                        });
            } else {
                // 图像更宽，垂直方向收缩
                float r = ratio / screenRatio;
                // Example: a 1080x1920 screen (1.778) with a 640x480 frame (0.75) gives r = 0.75 /
                // 1.778 ≈ 0.42, so the quad spans full width and y from -0.42 to 0.42.
                program.createBuffers(

                        new float[]{
                                -1.0f, -r,
                                1.0f, -r,
                                -1.0f, r,
                                1.0f, r,
                        });
            }
        }

        if (frameWidth != this.frameWidth && frameHeight != this.frameHeight) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
        }

        layoutReady = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            if (frameData != null) {
                // Rewinds the buffer so that each texture upload reads from the first byte, even
                // when the same frame is drawn again.
                frameData.position(0);// 放到帧首

                // 清空之前的内容
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                // Clearing to transparent black also blanks the bars left outside a shrunken quad.
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                program.buildTextures(frameData, this.frameWidth, this.frameHeight);

                program.drawFrame();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLLog.logDebug("GLFrameRenderer :: onSurfaceChanged");
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLLog.logDebug("GLFrameRenderer :: onSurfaceCreated");

        if (program == null) {
            // YUYV422 is used when no format was given.
            program = ProgramFactory.createProgram(pixelFormat == null ? GLPixelFormat.YUYV422 : pixelFormat);
        }
        if (!program.isProgramBuilt()) {
            // 构造渲染算法
            program.buildProgram();
            GLLog.logDebug("GLFrameRenderer :: buildProgram done");
        }
    }


}
