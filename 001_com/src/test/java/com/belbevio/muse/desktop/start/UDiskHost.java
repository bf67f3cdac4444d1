/*
 * Makes a host folder look like a mounted removable disk to the app. mount first registers the
 * folder tree's media files with PlaybackHost, all with one duration (the muse.media.duration
 * property, else PlaybackHost's default). It then adds a mounted removable volume for the folder
 * and broadcasts ACTION_MEDIA_MOUNTED, so the files are registered before the app hears of the
 * disk.
 */
package com.belbevio.muse.desktop.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;

import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * The host's U-disk: as Android does on a mount, a folder becomes a mounted removable volume and ACTION_MEDIA_MOUNTED announces its path.
 * The device's player decodes the disk's media files (by their kind, as long as the catalogue's songs: PlaybackHost).
 */
public final class UDiskHost {
    private static final String VIDEO = "mp4|mkv|mpg|mpeg|ts|avi|mov|vob|wmv|flv";
    private static final String AUDIO = "mp3|aac|flac|wav|m4a|ogg|wma";

    private UDiskHost() {
    }

    public static void mount(Context context, String folder) {
        File dir = new File(folder).getAbsoluteFile();
        int duration = Integer.getInteger("muse.media.duration", PlaybackHost.DEFAULT_DURATION_MS);
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            for (Path path : (Iterable<Path>) files::iterator) {
                String name = path.getFileName().toString().toLowerCase(Locale.ROOT);
                // With no dot, lastIndexOf gives -1, so kind is the whole name; e.g. "Song.MP3"
                // gives "mp3".
                String kind = name.substring(name.lastIndexOf('.') + 1);
                // matches needs the whole kind to be one alternative, so "mp3x" is skipped;
                // directories are skipped too.
                if (Files.isRegularFile(path) && kind.matches(VIDEO + "|" + AUDIO)) {
                    PlaybackHost.register(path.toFile(), duration, kind.matches(VIDEO));
                }
            }
        } catch (IOException e) {
            // Unchecked so that mount fits the BiConsumer of the launcher's "mount" command.
            throw new UncheckedIOException(e);
        }
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "usb:" + dir.getName(), dir, dir.getName(), android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir)));
    }
}
