package com.example.led;

/**
 * Static bindings to native LED functions in led-lib, which is loaded when the class first
 * initializes.
 */
public class LedControl {
    static{
        System.loadLibrary("led-lib");
    }

    /**
     * Each control call passes an int and returns the native int result.
     */
    public static native int ledInit();
    public static native int redLedControl(int val);
    public static native int greenLedControl(int val);
    public static native int whiteLedControl(int val);
    public static native int subplementLedControl(int val);

}
