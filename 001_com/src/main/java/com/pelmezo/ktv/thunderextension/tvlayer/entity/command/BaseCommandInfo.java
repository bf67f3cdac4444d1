package com.pelmezo.ktv.thunderextension.tvlayer.entity.command;

/** A command for the TV layer: its name (e.g. "GENERAL") and the output it is for ("TV", "VGA"). */
public class BaseCommandInfo {
    public String command;
    public String display;

    public BaseCommandInfo() {
    }

    public BaseCommandInfo(String command) {
        this.command = command;
    }
}
