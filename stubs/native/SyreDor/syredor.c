/* Stand-in for the code reader's native SDK (libSyreDor, MVIDCodeReaderJNI): a camera whose frames are the
 * 8-bit grey PGM (P5) files of the folder named by the system property syredor.frames.dir or else the
 * environment variable SYREDOR_FRAMES_DIR, served in name order (the last one again while no newer one comes),
 * at most 10 a second, as NV21 or NV12; MVID_CR_Process decodes the Y plane with zbar. */
#include <jni.h>
#include <zbar.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define MVID_CR_OK 0
#define MVID_CR_E_HANDLE ((jint)0x80000000)
#define MVID_CR_E_SUPPORT ((jint)0x80000001)
#define MVID_CR_E_CALLORDER ((jint)0x80000003)
#define MVID_CR_E_PARAMETER ((jint)0x80000004)
#define MVID_CR_E_NODATA ((jint)0x80000006)
#define MVID_CR_E_IMAGE ((jint)0x80000013)
#define MVID_CR_E_USB_DEVICE ((jint)0x80000302)
#define MVID_USB_CAM 0x04
#define MVID_BCR 0x01
#define MVID_TDCR 0x02
#define IMAGE_NV21 1002
#define IMAGE_NV12 1003
#define FRAME_INTERVAL_MS 100

#define DEF "SyreDor/MVIDCodeReaderDefine$"

enum kind { K_INT, K_FLOAT, K_BOOL, K_ENUM };

struct feature {
    const char *name;
    int kind;
    double cur, min, max;
    int values[3];
    int nvalues;
};

static const struct feature FEATURES[] = {
    {"PixelFormat", K_ENUM, IMAGE_NV21, 0, 0, {IMAGE_NV21, IMAGE_NV12}, 2},
    {"ExposureAuto", K_ENUM, 2, 0, 0, {0, 1, 2}, 3},
    {"GainAuto", K_ENUM, 2, 0, 0, {0, 1, 2}, 3},
    {"ExposureTime", K_FLOAT, 10000, 15, 100000, {0}, 0},
    {"Gain", K_FLOAT, 0, 0, 100, {0}, 0},
    {"Gamma", K_FLOAT, 1, 0, 4, {0}, 0},
    {"GammaEnable", K_BOOL, 0, 0, 1, {0}, 0},
    {"Width", K_INT, 0, 0, 0, {0}, 0},   /* read only: the last frame's size */
    {"Height", K_INT, 0, 0, 0, {0}, 0},
};
#define NFEATURES (sizeof(FEATURES) / sizeof(FEATURES[0]))

struct reader {
    struct feature features[NFEATURES];
    char dir[4096];
    int bound, grabbing, frame_num;
    char last[256];     /* name of the last frame served */
    long long next_ms;  /* when the next frame is due */
};

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

static struct reader *get_reader(JNIEnv *env, jobject handle) {
    if (handle == NULL) return NULL;
    jclass cls = (*env)->GetObjectClass(env, handle);
    return (struct reader *)(intptr_t)(*env)->GetLongField(env, handle, (*env)->GetFieldID(env, cls, "hHandle", "J"));
}

static struct feature *find(struct reader *r, JNIEnv *env, jstring key, int kind) {
    if (key == NULL) return NULL;
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    struct feature *found = NULL;
    for (size_t i = 0; i < NFEATURES; i++)
        if (strcmp(r->features[i].name, k) == 0 && r->features[i].kind == kind) found = &r->features[i];
    (*env)->ReleaseStringUTFChars(env, key, k);
    return found;
}

static void set_int(JNIEnv *env, jobject obj, const char *name, jint v) {
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I"), v);
}

