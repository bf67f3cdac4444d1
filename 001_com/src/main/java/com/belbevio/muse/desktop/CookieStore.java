/*
 * Keeps OkHttp cookies in a private SharedPreferences file as Gson JSON, one string entry per host
 * key. Saving replaces the whole list stored for that host rather than merging into it.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class CookieStore {

    private SharedPreferences prefs;
    private Gson gson;

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences("muse_http_cookies", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public List<Cookie> loadCookies(String host) {
        // A host with no saved entry yields an empty string, which Gson parses to null; the
        // fallback below then returns an empty list.
        String cookiesStr = prefs.getString(host, "");

        List<Cookie> cookies = gson.fromJson(cookiesStr, new TypeToken<List<Cookie>>() {
        }.getType());
        return cookies == null ? new ArrayList<>() : cookies;
    }

    public void saveCookies(String host, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(host, gson.toJson(cookies));
        editor.apply();
    }
}
