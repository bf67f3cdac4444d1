package com.pelmezo.ktv.player.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** Shared Jackson mapper for the player's JSON reports. */
public class JackSonUtils {
    private static final ObjectMapper mapper = new ObjectMapper();

    public static JsonNode parseObject(String json) throws java.io.IOException {
        return mapper.readTree(json);
    }

    /** Returns null when the value can't be written. */
    public static String writeValueAsString(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (Exception e) {
            return null;
        }
    }
}