static void set_enum(JNIEnv *env, jobject obj, const char *field, const char *type, const char *constant) {
    char name[128], sig[132];
    snprintf(name, sizeof name, DEF "%s", type);
    snprintf(sig, sizeof sig, "L%s;", name);
    jclass ecls = (*env)->FindClass(env, name);
    jobject value = (*env)->GetStaticObjectField(env, ecls, (*env)->GetStaticFieldID(env, ecls, constant, sig));
    (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), field, sig), value);
}

/* The frames folder: the system property first, then the environment. */
static int frames_dir(JNIEnv *env, char *out, size_t size) {
    out[0] = 0;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "syredor.frames.dir"));
    if (value != NULL) {
        const char *v = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(out, size, "%s", v);
        (*env)->ReleaseStringUTFChars(env, value, v);
    } else if (getenv("SYREDOR_FRAMES_DIR") != NULL) {
        snprintf(out, size, "%s", getenv("SYREDOR_FRAMES_DIR"));
    }
    struct stat st;
    return out[0] != 0 && stat(out, &st) == 0 && S_ISDIR(st.st_mode);
}

JNIEXPORT jobject JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CreateHandle(JNIEnv *env, jclass c, jint mem) {
    struct reader *r = calloc(1, sizeof *r);
    memcpy(r->features, FEATURES, sizeof FEATURES);
    jclass cls = (*env)->FindClass(env, DEF "Handle");
    jobject handle = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->SetLongField(env, handle, (*env)->GetFieldID(env, cls, "hHandle", "J"), (jlong)(intptr_t)r);
    return handle;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1DestroyHandle(JNIEnv *env, jclass c, jobject handle) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    free(r);
    (*env)->SetLongField(env, handle, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, handle), "hHandle", "J"), 0);
    return MVID_CR_OK;
}

