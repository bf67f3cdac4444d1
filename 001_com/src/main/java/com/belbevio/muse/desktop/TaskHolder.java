/*
 * Wraps a PlayerType given to the constructor and exposes it read-only.
 */
package com.belbevio.muse.desktop;

public class TaskHolder {

    private PlayerType task;

    public TaskHolder(PlayerType task) {
        this.task = task;
    }

    public PlayerType getTask() {
        return task;
    }
}
