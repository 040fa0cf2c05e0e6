/*
 * libadblock: the native side of com.calnevia.browser.adblock.AdblockEngine.
 *
 * Parses an Adblock Plus style filter list and answers whether a request is blocked. Supported:
 * ||host^ (the host and its subdomains), plain substrings, | start and end anchors, * wildcards,
 * ^ separators, @@ exceptions (they override blocks), and the options third-party, ~third-party
 * and domain=a.com|~b.a.com. The request's type is not known here, so type options ($script,
 * $image, ...) do not narrow a rule. Skipped: comments (!), [Adblock ...] headers, element hiding
 * (##, #@#, #?#, #$#: not this engine's job), regular expressions (/.../) and rules for things
 * other than requests (popup, csp, document, elemhide, generichide, genericblock).
 *
 * Rules of the form ||host^ sit in a hash table by host; the rest are tried one by one.
 * init builds a new rule set and swaps it in under a write lock; the checks read under the read
 * lock, so they may run on any WebView request thread.
 */
#include <jni.h>
#include <ctype.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    const char *pattern; /* lower case, without @@, anchors and options */
    const char *domains; /* the domain= list ('|' between entries), or NULL */
    int exception;       /* @@ */
    int host_anchor;     /* || */
    int start_anchor;    /* | at the start */
    int end_anchor;      /* | at the end */
    int third_party;     /* 1: third-party requests only, -1: first-party only, 0: both */
    int in_table;        /* a ||host^ rule, found through Engine.hosts */
} Rule;

typedef struct {
    const char *key;
    int len;
    int next; /* next entry in the same bucket, -1 at the end */
    int rule; /* index into Engine.rules; -1 in the suffix table */
} Entry;

typedef struct {
    Entry *entries;
    int count, cap;
    int *heads;
    unsigned mask;
} Table;

typedef struct {
    char *text;     /* the filter file; rules point into it */
    char *tld_text; /* the public suffix file, or NULL */
    Rule *rules;
    int count, cap;
    Table hosts;    /* ||host^ rules by host */
    Table suffixes; /* public suffixes (com, com.cn, ...) from the tld file */
} Engine;

typedef struct {
    const char *url;      /* lower case */
    const char *host;     /* where the host starts in url */
    const char *host_end;
    const char *hostname; /* the host alone */
    const char *page;     /* host of the page that makes the request; may be "" */
    int third;            /* request and page belong to different sites */
} Request;

static pthread_rwlock_t lock = PTHREAD_RWLOCK_INITIALIZER;
static Engine *current;

static void lower(char *s) {
    for (; *s; s++) *s = (char) tolower((unsigned char) *s);
}

static char *trim(char *s) {
    size_t n = strlen(s);
    while (n && isspace((unsigned char) s[n - 1])) s[--n] = 0;
    while (isspace((unsigned char) *s)) s++;
    return s;
}

static const char *next_label(const char *host) {
    const char *dot = strchr(host, '.');
    return dot ? dot + 1 : NULL;
}

static unsigned hash(const char *s, int len) {
    unsigned h = 2166136261u;
    while (len--) h = (h ^ (unsigned char) *s++) * 16777619u;
    return h;
}

static void table_add(Table *t, const char *key, int len, int rule) {
    if (t->count == t->cap) {
        t->cap = t->cap ? t->cap * 2 : 64;
        t->entries = realloc(t->entries, t->cap * sizeof(Entry));
    }
    t->entries[t->count++] = (Entry) {key, len, -1, rule};
}

static void table_index(Table *t) {
    unsigned size = 16;
    while (size < 2u * (unsigned) t->count) size *= 2;
    t->mask = size - 1;
    t->heads = malloc(size * sizeof(int));
    memset(t->heads, 0xff, size * sizeof(int)); /* all -1 */
    for (int i = 0; i < t->count; i++) {
        unsigned h = hash(t->entries[i].key, t->entries[i].len) & t->mask;
        t->entries[i].next = t->heads[h];
        t->heads[h] = i;
    }
}