JNIEXPORT jobject JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1EnumDevices(JNIEnv *env, jclass c) {
    jclass list_cls = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, list_cls, (*env)->GetMethodID(env, list_cls, "<init>", "()V"));
    char dir[4096];
    if (frames_dir(env, dir, sizeof dir)) {
        jclass cls = (*env)->FindClass(env, DEF "MVID_CAMERA_INFO");
        jobject info = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
        set_int(env, info, "nCamType", MVID_USB_CAM);
        (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, cls, "chModelName", "Ljava/lang/String;"), (*env)->NewStringUTF(env, "frames folder"));
        /* The serial number is the folder, which BindDevice opens. */
        (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, cls, "chSerialNumber", "Ljava/lang/String;"), (*env)->NewStringUTF(env, dir));
        (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, list_cls, "add", "(Ljava/lang/Object;)Z"), info);
    }
    return list;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1BindDevice(JNIEnv *env, jclass c, jobject handle, jobject info) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    if (info == NULL) return MVID_CR_E_PARAMETER;
    jstring serial = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "chSerialNumber", "Ljava/lang/String;"));
    if (serial == NULL) return MVID_CR_E_PARAMETER;
    const char *s = (*env)->GetStringUTFChars(env, serial, NULL);
    snprintf(r->dir, sizeof r->dir, "%s", s);
    (*env)->ReleaseStringUTFChars(env, serial, s);
    struct stat st;
    if (stat(r->dir, &st) != 0 || !S_ISDIR(st.st_mode)) return MVID_CR_E_USB_DEVICE;
    r->bound = 1;
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1StartGrabbing(JNIEnv *env, jclass c, jobject handle) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    if (!r->bound) return MVID_CR_E_CALLORDER;
    r->grabbing = 1;
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1StopGrabbing(JNIEnv *env, jclass c, jobject handle) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    if (!r->grabbing) return MVID_CR_E_CALLORDER;
    r->grabbing = 0;
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1GetEnumValue(JNIEnv *env, jclass c, jobject handle, jstring key, jobject value) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    struct feature *f = find(r, env, key, K_ENUM);
    if (f == NULL) return MVID_CR_E_SUPPORT;
    if (value == NULL) return MVID_CR_E_PARAMETER;
    set_int(env, value, "nCurValue", (jint)f->cur);
    set_int(env, value, "nSupportedNum", f->nvalues);
    jobject list = (*env)->GetObjectField(env, value, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, value), "lsSupportValue", "Ljava/util/ArrayList;"));
    jclass list_cls = (*env)->GetObjectClass(env, list);
    (*env)->CallVoidMethod(env, list, (*env)->GetMethodID(env, list_cls, "clear", "()V"));
    jclass int_cls = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID value_of = (*env)->GetStaticMethodID(env, int_cls, "valueOf", "(I)Ljava/lang/Integer;");
    for (int i = 0; i < f->nvalues; i++)
        (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, list_cls, "add", "(Ljava/lang/Object;)Z"),
                                  (*env)->CallStaticObjectMethod(env, int_cls, value_of, f->values[i]));
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1SetEnumValue(JNIEnv *env, jclass c, jobject handle, jstring key, jint value) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    struct feature *f = find(r, env, key, K_ENUM);
    if (f == NULL) return MVID_CR_E_SUPPORT;
    for (int i = 0; i < f->nvalues; i++)
        if (f->values[i] == value) {
            f->cur = value;
            return MVID_CR_OK;
        }
    return MVID_CR_E_PARAMETER;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1GetFloatValue(JNIEnv *env, jclass c, jobject handle, jstring key, jobject value) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    struct feature *f = find(r, env, key, K_FLOAT);
    if (f == NULL) return MVID_CR_E_SUPPORT;
    if (value == NULL) return MVID_CR_E_PARAMETER;
    jclass cls = (*env)->GetObjectClass(env, value);
    (*env)->SetFloatField(env, value, (*env)->GetFieldID(env, cls, "fCurValue", "F"), (jfloat)f->cur);
    (*env)->SetFloatField(env, value, (*env)->GetFieldID(env, cls, "fMin", "F"), (jfloat)f->min);
    (*env)->SetFloatField(env, value, (*env)->GetFieldID(env, cls, "fMax", "F"), (jfloat)f->max);
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1SetFloatValue(JNIEnv *env, jclass c, jobject handle, jstring key, jfloat value) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    struct feature *f = find(r, env, key, K_FLOAT);
    if (f == NULL) return MVID_CR_E_SUPPORT;
    if (value < f->min || value > f->max) return MVID_CR_E_PARAMETER;
    f->cur = value;
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1GetBoolValue(JNIEnv *env, jclass c, jobject handle, jstring key, jobject value) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    struct feature *f = find(r, env, key, K_BOOL);
    if (f == NULL) return MVID_CR_E_SUPPORT;
    if (value == NULL) return MVID_CR_E_PARAMETER;
    (*env)->SetBooleanField(env, value, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, value), "bCurValue", "Z"), f->cur != 0);
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1SetBoolValue(JNIEnv *env, jclass c, jobject handle, jstring key, jboolean value) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    struct feature *f = find(r, env, key, K_BOOL);
    if (f == NULL) return MVID_CR_E_SUPPORT;
    f->cur = value ? 1 : 0;
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1GetIntValue(JNIEnv *env, jclass c, jobject handle, jstring key, jobject value) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    struct feature *f = find(r, env, key, K_INT);
    if (f == NULL) return MVID_CR_E_SUPPORT;
    if (value == NULL) return MVID_CR_E_PARAMETER;
    jclass cls = (*env)->GetObjectClass(env, value);
    (*env)->SetLongField(env, value, (*env)->GetFieldID(env, cls, "nCurValue", "J"), (jlong)f->cur);
    (*env)->SetLongField(env, value, (*env)->GetFieldID(env, cls, "nMin", "J"), (jlong)f->min);
    (*env)->SetLongField(env, value, (*env)->GetFieldID(env, cls, "nMax", "J"), (jlong)f->max);
    (*env)->SetLongField(env, value, (*env)->GetFieldID(env, cls, "nInc", "J"), 1);
    return MVID_CR_OK;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1SetIntValue(JNIEnv *env, jclass c, jobject handle, jstring key, jlong value) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    struct feature *f = find(r, env, key, K_INT);
    if (f == NULL) return MVID_CR_E_SUPPORT;
    if (value < f->min || value > f->max) return MVID_CR_E_PARAMETER;
    f->cur = (double)value;
    return MVID_CR_OK;
}

