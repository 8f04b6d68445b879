/*
 * Stand-in for the printer maker's native libBTNameCheck (its list of accepted printer names is not in
 * this project). bTNameCheck answers "1" for an accepted name; this stand-in refuses every name with "0",
 * so in label mode no device is listed; receipt mode lists devices without this check.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_dorvatro_tianxin_biaoqianedit_BTNameCheck_bTNameCheck(JNIEnv *env, jobject thiz, jstring name)
{
    return (*env)->NewStringUTF(env, "0");
}
