/* Stand-in for the device's LED driver (led-lib, com.example.led.LedControl): keeps each LED's value and prints
 * one line on stderr per call ("LED green=1"). A call with a value below 0 changes nothing and returns the
 * LED's value; any other call sets it and returns 0. */
#include <jni.h>
#include <stdio.h>

static int red, green, white, supplement;

static jint control(const char *name, int *led, jint val) {
    if (val < 0) return *led;
    *led = val;
    fprintf(stderr, "LED %s=%d\n", name, val);
    fflush(stderr);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_example_led_LedControl_ledInit(JNIEnv *env, jclass c) {
    fprintf(stderr, "LED init\n");
    fflush(stderr);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_example_led_LedControl_redLedControl(JNIEnv *env, jclass c, jint val) {
    return control("red", &red, val);
}

JNIEXPORT jint JNICALL Java_com_example_led_LedControl_greenLedControl(JNIEnv *env, jclass c, jint val) {
    return control("green", &green, val);
}

JNIEXPORT jint JNICALL Java_com_example_led_LedControl_whiteLedControl(JNIEnv *env, jclass c, jint val) {
    return control("white", &white, val);
}

JNIEXPORT jint JNICALL Java_com_example_led_LedControl_subplementLedControl(JNIEnv *env, jclass c, jint val) {
    return control("supplement", &supplement, val);
}
