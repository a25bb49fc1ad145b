/*
 * Holds a float camera value with its minimum and maximum; the setters store values as given,
 * without clamping the current one into range.
 */
package com.evrivel.codereader.parameter;

/**
 * A float camera value with its range.
 */
public class CameraFloatValue {
    private float curFloat;
    private float min;
    private float max;

    public void setCurFloat(float curFloat) {
        this.curFloat = curFloat;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setMax(float max) {
        this.max = max;
    }
}
