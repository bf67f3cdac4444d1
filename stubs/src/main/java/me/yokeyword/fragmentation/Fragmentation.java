// Stand-in for Fragmentation (me.yokeyword.fragmentation): the global settings, installed once by the app.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    private static volatile Fragmentation instance = new Fragmentation(new Builder());

    private final ExceptionHandler handler;

    Fragmentation(Builder builder) {
        this.handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A transaction that failed (e.g. after the state was saved) goes to the handler; without one it is thrown. */
    void handle(RuntimeException e) {
        if (handler == null) {
            throw e;
        }
        handler.onException(e);
    }

    /** debug and stackViewMode only drive the library's on-screen stack viewer, which is not rebuilt here. */
    public static class Builder {
        boolean debug;
        int stackViewMode;
        ExceptionHandler handler;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder stackViewMode(int mode) {
            this.stackViewMode = mode;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            instance = new Fragmentation(this);
            return instance;
        }
    }
}
