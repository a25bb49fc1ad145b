/*
 * Contract for format-specific GL programs: build once, then for each frame upload textures and
 * draw over vertices given to createBuffers.
 */
package app.gl;

import java.nio.Buffer;

/**
 * renderer Draw interface
 */

public interface RenderProgram {
    boolean isProgramBuilt();
    void buildProgram();
    void drawFrame();
    void buildTextures(Buffer frameData, int frameWidth, int frameHeight);
    void createBuffers(float[] vertex);
    float[] getSquareVertices();
}
