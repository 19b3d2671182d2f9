/* Stand-in for libgame.so, the native game, which is not part of this project. Each native of
 * com.solbelor.swat2.j that the Java side calls logs one line "<name> <args>" through
 * android.util.Log under the tag "game" (booleans as 0 or 1), so a run shows what the game was
 * told. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void say(JNIEnv *env, const char *line)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i",
            "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"),
            (*env)->NewStringUTF(env, line));
}

static void say_ints(JNIEnv *env, const char *name, int count, int a, int b, int c)
{
    char line[128];
    if (count == 1)
        snprintf(line, sizeof line, "%s %d", name, a);
    else if (count == 2)
        snprintf(line, sizeof line, "%s %d %d", name, a, b);
    else
        snprintf(line, sizeof line, "%s %d %d %d", name, a, b, c);
    say(env, line);
}

static void say_string(JNIEnv *env, const char *name, jstring value)
{
    const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : "null";
    size_t size = strlen(name) + strlen(text) + 2;
    char *line = malloc(size);
    snprintf(line, size, "%s %s", name, text);
    if (value)
        (*env)->ReleaseStringUTFChars(env, value, text);
    say(env, line);
    free(line);
}

#define NATIVE(name) JNIEXPORT void JNICALL Java_com_solbelor_swat2_j_##name
#define INTS3(name) NATIVE(name)(JNIEnv *env, jclass cls, jint a, jint b, jint c) \
    { say_ints(env, #name, 3, a, b, c); }
#define INT1(name) NATIVE(name)(JNIEnv *env, jclass cls, jint a) { say_ints(env, #name, 1, a, 0, 0); }
#define BOOL1(name) NATIVE(name)(JNIEnv *env, jclass cls, jboolean a) \
    { say_ints(env, #name, 1, a != 0, 0, 0); }
#define STRING(name) NATIVE(name)(JNIEnv *env, jclass cls, jstring s) { say_string(env, #name, s); }

INTS3(st3)
INTS3(sgtbp)
INTS3(sgsp)
INTS3(sg2sp)
INTS3(smmtbp)
INTS3(sbtbp)
NATIVE(st2)(JNIEnv *env, jclass cls, jint a, jint b) { say_ints(env, "st2", 2, a, b, 0); }
NATIVE(mg)(JNIEnv *env, jclass cls, jint a, jint b) { say_ints(env, "mg", 2, a, b, 0); }
NATIVE(sxso)(JNIEnv *env, jclass cls, jboolean a, jboolean b)
{
    say_ints(env, "sxso", 2, a != 0, b != 0, 0);
}
INT1(np)
INT1(pf)
BOOL1(nin)
BOOL1(s30)
STRING(ngv)
STRING(ncm)
STRING(nap)
STRING(naps)
