/*
 * Maps a pixel format to the IGLProgram that uploads and draws frames in that layout, returning a
 * new program instance on each call.
 */
package com.evrivel.codereader.render;

import com.evrivel.codereader.program.BmpGLProgram;
import com.android.openglall.type.GLPixelFormat;
import com.evrivel.codereader.program.Mono8GLProgram;
import com.evrivel.codereader.program.NV12GLProgram;
import com.evrivel.codereader.program.NV21GLProgram;
import com.evrivel.codereader.program.RGBGLProgram;
import com.evrivel.codereader.program.YUV422GLProgram;

public class GLProgramFactory {
	public static IGLProgram createGLProgram(GLPixelFormat pixelFormat) {
		IGLProgram program = null;
		
		// Formats not listed here leave the result null, and a null format makes the enum switch
		// throw.
		switch(pixelFormat) {
		case BMP:
			program = new BmpGLProgram();
			break;
		case Mono8:
			program = new Mono8GLProgram();
			break;
		case RGB_8:
			program = new RGBGLProgram();
			break;
		case NV21:
			program = new NV21GLProgram();
			break;
		case YUYV422:
		    program = new YUV422GLProgram();
            break;
		case NV12:
			program = new NV12GLProgram();
			break;
		}
		
		return program;
	}
}
