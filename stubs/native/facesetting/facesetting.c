/* Stand-in for the device's face-camera switch (facesetting, FaceCameraSetting): openCamera powers the face
 * camera on and returns 1; closeCamera powers it off and returns 1 if it was on, else 0. */
#include <jni.h>
#include <stdio.h>

static int open_state;

JNIEXPORT jint JNICALL Java_com_android_facecameracontrol_camera_FaceCameraSetting_openCamera(JNIEnv *env, jclass c) {
    open_state = 1;
    fprintf(stderr, "face camera on\n");
    fflush(stderr);
    return 1;
}

JNIEXPORT jint JNICALL Java_com_android_facecameracontrol_camera_FaceCameraSetting_closeCamera(JNIEnv *env, jclass c) {
    int was_open = open_state;
    open_state = 0;
    fprintf(stderr, "face camera off\n");
    fflush(stderr);
    return was_open;
}
