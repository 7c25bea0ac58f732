/*
 * Stand-in for the native map renderer (libmMap, libmMapJni and their C++ runtime
 * libgnustl_shared): it draws nothing. It implements every native method of
 * com.pelvoTo.mMap.jni.myVR and com.pelvoTo.mMap.Native so that the app's map code runs, and of
 * the engine's commands it does the members the app calls:
 * - composites are numbered from 0 (and numbering starts again once all are destroyed);
 * - each composite keeps a camera (centre, zoom level) on a Web Mercator map of 256-pixel tiles,
 *   set by setPosition ("lod" is the zoom level) and setDisplayBoundingBox, in a window set by
 *   setCompositeWindow; after each camera change it reports cameraPositionChange through
 *   myVR.callBack, with the centre, the box it shows, "z" (the zoom level) and "zoom" (metres per
 *   pixel at the equator);
 * - getPositionForScreenCoordinate and getScreenCoordinateForPosition convert between the window's
 *   pixels (y counted up from the bottom) and latitude/longitude from that camera;
 * - input events move (drag), zoom (pinch, double tap) the camera, and a single tap that lands
 *   within PIN_REACH pixels of a pin given by addIcon/addIcons (and not removed by removeIcons)
 *   reports poiClicked with that pin (the one drawn on top: highest zindex, then the latest);
 * - every other command answers "{}", and calls that report success return true.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <locale.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_COMPOSITES 16
#define PIN_REACH 32.0
#define TILE 256.0
#define EQUATOR_METRES 40075016.68557849

/* ---- a small JSON reader: the commands are JSON objects and arrays ---- */

enum { J_NULL, J_BOOL, J_NUM, J_STR, J_ARR, J_OBJ };

typedef struct json {
    int type;
    char *key;            /* the member's name inside an object */
    double num;           /* J_NUM and J_BOOL */
    char *str;            /* J_STR */
    struct json *child;   /* J_ARR and J_OBJ: first element */
    struct json *next;
} json;

static void json_free(json *j) {
    while (j) {
        json *next = j->next;
        json_free(j->child);
        free(j->key);
        free(j->str);
        free(j);
        j = next;
    }
}

static const char *skip(const char *p) {
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    return p;
}

static const char *parse_value(const char *p, json *j);

static const char *parse_string(const char *p, char **out) {
    size_t cap = 16, len = 0;
    char *s = malloc(cap);
    p++; /* the opening quote */
    while (*p && *p != '"') {
        char c = *p++;
        if (c == '\\') {
            c = *p++;
            switch (c) {
                case 'n': c = '\n'; break;
                case 't': c = '\t'; break;
                case 'r': c = '\r'; break;
                case 'b': c = '\b'; break;
                case 'f': c = '\f'; break;
                case 'u': {
                    unsigned code = 0;
                    sscanf(p, "%4x", &code);
                    p += 4;
                    /* UTF-8 of one code unit of the Basic Multilingual Plane */
                    if (len + 4 >= cap) s = realloc(s, cap *= 2);
                    if (code < 0x80) s[len++] = (char) code;
                    else if (code < 0x800) { s[len++] = (char) (0xC0 | code >> 6); s[len++] = (char) (0x80 | (code & 0x3F)); }
                    else { s[len++] = (char) (0xE0 | code >> 12); s[len++] = (char) (0x80 | (code >> 6 & 0x3F)); s[len++] = (char) (0x80 | (code & 0x3F)); }
                    continue;
                }
                case 0: p--; break;
                default: break; /* \" \\ \/ */
            }
        }
        if (len + 4 >= cap) s = realloc(s, cap *= 2);
        s[len++] = c;
    }
    s[len] = 0;
    *out = s;
    return *p ? p + 1 : p;
}

