/*
 * Converts a list of strings to and from JSON with Gson; a null input string yields an immutable
 * empty list.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Collections;
import java.util.List;

public class StringListJson {
    public static String toJson(List<String> list) {
        return new Gson().toJson(list);
    }

    public static List<String> fromJson(String listString) {
        if (null==listString)return Collections.emptyList();

        // The TypeToken gives Gson the full List<String> type for the result.
        return new Gson().fromJson(listString, new TypeToken<List<String>>() {
        }.getType());
    }
}
