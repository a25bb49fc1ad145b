package com.evrivel.codereader.parameter;

/**
 * The camera's GainAuto value: 2 continuous auto gain, 0 off.
 */
public enum GainMode {
    Auto_Gain(2),
    Manual_Gain(0);

    private final int value;

    GainMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
