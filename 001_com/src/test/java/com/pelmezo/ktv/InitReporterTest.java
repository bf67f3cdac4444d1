/*
 * Checks that an init status reply whose JSON holds only a code, with no next interval, leaves
 * InitReporter's report interval unchanged. The test swaps HttpManager's static OkHttpClient for
 * one whose interceptor answers every call locally with that reply. The new client's dispatcher
 * runs any asynchronous call on a single executor that the test owns. The private uploadInitStatus
 * is called by reflection. Shutting down and awaiting the executor lets queued reply handling
 * finish before the interval is read again. The old client is put back in finally.
 */
package com.pelmezo.ktv;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelmezo.android.stb.util.http.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class InitReporterTest {
    @Test
    public void aReplyWithoutNextIntervalKeepsTheInterval() throws Exception {
        ExecutorService calls = Executors.newSingleThreadExecutor();
        // The interceptor builds the response without any network access. OkHttp needs request,
        // protocol, code and message on a Response, so all four are set.
        OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(calls))
                .addInterceptor(chain -> new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":200}"))
                        .build())
                .build();
        Field shared = HttpManager.class.getDeclaredField("sOkHttpClient");
        shared.setAccessible(true);
        // The previous client is kept so the finally block can restore the shared static field.
        Object old = shared.get(null);
        shared.set(null, client);
        try {
            InitReporter reporter = InitReporter.getInstance();
            reporter.setupDeviceInfo(RuntimeEnvironment.getApplication(), "at", "ktv", "1.0", 1, 0);
            Field interval = InitReporter.class.getDeclaredField("reportIntervalMs");
            interval.setAccessible(true);
            int before = interval.getInt(reporter);
            Method upload = InitReporter.class.getDeclaredMethod("uploadInitStatus");
            upload.setAccessible(true);
            upload.invoke(reporter);
            calls.shutdown();
            // shutdown lets the call already queued run to completion while accepting no new ones.
            // awaitTermination then waits at most 5 s for it.
            calls.awaitTermination(5, TimeUnit.SECONDS);
            assertEquals(before, interval.getInt(reporter));
        } finally {
            shared.set(null, old);
        }
    }
}