static const char *parse_members(const char *p, json *j, char close) {
    json **tail = &j->child;
    p = skip(p + 1);
    while (*p && *p != close) {
        json *item = calloc(1, sizeof(json));
        *tail = item;
        tail = &item->next;
        if (close == '}') {
            if (*p != '"') return NULL;
            p = skip(parse_string(p, &item->key));
            if (*p != ':') return NULL;
            p = skip(p + 1);
        }
        p = parse_value(p, item);
        if (!p) return NULL;
        p = skip(p);
        if (*p == ',') p = skip(p + 1);
    }
    return *p ? p + 1 : NULL;
}

static const char *parse_value(const char *p, json *j) {
    p = skip(p);
    switch (*p) {
        case '{': j->type = J_OBJ; return parse_members(p, j, '}');
        case '[': j->type = J_ARR; return parse_members(p, j, ']');
        case '"': j->type = J_STR; return parse_string(p, &j->str);
        case 't': j->type = J_BOOL; j->num = 1; return p + 4;
        case 'f': j->type = J_BOOL; j->num = 0; return p + 5;
        case 'n': j->type = J_NULL; return p + 4;
        default: {
            char *end;
            j->type = J_NUM;
            j->num = strtod(p, &end);
            return end == p ? NULL : end;
        }
    }
}

static json *json_parse(const char *text) {
    json *j = calloc(1, sizeof(json));
    if (!parse_value(text, j)) {
        json_free(j);
        return NULL;
    }
    return j;
}

static json *member(json *obj, const char *key) {
    if (!obj || obj->type != J_OBJ) return NULL;
    for (json *m = obj->child; m; m = m->next) {
        if (strcmp(m->key, key) == 0) return m;
    }
    return NULL;
}

static double number(json *obj, const char *key, double fallback) {
    json *m = member(obj, key);
    return m && (m->type == J_NUM || m->type == J_BOOL) ? m->num : fallback;
}

static const char *text(json *obj, const char *key) {
    json *m = member(obj, key);
    return m && m->type == J_STR ? m->str : "";
}

/* ---- composites: window, camera and pins ---- */

typedef struct {
    int id, state;
    char *data, *group;
    double latitude, longitude, zindex;
    int visible;
} pin;

typedef struct {
    int live;
    int x, y, width, height;
    double latitude, longitude, z;
    pin *pins;
    int pin_count, pin_cap;
} composite;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static locale_t c_numbers;

/* Takes the lock; numbers are read and written with a dot, whatever the process's locale. */
static locale_t lock_state(void) {
    pthread_mutex_lock(&lock);
    if (!c_numbers) c_numbers = newlocale(LC_NUMERIC_MASK, "C", (locale_t) 0);
    return uselocale(c_numbers);
}

static void unlock_state(locale_t previous) {
    uselocale(previous);
    pthread_mutex_unlock(&lock);
}
static composite composites[MAX_COMPOSITES];
static int window_width, window_height; /* setCompositeWindow(-1, ...): the window new composites get */
static int next_composite;
static int live_composites;

static composite *find(int id) {
    return id >= 0 && id < MAX_COMPOSITES && composites[id].live ? &composites[id] : NULL;
}

static void clear_pins(composite *c, const char *group) {
    int kept = 0;
    for (int i = 0; i < c->pin_count; i++) {
        if (group && strcmp(c->pins[i].group, group) != 0) {
            c->pins[kept++] = c->pins[i];
        } else {
            free(c->pins[i].data);
            free(c->pins[i].group);
        }
    }
    c->pin_count = kept;
}

static void drop(composite *c) {
    clear_pins(c, NULL);
    free(c->pins);
    memset(c, 0, sizeof(*c));
}

static jint create_composite(void) {
    pthread_mutex_lock(&lock);
    int id = -1;
    if (next_composite < MAX_COMPOSITES) {
        id = next_composite++;
        composite *c = &composites[id];
        memset(c, 0, sizeof(*c));
        c->live = 1;
        c->width = window_width;
        c->height = window_height;
        live_composites++;
    }
    pthread_mutex_unlock(&lock);
    return id;
}

