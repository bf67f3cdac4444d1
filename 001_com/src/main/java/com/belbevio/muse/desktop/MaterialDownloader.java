/*
 * Downloads a store material to local storage and reports the result through DownloadCallback.
 * download picks the target file, either an explicit localPath or the default directory plus the
 * material file name, and reports success at once if that file already matches the material md5.
 * Otherwise the URL is fetched on the io scheduler, and the body is written and its md5 checked on
 * the main thread. An empty path or a wrong md5 schedules a retry after 5 seconds, and once the
 * limit is reached onFailure is called. A new call to download replaces the material, callback and
 * retry count of any download in progress.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.os.Environment;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.StoreMaterial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

// 下载素材，协助远程请求和本地文件操作
public class MaterialDownloader {
    private MuseHttpClient httpClient;
    private StoreMaterial material;
    private Disposable disposable;
    private DownloadCallback callback;
    private int retryCount = 0;

    /**
     * An empty value selects the default directory; it is cleared again on success, on final
     * failure and on empty material.
     */
    private String localPath;

    public MaterialDownloader(MuseHttpClient client) {
        this.httpClient = client;
    }

    public interface DownloadCallback {
        void onSuccess(String path);
        /** Implementors override this or onFail. */
        default void onFailure() {
            onFail();
        }

        default void onFail() {
        }
    }

    /**
     * Empty material fails at once with no retry, and localPath is cleared so a path passed to the
     * three-argument overload does not carry over to the next call.
     */
    public void download(StoreMaterial material, DownloadCallback callback) {
        if (material.isEmpty()) {
            Logger2.e("MaterialDownload empty material!");
            localPath = "";
            callback.onFailure();
            return;
        }
        this.material = material;
        this.callback = callback;
        this.retryCount = 0;

        final File file;
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        } else {
            file = new File(getDefaultDirectory() + File.separator + material.getFileName());
            // Rejects a material file name whose canonical path falls outside the default
            // directory, for example one holding "../".
            if (!isInsideDirectory(new File(getDefaultDirectory()), file)) {
                Logger2.e("MaterialDownload invalid file name!");
                callback.onFailure();
                return;
            }
        }
        // A file already present with the right md5 is reported with no network call.
        if (file.exists() && Md5Util.verifyFile(file.getPath(), material.getMd5())) {
            material.setPath(file.getPath());
            onDownloadSuccess(file.getPath());
            return;
        }
        startDownload();
    }

    public void download(StoreMaterial material, String localPath, DownloadCallback callback) {
        this.localPath = localPath;
        download(material, callback);
    }

    private void startDownload() {
        if (material == null) return;
        downloadFromServer(material)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::verifyDownloadedFile, this::onDownloadError);
    }

    /**
     * Errors from the fetch or the write are turned into an empty path, so they reach
     * verifyDownloadedFile and are retried there.
     */
    private Single<String> downloadFromServer(StoreMaterial material) {
        String url = resolveUrl(material.getUrl());
        String directory;
        String fileName;
        if (TextUtils.isEmpty(localPath)) {
            directory = getDefaultDirectory();
            fileName = material.getFileName();
        } else {
            File file = new File(localPath);
            directory = file.getParentFile().getPath();
            fileName = file.getName();
        }
        Logger2.d("MaterialDownload downloadFromServer url: %s", url);
        return httpClient.fetchUrlBody(url)
                .map(body -> writeBody(directory, fileName, body))
                .onErrorResumeNext(MaterialDownloader::handleDownloadError);
    }

    private String writeBody(String directory, String fileName, ResponseBody body) {
        return writeResponseToFile(directory, fileName, body);
    }

    private void onDownloadSuccess(String path) {
        localPath = "";
        if (null != callback) {
            callback.onSuccess(path);
        }
    }

    private void onDownloadError(Throwable throwable) {
        Logger2.e(throwable, "MaterialDownload download fail.");
        scheduleRetry();
    }

    private void retryDownload(Long aLong) {
        Logger2.d("MaterialDownload retryDownload");
        ++retryCount;
        startDownload();
    }

    /**
     * Returns the written path, or "" when the name leaves the directory or any read, write or
     * close throws; an older file at the path is deleted first.
     */
    private String writeResponseToFile(String directory, String fileName, ResponseBody body) {
        File file = new File(directory + File.separator + fileName);
        if (!isInsideDirectory(new File(directory), file)) {
            Logger2.e("MaterialDownload invalid file name!");
            return "";
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        InputStream is = null;
        OutputStream out = null;
        try {
            try {
                // Copies in 4096-byte chunks until read returns -1.
                byte[] buf = new byte[4096];
                int len;
                is = body.byteStream();
                out = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
                return file.getPath();
            } catch (IOException e) {
                Logger2.d(e);
                return "";
            } finally {
                // 关闭失败时由外层捕获并返回空路径
                if (is != null) {
                    is.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            Logger2.d(e);
            return "";
        }
    }

    /**
     * retryDownload increments retryCount before each new attempt, so attempts run with counts 0
     * to 4, and a failure at count 4 gives up: five attempts in all, 5 seconds apart.
     */
    private void scheduleRetry() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (retryCount > 3) {
            Logger2.e("MaterialDownload retryDownload max count!");
            notifyFailure();
            return;
        }
        disposable = Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> retryDownload(aLong),
                        (Consumer<Throwable>) throwable -> Logger2.d(throwable));
    }

    /**
     * Any URL beginning with "http", https included, is kept as is; others get AppConfig.cdnUrl
     * prepended, so "/a/b.zip" becomes cdnUrl plus "/a/b.zip".
     */
    public String resolveUrl(String url) {
        if (!url.startsWith("http")) {
            return AppConfig.cdnUrl + url;
        }
        return url;
    }

    private String getDefaultDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "/muse/store").getPath();
    }

    /**
     * Canonical paths resolve ".." parts; adding the separator keeps a sibling such as "store2"
     * from matching "store" and excludes the directory itself.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            Logger2.d(e);
            return false;
        }
    }

    private static SingleSource handleDownloadError(Throwable throwable) {
        Logger2.e(throwable, "MaterialDownload downloadFile error");
        return Single.just("");
    }

    /**
     * Stores the path on the material only after the md5 matches.
     */
    private void verifyDownloadedFile(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger2.d("MaterialDownload download error retry...");
            scheduleRetry();
            return;
        }

        boolean verified = Md5Util.verifyFile(path, material.getMd5());
        if (!verified) {
            Logger2.e("MaterialDownload file md5 invalid!");
            scheduleRetry();
            return;
        }

        material.setPath(path);
        onDownloadSuccess(path);
    }

    private void notifyFailure() {
        localPath = "";
        if (null != callback) {
            callback.onFailure();
        }
    }
}