/* The first entry from i on (following the bucket chain) whose key is key, or -1. */
static int table_scan(const Table *t, int i, const char *key, int len) {
    for (; i >= 0; i = t->entries[i].next)
        if (t->entries[i].len == len && !memcmp(t->entries[i].key, key, len)) return i;
    return -1;
}

static int table_first(const Table *t, const char *key) {
    int len = (int) strlen(key);
    return table_scan(t, t->heads[hash(key, len) & t->mask], key, len);
}

static int is_separator(char c) {
    return !(isalnum((unsigned char) c) || c == '_' || c == '-' || c == '.' || c == '%');
}

/* Does pattern p match text t from its start (up to the end of t when end_anchor is set)? */
static int match_here(const char *p, const char *t, int end_anchor) {
    while (*p) {
        if (*p == '*') {
            while (*p == '*') p++;
            do {
                if (match_here(p, t, end_anchor)) return 1;
            } while (*t++);
            return 0;
        }
        if (*p == '^' && !*t) { /* ^ also matches the end of the address */
            p++;
            continue;
        }
        if (*p == '^' ? !is_separator(*t) : *p != *t) return 0;
        p++, t++;
    }
    return !end_anchor || !*t;
}

/* host is domain (len chars) or one of its subdomains */
static int in_domain(const char *host, const char *domain, size_t len) {
    size_t n = strlen(host);
    return len && n >= len && !memcmp(host + n - len, domain, len) && (n == len || host[n - len - 1] == '.');
}

/* domain=a|~b: the page must be in one of the plain entries (if any) and in none of the ~ ones. */
static int domains_allow(const char *list, const char *page) {
    int has_include = 0, included = 0;
    while (*list) {
        const char *end = list + strcspn(list, "|");
        int negated = *list == '~';
        const char *domain = list + negated;
        if (in_domain(page, domain, end - domain)) {
            if (negated) return 0;
            included = 1;
        }
        has_include |= !negated;
        list = *end ? end + 1 : end;
    }
    return included || !has_include;
}

static int options_match(const Rule *r, const Request *q) {
    if (r->third_party && (r->third_party > 0) != q->third) return 0;
    return !r->domains || domains_allow(r->domains, q->page);
}

static int pattern_matches(const Rule *r, const Request *q) {
    const char *p = r->pattern;
    if (r->start_anchor) return match_here(p, q->url, r->end_anchor);
    if (r->host_anchor) { /* at the start of the host or of one of its labels */
        for (const char *t = q->host; t < q->host_end; t++)
            if ((t == q->host || t[-1] == '.') && match_here(p, t, r->end_anchor)) return 1;
        return 0;
    }
    char first = (*p == '*' || *p == '^') ? 0 : *p;
    for (const char *t = q->url; *t; t++) {
        if (first && !(t = strchr(t, first))) return 0;
        if (match_here(p, t, r->end_anchor)) return 1;
    }
    return 0;
}

/* A ||host^ rule for hostname or a parent domain; with q == NULL only rules without conditions. */
static int host_listed(const Engine *en, const char *hostname, const Request *q, int exception) {
    for (const char *d = hostname; d && *d; d = next_label(d)) {
        int len = (int) strlen(d);
        for (int i = table_first(&en->hosts, d); i >= 0; i = table_scan(&en->hosts, en->hosts.entries[i].next, d, len)) {
            const Rule *r = &en->rules[en->hosts.entries[i].rule];
            if (r->exception == exception && (q ? options_match(r, q) : !r->third_party && !r->domains)) return 1;
        }
    }
    return 0;
}

static int listed(const Engine *en, const Request *q, int exception) {
    if (host_listed(en, q->hostname, q, exception)) return 1;
    for (int i = 0; i < en->count; i++) {
        const Rule *r = &en->rules[i];
        if (!r->in_table && r->exception == exception && options_match(r, q) && pattern_matches(r, q)) return 1;
    }
    return 0;
}

/* The label before the one that starts at label. */
static const char *label_before(const char *host, const char *label) {
    const char *p = label - 1;
    while (p > host && p[-1] != '.') p--;
    return p;
}

