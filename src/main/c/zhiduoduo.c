/*
 * libzhiduoduo: the native side of com.aldevik.manager.JniManager. getUrl() returns App A's server
 * base URL from the setting ZHIDUODUO_URL; without it, the App A server stand-in on this machine
 * (127.0.0.1, port from ZHIDUODUO_PORT, default 18081).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_aldevik_manager_JniManager_getUrl(JNIEnv *env, jobject self)
{
    const char *url = getenv("ZHIDUODUO_URL");
    char buf[256];
    if (url == NULL || *url == '\0') {
        const char *port = getenv("ZHIDUODUO_PORT");
        snprintf(buf, sizeof buf, "http://127.0.0.1:%s/", port && *port ? port : "18081");
        url = buf;
    }
    return (*env)->NewStringUTF(env, url);
}
