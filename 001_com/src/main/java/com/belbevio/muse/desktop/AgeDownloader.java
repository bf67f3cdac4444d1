/*
 * Streams an HTTP response body into a file and reports the outcome as a single string. download
 * asks the client for the body, and the map step copies it to disk when the returned Observable is
 * subscribed, on whatever scheduler the subscriber chooses. On success the emitted string is the
 * written file's path; on an I/O failure it is "IOException " plus the message, so callers must
 * inspect the string rather than rely on the error channel.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class AgeDownloader {

    private final MuseHttpClient client;

    public AgeDownloader(MuseHttpClient client) {
        this.client = client;
    }

    /**
     * Only the log line runs at call time; the fetch and the file write wait for a subscriber.
     */
    public Observable<String> download(String url, String dest, String fileName) {
        Logger2.d("downloadFromServer url: %s, dest: %s, fileName: %s", url, dest, fileName);
        return client.fetchUrlBody(url).toObservable()
                .map(
                        responseBody ->
                                downloadBody(dest, fileName, responseBody));
    }


    private String downloadBody(String dest, String fileName, ResponseBody responseBody) {
        return saveResponseBody(dest, fileName, responseBody);
    }

    //保存文件，成功时返回文件路径，失败时返回错误信息
    private String saveResponseBody(String dest, String fileName, ResponseBody responseBody) {
        try {
            // dest and fileName are joined with the platform separator, so fileName may itself
            // hold subfolders, which the next step creates.
            File destFile = new File(dest + File.separator + fileName);
            File parent = destFile.getParentFile();
            if (!parent.exists()) {
                // If the folders cannot be made, opening the output stream below throws and the
                // error text is returned instead of a path.
                parent.mkdirs();
            }
            if (destFile.exists()) {
                // Any earlier copy is removed first so the new body replaces it rather than mixing
                // with it.
                destFile.delete();
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                byte[] fileReader = new byte[4096];
                is = responseBody.byteStream();
                os = new FileOutputStream(destFile);
                // Copies in 4096-byte chunks until read returns -1 at end of stream; only the
                // bytes actually read are written each pass.
                while (true) {
                    int read = is.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    os.write(fileReader, 0, read);
                }

                os.flush();
                // The path is returned only after all bytes are flushed.
                return destFile.getPath();
            } catch (IOException e) {
                Logger2.d(e);
                return "IOException " + e.getMessage();
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {
            Logger2.d(e);
            return "IOException " + e.getMessage();
        }
    }


}
