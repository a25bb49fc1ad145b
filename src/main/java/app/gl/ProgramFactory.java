package app.gl;

import app.render.BmpProgram;
import app.render.GlTextureRenderer;
import app.render.Nv21Program;
import app.render.Rgb8Program;
import app.render.Yuyv422Program;

import com.android.openglall.type.GLPixelFormat;

/**
 * 程序工厂
 */

public class ProgramFactory {
    public static RenderProgram createProgram(GLPixelFormat format) {
        RenderProgram program = null;
        // A null format throws NullPointerException in the switch. Formats without a case return
        // null.
        switch (format) {
            case BMP:
                program = new BmpProgram();
                break;
            case RGB_8:
                program = new Rgb8Program();
                break;
            case YUYV422:
                program = new Yuyv422Program();
                break;
            case NV21:
                program = new Nv21Program();
                break;
            case Mono8:
                program = new GlTextureRenderer();
                break;
        }
        return program;
    }
}
