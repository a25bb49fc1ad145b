/*
 * Contract for a format-specific GL program: built on the GL thread, given quad vertices, fed
 * textures per frame, then drawn.
 */
package com.evrivel.codereader.render;

import java.nio.Buffer;

public interface IGLProgram {	
	void checkGlError(String op);

	void buildProgram();

	boolean isProgramBuilt();

	void buildTextures(Buffer frame, int videoWidth, int videoHeight);

	void createBuffers(float[] buf);

	void drawFrame();
	
    float[] getSquareVertices();
}
