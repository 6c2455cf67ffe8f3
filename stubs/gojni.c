/*
 * Stand-in for the native library gojni behind dev.talbetix.core, which can't be had: each native
 * method that is called forwards to a static method of the Java stand-in
 * dev.talbetix.core.NativeCore (stubs/java), which does the work.
 */
#include <jni.h>

static jclass core(JNIEnv *env) {
    return (*env)->FindClass(env, "dev/talbetix/core/NativeCore");
}

static jmethodID method(JNIEnv *env, const char *name, const char *sig) {
    return (*env)->GetStaticMethodID(env, core(env), name, sig);
}

static jint refnum(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetIntField(env, self, (*env)->GetFieldID(env, cls, "refnum", "I"));
}

JNIEXPORT void JNICALL Java_dev_talbetix_core_Core__1init(JNIEnv *env, jclass cls) {
    (*env)->CallStaticVoidMethod(env, core(env), method(env, "init", "()V"));
}

JNIEXPORT jobject JNICALL Java_dev_talbetix_core_Core_newClient(JNIEnv *env, jclass cls,
        jstring server, jstring secret, jobject logger) {
    jmethodID m = method(env, "newClient",
        "(Ljava/lang/String;Ljava/lang/String;Ldev/talbetix/core/Logger;)Ldev/talbetix/core/Client;");
    return (*env)->CallStaticObjectMethod(env, core(env), m, server, secret, logger);
}

JNIEXPORT jint JNICALL Java_dev_talbetix_core_Client__1_1NewClient(JNIEnv *env, jclass cls,
        jstring server, jstring secret, jobject logger) {
    jmethodID m = method(env, "register",
        "(Ljava/lang/String;Ljava/lang/String;Ldev/talbetix/core/Logger;)I");
    return (*env)->CallStaticIntMethod(env, core(env), m, server, secret, logger);
}

JNIEXPORT jobject JNICALL Java_dev_talbetix_core_Client_start(JNIEnv *env, jobject self,
        jstring uri, jstring payload, jobject callback) {
    jmethodID m = method(env, "start",
        "(ILjava/lang/String;Ljava/lang/String;Ldev/talbetix/core/Callback;)Ldev/talbetix/core/Call;");
    return (*env)->CallStaticObjectMethod(env, core(env), m, refnum(env, self), uri, payload, callback);
}

JNIEXPORT void JNICALL Java_dev_talbetix_core_Call_cancel(JNIEnv *env, jobject self) {
    (*env)->CallStaticVoidMethod(env, core(env), method(env, "cancel", "(I)V"), refnum(env, self));
}
