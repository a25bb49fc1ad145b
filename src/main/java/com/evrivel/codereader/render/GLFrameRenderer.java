/*
 * Draws camera frames with OpenGL ES 2.0 and can outline detected codes on top of them. A producer
 * thread calls updateImageData, which fits the frame's aspect ratio into the screen size given to
 * the constructor, stores the bytes and asks the GLSurfaceView to render. onDrawFrame then uploads
 * and draws the frame through the IGLProgram chosen by pixel format, followed by the CodeBox
 * outlines set through setCodeBox. The object's own monitor guards the frame buffer, frame size
 * and box coordinates that these threads share. onSurfaceCreated creates the program, so it has to
 * run before any frame can be drawn.
 */
package com.evrivel.codereader.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.evrivel.codereader.code.CodeBox;
import com.evrivel.codereader.code.CodeInfo;
import com.android.openglall.type.GLPixelFormat;
import com.evrivel.codereader.utils.RenderBoxUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer {

    private IGLProgram mProgram;
    private GLSurfaceView mTargetSurface;
    private GLPixelFormat mGlPixelFormat;
    private ByteBuffer mImageData;
    private int mVideoWidth, mVideoHeight;
    private int mScreenWidth, mScreenHeight;
    /**
     * Set once updateSize succeeds, so later frames of the same size skip the vertex rebuild.
     */
    private boolean mHasUpdateSize = false;

    private CodeBox codeBox;
    /**
     * Kept so that colors and stroke width set before the surface exists can be applied when
     * onSurfaceCreated builds the CodeBox.
     */
    private int[] colors;
    private float strokeWidth = 1.5f;
    /**
     * Box outline vertices from RenderBoxUtils; this is that utility's shared static array, not a
     * copy.
     */
    private float[] coords;
    private boolean isShowCodeBox;
    private Context context;

    public GLFrameRenderer(GLSurfaceView surface, int width, int height, GLPixelFormat format, Context context, boolean isShowCodeBox) {
        mTargetSurface = surface;
        this.mScreenWidth = width;
        this.mScreenHeight = height;
        this.mGlPixelFormat = format;
        this.context = context;
        this.isShowCodeBox = isShowCodeBox;
    }

    /**
     * Returns -1 without a program, -2 for a non-positive size and 1 on success. The quad is
     * shrunk on one axis so the frame keeps its aspect ratio inside the constructor's screen size,
     * with ratios compared as height over width.
     */
    private int updateSize(int w, int h) {
        if(mProgram == null) {
            openglUtils.LOGE("update fail, mProgram is null");
            return -1;
        }

        openglUtils.LOGD("update");

        if(w <= 0 || h <= 0) {
            return -2;
        }
        // Without a screen size the vertex buffers stay as they were, but the frame size is still
        // recorded.
        if(mScreenWidth > 0 && mScreenHeight > 0) {
            float screen_r = 1.0f * mScreenHeight / mScreenWidth;
            float pic_r = (float) h / w;
            // Exact float equality; ratios that are only nearly equal go through a branch below,
            // which gives almost the full quad anyway.
            if (screen_r == pic_r) {
                mProgram.createBuffers(mProgram.getSquareVertices());
            }
            else if (screen_r < pic_r) {
                float w1 = screen_r / pic_r;
                mProgram.createBuffers(new float[]{
                        -w1, -1.0f,//LB
                        w1, -1.0f,//RB
                        -w1, 1.0f,//LT
                        w1, 1.0f//RT
                });
            }

            else {
                float h1 = pic_r / screen_r;
                mProgram.createBuffers(new float[]{
                        -1.0f, -h1,//LB
                        1.0f, -h1,//RB
                        -1.0f, h1,//LT
                        1.0f, h1//RT
                });
            }
        }

        if(w != mVideoWidth || h != mVideoHeight) {
            mVideoWidth = w;
            mVideoHeight = h;
        }

        mHasUpdateSize = true;

        return 1;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Shares the lock with updateImageData and setCodeBox so the buffer, frame size and
        // coordinates are not swapped mid-draw.
        synchronized(this) {
            // Nothing is drawn, not even a clear, until the first frame arrives.
            if(mImageData != null) {
                // Rewinds the buffer so repeated draws of the same frame upload it from the start.
                mImageData.position(0);
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                mProgram.buildTextures(mImageData, mVideoWidth, mVideoHeight);
                mProgram.drawFrame();
                // Boxes are drawn after the frame so they lie on top of it.
                if (codeBox != null) {
                    codeBox.createBuffers(coords);
                    codeBox.drawFrame(coords);
                }
            }
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        openglUtils.LOGD("GLFrameRenderer :: onSurfaceChanged");
        // The viewport follows the real surface size, while aspect-ratio fitting uses the width
        // and height given to the constructor.
        GLES20.glViewport(0, 0, width, height);

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        openglUtils.LOGD("GLFrameRenderer :: onSurfaceCreated");
        // The program and CodeBox are created only once; a later surface creation only rebuilds
        // the program if it reports itself not built.
        if(mProgram == null) {
            // A null format falls back to YUYV422.
            GLPixelFormat pixelFormat = mGlPixelFormat == null ? GLPixelFormat.YUYV422 : mGlPixelFormat;
            mProgram = GLProgramFactory.createGLProgram(pixelFormat);
            // isShowCodeBox is read only here, while no program exists yet, so setting it later
            // through setCodeBox does not create a CodeBox.
            if (isShowCodeBox) {
                codeBox = new CodeBox(context);
                codeBox.buildProgram();
                codeBox.getAttr();
                // Applies any color and stroke width stored by the setters before the box existed.
                codeBox.setCodeBoxColor(colors);
                codeBox.setCodeBoxStrokeWidth(strokeWidth);
            }
        }
        if(!mProgram.isProgramBuilt()) {
            mProgram.buildProgram();
            openglUtils.LOGD("GLFrameRenderer :: buildProgram done");
        }


    }

    /**
     * coords is the utility's static array, and the utility writes entries only for the new code
     * count, so zeroing it first clears boxes left from an earlier call with more codes. If any
     * argument is invalid the utility returns null and coords becomes null.
     */
    public synchronized void setCodeBox(ArrayList<CodeInfo> codeInfos, int mPictureWidth, int mPictureHeight) {
        if (coords != null) {
            for (int i = 0; i < coords.length; i++) {
                coords[i] = 0;
            }
        }
        coords = RenderBoxUtils.getBoxCoordinate(codeInfos, mScreenWidth, mScreenHeight, mPictureWidth, mPictureHeight);
        isShowCodeBox = true;
    }

    /**
     * Stores the colors for a CodeBox created later and forwards them to one that already exists.
     */
    public void setCodeBoxColor(int[] colors) {
        this.colors = colors;
        if (codeBox != null) {
            codeBox.setCodeBoxColor(colors);
        }
    }

    /**
     * Same store-and-forward as the colors, starting from a default of 1.5.
     */
    public void setCodeBoxStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (codeBox != null) {
            codeBox.setCodeBoxStrokeWidth(strokeWidth);
        }
    }

    /**
     * Frames are accepted only when the constructor was given a positive screen size; otherwise
     * they are logged and dropped.
     */
    public void updateImageData(byte[] data, int width, int height) {
        if(data == null) {
            openglUtils.LOGE("updateImageData fail, data is null");
            return;
        }

        // SurfaceView已经初始化就绪
        if(mScreenWidth > 0 && mScreenHeight > 0) {
            synchronized(this) {
                // A frame of a new size updates the size under the drawing lock, with its data.
                if((!mHasUpdateSize || width != mVideoWidth || height != mVideoHeight) && updateSize(width, height) != 1) {
                    // A failed size update drops this frame and leaves the previous one in place.
                    return;
                }
                // ByteBuffer.wrap shares the caller's array rather than copying it, so writing
                // into that array before the draw changes what is shown.
                mImageData = ByteBuffer.wrap(data);
            }

            // 请求重新渲染图像
            if(mTargetSurface != null) {
                // Asks the GL thread for a redraw; the stored frame is actually drawn later in
                // onDrawFrame.
                mTargetSurface.requestRender();
            }
        } else {
            openglUtils.LOGE("mScreenWidth or mScreenHeight is illegal");
        }
    }
}