static int not_hidden(const struct dirent *d) {
    return d->d_name[0] != '.';
}

/* Reads the next frame file as NV21/NV12 (grey: the chroma bytes are all 128), cropped to even sizes. */
static unsigned char *next_frame(struct reader *r, int *w, int *h, int *found) {
    struct dirent **names;
    int n = scandir(r->dir, &names, not_hidden, alphasort);
    *found = n > 0;
    if (n <= 0) return NULL;
    int pick = n - 1;
    for (int i = 0; i < n; i++)
        if (strcmp(names[i]->d_name, r->last) > 0) {
            pick = i;
            break;
        }
    snprintf(r->last, sizeof r->last, "%s", names[pick]->d_name);
    for (int i = 0; i < n; i++) free(names[i]);
    free(names);

    char path[4400];
    snprintf(path, sizeof path, "%s/%s", r->dir, r->last);
    FILE *fp = fopen(path, "rb");
    if (fp == NULL) return NULL;
    int maxval = 0;
    unsigned char *yuv = NULL;
    char magic[3] = {0};
    if (fscanf(fp, "%2s", magic) == 1 && strcmp(magic, "P5") == 0) {
        int values[3], got = 0, ch;
        while (got < 3 && (ch = fgetc(fp)) != EOF) {
            if (ch == '#') {
                while ((ch = fgetc(fp)) != EOF && ch != '\n') {}
            } else if (ch >= '0' && ch <= '9') {
                ungetc(ch, fp);
                if (fscanf(fp, "%d", &values[got++]) != 1) break;
            }
        }
        fgetc(fp); /* the single white space before the pixels */
        maxval = got == 3 ? values[2] : 0;
        if (maxval > 0 && maxval < 256 && values[0] >= 2 && values[1] >= 2 && values[0] < 32768 && values[1] < 32768) {
            int fw = values[0];
            *w = values[0] & ~1;
            *h = values[1] & ~1;
            yuv = malloc((size_t)*w * *h * 3 / 2);
            unsigned char *row = malloc(fw);
            for (int y = 0; y < *h && yuv != NULL; y++) {
                if (fread(row, 1, fw, fp) != (size_t)fw) {
                    free(yuv);
                    yuv = NULL;
                    break;
                }
                for (int x = 0; x < *w; x++) yuv[(size_t)y * *w + x] = (unsigned char)(row[x] * 255 / maxval);
            }
            free(row);
            if (yuv != NULL) memset(yuv + (size_t)*w * *h, 128, (size_t)*w * *h / 2);
        }
    }
    fclose(fp);
    return yuv;
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1CAM_1GetOneFrameTimeout(JNIEnv *env, jclass c, jobject handle, jobject image, jint timeout) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    if (image == NULL) return MVID_CR_E_PARAMETER;
    if (!r->grabbing) return MVID_CR_E_CALLORDER;
    long long deadline = now_ms() + timeout;
    for (;;) {
        long long now = now_ms();
        if (now >= r->next_ms) {
            int w = 0, h = 0, found;
            unsigned char *yuv = next_frame(r, &w, &h, &found);
            if (found) {
                r->next_ms = now + FRAME_INTERVAL_MS;
                if (yuv == NULL) return MVID_CR_E_IMAGE;
                jint len = w * h * 3 / 2;
                jbyteArray buf = (*env)->NewByteArray(env, len);
                (*env)->SetByteArrayRegion(env, buf, 0, len, (jbyte *)yuv);
                free(yuv);
                jclass cls = (*env)->GetObjectClass(env, image);
                (*env)->SetObjectField(env, image, (*env)->GetFieldID(env, cls, "pImageBuf", "[B"), buf);
                set_int(env, image, "nImageLen", len);
                (*env)->SetShortField(env, image, (*env)->GetFieldID(env, cls, "nWidth", "S"), (jshort)w);
                (*env)->SetShortField(env, image, (*env)->GetFieldID(env, cls, "nHeight", "S"), (jshort)h);
                set_int(env, image, "nFrameNum", ++r->frame_num);
                set_enum(env, image, "enImageType", "MVID_IMAGE_TYPE", (int)r->features[0].cur == IMAGE_NV12 ? "MVID_IMAGE_NV12" : "MVID_IMAGE_NV21");
                r->features[7].cur = r->features[7].min = r->features[7].max = w;
                r->features[8].cur = r->features[8].min = r->features[8].max = h;
                return MVID_CR_OK;
            }
        }
        if (now >= deadline) return MVID_CR_E_NODATA;
        usleep(10000);
    }
}

