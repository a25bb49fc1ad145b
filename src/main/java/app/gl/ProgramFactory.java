/*
 * Maps a pixel format to a new render program that uploads and draws frames in that layout.
 * GLFrameRenderer2 calls it when the GL surface is created and no program exists yet.
 */
package app.gl;

import com.evrivel.codereader.program.BmpGLProgram;
import com.evrivel.codereader.program.Mono8GLProgram;
import com.evrivel.codereader.program.NV21GLProgram;
import com.evrivel.codereader.program.RGBGLProgram;
import com.evrivel.codereader.program.YUV422GLProgram;

import com.android.openglall.type.GLPixelFormat;

/**
 * 程序工厂
 */

public class ProgramFactory {
    public static RenderProgram createProgram(GLPixelFormat format) {
        RenderProgram program = null;
        switch (format) {
            case BMP:
                program = new BmpGLProgram();
                break;
            case RGB_8:
                program = new RGBGLProgram();
                break;
            case YUYV422:
                program = new YUV422GLProgram();
                break;
            case NV21:
                program = new NV21GLProgram();
                break;
            case Mono8:
                program = new Mono8GLProgram();
                break;
        }
        // Formats without a case here leave the result null.
        return program;
    }
}