static jboolean destroy_composite(jint id) {
    pthread_mutex_lock(&lock);
    composite *c = find(id);
    if (c) {
        drop(c);
        if (--live_composites == 0) next_composite = 0;
    }
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

static void reset(void) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_COMPOSITES; i++) {
        if (composites[i].live) drop(&composites[i]);
    }
    next_composite = 0;
    live_composites = 0;
    pthread_mutex_unlock(&lock);
}

/* Web Mercator: x and y of the whole world in 0..1, y growing southwards. */
static double world_x(double longitude) { return (longitude + 180.0) / 360.0; }
static double world_y(double latitude) {
    double lat = fmax(-85.05112878, fmin(85.05112878, latitude)) * M_PI / 180.0;
    return (1.0 - log(tan(lat) + 1.0 / cos(lat)) / M_PI) / 2.0;
}
static double longitude_of(double x) { return x * 360.0 - 180.0; }
static double latitude_of(double y) { return atan(sinh(M_PI * (1.0 - 2.0 * y))) * 180.0 / M_PI; }
static double world_pixels(const composite *c) { return TILE * pow(2.0, c->z); }

/* The window's pixel (x right, y up from the bottom) as a point of the world (0..1). */
static void screen_to_world(const composite *c, double sx, double sy, double *wx, double *wy) {
    double size = world_pixels(c);
    *wx = world_x(c->longitude) + (sx - c->width / 2.0) / size;
    *wy = world_y(c->latitude) - (sy - c->height / 2.0) / size;
}

static void world_to_screen(const composite *c, double wx, double wy, double *sx, double *sy) {
    double size = world_pixels(c);
    *sx = c->width / 2.0 + (wx - world_x(c->longitude)) * size;
    *sy = c->height / 2.0 - (wy - world_y(c->latitude)) * size;
}

static void centre_on_world(composite *c, double wx, double wy) {
    wy = fmax(0.0, fmin(1.0, wy));
    c->longitude = longitude_of(wx - floor(wx)); /* round the world east and west */
    c->latitude = latitude_of(wy);
}

static void set_zoom(composite *c, double z) {
    c->z = fmax(0.0, fmin(22.0, z));
}

/* The camera report, as the engine sends it to myVR.callBack. */
static void camera_json(const composite *c, char *out, size_t size) {
    double west, south, east, north;
    screen_to_world(c, 0, 0, &west, &south);
    screen_to_world(c, c->width, c->height, &east, &north);
    snprintf(out, size, "{\"action\":\"cameraPositionChange\",\"options\":{\"latitude\":%.8f,\"longitude\":%.8f,"
            "\"aabb-min-latitude\":%.8f,\"aabb-min-longitude\":%.8f,\"aabb-max-latitude\":%.8f,\"aabb-max-longitude\":%.8f,"
            "\"z\":%.4f,\"zoom\":%.6f}}",
            c->latitude, c->longitude, latitude_of(fmin(1.0, south)), longitude_of(west), latitude_of(fmax(0.0, north)),
            longitude_of(east), c->z, EQUATOR_METRES / world_pixels(c));
}

/* Callbacks gathered while the lock is held, sent after it is let go. */
typedef struct {
    int id;
    char json[1024];
} report;

typedef struct {
    report items[2 * MAX_COMPOSITES];
    int count;
} reports;

static void add_report(reports *out, int id, const char *json) {
    if (out->count < (int) (sizeof(out->items) / sizeof(out->items[0]))) {
        out->items[out->count].id = id;
        snprintf(out->items[out->count].json, sizeof(out->items[0].json), "%s", json);
        out->count++;
    }
}

static void add_camera_report(reports *out, int id, const composite *c) {
    char json[1024];
    camera_json(c, json, sizeof(json));
    add_report(out, id, json);
}

