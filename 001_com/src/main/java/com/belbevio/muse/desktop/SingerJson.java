/*
 * Converts a list of Singer objects to and from JSON with Gson.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevio.muse.desktop.common.bean.Singer;

import java.util.Collections;
import java.util.List;

public class SingerJson {
    public static String toJson(List<Singer> list){
        return new Gson().toJson(list);
    }

    public static List<Singer> fromJson(String listString){
        // A null string returns an immutable empty list instead of reaching Gson.
        if (null==listString)return Collections.emptyList();

        Gson converter = new Gson();

        // The anonymous TypeToken keeps the element type, so entries are built as Singer objects.
        return converter.fromJson(listString, new TypeToken<List<Singer>>() {
        }.getType());
    }

}
