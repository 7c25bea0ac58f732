/*
 * Stand-in for the native map renderer (libmMap, libmMapJni and their C++ runtime
 * libgnustl_shared): it draws nothing. It implements every native method of
 * com.pelvoTo.mMap.jni.myVR and com.pelvoTo.mMap.Native so that the app's map code runs:
 * composites are numbered from 0 (and numbering starts again once all are destroyed), commands
 * answer "{}", and calls that report success return true.
 */
#include <jni.h>

static int next_composite;
static int live_composites;

static jint create_composite(void) {
    live_composites++;
    return next_composite++;
}

static jboolean destroy_composite(void) {
    if (live_composites > 0 && --live_composites == 0) next_composite = 0;
    return JNI_TRUE;
}

static void reset(void) {
    next_composite = 0;
    live_composites = 0;
}

/* com.pelvoTo.mMap.jni.myVR (static methods) */

JNIEXPORT jint JNICALL Java_com_pelvoTo_mMap_jni_myVR_getVersion(JNIEnv *env, jclass cls) { return 1; }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_initialize(JNIEnv *env, jclass cls, jstring location) {}
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_setCompositeWindow(JNIEnv *env, jclass cls, jint id,
        jint x, jint y, jint width, jint height) {}
JNIEXPORT jint JNICALL Java_com_pelvoTo_mMap_jni_myVR_createComposite(JNIEnv *env, jclass cls) { return create_composite(); }
JNIEXPORT jboolean JNICALL Java_com_pelvoTo_mMap_jni_myVR_destroyComposite(JNIEnv *env, jclass cls, jint id) { return destroy_composite(); }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_destroy(JNIEnv *env, jclass cls) { reset(); }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_render(JNIEnv *env, jclass cls, jint id) {}
JNIEXPORT jint JNICALL Java_com_pelvoTo_mMap_jni_myVR_prepareRenderThreadChange(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_onRenderThreadChanged(JNIEnv *env, jclass cls, jint id) {}
JNIEXPORT jboolean JNICALL Java_com_pelvoTo_mMap_jni_myVR_setPOIGroupBitmapImpl(JNIEnv *env, jclass cls, jint id,
        jint group, jstring name, jintArray pixels, jint width, jint height, jint channels) { return JNI_TRUE; }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_memoryWarning(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_inputEvent(JNIEnv *env, jclass cls, jint id, jint index,
        jfloat x, jfloat y, jfloat x2, jfloat y2, jfloat scale) {}
JNIEXPORT jstring JNICALL Java_com_pelvoTo_mMap_jni_myVR_execute(JNIEnv *env, jclass cls, jint id, jstring command,
        jboolean wait) { return (*env)->NewStringUTF(env, "{}"); }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_registerJavaDataSource(JNIEnv *env, jclass cls, jstring name,
        jobjectArray protocols, jboolean cache, jint threads) {}

/* com.pelvoTo.mMap.Native (instance methods) */

JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_Native_initialize(JNIEnv *env, jobject self, jstring dir, jboolean single) {}
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_Native_initializeJSON(JNIEnv *env, jobject self, jstring config) {}
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_Native_destroy(JNIEnv *env, jobject self) { reset(); }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_Native_memoryWarning(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_Native_size(JNIEnv *env, jobject self, jint width, jint height,
        jint density, jint scaleX, jint scaleY) {}
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_Native_update(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_Native_render(JNIEnv *env, jobject self, jint time) {}
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_Native_inputEvent(JNIEnv *env, jobject self, jint type, jint count,
        jfloat x, jfloat y, jfloat zoom, jfloat rotation, jfloat tilt) {}
JNIEXPORT jint JNICALL Java_com_pelvoTo_mMap_Native_getVersion(JNIEnv *env, jobject self) { return 1; }
JNIEXPORT jboolean JNICALL Java_com_pelvoTo_mMap_Native_setPOIGroupBitmapImpl(JNIEnv *env, jobject self, jint group,
        jint level, jstring id, jintArray data, jint width, jint height, jint words) { return JNI_TRUE; }
JNIEXPORT jint JNICALL Java_com_pelvoTo_mMap_Native_createComposite(JNIEnv *env, jobject self) { return create_composite(); }
JNIEXPORT jboolean JNICALL Java_com_pelvoTo_mMap_Native_destroyComposite(JNIEnv *env, jobject self, jint handle) { return destroy_composite(); }
JNIEXPORT jstring JNICALL Java_com_pelvoTo_mMap_Native_execute(JNIEnv *env, jobject self, jint handle, jstring data) {
    return (*env)->NewStringUTF(env, "{}");
}
