/*
 * Downloads a file with resumable HTTP range requests, feeds the body through a ThunderDecrypt
 * bound to the cache path, and reports progress, completion or failure to a DownloadListener.
 * startDownload runs two requests on the io scheduler: an avinfo query whose format size gives the
 * target length, and a headers GET that gives Content-Length and ETag. It then hands the combined
 * DownLoadFile to downloadFile. downloadFile opens a CacheFile named after the URL file name plus
 * the ETag and reads its breakpoint to choose the Range start. It then streams the body block by
 * block, saving breakpoints, throttling speed and polling DownloadController for a stop request.
 */
package com.pelmezo.player.download;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.SystemClock;
import android.text.TextUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.Observer;
import io.reactivex.Observable;
import com.pelmezo.android.stb.util.download.DownloadController;
import com.pelmezo.android.stb.util.http.HttpDownloadHelper;
import com.pelmezo.android.stb.util.interfaces.DownloadListener;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.AvInfo;
import com.pelmezo.android.stb.util.model.CommonHttpService;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.string.StringUtil;
import com.pelmezo.ktv.CacheFile;
import com.pelmezo.player.download.DownLoadStatus.DownLoadFile;
import com.pelmezo.player.playerjni.thunderapi.ThunderDecrypt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {
    /**
     * Shared by every FileDownloader instance; startDownload and downloadFile both take their
     * CommonHttpService from it.
     */
    private static HttpDownloadHelper httpHelper = new HttpDownloadHelper();
    /**
     * Every failure in downloadFile sends authErrorCode as the first onFail code. downloadFailCode
     * is used only in startDownload: when the headers request fails, or its result can't be read.
     */
    public static int authErrorCode = -3;
    public static int downloadFailCode = -2;
    /**
     * Running count of bytes returned by readFully; downloadFile resets it to 0 at the start of
     * each attempt, including retries.
     */
    private int downloadedBytes = 0;

    /**
     * Reads repeatedly until length bytes arrive or the stream ends, so a short count means end of
     * stream. Returns -1 only when the stream was already at its end; e.g. for length 1024 with
     * 600 bytes left it returns 600, and the next call returns -1.
     */
    private int readFully(InputStream in, byte[] buffer, int offset, int length)  throws IOException {
        int total = 0;
        int read;
        do
        {
            read = in.read(buffer, offset + total, length - total);
            if (read == -1)
                break;
            total += read;
        } while (total < length);
        if ((total == 0) && (read == -1))
            return -1;
        downloadedBytes += total;
        return total;
    }

    /**
     * Returns -1 when Content-Length is absent or empty. A non-numeric value throws
     * NumberFormatException, which inside startDownload's combiner ends the stream in onError.
     */
    public long getContentLength(retrofit2.Response response) {
        String contentLength = response.headers().get("Content-Length");
        if (TextUtils.isEmpty(contentLength) ) {
            Logger.debug("Content-Length is empty!");
            return -1;
        } else {
            return Long.parseLong(contentLength);
        }

    }

    /**
     * Only a failed headers response, or one that can't be read, stops the download, through onFail
     * with downloadFailCode. A failed avinfo request leaves avInfoLength at 0.
     */
    public void startDownload(final String url, final DownloadBean bean, final DownloadListener listener ) {
        final CommonHttpService commonHttpService = httpHelper.getCommonHttpService();
        final String songNo = bean.songNo;
        // A one-element array lets the anonymous combiner and observer share one mutable flag; it
        // is set once the combiner has reported a headers failure.
        final boolean[] failReported = {false};
        // zip needs one item from each request before the combiner runs. Both sources turn their
        // errors into items first, so a failure of either request still reaches the combiner.
        Observable.zip(
                commonHttpService.getAvInfo(url + "&avinfo")
                        .map(new Function<retrofit2.Response<AvInfo>, DownLoadStatus>() {
                            @Override
                            public DownLoadStatus apply(retrofit2.Response<AvInfo> response) {
                                    // A non-2xx avinfo reply keeps its HTTP code, which the
                                    // combiner only logs.
                                    if(response.isSuccessful()) {
                                        DownLoadStatus downLoadStatus = new DownLoadStatus(DownLoadStatus.HTTP_Ok,null);
                                        downLoadStatus.avInfo = response.body();
                                        return downLoadStatus;
                                    }else {
                                        return new DownLoadStatus(response.code(),response.message());
                                    }
                            }
                        }).onErrorReturn(new Function<Throwable, DownLoadStatus>() {
                    @Override
                    public DownLoadStatus apply(Throwable throwable) {
                        // Network or parse errors become HTTP_OTHER_ERROR items, so the headers
                        // result can still proceed.
                        return new DownLoadStatus(DownLoadStatus.HTTP_OTHER_ERROR,throwable.getLocalizedMessage());
                    }
                }),
                        commonHttpService.getHeadersByGetRx(url)
                                .onErrorReturn(new Function<Throwable, retrofit2.Response<Void>>() {
                    @Override
                    public retrofit2.Response<Void> apply(Throwable throwable) {
                        throwable.printStackTrace();
                        // Wraps a request error as a synthetic response with code
                        // HTTP_DOWNLOAD_ETAG_URL_ERROR (30005, not 2xx) and the error text as
                        // message, so the combiner's failure branch reports it. The protocol and
                        // localhost request are only there because okhttp's Response.Builder
                        // requires them.
                        return retrofit2.Response.error(ResponseBody.create(null, "HeadersRx get request faile"),
                                new Response.Builder()
                                        .code(DownLoadStatus.HTTP_DOWNLOAD_ETAG_URL_ERROR)
                                        .message(throwable.getLocalizedMessage())
                                        .protocol(Protocol.HTTP_1_1)
                                        .request(new Request.Builder()
                                                .url("http://localhost/")
                                                .build())
                                        .build());
                    }
                }),

                new BiFunction<DownLoadStatus, retrofit2.Response<Void>, DownLoadFile>() {

                    @Override
                    public DownLoadFile apply(DownLoadStatus status, retrofit2.Response<Void> response) {
                        // Stays 0 whenever avinfo failed, lacked a format or size, or had a
                        // non-numeric size; downloadFile then falls back to the header length.
                        long avinfoLength = 0;
                        if (status.code != DownLoadStatus.HTTP_Ok) {
                            Logger.error("avInfo", "code=" + status.code + "message=" + status.message);
                        } else {
                            try {
                                AvInfo avInfo = status.avInfo;
                                if (avInfo != null) {

                                    if (avInfo != null && (avInfo.getFormat() != null)) {

                                        String length = avInfo.getFormat().getSize();
                                        if (!TextUtils.isEmpty(length)) {
                                            try {
                                                // e.g. a format size of "10000" gives 10000, which
                                                // downloadFile uses instead of Content-Length.
                                                avinfoLength = Long.parseLong(length);
                                            } catch (NumberFormatException e) {
                                                Logger.error("avInfo", "code=" + DownLoadStatus.HTTP_AVINFO_LENGTH_ERROR + "message=" + e.getLocalizedMessage());

                                            }
                                        }
                                    }
                                } else {
                                    Logger.error("avInfo", "code=" + status.code + "message="+"avInfo content length is null");
                                }
                            } catch (Exception e) {
                                Logger.error("avInfo", "code=" + status.code + "message=" + e.getLocalizedMessage());
                            }
                        }
                        if (response.isSuccessful()) {
                            long fileLength = getContentLength(response);
                            String eTag = getETag(response);
                            // Quotes are stripped and a missing ETag becomes "", because
                            // downloadFile appends the value to the saved file name.
                            eTag = eTag == null ? "" : eTag.replace("\"", "");
                            return new DownLoadFile(avinfoLength, fileLength, eTag);
                        }else {
                            failReported[0] = true;
                            // Sends the headers response's own code and message as the detail,
                            // with downloadFailCode as the first code.
                            listener.onFail(songNo, downloadFailCode, response.code(), response.message());
                            // null ends the stream through onError, which skips onFail because it
                            // has already been called here.
                            return null;
                        }

                    }

                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<DownLoadFile>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(DownLoadFile downLoadFile) {
                        if(downLoadFile != null) {
                            // Called on this io thread; downloadFile subscribes its own chain on
                            // the io scheduler.
                            downloadFile(url, bean, downLoadFile, listener);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!failReported[0]) {
                            // Covers errors not already reported, such as a non-numeric
                            // Content-Length thrown in the combiner.
                            listener.onFail(songNo, downloadFailCode, -1, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * The flatMap picks the Range start from the cache file's breakpoint, and the map streams the
     * body. Every terminal error reaches onError: DownloadCompleteException counts as success, and
     * everything else goes to onFail with authErrorCode.
     */
    public void downloadFile(final String url, final DownloadBean bean, final DownLoadFile downLoadFile, final DownloadListener listener) {
        final CommonHttpService commonHttpService = httpHelper.getCommonHttpService();
        final String downloadDir = bean.downloadDir;
        final String songNo = bean.songNo;
        // Created once per call, so retries reopen the same CacheFile object, and the subscriber
        // reads its path and length at the end.
        final CacheFile cacheFile = new CacheFile();
        final String fileName = StringUtil.getUrlFileName(url);
        Observable.just(downLoadFile)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<DownLoadFile, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(DownLoadFile downLoadFile) throws Exception {
                        String eTag = downLoadFile.eTag;
                        long fileLength = downLoadFile.headLength;
                        // Content-Length is the fallback. For example, avInfoLength 10000 and
                        // headLength 12000 give 10000; avInfoLength 0 and headLength -1 give -1,
                        // which is rejected below.
                        if (downLoadFile.avInfoLength > 0) {
                            fileLength = downLoadFile.avInfoLength;
                        }
                        Logger.info("songNo="+bean.songNo+"downLoadFile==:" + downLoadFile);
                        eTag = eTag.replace("\"", "");

                        File dir = new File(downloadDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        downloadedBytes = 0;
                        String path = dir.getAbsolutePath() + "/" + fileName;
                        // A new ETag yields a new file name, so a partial file is never resumed
                        // against a server file with a different ETag.
                        String saveFile = path + "." + eTag;
                        File f = new File(saveFile);
                        // Rejects names whose canonical path leaves downloadDir, e.g. a URL file
                        // name or ETag containing "../".
                        if (!isInsideDir(dir, f)) {
                            return Observable.error(new DownloadException(DownLoadStatus.HTTP_DOWNLOAD_ETAG_URL_ERROR, "Invalid download file path"));
                        }
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                        int downloadedSize = 0;
                        // A negative length arises when avinfo gave no size and Content-Length was
                        // missing.
                        if(fileLength < 0 ){
                          return Observable.error(new Exception("fileLength error!"));
                        }else if(fileLength < 1 * 1024 ){
                            cacheFile.open(saveFile, (int) fileLength);
                        }else{
                            cacheFile.open(saveFile, (int) (fileLength + 128));
                        }
                        // Below 1152 (512 + 640) the download restarts at 0. If the breakpoint
                        // equals the cache length, the file is complete; otherwise the remote
                        // offset is the breakpoint minus 128. e.g. fileLength 10000 opens at
                        // 10128, and a breakpoint of 5128 yields Range bytes=5000-.
                        int l = cacheFile.getBreakpoint();
                        if ((l < 512 + 640)) {
                            //first partial request ,begin download.
                            downloadedSize = 0;
                            cacheFile.setBreakpoint(0);

                        } else {
                            //download complete or error,because has break point.
                            if (l == cacheFile.getFileLength()) {
                                // Ends the chain in onError like an error Observable would.
                                // RetryWithDelay does not retry it, and the subscriber reports it
                                // through onDownloaded.
                                throw new DownloadCompleteException("File has been download complete.");
                            } else {
                                //second or latter partial request , need connection.
                                downloadedSize = (l - 128);
                            }
                        }
                        // e.g. fileLength 2000 with a breakpoint of 2500 gives 2372, which fails
                        // with -30007.
                        if (downloadedSize > fileLength) {
                            return Observable.error(new DownloadException(-30007,"Check before downloaded size"));
                        }
                        String rangeString = "bytes=" + downloadedSize + "-";
                        Logger.info("rangeString:" + rangeString);

                        // Requests from downloadedSize to the end; the map below reads the body.
                        return commonHttpService.downloadFileRxPartial(url,rangeString);
                    }

                })
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, String>() {

                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        int firstLen = 1024;
                        ThunderDecrypt tContent = new ThunderDecrypt();
                        byte[] data = new byte[1024];
                        int len = 0;
                        long offset = 0;
                        int readSize = 0;
                        long totalLength = -1;
                        // The cache length is the denominator for progress percentages and decides
                        // whether the small-file path is taken.
                        totalLength = cacheFile.getFileLength();
                        String path = cacheFile.getPath();
                        Logger.debug("path:" + path);
                        InputStream is = responseBody.byteStream();
                        long rateCaculate = 0;

                        // Blocks per read are clamped to 1..64, with 16 as the default. With 16, m
                        // is 4, so progress is checked every 4 reads, and the buffer holds 16
                        // BLOCK_SIZE blocks.
                        int bufferCount = bean.bufferCount;
                        if (bufferCount > 0) {
                            bufferCount = Math.min(bufferCount, 64);
                        } else {
                            bufferCount = 16;
                        }
                        int m = 64 / bufferCount;

                        byte[] bytes = new byte[bufferCount * ThunderDecrypt.BLOCK_SIZE];
                        try {
                            // A stop requested before reading returns normally, so the chain
                            // completes and onComplete clears the id.
                            if (DownloadController.needStop(bean.id)) {
                                Logger.info("stop download");
                                return songNo;
                            }

                            // Files shorter than 1 KiB are written as received at the start of the
                            // file from one read of at most 1024 bytes, without ThunderDecrypt or
                            // breakpoints.
                            if(totalLength < firstLen ){
                                len = readFully(is, data, 0, data.length);
                                if(len< 0 ){
                                    throw new IOException("read data error!");
                                }
                                File f = new File(path);
                                RandomAccessFile r = new RandomAccessFile(f, "rw");
                                r.write(data, 0, len);
                                r.close();
                                listener.onDownloaded(songNo,path, fileName, (int) cacheFile.getFileLength());
                            }else {

                                Logger.debug("start download:" + path);

                                // Read again because the flatMap may have reset it to 0.
                                int l = cacheFile.getBreakpoint();
                                // Resume: the first 1024 bytes already on disk initialise
                                // ThunderDecrypt, which then seeks to the breakpoint. offset
                                // starts at breakpoint minus 128, matching the Range start.
                                if (l >= 1024) {
                                    File f = new File(path);
                                    RandomAccessFile r = new RandomAccessFile(f, "rw");
                                    r.read(data);
                                    r.close();
                                    tContent.init(data, true, true, path);
                                    tContent.seek(l);
                                    Logger.info("seek length:" + l);
                                    len = readFully(is, bytes, 0, bytes.length);
                                    offset = l - 128;
                                    readSize = len;

                                } else {
                                    // Fresh start: the first 1024 bytes of the body initialise
                                    // ThunderDecrypt, and anything shorter is an error.
                                    len = readFully(is, data, 0, firstLen);
                                    if (len < 1024) {
                                        DownloadController.clearById(bean.id);
                                        throw new Exception("Read data failed! len:" + len + ", head.length:" + firstLen);
                                    }
                                    tContent.init(data, true, false, path);
                                    tContent.flush();
                                    // Counts 640 bytes, 512 + 128; body bytes 512..1023 are
                                    // carried into the first block instead.
                                    cacheFile.addLength(512 + 128);
                                    if (len < 1024) {
                                        System.arraycopy(data, 512, bytes, 0, len - 512);
                                        offset = 0;
                                        readSize = len - 512;
                                        len = readSize;
                                    } else {
                                        // bytes of the first block already taken from the head buffer
                                        int headRemain = len - 512;
                                        System.arraycopy(data, 512, bytes, 0, headRemain);
                                        // Tops up the block buffer after the 512 carried bytes;
                                        // with 16 blocks it asks for 16 * BLOCK_SIZE - 512 bytes.
                                        len = readFully(is, bytes, headRemain, bytes.length - headRemain);
                                        if (len < 0) //block finish
                                        {
                                            // The body ended right after the first 1024 bytes, so
                                            // only the 512 carried bytes are checked before
                                            // finishing.
                                            if (tContent.checkAuth(bytes, headRemain)) {
                                                tContent.close();
                                                cacheFile.finish();
                                                listener.onDownloaded(songNo,path, fileName, (int) cacheFile.getFileLength());
                                                return songNo;
                                            } else {
                                                throw new DownloadException(-3,"Check Auth Error!");
                                            }
                                        }
                                        // The progress offset starts at 512 body bytes consumed
                                        // before the first block; readSize then adds that block's
                                        // bytes.
                                        offset = 512;
                                        readSize = headRemain + len;
                                        len = readSize;
                                    }
                                }

                                // speed is in bytes per second, capped at 6 MiB, then converted to
                                // bytes per millisecond with a floor of 1. A limit of 1048576
                                // gives 1048, so a 65536-byte read should span at least 62 ms.
                                int speedLimitSecond = bean.speedLimitSecond;
                                int speed = 1024 * 1024 * 6;
                                if (speedLimitSecond > 0) {
                                    speed = Math.min(speedLimitSecond, 1024 * 1024 * 6);
                                }
                                speed = Math.max(1, speed / 1000);
                                rateCaculate = SystemClock.uptimeMillis();//record start time.
                                // Breakpoints are saved every 256 / bufferCount reads, e.g. every
                                // 16 reads for 16-block buffers.
                                int limitSaveCount = 256 / bufferCount;
                                long l1 = 0;
                                int offsetInterval = -1;
                                // -1 guarantees the first percentage check reports.
                                int tempInterval = -1;
                                while (true) {
                                    // Each buffer in the loop must pass checkAuth before flush; a
                                    // failure is not retried and reaches onFail with detail code
                                    // -3.
                                    if (!tContent.checkAuth(bytes, len)) {
                                        throw new DownloadException(-3, "Check Auth Error!");
                                    } else {
                                        tContent.flush();
                                    }
                                    // len and readSize hold the same count here; len advances the
                                    // cache length and readSize the progress offset.
                                    cacheFile.addLength(len);
                                    offset += readSize;
                                    l1++;

                                    // Short-circuit: saveBreakpoints runs only on every
                                    // limitSaveCount-th read, and a false result aborts with
                                    // IOException.
                                    if ((l1 % limitSaveCount == 0) && (!cacheFile.saveBreakpoints())) {
                                        throw new IOException("Download saveBreakpoints failed!");
                                    }

                                    if (l1 % m == 0) {
                                        // e.g. offset 5000 of totalLength 10000 gives 50;
                                        // onProgress fires only when the percentage changes.
                                        offsetInterval = (int) ((offset * 100) / totalLength);
                                        if (offsetInterval != tempInterval) {
                                            tempInterval = offsetInterval;
                                            listener.onProgress(songNo, tempInterval);
                                        }
                                    }

                                    // Stopping before the next read saves breakpoints, so a later
                                    // call resumes from here.
                                    if (DownloadController.needStop(bean.id)) {
                                        Logger.info("stop download");
                                        try {
                                            tContent.close();
                                            cacheFile.saveBreakpoints();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return songNo;
                                    }
                                    len = readFully(is, bytes, 0, bytes.length);

                                    // check id again after read,because readFully method block the stopDownload function
                                    if (DownloadController.needStop(bean.id)) {
                                        // This path only closes ThunderDecrypt; the chunk just
                                        // read is neither checked nor counted, and breakpoints
                                        // keep their last saved value.
                                        Logger.info("stop download after read");
                                        try {
                                            tContent.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return songNo;
                                    }

                                    long total = SystemClock.uptimeMillis();

                                    long diff = total - rateCaculate;
                                    // Sleeps for whatever remains of the time readSize bytes
                                    // should take at the limit, measured from the previous
                                    // timestamp, so the read itself counts toward it; otherwise it
                                    // sleeps 1 ms.
                                    long standardDiff = readSize / speed;
                                    if (diff < standardDiff) {
                                        SystemClock.sleep(standardDiff - diff);
                                    } else {
                                        SystemClock.sleep(1);
                                    }

                                    // readFully gives -1 only when no byte arrived, so a final
                                    // partial block was already handled in the previous pass.
                                    if (len < 0) {
                                        try {
                                            tContent.close();
                                            cacheFile.finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Logger.debug("onDownloaded:" + path);
                                        listener.onDownloaded(songNo,path, fileName, (int) cacheFile.getFileLength());
                                        break;
                                    }
                                    rateCaculate = total;
                                    readSize = len;
                                }
                            }
                        } catch (Exception e) {
                            // Closing ThunderDecrypt and saving breakpoints before rethrowing lets
                            // a retry resume. RetryWithDelay(3, 300) resubscribes from
                            // Observable.just only on SocketTimeoutException, so the flatMap
                            // reopens the cache file and rebuilds the Range.
                            e.printStackTrace();

                            try {
                                tContent.close();
                                cacheFile.saveBreakpoints();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            throw e;
                        } finally {
                            try {
                                // Runs on every exit, including the stop returns.
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return songNo;
                    }

                })
                //在这里进行失败重试
                .retryWhen(new RetryWithDelay(3, 300))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String songNo) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears this id in DownloadController on both terminal paths.
                        DownloadController.clearById(bean.id);

                        if (e instanceof DownloadCompleteException) {
                            // An already complete cache file reports success with the cache path
                            // and length.
                            listener.onDownloaded(songNo, cacheFile.getPath(), fileName, (int) cacheFile.getFileLength());
                        } else if (e instanceof DownloadException) {
                            listener.onFail(songNo, authErrorCode, ((DownloadException) e).getCode(), e.getMessage());
                        } else {
                            listener.onFail(songNo, authErrorCode, -1, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        DownloadController.clearById(bean.id);
                    }
                });

    }

    /**
     * Returns null when the response has no ETag header; startDownload turns that into "".
     */
    public String getETag(retrofit2.Response response2){
        return response2.headers().get("ETag");
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks, and adds a trailing separator so
     * a sibling sharing the prefix fails; base /data/dl accepts /data/dl/a.mp4 but not
     * /data/dl2/a.mp4.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