/* The site of a host: its public suffix and one label more (news.sina.com.cn -> sina.com.cn). */
static const char *site_of(const Engine *en, const char *host) {
    size_t n = strlen(host);
    if (!n || !isalpha((unsigned char) host[n - 1])) return host; /* an IP address */
    const char *dot = strrchr(host, '.');
    const char *suffix = dot ? dot + 1 : host;
    if (en->suffixes.count) {
        for (const char *d = host; d; d = next_label(d))
            if (table_first(&en->suffixes, d) >= 0) {
                suffix = d;
                break;
            }
    } else if (suffix > host && strlen(suffix) == 2) { /* no suffix file: com.cn, co.uk, ... */
        static const char *const seconds[] = {"com", "net", "org", "gov", "edu", "co", "ac", NULL};
        const char *second = label_before(host, suffix);
        for (int i = 0; seconds[i]; i++)
            if (suffix - second - 1 == (int) strlen(seconds[i]) && !strncmp(second, seconds[i], strlen(seconds[i])))
                suffix = second;
    }
    return suffix > host ? label_before(host, suffix) : host;
}

static char *read_file(const char *path) {
    FILE *f = *path ? fopen(path, "rb") : NULL;
    if (!f) return NULL;
    char *text = NULL;
    long n;
    if (!fseek(f, 0, SEEK_END) && (n = ftell(f)) >= 0 && !fseek(f, 0, SEEK_SET) && (text = malloc(n + 1)))
        text[fread(text, 1, n, f)] = 0;
    fclose(f);
    return text;
}

/* Reads the options after $; 0 when the rule is not about requests. */
static int parse_options(Rule *r, char *options) {
    static const char *const skipped[] = {"popup", "csp", "document", "elemhide", "generichide", "genericblock", NULL};
    char *save;
    lower(options);
    for (char *o = strtok_r(options, ",", &save); o; o = strtok_r(NULL, ",", &save)) {
        if (!strcmp(o, "third-party")) r->third_party = 1;
        else if (!strcmp(o, "~third-party")) r->third_party = -1;
        else if (!strncmp(o, "domain=", 7)) r->domains = o + 7;
        else
            for (int i = 0; skipped[i]; i++) {
                size_t len = strlen(skipped[i]);
                if (!strncmp(o, skipped[i], len) && (!o[len] || o[len] == '=')) return 0;
            }
    }
    return 1;
}

static void parse_rule(Engine *en, char *line) {
    Rule r = {0};
    line = trim(line);
    if (!*line || *line == '!' || *line == '[') return;
    if (strstr(line, "##") || strstr(line, "#@#") || strstr(line, "#?#") || strstr(line, "#$#")) return;
    if (!strncmp(line, "@@", 2)) {
        r.exception = 1;
        line += 2;
    }
    char *options = strrchr(line, '$');
    if (options) {
        *options++ = 0;
        if (!parse_options(&r, options)) return;
    }
    lower(line);
    size_t n = strlen(line);
    if (n > 1 && line[0] == '/' && line[n - 1] == '/') return; /* a regular expression */
    if (!strncmp(line, "||", 2)) {
        r.host_anchor = 1;
        line += 2;
    } else if (*line == '|') {
        r.start_anchor = 1;
        line++;
    }
    n = strlen(line);
    if (n && line[n - 1] == '|') {
        r.end_anchor = 1;
        line[--n] = 0;
    }
    r.pattern = line;
    r.in_table = r.host_anchor && n > 1 && line[n - 1] == '^' && strspn(line, "abcdefghijklmnopqrstuvwxyz0123456789.-_") == n - 1;
    if (en->count == en->cap) {
        en->cap = en->cap ? en->cap * 2 : 256;
        en->rules = realloc(en->rules, en->cap * sizeof(Rule));
    }
    if (r.in_table) table_add(&en->hosts, line, (int) n - 1, en->count);
    en->rules[en->count++] = r;
}

static void engine_free(Engine *en) {
    if (!en) return;
    free(en->text);
    free(en->tld_text);
    free(en->rules);
    free(en->hosts.entries);
    free(en->hosts.heads);
    free(en->suffixes.entries);
    free(en->suffixes.heads);
    free(en);
}