static void send_reports(JNIEnv *env, jclass cls, const reports *out) {
    if (out->count == 0) return;
    jmethodID callBack = (*env)->GetStaticMethodID(env, cls, "callBack", "(ILjava/lang/String;)V");
    if (!callBack) return;
    for (int i = 0; i < out->count && !(*env)->ExceptionCheck(env); i++) {
        jstring json = (*env)->NewStringUTF(env, out->items[i].json);
        (*env)->CallStaticVoidMethod(env, cls, callBack, out->items[i].id, json);
        (*env)->DeleteLocalRef(env, json);
    }
}

static void add_pin(composite *c, json *icon) {
    if (!icon || icon->type != J_OBJ || !member(icon, "latitude") || !member(icon, "longitude")) return;
    int id = (int) number(icon, "id", 0);
    const char *group = text(icon, "group");
    /* an icon of the same id in the same group is replaced */
    for (int i = 0; i < c->pin_count; i++) {
        if (c->pins[i].id == id && strcmp(c->pins[i].group, group) == 0) {
            free(c->pins[i].data);
            free(c->pins[i].group);
            c->pins[i] = c->pins[--c->pin_count];
            break;
        }
    }
    if (c->pin_count == c->pin_cap) {
        c->pin_cap = c->pin_cap ? c->pin_cap * 2 : 64;
        c->pins = realloc(c->pins, c->pin_cap * sizeof(pin));
    }
    pin *p = &c->pins[c->pin_count++];
    p->id = id;
    p->state = (int) number(icon, "state", 0);
    p->data = strdup(text(icon, "data"));
    p->group = strdup(group);
    p->latitude = number(icon, "latitude", 0);
    p->longitude = number(icon, "longitude", 0);
    p->zindex = number(icon, "zindex", 0);
    p->visible = (int) number(icon, "visible", 1);
}

/* Appends the JSON string literal of s. */
static size_t quoted(char *out, size_t size, const char *s) {
    size_t n = 0;
    if (n < size) out[n++] = '"';
    for (; *s && n + 7 < size; s++) {
        unsigned char ch = (unsigned char) *s;
        if (ch == '"' || ch == '\\') { out[n++] = '\\'; out[n++] = (char) ch; }
        else if (ch < 0x20) n += snprintf(out + n, size - n, "\\u%04x", ch);
        else out[n++] = (char) ch;
    }
    if (n < size) out[n++] = '"';
    if (n < size) out[n] = 0;
    return n;
}

/* A single tap: the pin on top within reach of the tap reports poiClicked. */
static void tap(composite *c, int id, double sx, double sy, reports *out) {
    pin *hit = NULL;
    for (int i = 0; i < c->pin_count; i++) {
        pin *p = &c->pins[i];
        double px, py;
        world_to_screen(c, world_x(p->longitude), world_y(p->latitude), &px, &py);
        if (p->visible && fabs(px - sx) <= PIN_REACH && fabs(py - sy) <= PIN_REACH && (!hit || p->zindex >= hit->zindex)) {
            hit = p;
        }
    }
    if (!hit) return;
    char data[400], group[200], json[1024];
    quoted(data, sizeof(data), hit->data);
    quoted(group, sizeof(group), hit->group);
    snprintf(json, sizeof(json), "{\"action\":\"poiClicked\",\"options\":{\"cluster\":false,\"data\":%s,\"group\":%s,\"id\":%d,"
            "\"name\":%s,\"state\":%d,\"latitude\":%.8f,\"longitude\":%.8f}}",
            data, group, hit->id, group, hit->state, hit->latitude, hit->longitude);
    add_report(out, id, json);
}

/* setDisplayBoundingBox: the camera that shows the whole box in the window. */
static void fit_box(composite *c, json *box) {
    double west = world_x(number(box, "aabb-min-longitude", 0)), east = world_x(number(box, "aabb-max-longitude", 0));
    double north = world_y(number(box, "aabb-max-latitude", 0)), south = world_y(number(box, "aabb-min-latitude", 0));
    double dx = fabs(east - west), dy = fabs(south - north);
    centre_on_world(c, (west + east) / 2.0, (north + south) / 2.0);
    double zx = dx > 0 && c->width > 0 ? log2(c->width / (dx * TILE)) : 22.0;
    double zy = dy > 0 && c->height > 0 ? log2(c->height / (dy * TILE)) : 22.0;
    set_zoom(c, fmin(zx, zy));
}

