/*
 * Holds the server's cookies in a name-keyed map and mirrors the persistent ones into private
 * shared preferences. The constructor reloads stored cookies, reads first drop expired cookies
 * from both the map and the preferences, and writes update both together. Methods touching the map
 * synchronize on the store, and getInstance returns null until setInstance has been called.
 */
package com.pelratra.android.core.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * The cookies of the app's own server, shared by every HTTP client. Cookies are kept by name;
 * persistent cookies also survive restarts in the shared preferences. The session, token and
 * cluster cookies identify the device session on the server.
 */
public class CookieStore2 {

    /**
     * Names under which the session, token and cluster values are stored; since cookies are keyed
     * by name, each name holds at most one cookie.
     */
    public static final String SESSION_COOKIE_NAME = "sid";
    public static final String TOKEN_COOKIE_NAME = "token";
    public static final String CLUSTER_COOKIE_NAME = "cluster";

    private static final String PREFERENCES_NAME = "com.pelratra.android.core.cookies.CookieStore2";
    /**
     * Expiry given to cookies the store creates itself; setting an expiry on OkHttp's builder
     * marks the cookie persistent, so these are written to the preferences.
     */
    private static final long FAR_FUTURE_MILLIS = 253402300799999L;

    /**
     * Volatile so a store set on one thread is seen by getInstance on other threads.
     */
    private static volatile CookieStore2 instance;

    private final SharedPreferences preferences;
    private final ApplicationSettings applicationSettings;
    /**
     * A new cookie replaces an older one of the same name even when domain or path differ, and
     * keeps the old one's position in iteration order.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public CookieStore2(Context context, ApplicationSettings applicationSettings) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.applicationSettings = applicationSettings;
        // Loads stored cookies before any other method can run, so the map starts in step with the
        // preferences.
        restore();
    }

    public static CookieStore2 getInstance() {
        return instance;
    }

    public static void setInstance(CookieStore2 cookieStore) {
        instance = cookieStore;
    }

    /**
     * The unexpired cookies whose domain matches the host of the request.
     */
    public synchronized List<Cookie> getCookiesForRequest(String host) {
        removeExpired();
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (domainMatches(host, cookie)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * Stores the cookies, replacing stored cookies of the same name. An expired cookie removes the
     * stored one.
     */
    public synchronized void saveCookies(Cookie... newCookies) {
        SharedPreferences.Editor editor = preferences.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : newCookies) {
            // A cookie already past its expiry acts as a deletion of the stored cookie of that
            // name, both in memory and on disk.
            if (cookie.expiresAt() < now) {
                cookies.remove(cookie.name());
                editor.remove(cookie.name());
            } else {
                cookies.put(cookie.name(), cookie);
                if (cookie.persistent()) {
                    editor.putString(cookie.name(), serialize(cookie));
                } else {
                    // Dropping the stored entry keeps an earlier persistent cookie of this name
                    // from coming back on the next restore.
                    editor.remove(cookie.name());
                }
            }
        }
        editor.apply();
    }

    public synchronized List<Cookie> getCookies() {
        removeExpired();
        return new ArrayList<>(cookies.values());
    }

    public synchronized void removeCookie(String name) {
        cookies.remove(name);
        preferences.edit().remove(name).apply();
    }

    /**
     * Removes every persistent cookie, stored or in memory; session-only cookies stay.
     */
    public synchronized void clearPersistentCookies() {
        SharedPreferences.Editor editor = preferences.edit();
        // Names are gathered first and removed afterwards, because removing from the map while
        // iterating its values would fail.
        List<String> persistent = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.persistent()) {
                persistent.add(cookie.name());
            }
        }
        for (String name : persistent) {
            cookies.remove(name);
            editor.remove(name);
        }
        editor.apply();
    }

    public synchronized String getSessionId() {
        return getValue(SESSION_COOKIE_NAME);
    }

    public synchronized String getToken() {
        return getValue(TOKEN_COOKIE_NAME);
    }

    public synchronized String getClusterId() {
        return getValue(CLUSTER_COOKIE_NAME);
    }

    public void setSessionCookie(String sessionId) {
        saveCookies(createCookie(SESSION_COOKIE_NAME, sessionId));
    }

    public void setTokenCookie(String token) {
        saveCookies(createCookie(TOKEN_COOKIE_NAME, token));
    }

    public void clearSessionCookie() {
        removeCookie(SESSION_COOKIE_NAME);
    }

    /**
     * Removes the session cookie only when it still holds the given session id, so that a newer
     * session is kept.
     */
    public synchronized void clearSessionCookieIfMatched(String sessionId) {
        // Runs under the store's lock, so no other store call can replace the session between the
        // check and the removal; removeCookie re-enters the same lock.
        String current = getSessionId();
        if (current != null && current.equals(sessionId)) {
            clearSessionCookie();
        }
    }

    public void clearTokenCookie() {
        removeCookie(TOKEN_COOKIE_NAME);
    }

    private String getValue(String name) {
        Cookie cookie = cookies.get(name);
        // An expired cookie reads as null here but stays in the map until the next removeExpired;
        // callers already hold the store's lock.
        return cookie == null || cookie.expiresAt() < System.currentTimeMillis() ? null : cookie.value();
    }

    private Cookie createCookie(String name, String value) {
        // Null becomes an empty value because the builder rejects null; the domain comes from the
        // settings without port, so the cookie matches that host and its subdomains.
        return new Cookie.Builder()
                .name(name)
                .value(value == null ? "" : value)
                .domain(applicationSettings.getDomainWithoutPort())
                .expiresAt(FAR_FUTURE_MILLIS)
                .build();
    }

    private static boolean domainMatches(String host, Cookie cookie) {
        String domain = cookie.domain();
        if (host == null) {
            return false;
        }
        // Host-only cookies need an exact match; otherwise api.example.com matches domain
        // example.com through the suffix .example.com, while badexample.com does not.
        if (cookie.hostOnly()) {
            return host.equals(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        List<String> expired = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() < now) {
                expired.add(cookie.name());
            }
        }
        if (!expired.isEmpty()) {
            SharedPreferences.Editor editor = preferences.edit();
            for (String name : expired) {
                cookies.remove(name);
                editor.remove(name);
            }
            editor.apply();
        }
    }

    private void restore() {
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Entries that are not strings are skipped; a corrupt entry deserializes to null and
            // is left out, but stays in the preferences.
            if (entry.getValue() instanceof String) {
                Cookie cookie = deserialize((String) entry.getValue());
                if (cookie != null) {
                    cookies.put(cookie.name(), cookie);
                }
            }
        }
    }

    private static String serialize(Cookie cookie) {
        try {
            return new JSONObject()
                    .put("name", cookie.name())
                    .put("value", cookie.value())
                    .put("domain", cookie.domain())
                    .put("path", cookie.path())
                    .put("expiresAt", cookie.expiresAt())
                    .put("secure", cookie.secure())
                    .put("httpOnly", cookie.httpOnly())
                    .put("hostOnly", cookie.hostOnly())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie deserialize(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(object.getString("name"))
                    .value(object.getString("value"))
                    .path(object.getString("path"))
                    .expiresAt(object.getLong("expiresAt"));
            String domain = object.getString("domain");
            // The stored hostOnly flag picks the domain setter, so a restored cookie matches the
            // same hosts as before; a missing flag counts as false.
            if (object.optBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (object.optBoolean("secure")) {
                builder.secure();
            }
            if (object.optBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException e) {
            // Bad JSON or values the builder rejects are reported and give null, so restore skips
            // the cookie instead of failing the constructor.
            CrashReporter.crashlytics(e);
            return null;
        }
    }
}
