/*
 * Stand-in for the app's native library shwemyanmar-jni. The real values stay hidden; each
 * function returns a setting of this machine instead: the Java system property
 * (shwemyanmar.base_url, .seed, .user, .password) or else the environment variable
 * (SHWEMYANMAR_BASE_URL, _SEED, _USER, _PASSWORD), or null when neither is set.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
                                                             (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        return value;
    }
    const char *text = getenv(variable);
    return text == NULL ? NULL : (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL
Java_com_selmetor_shwemyanmar_Activity_IntroductionSliderActivity_getBaseURL(JNIEnv *env, jobject self) {
    return setting(env, "shwemyanmar.base_url", "SHWEMYANMAR_BASE_URL");
}

JNIEXPORT jstring JNICALL
Java_com_selmetor_shwemyanmar_Activity_IntroductionSliderActivity_getSeed(JNIEnv *env, jobject self) {
    return setting(env, "shwemyanmar.seed", "SHWEMYANMAR_SEED");
}

JNIEXPORT jstring JNICALL
Java_com_selmetor_shwemyanmar_Activity_IntroductionSliderActivity_getMe(JNIEnv *env, jobject self) {
    return setting(env, "shwemyanmar.user", "SHWEMYANMAR_USER");
}

JNIEXPORT jstring JNICALL
Java_com_selmetor_shwemyanmar_Activity_IntroductionSliderActivity_getAddress(JNIEnv *env, jobject self) {
    return setting(env, "shwemyanmar.password", "SHWEMYANMAR_PASSWORD");
}