/* Runs one command object ({"name": options, ...}); answer gets the reply of a query. */
static void run_command(composite *c, int id, json *cmd, char *answer, size_t size, reports *out) {
    if (!cmd || cmd->type != J_OBJ) return;
    for (json *v = cmd->child; v; v = v->next) {
        const json *m = v;
        if (strcmp(m->key, "executeOnLayer") == 0) {
            json *query = member(v, "query");
            if (query && query->type == J_STR) {
                /* a LayerCommand sends its query as a string of JSON */
                json *parsed = json_parse(query->str);
                run_command(c, id, parsed, answer, size, out);
                json_free(parsed);
            } else {
                run_command(c, id, query, answer, size, out);
            }
        } else if (strcmp(m->key, "setPosition") == 0) {
            c->latitude = number(v, "latitude", c->latitude);
            c->longitude = number(v, "longitude", c->longitude);
            if (member(v, "lod")) set_zoom(c, number(v, "lod", c->z));
            add_camera_report(out, id, c);
        } else if (strcmp(m->key, "setDisplayBoundingBox") == 0) {
            fit_box(c, v);
            add_camera_report(out, id, c);
        } else if (strcmp(m->key, "getPositionForScreenCoordinate") == 0) {
            double wx, wy;
            screen_to_world(c, number(v, "x", 0), number(v, "y", 0), &wx, &wy);
            snprintf(answer, size, "{\"latitude\":%.8f,\"longitude\":%.8f}", latitude_of(wy), longitude_of(wx));
        } else if (strcmp(m->key, "getScreenCoordinateForPosition") == 0) {
            double sx, sy;
            world_to_screen(c, world_x(number(v, "longitude", 0)), world_y(number(v, "latitude", 0)), &sx, &sy);
            snprintf(answer, size, "{\"x\":%.2f,\"y\":%.2f}", sx, sy);
        } else if (strcmp(m->key, "addIcon") == 0) {
            add_pin(c, v);
        } else if (strcmp(m->key, "addIcons") == 0 && v->type == J_ARR) {
            for (json *icon = v->child; icon; icon = icon->next) add_pin(c, icon);
        } else if (strcmp(m->key, "removeIcons") == 0) {
            clear_pins(c, member(v, "group") ? text(v, "group") : NULL);
        }
    }
}

/* ---- com.pelvoTo.mMap.jni.myVR (static methods) ---- */

JNIEXPORT jint JNICALL Java_com_pelvoTo_mMap_jni_myVR_getVersion(JNIEnv *env, jclass cls) { return 1; }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_initialize(JNIEnv *env, jclass cls, jstring location) {}

JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_setCompositeWindow(JNIEnv *env, jclass cls, jint id,
        jint x, jint y, jint width, jint height) {
    reports out = {0};
    locale_t previous = lock_state();
    if (id == -1) {
        window_width = width;
        window_height = height;
    }
    composite *c = find(id);
    if (c) {
        int changed = c->width != width || c->height != height;
        c->x = x;
        c->y = y;
        c->width = width;
        c->height = height;
        /* the box shown changes with the window */
        if (changed) add_camera_report(&out, id, c);
    }
    unlock_state(previous);
    send_reports(env, cls, &out);
}