/* NULL when the filter file can't be read. A missing tld file leaves the built-in guess of sites. */
static Engine *engine_load(const char *filter_path, const char *tld_path) {
    Engine *en = calloc(1, sizeof(Engine));
    en->text = read_file(filter_path);
    if (!en->text) {
        engine_free(en);
        return NULL;
    }
    for (char *line = en->text, *end; line; line = end) {
        if ((end = strchr(line, '\n'))) *end++ = 0;
        parse_rule(en, line);
    }
    en->tld_text = read_file(tld_path);
    for (char *line = en->tld_text, *end; line; line = end) { /* public suffix list: plain entries */
        if ((end = strchr(line, '\n'))) *end++ = 0;
        char *entry = trim(line);
        if (*entry && strchr("/!*", *entry) == NULL) {
            lower(entry);
            table_add(&en->suffixes, entry, (int) strlen(entry), -1);
        }
    }
    table_index(&en->hosts);
    table_index(&en->suffixes);
    return en;
}

/* A copy of a Java string ("" for null), in lower case if asked; the caller frees it. */
static char *copy_string(JNIEnv *env, jstring s, int to_lower) {
    const char *chars = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    char *copy = strdup(chars ? chars : "");
    if (chars) (*env)->ReleaseStringUTFChars(env, s, chars);
    if (to_lower) lower(copy);
    return copy;
}

JNIEXPORT jboolean JNICALL Java_com_calnevia_browser_adblock_AdblockEngine_init(
        JNIEnv *env, jclass cls, jobject context, jstring filterPath, jstring tldPath) {
    char *filter_path = copy_string(env, filterPath, 0), *tld_path = copy_string(env, tldPath, 0);
    Engine *en = engine_load(filter_path, tld_path);
    free(filter_path);
    free(tld_path);
    if (!en) return JNI_FALSE;
    pthread_rwlock_wrlock(&lock);
    Engine *old = current;
    current = en;
    pthread_rwlock_unlock(&lock);
    engine_free(old);
    return JNI_TRUE;
}

/* Is the request for url, made by a page on host domain, blocked? */
JNIEXPORT jboolean JNICALL Java_com_calnevia_browser_adblock_AdblockEngine_matches(
        JNIEnv *env, jclass cls, jstring url, jstring domain) {
    char *lower_url = copy_string(env, url, 1), *page = copy_string(env, domain, 1);
    Request q = {lower_url, NULL, NULL, NULL, page, 0};
    const char *scheme = strstr(lower_url, "://");
    q.host = scheme ? scheme + 3 : lower_url;
    q.host_end = q.host + strcspn(q.host, "/?#:");
    char *hostname = strndup(q.host, q.host_end - q.host);
    q.hostname = hostname;
    int blocked = 0;
    pthread_rwlock_rdlock(&lock);
    if (current) {
        q.third = *hostname && *page && strcmp(site_of(current, hostname), site_of(current, page)) != 0;
        blocked = listed(current, &q, 0) && !listed(current, &q, 1);
    }
    pthread_rwlock_unlock(&lock);
    free(lower_url);
    free(page);
    free(hostname);
    return blocked ? JNI_TRUE : JNI_FALSE;
}

/* Is the host blocked as a whole: listed by a ||host^ rule without conditions and not excepted? */
JNIEXPORT jboolean JNICALL Java_com_calnevia_browser_adblock_AdblockEngine_hostMatches(
        JNIEnv *env, jclass cls, jstring host) {
    char *hostname = copy_string(env, host, 1);
    pthread_rwlock_rdlock(&lock);
    int blocked = current && host_listed(current, hostname, NULL, 0) && !host_listed(current, hostname, NULL, 1);
    pthread_rwlock_unlock(&lock);
    free(hostname);
    return blocked ? JNI_TRUE : JNI_FALSE;
}

/*
 * Would supply the key of the hidden video-info script (VideoSniffer, XorCodec). By the owner's
 * rule nothing decodes that script, so no key is given: always "", which the caller accepts.
 */
JNIEXPORT jstring JNICALL Java_com_calnevia_browser_adblock_AdblockEngine_initPowerfulAdblock(
        JNIEnv *env, jclass cls, jobject context, jstring filterPath) {
    return (*env)->NewStringUTF(env, "");
}
