// Stand-in for SVGAPlayer (com.opensource.svgaplayer): reads an .svga asset in the background and hands back
// its timing. Both forms are read: a zlib-deflated protobuf MovieEntity (2.x) and a zip holding movie.binary
// or movie.spec (1.x). Only the movie parameters (frame rate, frame count) are decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final SVGAParser SHARED = new SVGAParser(null);
    /** The shared parser is reached as {@code SVGAParser.Companion.shareParser()}. */
    public static final Companion Companion = new Companion();
    /**
     * Decodes run one at a time on this single thread, in the order they are asked for, unlike
     * SVGAPlayer's parser, which runs them on a cached thread pool.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private volatile Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Calls back on the main thread; onError when the parser has no context, or the asset is missing or no SVGA. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Context ctx = context;
        WORKER.execute(() -> {
            SVGAVideoEntity entity = null;
            if (ctx != null) {
                try (InputStream in = ctx.getAssets().open(name)) {
                    entity = decode(readAll(in));
                } catch (IOException | DataFormatException | org.json.JSONException e) {
                    entity = null;
                }
            }
            SVGAVideoEntity result = entity;
            main.post(() -> {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    static SVGAVideoEntity decode(byte[] data) throws IOException, DataFormatException, org.json.JSONException {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().equals("movie.binary")) {
                        return fromMovieEntity(readAll(zip));
                    }
                    if (e.getName().equals("movie.spec")) {
                        JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8)).getJSONObject("movie");
                        return new SVGAVideoEntity(movie.getInt("fps"), movie.getInt("frames"));
                    }
                }
            }
            throw new IOException("no movie in the zip");
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new IOException("truncated SVGA data");
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return fromMovieEntity(out.toByteArray());
    }

    /** MovieEntity field 2 is MovieParams, whose field 3 is fps and field 4 frames. */
    private static SVGAVideoEntity fromMovieEntity(byte[] movie) throws IOException {
        Proto entity = new Proto(movie);
        while (entity.next()) {
            if (entity.field == 2 && entity.wire == 2) {
                Proto params = new Proto(entity.bytes());
                int fps = 20;
                int frames = 0;
                while (params.next()) {
                    if (params.field == 3 && params.wire == 0) {
                        fps = (int) params.varint();
                    } else if (params.field == 4 && params.wire == 0) {
                        frames = (int) params.varint();
                    } else {
                        params.skip();
                    }
                }
                return new SVGAVideoEntity(fps, frames);
            }
            entity.skip();
        }
        throw new IOException("no movie parameters");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A reader of protobuf wire format, enough to walk fields. */
    private static final class Proto {
        private final byte[] data;
        private int pos;
        int field;
        int wire;

        Proto(byte[] data) {
            this.data = data;
        }

        boolean next() throws IOException {
            if (pos >= data.length) {
                return false;
            }
            long key = varint();
            field = (int) (key >>> 3);
            wire = (int) (key & 7);
            return true;
        }

        long varint() throws IOException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= data.length) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                value |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IOException("bad varint");
        }

        byte[] bytes() throws IOException {
            int len = (int) varint();
            if (len < 0 || pos + len > data.length) {
                throw new IOException("truncated field");
            }
            byte[] out = new byte[len];
            System.arraycopy(data, pos, out, 0, len);
            pos += len;
            return out;
        }

        void skip() throws IOException {
            switch (wire) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    bytes();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("unknown wire type " + wire);
            }
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
