/*
 * Starts the bundled song server library in-process over a temporary root, then queries it through
 * the app's own MuseHttpClient. Setup copies the first asset under default_db into the database
 * path inside the root, starts the server with a TerminalInvoker that answers every device
 * question with fixed values, and points the client at the local address. The test checks
 * pinyin-initial search and two-per-page paging, then marks one song as a favourite and reads it
 * back from the favourites list. After each test the server is shut down; the static newClient
 * helper is also used by MaterialDownloadTest.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.request.SongFavListRequest;
import com.belbevio.muse.desktop.network.http.request.SongListRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateSongFavRequest;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.google.gson.Gson;
import com.liulishuo.okdownload.OkDownload;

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
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import httpserver.Httpserver;
import httpserver.TerminalInvoker;
import okhttp3.CookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

/** The song server: the app's client searches the shipped catalogue by pinyin initials, pages it and keeps favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MlsSongSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Rebuilt in startSongServer before each test.
     */
    private MuseHttpClient client;

    /** The library is started as MlsService starts it, with the root the app releases the catalogue into. */
    @Before
    public void startSongServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = tmp.newFolder("MuseLocalServer");
        // The catalogue is placed at __common/db/muse.db inside the root that Invoker reports as
        // its root, disk and backup path; mkdirs first creates the missing directories, which
        // Files.copy does not.
        File db = new File(root, "__common/db/muse.db");
        db.getParentFile().mkdirs();
        // list returns the asset names inside default_db and the first one is taken; an empty
        // folder would make this index throw ArrayIndexOutOfBoundsException.
        String asset = app.getAssets().list("default_db")[0];
        try (InputStream in = app.getAssets().open("default_db/" + asset)) {
            // Files.copy fails if the target already exists; the temporary folder is new for each
            // test, so the database file is not there yet.
            Files.copy(in, db.toPath());
        }
        Httpserver.initConfigAndStartHttpServer(new Invoker(root.getPath()));
        client = newClient(app);
        // The client is pointed at loopback port 8150, where the test expects the started library
        // to listen.
        client.createMlsClient("http://127.0.0.1:8150");
    }

    @After
    public void stopSongServer() {
        Httpserver.shutdown();
    }

    @Test
    public void initialsSearchPagesAndFavourites() {
        // blockingFirst waits for the observable's first emission, so each request completes
        // before the next line runs.
        SongListResponse first = client.getSongPage(page("Q", 1)).blockingFirst();
        // Keyword Q matches three songs; with two per page the first page lists two of them in the
        // server's order while the total counts all three.
        assertEquals(3, first.getTotal());
        assertEquals(List.of("晴天", "七里香"), names(first.getList()));
        // The chars list is compared exactly as the server returns it for this search.
        assertEquals(List.of("H", "L", "T"), first.getChars());
        // Page 2 holds the one remaining match.
        assertEquals(List.of("青花瓷"), names(client.getSongPage(page("Q", 2)).blockingFirst().getList()));
        // The lowercase initials qlx pick out exactly one of the three songs.
        assertEquals(List.of("七里香"), names(client.getSongPage(page("qlx", 1)).blockingFirst().getList()));

        // Marks media id 1003 with value 1; the favourites query below expects that id to be 七里香.
        client.updateSongFav(new UpdateSongFavRequest("1003", 1)).blockingFirst();
        // Empty search params with page 1 of 10 leave room for all favourites, so the list must
        // contain only the song just marked.
        SongFavListRequest favs = new SongFavListRequest.Builder().searchParams(new SongSearchParams()).pageIndex(1).pageCount(10).create();
        assertEquals(List.of("七里香"), names(client.getSongFavPage(favs).blockingFirst().getList()));
    }

    private static SongListRequest page(String keyword, int index) {
        SongSearchParams params = new SongSearchParams();
        params.setKeyword(keyword);
        // Every page here holds two songs, which is why three matches span two pages.
        return new SongListRequest.Builder().searchParams(params).pageIndex(index).pageCount(2).create();
    }

    private static List<String> names(List<Song> songs) {
        List<String> names = new ArrayList<>();
        for (Song song : songs) {
            names.add(song.getMediaName());
        }
        return names;
    }

    /** MuseHttpClient sets the process-wide download singleton; each test's client needs it unset. */
    static MuseHttpClient newClient(Application app) throws Exception {
        // Reflection writes null into the private static field named singleton; setAccessible is
        // needed because the field is not public.
        Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // An installed app is always signed; the client names its signature in the User-Agent.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        // NO_COOKIES neither stores nor sends cookies; the certificate manager, logging
        // interceptor and a plain Gson are passed as the client's remaining dependencies.
        return new MuseHttpClient(app, CookieJar.NO_COOKIES, new TrustAllCertsManager(app), new HttpLoggingInterceptor(), new Gson());
    }

    /**
     * Fixed device answers for the song server: every path method returns the temporary root,
     * other strings are fixed or empty, numbers are zero except getMadVc, format conversion is
     * unsupported and convertZhF2J returns its text unchanged.
     */
    static class Invoker implements TerminalInvoker {
        private final String root;

        Invoker(String root) {
            this.root = root;
        }

        @Override public String getMac() { return "00:11:22:33:44:55"; }
        @Override public String getModel() { return "box"; }
        @Override public String getLanguage() { return "zh"; }
        @Override public String getChip() { return ""; }
        @Override public String getChannel() { return "sdm"; }
        @Override public String getRootPath() { return root; }
        @Override public String getDiskPathString() { return root; }
        @Override public String getDbBackupPath() { return root; }
        @Override public long getOttType() { return 0; }
        @Override public long getRatingVer() { return 0; }
        @Override public double getDefaultMinFreeSpace() { return 0; }
        @Override public String getDefaultPubPlayPath() { return ""; }
        @Override public long getMadVc() { return 21658; }
        @Override public boolean isSupportUdiskFormatConvert() { return false; }
        @Override public String getSkyOriginalDataPath() { return ""; }
        @Override public boolean formatConvert(String suffix, String srcFile, String destFile) { return false; }
        @Override public String convertZhF2J(String text) { return text; }
        @Override public String getDefaultSongPath() { return ""; }
    }
}
