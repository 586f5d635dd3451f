/*
 * Keeps OkHttp cookies in an in-memory map and mirrors each change into a private
 * SharedPreferences file. The constructor rebuilds the map from that file, saveCookies adds or
 * removes entries, and loadCookies returns the matching cookies while pruning expired ones. Both
 * methods are synchronized because enqueued OkHttp calls can reach the jar from several threads.
 */
package net.valmevik.app.httpProcessor.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in SharedPreferences so the session survives restarts. A cookie replaces the one
 * with the same name, domain and path; expired cookies are dropped.
 * Each entry is stored as "domain cookie-header-text", keyed by domain|path|name.
 */
public class SPCookieStore {

    private final SharedPreferences prefs;
    /**
     * Keyed like the preferences, so each put or remove here is paired with the same key in the
     * editor.
     */
    private final Map<String, Cookie> cookies = new HashMap<>();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String text = (String) entry.getValue();
            int space = text.indexOf(' ');
            // The stored domain rebuilds a URL for Cookie.parse, so a cookie whose text has no
            // domain attribute gets its domain back from this URL.
            HttpUrl url = HttpUrl.get("https://" + text.substring(0, space) + "/");
            Cookie cookie = Cookie.parse(url, text.substring(space + 1));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    public synchronized void saveCookies(List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            // A cookie whose expiry is now or in the past deletes the stored cookie with the same
            // key, which is how a server clears a cookie.
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                // The domain is written ahead of the cookie text and split off at the first space
                // when the file is loaded.
                editor.putString(key, cookie.domain() + " " + cookie);
            }
        }
        // apply writes in the background, and the in-memory map is already current for the next
        // request.
        editor.apply();
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            // Expiry is checked on every load as well, since cookies can lapse between saves.
            // Removal goes through the iterator so the map can change during the loop.
            if (entry.getValue().expiresAt() <= System.currentTimeMillis()) {
                it.remove();
                editor.remove(entry.getKey());
            } else if (entry.getValue().matches(url)) {
                result.add(entry.getValue());
            }
        }
        editor.apply();
        return result;
    }
}
