package com.belbevio.muse.desktop;

import com.google.gson.reflect.TypeToken;
import java.util.Collections;
import java.util.List;

public class StringListJson {
    public static String toJson(List<String> list) {
        return new sy().O000000o(list);
    }

    public static List<String> fromJson(String listString) {
        // null input gives an immutable empty list without creating a converter.
        if (null==listString)return Collections.emptyList();

        return new sy().O000000o(listString, new TypeToken<List<String>>() {
        }.O00000Oo());
    }
}
