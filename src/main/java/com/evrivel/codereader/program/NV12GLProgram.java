package com.evrivel.codereader.program;

/**
 * Draws NV12 frames: NV21's layout with each chroma pair in UV order.
 */
public class NV12GLProgram extends NV21GLProgram {

    public NV12GLProgram() {
        super("u = uv.r - 0.5; v = uv.a - 0.5;");
    }
}
