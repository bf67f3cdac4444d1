package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Singer;

import java.util.Collections;
import java.util.List;

public class SingerJson {
    public static String toJson(List<Singer> list){
        return new sy().O000000o(list);
    }

    public static List<Singer> fromJson(String listString){
        // null input gives an immutable empty list without creating a converter.
        if (null==listString)return Collections.emptyList();

        sy converter = new sy();

        return converter.O000000o(listString, new ua<List<Singer>>() {
        }.O00000Oo());
    }

}
