/*
 * Command that carries free-form key/value data in a map created on the first put. The typed
 * getters read a key back and return the default (null for strings) when the map, the key or a
 * value of the expected type is missing.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.entity.command;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.Map;

public class MapCommand extends BaseCommandInfo {

    /**
     * Stays null until the first put; the getters handle a null map.
     */
    public          Map<String, Object> map;

    public MapCommand() {
    }

    public MapCommand(String command) {
        super(command);
    }

    @JsonIgnore
    private void ensureMap() {
        if (this.map == null) {
            this.map = new HashMap<>();
        }
    }

    @JsonIgnore
    private Object getObject(String k) {
        return this.map == null ? null : this.map.get(k);
    }

    @JsonIgnore
    public boolean getBoolean(String k, boolean def) {
        Object o = this.getObject(k);
        return o instanceof Boolean ? ((Boolean) o).booleanValue() : def;
    }

    @JsonIgnore
    public int getInt(String k, int def) {
        Object o = this.getObject(k);
        // Only Integer instances count here: a stored Long, or the String "5", returns def.
        return o instanceof Integer ? ((Integer) o).intValue() : def;
    }

    @JsonIgnore
    public String getString(String k) {
        Object o = this.getObject(k);
        return o instanceof String ? (String) o : null;
    }

    @JsonIgnore
    public MapCommand put(String k, int v) {
        this.ensureMap();
        this.map.put(k, v);
        return this;
    }

    @JsonIgnore
    public MapCommand put(String k, String v) {
        this.ensureMap();
        this.map.put(k, v);
        return this;
    }

    @JsonIgnore
    public MapCommand put(String k, boolean v) {
        this.ensureMap();
        this.map.put(k, v);
        return this;
    }
}
