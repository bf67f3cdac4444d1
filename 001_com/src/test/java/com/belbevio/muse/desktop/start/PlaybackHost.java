package com.belbevio.muse.desktop.start;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * What the host device gives the player and the microphone. Robolectric's media player decodes
 * nothing: it plays what is registered with it. Every song of the catalogue (the asset default_db/
 * that the song server serves) is registered under the path the song server gives it
 * (root/song/file_name), with its length for the player and for the metadata reader, and the file
 * is put on the device's storage so the app finds it, but for the songs whose files only the cloud
 * holds (CLOUD_SONGS): those come to that path when the app downloads them. The app's own raw sounds
 * play as long as their WAV data lasts. The microphone reads 16-bit PCM from the file
 * named by the system property muse.mic.pcm (silence without it, or once the file is read), in real time.
 */
public final class PlaybackHost {

    /** The song files of the cloud's stand-in (stubs/data/cloud): the box has them only once downloaded. */
    static final File CLOUD_SONGS = new File("stubs/data/cloud/cdn/song");

    /** Length of every catalogue song, ms; system property muse.media.duration overrides it. */
    static final int DEFAULT_DURATION_MS = 30000;
    private static final int PREPARATION_MS = 200;

    private PlaybackHost() {
    }

    public static void install(File catalogueDir) throws IOException, ReflectiveOperationException {
        int duration = Integer.getInteger("muse.media.duration", DEFAULT_DURATION_MS);
        // The song server's root, as LocalServerUtil.getRootDir names it.
        File songDir = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song");
        File[] catalogues = catalogueDir.listFiles((dir, name) -> name.startsWith("muse.db"));
        if (catalogues != null) {
            for (File catalogue : catalogues) {
                try (SQLiteDatabase db = SQLiteDatabase.openDatabase(catalogue.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                     Cursor c = db.rawQuery("SELECT file_name, mv_type FROM song", null)) {
                    while (c.moveToNext()) {
                        File song = new File(songDir, c.getString(0));
                        // A song only the cloud holds is not on the box until the app downloads it.
                        if (new File(CLOUD_SONGS, song.getName()).exists()) {
                            song.delete();
                            addMedia(song, duration, c.getInt(1) != 0);
                        } else {
                            register(song, duration, c.getInt(1) != 0);
                        }
                    }
                }
            }
        }
        // The app's raw sounds, as MediaPlayer.create(context, id) opens them, each as long as its WAV data lasts.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (java.lang.reflect.Field raw : com.huiaichang.sdm.desktop.R.raw.class.getFields()) {
            int id = raw.getInt(null);
            int length = wavLength(app.getResources().openRawResource(id));
            if (length > 0) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                        new ShadowMediaPlayer.MediaInfo(length, 0));
            }
        }
        String pcm = System.getProperty("muse.mic.pcm");
        ShadowAudioRecord.setSourceProvider((AudioRecord record) -> new PcmSource(pcm == null ? null : new File(pcm), record));
    }

    /** Makes one media file playable: present on storage and decodable with the given length. */
    public static void register(File file, int durationMs, boolean hasVideo) throws IOException {
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(file.getName().getBytes(StandardCharsets.UTF_8));
            }
        }
        addMedia(file, durationMs, hasVideo);
    }

    /** The decoder's part: a media file at this path plays for the given length. */
    private static void addMedia(File file, int durationMs, boolean hasVideo) {
        String path = file.getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, PREPARATION_MS));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        if (hasVideo) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        }
    }

    /** A WAV stream's length in ms (its data chunk at the format's byte rate), or 0 for another kind of file. */
    private static int wavLength(InputStream stream) throws IOException {
        try (java.io.DataInputStream in = new java.io.DataInputStream(stream)) {
            byte[] head = new byte[12];
            in.readFully(head);
            if (!new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF") || !new String(head, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
                return 0;
            }
            long byteRate = 0;
            byte[] chunk = new byte[8];
            while (true) {
                in.readFully(chunk);
                String id = new String(chunk, 0, 4, StandardCharsets.US_ASCII);
                long size = java.nio.ByteBuffer.wrap(chunk, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if (id.equals("data")) {
                    return byteRate == 0 ? 0 : (int) (size * 1000 / byteRate);
                }
                byte[] body = new byte[(int) size];
                in.readFully(body);
                if (id.equals("fmt ") && size >= 12) {
                    byteRate = java.nio.ByteBuffer.wrap(body, 8, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                }
            }
        } catch (java.io.EOFException e) {
            return 0;
        }
    }

    /** The microphone: the PCM file's bytes in order, then silence, as fast as a device's microphone gives them (a read waits for its samples). */
    private static final class PcmSource implements ShadowAudioRecord.AudioRecordSource {
        private final InputStream in;
        private final long bytesPerSecond;
        private final long start = System.nanoTime();
        private long given;

        PcmSource(File file, AudioRecord record) {
            InputStream stream;
            try {
                stream = file == null ? InputStream.nullInputStream() : new FileInputStream(file);
            } catch (IOException e) {
                stream = InputStream.nullInputStream();
            }
            in = stream;
            bytesPerSecond = (long) record.getSampleRate() * record.getChannelCount() * 2;
        }

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            given += sizeInBytes;
            long wait = start / 1000000 + given * 1000 / bytesPerSecond - System.nanoTime() / 1000000;
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            int n = 0;
            try {
                while (n < sizeInBytes) {
                    int r = in.read(audioData, offsetInBytes + n, sizeInBytes - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
            } catch (IOException ignored) {
                // a broken file reads as silence from here on
            }
            java.util.Arrays.fill(audioData, offsetInBytes + n, offsetInBytes + sizeInBytes, (byte) 0);
            return sizeInBytes;
        }

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            byte[] bytes = new byte[sizeInShorts * 2];
            readInByteArray(bytes, 0, bytes.length, isBlocking);
            for (int i = 0; i < sizeInShorts; i++) {
                audioData[offsetInShorts + i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
            }
            return sizeInShorts;
        }
    }

    private static final Set<SurfaceView> SURFACES = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The display's part: each surface view under {@code view} that is attached to the window gets
     * its surface once (created, then sized), as the device's compositor gives it. The players
     * prepare only when their surface is created.
     */
    public static void createSurfaces(View view) {
        if (view instanceof SurfaceView && view.isAttachedToWindow() && SURFACES.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = org.robolectric.Shadows.shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                createSurfaces(group.getChildAt(i));
            }
        }
    }
}
