/*
 * Runs the real song server on a copy of the app's bundled database in a temporary folder. It then
 * builds a client, repository and view model pointed at it. The test observes the view model's
 * paged songs into `latest`, checks the size of the first list against the server's total, and
 * then checks the list a keyword search loads. `awaitNames` drives the main looper until a new
 * list differs from the previous one.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.paging.PagedList;

import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.request.SongListRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import httpserver.Httpserver;

/** A song list screen's view model pages the song server's catalogue and reloads it for a pinyin search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongListPagingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startSongServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's invoker takes this root, and the database has to sit at __common/db/muse.db
        // below it.
        File root = tmp.newFolder("MuseLocalServer");
        File db = new File(root, "__common/db/muse.db");
        db.getParentFile().mkdirs();
        // The first asset listed under default_db is taken as the database, so at least one must
        // be bundled.
        String asset = app.getAssets().list("default_db")[0];
        try (InputStream in = app.getAssets().open("default_db/" + asset)) {
            Files.copy(in, db.toPath());
        }
        // A fresh server starts before each test on its own temporary root, and the @After method
        // shuts it down again.
        Httpserver.initConfigAndStartHttpServer(new MlsSongSearchTest.Invoker(root.getPath()));
    }

    @After
    public void stopSongServer() {
        Httpserver.shutdown();
    }

    @Test
    public void theListPagesTheCatalogueAndReloadsForASearch() throws Exception {
        MuseHttpClient client = MlsSongSearchTest.newClient(RuntimeEnvironment.getApplication());
        client.createMlsClient("http://127.0.0.1:8150");
        MediaRepository repository = new MediaRepository();
        repository.api = client;
        SongListViewModel viewModel = new SongListViewModel();
        viewModel.songRepository = repository;
        viewModel.loadPage(0);
        AtomicReference<PagedList<Song>> latest = new AtomicReference<>();
        viewModel.getPagedSongs().observeForever(latest::set);
        // The first load is capped at page size × page count × padding. For example, 12, 2 and 2
        // would give at most 48 songs.
        int fetchSize = viewModel.getPageSize() * viewModel.getPageCount() * FeatureFlags.ListSizes.listPadding;

        List<String> all = awaitNames(latest, null);
        // One request of up to 1000 songs for page 1 reports the catalogue's total. The first list
        // must hold that total or the cap, whichever is smaller.
        int total = client.getSongPage(new SongListRequest.Builder().searchParams(new SongSearchParams())
                .pageIndex(1).pageCount(1000).create()).blockingFirst().getTotal();
        assertEquals(Math.min(total, fetchSize), all.size());

        viewModel.searchKeyword("Q", 0, 0);
        // the screen's grid order is the pager's; the search finds exactly these
        List<String> found = awaitNames(latest, all);
        assertEquals(3, found.size());
        assertEquals(Set.of("晴天", "七里香", "青花瓷"), new HashSet<>(found));
    }

    /** Runs the main looper until a list other than the previous one has loaded its first page. */
    private static List<String> awaitNames(AtomicReference<PagedList<Song>> latest, List<String> previous) throws Exception {
        // Polls for ten seconds and skips null slots. With a null `previous`, any non-empty list
        // is returned. Otherwise the names must differ from `previous`, which keeps the old
        // catalogue from passing as the search result.
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            PagedList<Song> list = latest.get();
            if (list != null && !list.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (Song song : list) {
                    if (song != null) { // empty slots pad the last screen
                        names.add(song.getMediaName());
                    }
                }
                if (!names.equals(previous)) {
                    return names;
                }
            }
            Thread.sleep(20);
        }
        // Reached only on timeout. Asserting that null is not null always fails with the message,
        // so the return below never runs.
        assertNotNull("no page loaded", null);
        return null;
    }
}
