package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Converts settings objects to and from JSON text (Gson). Text that is empty or not valid JSON
 * reads as null.
 */
public class ConfigStore {

    private final Gson gson;

    public ConfigStore() {
        this(new Gson());
    }

    public ConfigStore(Gson gson) {
        this.gson = gson;
    }

    public Gson getGson() {
        return gson;
    }

    public String serialize(Object value) {
        return gson.toJson(value);
    }

    public String toJson(Object value) {
        return serialize(value);
    }

    public String encode(Object value) {
        return serialize(value);
    }

    public <T> T deserialize(String json, Class<T> type) {
        return deserialize(json, (Type) type);
    }

    public <T> T deserialize(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger2.w(e, "can't read %s", type);
            return null;
        }
    }

    public <T> T fromJson(String json, Class<T> type) {
        return deserialize(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return deserialize(json, type);
    }

    public <T> T fromJson(String json, TypeToken<T> type) {
        return deserialize(json, type.getType());
    }
}
