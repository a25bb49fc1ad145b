package com.evrivel.codereader.parameter;

/**
 * The camera's ExposureAuto value: 2 continuous auto exposure, 0 off.
 */
public enum ExposureMode {
    Auto_Exposure(2),
    Manual_Exposure(0);

    private final int value;

    ExposureMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
