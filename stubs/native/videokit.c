/*
 * Stand-in for the native library "videokit" that com.dorsalia.ffmpeg.Videokit loads. The original
 * library (ffmpeg built for Android) can't be had; this replacement runs the machine's ffmpeg
 * with the same argument vector, waits for it and answers true when it exits with code 0.
 * The app's concat list files hold absolute paths, which ffmpeg refuses without "-safe 0", so that
 * option is passed right after "-f concat".
 */
#include <fcntl.h>
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jboolean JNICALL Java_com_dorsalia_ffmpeg_Videokit_run(JNIEnv *env, jobject self, jobjectArray args) {
    jsize count = (*env)->GetArrayLength(env, args);
    /* argv[0] is the program name; at most one "-safe 0" pair is added after each "-f concat". */
    char **argv = calloc((size_t) count * 2 + 1, sizeof(char *));
    int argc = 0;
    for (jsize i = 0; i < count; i++) {
        jstring arg = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        const char *chars = (*env)->GetStringUTFChars(env, arg, NULL);
        argv[argc++] = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, arg, chars);
        (*env)->DeleteLocalRef(env, arg);
        if (argc >= 2 && strcmp(argv[argc - 2], "-f") == 0 && strcmp(argv[argc - 1], "concat") == 0) {
            argv[argc++] = strdup("-safe");
            argv[argc++] = strdup("0");
        }
    }
    argv[argc] = NULL;

    int status = -1;
    pid_t pid = fork();
    if (pid == 0) {
        /* No key presses reach ffmpeg. Its log goes where the original's went on a device, out of
           sight, unless the environment variable VIDEOKIT_LOG names a file to append it to. */
        const char *log = getenv("VIDEOKIT_LOG");
        int in_fd = open("/dev/null", O_RDONLY);
        int out_fd = log ? open(log, O_WRONLY | O_CREAT | O_APPEND, 0644) : open("/dev/null", O_WRONLY);
        dup2(in_fd, STDIN_FILENO);
        dup2(out_fd, STDOUT_FILENO);
        dup2(out_fd, STDERR_FILENO);
        execvp("ffmpeg", argv);
        _exit(127);
    }
    if (pid > 0) {
        waitpid(pid, &status, 0);
    }
    for (int i = 0; i < argc; i++) {
        free(argv[i]);
    }
    free(argv);
    return (pid > 0 && WIFEXITED(status) && WEXITSTATUS(status) == 0) ? JNI_TRUE : JNI_FALSE;
}
