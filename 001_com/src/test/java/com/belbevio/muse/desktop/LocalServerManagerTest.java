package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.Signature;
import android.os.Looper;

import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.localserver.MlsService;
import com.google.gson.Gson;
import com.liulishuo.okdownload.OkDownload;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.CookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

/** The song server's connection: a failed request restarts a server that has run for over 15 seconds; a failed health ping stops no later one. */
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

    /** A health ping that fails on the network leaves the periodic pings going: the next one is sent an interval later. */
    @Test
    public void aFailedHealthPingKeepsThePingsGoing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestScheduler scheduler = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        AtomicInteger pings = new AtomicInteger();
        Field okDownload = OkDownload.class.getDeclaredField("singleton");
        okDownload.setAccessible(true);
        okDownload.set(null, null);
        // An installed app is always signed; the client names its signature in the User-Agent.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        manager = new LocalServerManager(app);
        manager.nasManager = new MuseHttpClient(app, CookieJar.NO_COOKIES, new TrustAllCertsManager(app), new HttpLoggingInterceptor(), new Gson()) {
            @Override public Observable<BaseResponse> checkHealth() {
                pings.incrementAndGet();
                return Observable.error(new IOException("song server unreachable"));
            }
        };
        manager.schedulePingRequest();
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(1, pings.get());

        scheduler.advanceTimeBy(120, TimeUnit.SECONDS);
        assertTrue(pings.get() > 1);
    }
}
