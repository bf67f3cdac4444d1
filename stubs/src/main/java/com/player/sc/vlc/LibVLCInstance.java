// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): the one libVLC instance of the application (made on first use; it loads libVLC's natives).
package com.player.sc.vlc;

import android.app.Application;

import org.videolan.libvlc.LibVLC;

public class LibVLCInstance {
    private static LibVLC instance;

    public static synchronized LibVLC getSingleton(Application application) {
        if (instance == null) {
            instance = new LibVLC(application, VLCOptions.getSingleton().getLibOptions(application));
        }
        return instance;
    }
}