static const char *code_type(zbar_symbol_type_t type) {
    switch (type) {
    case ZBAR_QRCODE: return "MVID_CODE_TDCR_QR";
    case ZBAR_EAN8: return "MVID_CODE_BCR_EAN8";
    case ZBAR_UPCE: return "MVID_CODE_BCR_UPCE";
    case ZBAR_UPCA: return "MVID_CODE_BCR_UPCA";
    case ZBAR_EAN13: return "MVID_CODE_BCR_EAN13";
    case ZBAR_ISBN13: return "MVID_CODE_BCR_ISBN13";
    case ZBAR_CODABAR: return "MVID_CODE_BCR_CODABAR";
    case ZBAR_I25: return "MVID_CODE_BCR_ITF25";
    case ZBAR_CODE39: return "MVID_CODE_BCR_CODE39";
    case ZBAR_CODE93: return "MVID_CODE_BCR_CODE93";
    case ZBAR_CODE128: return "MVID_CODE_BCR_CODE128";
    default: return "MVID_CODE_NONE";
    }
}

static void set_point(JNIEnv *env, jobject code, const char *corner, int x, int y) {
    jobject p = (*env)->GetObjectField(env, code, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, code), corner, "L" DEF "MVID_POINT_I;"));
    set_int(env, p, "nX", x);
    set_int(env, p, "nY", y);
}

