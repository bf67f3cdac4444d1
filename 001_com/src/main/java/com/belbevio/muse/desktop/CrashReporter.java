/*
 * Asks another component to report the crash log by sending a broadcast with a fixed action
 * through the Application context; nothing is received or awaited here.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.content.Intent;

public class CrashReporter {
    private Application application;

    public CrashReporter(Application application) {
        this.application = application;
    }

    public void sendCrashLog() {
        Intent broadcast = new Intent("com.belbevio.muse.REPORT_CRASH_LOG");
        application.sendBroadcast(broadcast);
    }

}
