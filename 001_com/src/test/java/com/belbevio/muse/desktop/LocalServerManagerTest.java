package com.belbevio.muse.desktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.belbevio.muse.localserver.MlsService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** The song server's connection: a failed request restarts a server that has run for over 15 seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalServerManagerTest {
    private LocalServerManager manager;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(manager);
        RxJavaPlugins.reset();
    }

    /** A connect failure rebinds the song server with a restart five seconds later. */
    @Test
    public void connectFailureRestartsServerFiveSecondsLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MlsService.class),
                new IMlsService.Stub() {
                    @Override public void addListener(IMlsServiceListener listener) {}
                    @Override public void removeListener(IMlsServiceListener listener) {}
                });
        TestScheduler scheduler = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        manager = new LocalServerManager(app);
        manager.bindLocalServer();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(app).getNextStartedService().getBooleanExtra("restart", false));
        Thread.sleep(15_100);

        // The bus's call, made directly: subscribers that other tests left on the bus stay out of it.
        manager.onMessageEvent(new ConnectFailedEvent());
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);

        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("restart", false));
    }
}