JNIEXPORT jint JNICALL Java_SyreDor_MVIDCodeReaderJNI_MVID_1CR_1Process(JNIEnv *env, jclass c, jobject handle, jobject param, jobject result) {
    struct reader *r = get_reader(env, handle);
    if (r == NULL) return MVID_CR_E_HANDLE;
    if (param == NULL || result == NULL) return MVID_CR_E_PARAMETER;
    jclass pcls = (*env)->GetObjectClass(env, param);
    jint ability = (*env)->GetIntField(env, param, (*env)->GetFieldID(env, pcls, "nCodeAbility", "I"));
    if (ability < 0 || (ability & (MVID_BCR | MVID_TDCR)) == 0) return MVID_CR_E_PARAMETER;
    jobject image = (*env)->GetObjectField(env, param, (*env)->GetFieldID(env, pcls, "pImageInfo", "L" DEF "MVID_IMAGE_INFO;"));
    if (image == NULL) return MVID_CR_E_PARAMETER;
    jclass icls = (*env)->GetObjectClass(env, image);
    jbyteArray buf = (*env)->GetObjectField(env, image, (*env)->GetFieldID(env, icls, "pImageBuf", "[B"));
    int w = (*env)->GetShortField(env, image, (*env)->GetFieldID(env, icls, "nWidth", "S"));
    int h = (*env)->GetShortField(env, image, (*env)->GetFieldID(env, icls, "nHeight", "S"));
    jobject type = (*env)->GetObjectField(env, image, (*env)->GetFieldID(env, icls, "enImageType", "L" DEF "MVID_IMAGE_TYPE;"));
    if (buf == NULL || type == NULL || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, buf) < w * h) return MVID_CR_E_PARAMETER;
    jint type_value = (*env)->CallIntMethod(env, type, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, type), "getnValue", "()I"));
    /* Mono8, NV21 and NV12 all start with the grey (Y) plane. */
    if (type_value != 1 && type_value != IMAGE_NV21 && type_value != IMAGE_NV12) return MVID_CR_E_SUPPORT;

    jobject list = (*env)->GetObjectField(env, result, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, result), "stCodeList", "Ljava/util/ArrayList;"));
    jclass list_cls = (*env)->GetObjectClass(env, list);
    (*env)->CallVoidMethod(env, list, (*env)->GetMethodID(env, list_cls, "clear", "()V"));
    jmethodID add = (*env)->GetMethodID(env, list_cls, "add", "(Ljava/lang/Object;)Z");
    jclass code_cls = (*env)->FindClass(env, DEF "MVID_CODE_INFO");
    jmethodID code_init = (*env)->GetMethodID(env, code_cls, "<init>", "()V");

    zbar_image_scanner_t *scanner = zbar_image_scanner_create();
    zbar_image_scanner_set_config(scanner, ZBAR_NONE, ZBAR_CFG_ENABLE, (ability & MVID_BCR) != 0);
    zbar_image_scanner_set_config(scanner, ZBAR_QRCODE, ZBAR_CFG_ENABLE, (ability & MVID_TDCR) != 0);
    zbar_image_t *img = zbar_image_create();
    jbyte *pixels = (*env)->GetByteArrayElements(env, buf, NULL);
    zbar_image_set_format(img, zbar_fourcc('Y', '8', '0', '0'));
    zbar_image_set_size(img, w, h);
    zbar_image_set_data(img, pixels, (unsigned long)w * h, NULL);
    zbar_scan_image(scanner, img);
    for (const zbar_symbol_t *s = zbar_image_first_symbol(img); s != NULL; s = zbar_symbol_next(s)) {
        jobject code = (*env)->NewObject(env, code_cls, code_init);
        (*env)->SetObjectField(env, code, (*env)->GetFieldID(env, code_cls, "strCode", "Ljava/lang/String;"), (*env)->NewStringUTF(env, zbar_symbol_get_data(s)));
        set_int(env, code, "nLen", (jint)zbar_symbol_get_data_length(s));
        set_enum(env, code, "enBarType", "MVID_CODE_TYPE", code_type(zbar_symbol_get_type(s)));
        /* The box around every point where zbar saw the code. */
        int minx = w, miny = h, maxx = 0, maxy = 0;
        for (unsigned i = 0; i < zbar_symbol_get_loc_size(s); i++) {
            int x = zbar_symbol_get_loc_x(s, i), y = zbar_symbol_get_loc_y(s, i);
            if (x < minx) minx = x;
            if (x > maxx) maxx = x;
            if (y < miny) miny = y;
            if (y > maxy) maxy = y;
        }
        set_point(env, code, "stCornerLeftTop", minx, miny);
        set_point(env, code, "stCornerLeftBottom", minx, maxy);
        set_point(env, code, "stCornerRightTop", maxx, miny);
        set_point(env, code, "stCornerRightBottom", maxx, maxy);
        zbar_orientation_t orient = zbar_symbol_get_orientation(s);
        set_int(env, code, "nAngle", orient == ZBAR_ORIENT_UNKNOWN ? 0 : orient * 90);
        (*env)->CallBooleanMethod(env, list, add, code);
        (*env)->DeleteLocalRef(env, code);
    }
    zbar_image_destroy(img);
    zbar_image_scanner_destroy(scanner);
    (*env)->ReleaseByteArrayElements(env, buf, pixels, JNI_ABORT);
    return MVID_CR_OK;
}
