/*
 * Stand-in for the device's protected result store, the native library behind
 * SystemDiagnosisManager.storeResult, SysScopeService.getStoreResult and
 * SysScopeService.saveResultInfoToFile. It keeps its files in the folder named by the
 * SYSSCOPE_STORE_DIR environment variable: "result" holds the last result code, "report"
 * the last saved report.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

static FILE *open_store_file(const char *name, const char *mode)
{
    char path[4096];
    const char *dir = getenv("SYSSCOPE_STORE_DIR");

    if (dir == NULL || *dir == '\0') {
        return NULL;
    }
    mkdir(dir, 0700);
    snprintf(path, sizeof(path), "%s/%s", dir, name);
    return fopen(path, mode);
}

JNIEXPORT jint JNICALL
Java_com_sec_android_app_sysscope_engine_SystemDiagnosisManager_storeResult(JNIEnv *env, jobject self, jint result)
{
    FILE *file = open_store_file("result", "w");
    int written;

    if (file == NULL) {
        return -1;
    }
    written = fprintf(file, "%d", (int) result);
    if (fclose(file) != 0 || written < 0) {
        return -1;
    }
    return 0;
}

JNIEXPORT jstring JNICALL
Java_com_sec_android_app_sysscope_service_SysScopeService_getStoreResult(JNIEnv *env, jobject self)
{
    char kept[64] = "";
    FILE *file = open_store_file("result", "r");

    if (file != NULL) {
        size_t length = fread(kept, 1, sizeof(kept) - 1, file);
        kept[length] = '\0';
        fclose(file);
    }
    return (*env)->NewStringUTF(env, kept);
}

JNIEXPORT void JNICALL
Java_com_sec_android_app_sysscope_service_SysScopeService_saveResultInfoToFile(JNIEnv *env, jobject self, jstring report, jint length)
{
    jsize count = (*env)->GetStringLength(env, report);
    jsize bytes;
    char *text;
    FILE *file;

    if (length < count) {
        count = length < 0 ? 0 : length;
    }
    bytes = (*env)->GetStringUTFLength(env, report) + 1;
    text = calloc(bytes, 1);
    if (text == NULL) {
        return;
    }
    (*env)->GetStringUTFRegion(env, report, 0, count, text);
    file = open_store_file("report", "w");
    if (file != NULL) {
        fputs(text, file);
        fclose(file);
    }
    free(text);
}
