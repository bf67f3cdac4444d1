/*
 * Static registry that maps a player id to a class, and each class to one OutputHandler per port,
 * "TV" or "VGA". register fills the per-port maps, getOutput looks up a handler, and the dispatch
 * methods pass a DisplayLayerManager to every handler registered for one port.
 */
package com.pelmezo.ktv;

import java.util.HashMap;

public class OutputRegistry {
    private static final HashMap<String,Class> playerClasses = new HashMap<String, Class>(){{
        put("GENERAL", GeneralOutput.class);
    }};

    private static final HashMap<Class,OutputHandler> tvOutputs = new HashMap<>();

    private static final HashMap<Class,OutputHandler> vgaOutputs = new HashMap<>();

    /**
     * An unknown player id, or a port other than "TV" and "VGA", yields null; a null port throws
     * NullPointerException from the String switch.
     */
    public static OutputHandler getOutput(String playerId, String port){
        Class playerType =  findPlayerClass(playerId);
        if(playerType ==null) return null;
        switch (port){
            case "TV":
                return tvOutputs.get(playerType);
            case "VGA":
                return vgaOutputs.get(playerType);
        }
        return null;
    }

    private static Class findPlayerClass(String playerId){
       return playerClasses.get(playerId);
    }

    public static void dispatchToTv( DisplayLayerManager manager){
        // Handlers run in HashMap iteration order, which is unspecified.
        for (OutputHandler handler:
             tvOutputs.values()) {
            handler.dispatch(manager);
        }
    }

    /**
     * Registering the same class and port again replaces the earlier handler; any other port name
     * is ignored without an error.
     */
    public static void register(Class player, String port, OutputHandler outputHandler) {
        switch (port) {
            case "TV":
                tvOutputs.put(player, outputHandler);
                break;
            case "VGA":
                vgaOutputs.put(player, outputHandler);
                break;
        }
    }

    public static void dispatchToVga(DisplayLayerManager manager){
        for (OutputHandler handler:
                vgaOutputs.values()) {
            handler.dispatch(manager);
        }
    }
}
