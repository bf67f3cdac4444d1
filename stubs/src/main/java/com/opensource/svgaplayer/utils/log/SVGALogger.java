// Stand-in for SVGAPlayer's logger (com.opensource.svgaplayer.utils.log.SVGALogger, a Kotlin object):
// whether the SVGA parser and player log.
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {

    public static final SVGALogger INSTANCE = new SVGALogger();

    private boolean logEnabled;

    private SVGALogger() {
    }

    public SVGALogger setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
