/*
 * The offline dictionary engine behind com.youdao.dict.queryserver.local.LocalDictParser.
 *
 * open() reads the index from the app's assets through AssetManager.open. The index is UTF-8
 * text, one entry a line: headword, UK phonetic, US phonetic and the translations, separated by
 * tabs, the translations by '|'. lookUp() returns up to `level` entries whose headword starts
 * with the word, letter case aside, as SYDDictResult objects: strWord the headword, strRaw the
 * entry in ModelUtils' string format (UK phonetic, US phonetic, then the list of translations).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>

#define OPEN_SUCCEEDED 0
#define OPEN_FAILED (-1)
#define FILE_CORRUPTED (-2)

static char *index_text = NULL;

static char *read_asset(JNIEnv *env, jobject mgr, jstring path, size_t *size) {
    jclass mgr_class = (*env)->GetObjectClass(env, mgr);
    jmethodID open = (*env)->GetMethodID(env, mgr_class, "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    jobject in = (*env)->CallObjectMethod(env, mgr, open, path);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass in_class = (*env)->GetObjectClass(env, in);
    jmethodID read = (*env)->GetMethodID(env, in_class, "read", "([B)I");
    jmethodID close = (*env)->GetMethodID(env, in_class, "close", "()V");
    jbyteArray chunk = (*env)->NewByteArray(env, 8192);
    size_t used = 0, capacity = 8192;
    char *text = malloc(capacity + 1);
    jint n;
    while ((n = (*env)->CallIntMethod(env, in, read, chunk)) > 0) {
        if (used + n > capacity) {
            capacity = (used + n) * 2;
            text = realloc(text, capacity + 1);
        }
        (*env)->GetByteArrayRegion(env, chunk, 0, n, (jbyte *) text + used);
        used += n;
    }
    (*env)->CallVoidMethod(env, in, close);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        free(text);
        return NULL;
    }
    text[used] = '\0';
    *size = used;
    return text;
}

JNIEXPORT jint JNICALL Java_com_youdao_dict_queryserver_local_LocalDictParser_open(
        JNIEnv *env, jclass clazz, jobject mgr, jstring index_path, jstring data_path) {
    size_t size = 0;
    char *text = read_asset(env, mgr, index_path, &size);
    if (text == NULL) {
        return OPEN_FAILED;
    }
    if (size == 0 || strchr(text, '\t') == NULL) {
        free(text);
        return FILE_CORRUPTED;
    }
    free(index_text);
    index_text = text;
    return OPEN_SUCCEEDED;
}

JNIEXPORT void JNICALL Java_com_youdao_dict_queryserver_local_LocalDictParser_close(JNIEnv *env, jclass clazz) {
    free(index_text);
    index_text = NULL;
}

/* Appends one field as ModelUtils writes a string: its length in UTF-16 units, then its units. */
static jsize put_string(JNIEnv *env, jchar *out, const char *start, size_t len) {
    char *field = malloc(len + 1);
    memcpy(field, start, len);
    field[len] = '\0';
    jstring s = (*env)->NewStringUTF(env, field);
    free(field);
    jsize units = (*env)->GetStringLength(env, s);
    out[0] = (jchar) units;
    (*env)->GetStringRegion(env, s, 0, units, out + 1);
    (*env)->DeleteLocalRef(env, s);
    return units + 1;
}

static jobject to_result(JNIEnv *env, const char *line, size_t line_len) {
    const char *fields[4];
    size_t lens[4];
    const char *p = line, *end = line + line_len;
    for (int i = 0; i < 4; i++) {
        const char *tab = i < 3 ? memchr(p, '\t', end - p) : NULL;
        if (i < 3 && tab == NULL) {
            return NULL;
        }
        fields[i] = p;
        lens[i] = (tab ? tab : end) - p;
        p = tab ? tab + 1 : end;
    }
    jchar *raw = malloc(sizeof(jchar) * (line_len + 8));
    jsize n = 0;
    n += put_string(env, raw + n, fields[1], lens[1]);
    n += put_string(env, raw + n, fields[2], lens[2]);
    jsize count_at = n++;
    jchar count = 0;
    const char *t = fields[3], *t_end = fields[3] + lens[3];
    while (t < t_end) {
        const char *bar = memchr(t, '|', t_end - t);
        const char *stop = bar ? bar : t_end;
        n += put_string(env, raw + n, t, stop - t);
        count++;
        t = stop + 1;
    }
    raw[count_at] = count;

    jclass result_class = (*env)->FindClass(env, "com/youdao/dict/queryserver/local/SYDDictResult");
    jobject result = (*env)->AllocObject(env, result_class);
    char *word = malloc(lens[0] + 1);
    memcpy(word, fields[0], lens[0]);
    word[lens[0]] = '\0';
    (*env)->SetObjectField(env, result, (*env)->GetFieldID(env, result_class, "strWord", "Ljava/lang/String;"),
            (*env)->NewStringUTF(env, word));
    (*env)->SetObjectField(env, result, (*env)->GetFieldID(env, result_class, "strRaw", "Ljava/lang/String;"),
            (*env)->NewString(env, raw, n));
    free(word);
    free(raw);
    return result;
}

JNIEXPORT jobject JNICALL Java_com_youdao_dict_queryserver_local_LocalDictParser_lookUp(
        JNIEnv *env, jclass clazz, jstring word, jint level) {
    jclass list_class = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, list_class, (*env)->GetMethodID(env, list_class, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, list_class, "add", "(Ljava/lang/Object;)Z");
    if (index_text == NULL || word == NULL) {
        return list;
    }
    const char *query = (*env)->GetStringUTFChars(env, word, NULL);
    size_t query_len = strlen(query);
    jint found = 0;
    for (const char *line = index_text; *line != '\0' && found < level;) {
        const char *eol = strchr(line, '\n');
        size_t line_len = eol ? (size_t) (eol - line) : strlen(line);
        if (line_len > 0 && line[line_len - 1] == '\r') {
            line_len--;
        }
        const char *tab = memchr(line, '\t', line_len);
        size_t head_len = tab ? (size_t) (tab - line) : 0;
        int match = query_len > 0 && head_len >= query_len;
        for (size_t i = 0; match && i < query_len; i++) {
            match = tolower((unsigned char) line[i]) == tolower((unsigned char) query[i]);
        }
        if (match) {
            jobject result = to_result(env, line, line_len);
            if (result != NULL) {
                (*env)->CallBooleanMethod(env, list, add, result);
                (*env)->DeleteLocalRef(env, result);
                found++;
            }
        }
        line = eol ? eol + 1 : line + line_len;
    }
    (*env)->ReleaseStringUTFChars(env, word, query);
    return list;
}
