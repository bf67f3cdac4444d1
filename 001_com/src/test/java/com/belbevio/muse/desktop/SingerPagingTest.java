/*
 * Plants a log tree that captures messages, then asks SingerPageDataSource for a later page from a
 * repository whose search always fails. It polls the paused main looper until the failure's text
 * reaches the captured log.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.paging.PageKeyedDataSource;

import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.SingerSearchParams;
import com.belbevio.muse.desktop.network.http.response.SingerListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;

/** A singer list's later page that the server fails to send shows in the app's log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingerPagingTest {

    @Test
    public void aFailedLaterPageIsLogged() throws Exception {
        StringBuilder log = new StringBuilder();
        // Every message logged through Logger2 passes through this tree, but only the message text
        // is kept. The exception's text therefore has to appear in the logged message itself, not
        // only in the throwable.
        Logger2.plant(new Logger2.LogTree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable throwable) {
                log.append(message);
            }
        });
        SingerRepository offline = new SingerRepository() {
            @Override
            public Observable<SingerListResponse> searchSingers(SingerSearchParams params, int page, int count) {
                // The error is returned whatever the page and count, so any page the source asks
                // for fails.
                return Observable.error(new IOException("singer page 2 unreachable"));
            }
        };
        SingerPageDataSource source = new SingerPageDataSource(offline, new SingerSearchParams(), 0, 3, 4, null);
        // The page key is 2 and the requested size 24. The callback ignores its result because a
        // failed page is expected to deliver none.
        source.loadAfter(new PageKeyedDataSource.LoadParams<>(2, 24), new PageKeyedDataSource.LoadCallback<Integer, Singer>() {
            @Override
            public void onResult(List<Singer> data, Integer adjacentPageKey) {
            }
        });
        // The error arrives asynchronously, so the loop idles the main looper and sleeps for up to
        // five seconds. The final assert prints the whole log if the text never appeared.
        long until = System.currentTimeMillis() + 5000;
        while (log.indexOf("singer page 2 unreachable") < 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(log.toString(), log.indexOf("singer page 2 unreachable") >= 0);
    }
}