JNIEXPORT jint JNICALL Java_com_pelvoTo_mMap_jni_myVR_createComposite(JNIEnv *env, jclass cls) { return create_composite(); }
JNIEXPORT jboolean JNICALL Java_com_pelvoTo_mMap_jni_myVR_destroyComposite(JNIEnv *env, jclass cls, jint id) { return destroy_composite(id); }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_destroy(JNIEnv *env, jclass cls) { reset(); }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_render(JNIEnv *env, jclass cls, jint id) {}
JNIEXPORT jint JNICALL Java_com_pelvoTo_mMap_jni_myVR_prepareRenderThreadChange(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_onRenderThreadChanged(JNIEnv *env, jclass cls, jint id) {}
JNIEXPORT jboolean JNICALL Java_com_pelvoTo_mMap_jni_myVR_setPOIGroupBitmapImpl(JNIEnv *env, jclass cls, jint id,
        jint group, jstring name, jintArray pixels, jint width, jint height, jint channels) { return JNI_TRUE; }
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_memoryWarning(JNIEnv *env, jclass cls) {}

/* index is the event type (myVR's *_EVENT constants); x, y count from the window's bottom left. */
JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_inputEvent(JNIEnv *env, jclass cls, jint id, jint index,
        jfloat x, jfloat y, jfloat x2, jfloat y2, jfloat scale) {
    reports out = {0};
    locale_t previous = lock_state();
    for (int i = 0; i < MAX_COMPOSITES; i++) {
        composite *c = find(i);
        if (!c || (id != -1 && id != i)) continue;
        double wx, wy;
        switch (index) {
            case 1: /* single tap */
                tap(c, i, x, y, &out);
                break;
            case 2: /* double tap: one level in, the point under the finger stays */
                screen_to_world(c, x, y, &wx, &wy);
                centre_on_world(c, (world_x(c->longitude) + wx) / 2.0, (world_y(c->latitude) + wy) / 2.0);
                set_zoom(c, c->z + 1.0);
                add_camera_report(&out, i, c);
                break;
            case 3: /* drag: x2, y2 are how far the camera goes, in pixels (y up) */
                centre_on_world(c, world_x(c->longitude) + x2 / world_pixels(c), world_y(c->latitude) - y2 / world_pixels(c));
                add_camera_report(&out, i, c);
                break;
            case 4: /* pinch: scale is the factor of the zoom */
                if (scale > 0) {
                    set_zoom(c, c->z + log2(scale));
                    add_camera_report(&out, i, c);
                }
                break;
            default:
                break;
        }
    }
    unlock_state(previous);
    send_reports(env, cls, &out);
}

JNIEXPORT jstring JNICALL Java_com_pelvoTo_mMap_jni_myVR_execute(JNIEnv *env, jclass cls, jint id, jstring command,
        jboolean wait) {
    char answer[256] = "{}";
    reports out = {0};
    const char *chars = command ? (*env)->GetStringUTFChars(env, command, NULL) : NULL;
    locale_t previous = lock_state();
    json *parsed = chars ? json_parse(chars) : NULL;
    if (chars) (*env)->ReleaseStringUTFChars(env, command, chars);
    composite *c = find(id);
    if (c && parsed) {
        if (parsed->type == J_ARR) {
            /* a composite's definition: a list of commands */
            for (json *cmd = parsed->child; cmd; cmd = cmd->next) run_command(c, id, cmd, answer, sizeof(answer), &out);
        } else {
            run_command(c, id, parsed, answer, sizeof(answer), &out);
        }
    }
    unlock_state(previous);
    json_free(parsed);
    send_reports(env, cls, &out);
    return (*env)->NewStringUTF(env, answer);
}

JNIEXPORT void JNICALL Java_com_pelvoTo_mMap_jni_myVR_registerJavaDataSource(JNIEnv *env, jclass cls, jstring name,
        jobjectArray protocols, jboolean cache, jint threads) {}

/* ---- com.pelvoTo.mMap.Native (instance methods; the app calls none of them) ---- */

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
JNIEXPORT jboolean JNICALL Java_com_pelvoTo_mMap_Native_destroyComposite(JNIEnv *env, jobject self, jint handle) { return destroy_composite(handle); }
JNIEXPORT jstring JNICALL Java_com_pelvoTo_mMap_Native_execute(JNIEnv *env, jobject self, jint handle, jstring data) {
    return (*env)->NewStringUTF(env, "{}");
}
