/* Stand-in for the app's missing libframework.so: each JCC native calls the static method of the same name in stubs.framework.FrameworkCrypto. */
#include <jni.h>
#include <stddef.h>

/*
 * Loads FrameworkCrypto through the class loader of JCC itself (static natives receive JCC's
 * jclass), so it works under Robolectric, whose sandbox loader is not the one FindClass uses.
 * Not cached: a later sandbox may bring a different loader. Returns NULL with an exception pending
 * on failure.
 */
static jclass crypto_class(JNIEnv *env, jclass caller)
{
    jclass class_class = (*env)->FindClass(env, "java/lang/Class");
    jclass loader_class = (*env)->FindClass(env, "java/lang/ClassLoader");
    if (class_class == NULL || loader_class == NULL)
        return NULL;
    jmethodID get_loader = (*env)->GetMethodID(env, class_class, "getClassLoader", "()Ljava/lang/ClassLoader;");
    jmethodID load_class = (*env)->GetMethodID(env, loader_class, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;");
    if (get_loader == NULL || load_class == NULL)
        return NULL;
    jobject loader = (*env)->CallObjectMethod(env, caller, get_loader);
    if ((*env)->ExceptionCheck(env))
        return NULL;
    if (loader == NULL) /* JCC on the boot class path: plain FindClass is all there is */
        return (*env)->FindClass(env, "stubs/framework/FrameworkCrypto");
    jstring name = (*env)->NewStringUTF(env, "stubs.framework.FrameworkCrypto");
    if (name == NULL)
        return NULL;
    jclass result = (jclass)(*env)->CallObjectMethod(env, loader, load_class, name);
    if ((*env)->ExceptionCheck(env))
        return NULL;
    return result;
}

static jmethodID crypto_method(JNIEnv *env, jclass caller, jclass *cls, const char *name, const char *sig)
{
    *cls = crypto_class(env, caller);
    if (*cls == NULL)
        return NULL;
    return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

JNIEXPORT void JNICALL
Java_cn_albevex_framework_jnibridge_JCC_initNative(JNIEnv *env, jclass caller, jobject context)
{
    (void)env; (void)caller; (void)context;
}

JNIEXPORT jstring JNICALL
Java_cn_albevex_framework_jnibridge_JCC_nativeGenToken(JNIEnv *env, jclass caller, jobject params, jstring key, jint type)
{
    jclass cls;
    jmethodID m = crypto_method(env, caller, &cls, "genToken", "(Ljava/util/Map;Ljava/lang/String;I)Ljava/lang/String;");
    if (m == NULL)
        return NULL;
    return (jstring)(*env)->CallStaticObjectMethod(env, cls, m, params, key, type);
}

JNIEXPORT jstring JNICALL
Java_cn_albevex_framework_jnibridge_JCC_nativeGenTokenUrl(JNIEnv *env, jclass caller, jstring url, jstring key)
{
    jclass cls;
    jmethodID m = crypto_method(env, caller, &cls, "genTokenUrl", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (m == NULL)
        return NULL;
    return (jstring)(*env)->CallStaticObjectMethod(env, cls, m, url, key);
}

static jbyteArray call_rsa(JNIEnv *env, jclass caller, const char *name, jstring key, jint keylen, jbyteArray data)
{
    jclass cls;
    jmethodID m = crypto_method(env, caller, &cls, name, "(Ljava/lang/String;I[B)[B");
    if (m == NULL)
        return NULL;
    return (jbyteArray)(*env)->CallStaticObjectMethod(env, cls, m, key, keylen, data);
}

static jbyteArray call_aes(JNIEnv *env, jclass caller, const char *name, jcharArray key, jbyteArray data)
{
    jclass cls;
    jmethodID m = crypto_method(env, caller, &cls, name, "([C[B)[B");
    if (m == NULL)
        return NULL;
    return (jbyteArray)(*env)->CallStaticObjectMethod(env, cls, m, key, data);
}

JNIEXPORT jbyteArray JNICALL
Java_cn_albevex_framework_jnibridge_JCC_decryptByRsa(JNIEnv *env, jclass caller, jstring key, jint keylen, jbyteArray data)
{
    return call_rsa(env, caller, "decryptByRsa", key, keylen, data);
}

JNIEXPORT jbyteArray JNICALL
Java_cn_albevex_framework_jnibridge_JCC_encryptByRsa(JNIEnv *env, jclass caller, jstring key, jint keylen, jbyteArray data)
{
    return call_rsa(env, caller, "encryptByRsa", key, keylen, data);
}

JNIEXPORT jbyteArray JNICALL
Java_cn_albevex_framework_jnibridge_JCC_encryptByAes(JNIEnv *env, jclass caller, jcharArray key, jbyteArray data)
{
    return call_aes(env, caller, "encryptByAes", key, data);
}

JNIEXPORT jbyteArray JNICALL
Java_cn_albevex_framework_jnibridge_JCC_decryptByAes(JNIEnv *env, jclass caller, jcharArray key, jbyteArray data)
{
    return call_aes(env, caller, "decryptByAes", key, data);
}
