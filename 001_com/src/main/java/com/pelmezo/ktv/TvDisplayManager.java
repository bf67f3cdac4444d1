/*
 * Process-wide singleton that picks an external display, shows a TvDisplayPresentation on it and
 * hands out VideoWindow2 frames from that presentation. init must be called with a Context first,
 * since without a DisplayManager queryDisplays returns null and no presentation is made.
 * startDisplay chooses the display: with two displays, the first whose name starts with "HDMI";
 * with three, the index read from a system property, 1 by default; with any other nonzero count,
 * display 0. ensureStarted runs that choice on the UI thread, shows the presentation and builds
 * its surfaces, and the surface methods then delegate to the presentation.
 */
package com.pelmezo.ktv;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import com.pelmezo.android.stb.util.api.ThreadUtil;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.string.StringUtil;
import com.pelmezo.android.stb.util.system.SystemProperties;

import java.util.List;

public class TvDisplayManager {
    private static volatile TvDisplayManager instance;
    private Context context;
    private DisplayManager displayManager;
    private String displayNamePrefix = "HDMI";
    private Display[] displays;
    private TvDisplayPresentation presentation = null;

    private TvDisplayManager() {
    }

    public int retryCount = 0;
    public boolean started = false;

    /**
     * Does nothing once a presentation exists. With three displays, property "2" selects display
     * 2; "5" fails the bound check and no presentation is made; text that fails to parse keeps
     * index 1.
     */
    private void startDisplay() {
        if (presentation != null) return;
        Display[] displays = queryDisplays();
        if (displays == null) return;
        Logger.debug("TVDisplayManager", "Display1 startDisplay1: displays.length == " + displays.length);
        if (displays.length == 2) {
            for (int i = 0; i < displays.length; i++) {
                if (displays[i].getName().startsWith(displayNamePrefix)) {
                    presentation = new TvDisplayPresentation(context, displays[i]);
                    Logger.debug("TVDisplayManager", "Display1 startDisplay " + i + ": show " + displays[i].getName());
                    break;
                }
            }
        } else if (displays.length == 3) {
            String property = SystemProperties.getInstance().get("persist.thunder.dispid.tv", "1");
            int id = 1;
            if (StringUtil.isNotNull(property)) {
                try {
                    id = Integer.parseInt(property);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (id < displays.length) {
                Logger.debug("TVDisplayManager", "Display1 startDisplay " + id);
                presentation = new TvDisplayPresentation(context, displays[id]);
            }
        } else if (displays.length > 0) {
            presentation = new TvDisplayPresentation(context, displays[0]);
        }
    }

    /**
     * Stores the result in the displays field as well as returning it; detailed logging needs API
     * 23 because Display.getMode appeared there.
     */
    private Display[] queryDisplays() {
        if (displayManager == null)
            return null;

        displays = displayManager.getDisplays();
        if (displays == null) {
            Logger.debug("TVDisplayManager", "getDisplayMy: displays is null");
        }
        Logger.debug("TVDisplayManager", "getDisplay: " + displays.length + " Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT);
        for (Display display : displays) {
            if (Build.VERSION.SDK_INT >= 23)
                Logger.debug("TVDisplayManager", "getDisplay: " + String.format(" name %s id %d getFlags %d mode %s isValid %s ",
                        display.getName(), display.getDisplayId(), display.getFlags(), display.getMode(), display.isValid()));
        }
        return displays;
    }

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static TvDisplayManager getInstance() {
        if (instance == null) {
            synchronized (TvDisplayManager.class) {
                if (instance == null) {
                    instance = new TvDisplayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a bare frame with no view attached, so nothing is shown until a view is added to it.
     */
    public static VideoWindow2 createSurface(int left, int top, int width, int height) {
        return TvDisplayPresentation.createFrame(left, top, width, height);
    }

    /**
     * Blocks until the UI thread has run the block; started is set only when a presentation was
     * made, while retryCount grows on every attempt.
     */
    private void startDisplayOnUi() {
        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                startDisplay();
                if (presentation == null) return;
                started = true;
                presentation.show();
                presentation.setupSurfaces();
            }
        });
        retryCount += 1;
    }

    /**
     * Resizes the one primary frame and returns that same object each time.
     */
    public VideoWindow2 obtainSurface(int left, int top, int width, int height) {
        startDisplay();
        return presentation.updatePrimaryFrame(left, top, width, height);
    }

    public void init(Context context) {
        this.context = context;
        if (this.displayManager == null)
            displayManager = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);
    }


    public void updateSurface(VideoWindow2 frame) {
        startDisplay();
        presentation.updateSurface(frame);
    }

    public void addSurfaces(List<VideoWindow2> frames) {
        startDisplay();
        presentation.addSurfacesOnTop(frames);
    }

    public VideoWindow2 obtainSecondarySurface(int left, int top, int width, int height) {
        startDisplay();
        return presentation.updateSecondaryFrame(left, top, width, height);
    }

    public void hideSurfaces(List<VideoWindow2> frames) {
        presentation.hideSurfaces(frames);
    }

    public VideoWindow2 obtainTopSurface(int left, int top, int width, int height) {
        startDisplay();
        return presentation.addSurface(left, top, width, height);
    }

    /**
     * Hides but keeps the presentation, so the next ensureStarted shows the same one again and
     * setupSurfaces puts fresh views into the existing frames.
     */
    synchronized public boolean stopDisplay() {
        if (presentation == null) return false;
        started = false;
        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                presentation.hide();
            }
        });
        Logger.debug("TVDisplayManager", "Display1 stopDisplay1: hide ");
        return true;
    }

    /**
     * Logging only, and skipped once a presentation exists.
     */
    public void listDisplays() {
        if (presentation != null) return;
        Display[] displays = queryDisplays();
        if (displays == null) return;
        Logger.debug("TVDisplayManager", "Display1 startDisplay1: displays.length == " + displays.length);
        for (int i = 0; i < displays.length; i++) {
            Logger.debug("TVDisplayManager", "Display1 startDisplay1: show " + displays[i].getName());
        }
    }

    /**
     * Returns false only when no display could be chosen; once started, later calls return true at
     * once.
     */
    synchronized public boolean ensureStarted() {
        if (started) return true;
        startDisplayOnUi();
        if (presentation == null) return false;
        return true;
    }
}
