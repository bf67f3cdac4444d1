/*
 * Serves media reads from a local cache file that a background worker fills from an HTTP stream,
 * passing the data through ThunderDecrypt as it is written. open starts the HTTP source and names
 * the cache file from the URL's file name plus its quote-stripped ETag. It then starts the
 * DownloadWorker thread and blocks until the worker reports whether the cache file opened. read
 * and seek go to the CacheFile; seek also sends a "seek" command through commandQueue and waits on
 * resultQueue so the worker restarts the download at the new position. Cache positions run 128
 * bytes ahead of HTTP stream positions, which is why sizes and stream offsets add or subtract 128.
 */
package com.pelmezo.ktv;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.string.StringUtil;
import com.pelmezo.player.playerjni.thunderapi.ThunderDecrypt;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CacheDownloader implements MediaDataSource2 {
    private CacheFileListener listener = null;
    private HttpDataSource httpSource;
    private CacheFile cacheFile;
    private String cacheFilePath;
    private DownloadWorker downloadWorker = null;
    private String fileName;
    private DownloadBean downloadInfo;
    private String downloadDir;

    /**
     * Used when the DownloadBean is null or names no directory; resolved once when the class
     * loads.
     */
    private static final String DEFAULT_CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.thunder/tmp/video";

    /**
     * Marks the cache complete before telling the listener, whose size argument is the cache
     * length cast to int.
     */
    private void notifyFinished() throws IOException {
        cacheFile.markFinished();
        if (listener == null) return;
        listener.onCacheFileDownloaded(cacheFilePath, fileName, (int) cacheFile.getLength());
    }

    @Override
    public int read(byte[] buffer, int offset, int len) throws IOException {
        // Requires open to have created the worker. Once the worker stops, reads return -1 even if
        // cached bytes remain.
        if (downloadWorker.stopped) {
            Logger.error("download is stopped! read return -1");
            return -1;
        }

        return cacheFile.read(buffer, offset, len);
    }

    @Override
    public long seek(long l) {
        Logger.d("seek l:" + l);
        // The cache file seek runs first, and its return value is what the caller gets on success.
        long ret = cacheFile.seek((int) l);
        if (ret < 0) {
            Logger.error("file seek error! ret:" + ret);
            return -1L;
        }
        // A finished download needs no worker, so the position is returned without touching the
        // queues.
        if (downloadWorker.finished) {
            return ret;
        }
        if (downloadWorker.stopped) {
            Logger.error("download is stopped! seek return -1");
            return -1;
        }
        // The worker only polls for commands between buffer writes, so the wait below can last as
        // long as one HTTP read plus one decrypt write.
        downloadWorker.getCommandQueue().offer(new Pair<>("seek", (int) l));

        int result;
        try {
            // poll() waits up to 10s for the worker's result and returns null on timeout. The worker
            // answers a seek with 0 on success and -1 on failure.
            Integer result2 = downloadWorker.resultQueue.poll(10, TimeUnit.SECONDS);
            if (result2 != null) {
                result = result2;
            } else {
                Logger.error("result is null, 10s timeout");
                return -1L;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -1L;
        }

        if (result < 0) {
            return -1L;
        }

        return ret;
    }

    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public void close() {
        // The worker is null if open returned before creating it. stopped is set here directly so
        // reads and seeks on the caller's thread fail at once, without waiting for the worker to
        // take the command.
        if (downloadWorker != null) {
            downloadWorker.getCommandQueue().offer(new Pair<>("close", 1));
            downloadWorker.stopped = true;
        }

        cacheFile.stop();
        cacheFile.close();
    }

    @Override
    public long getSize() {
        // Reports 128 bytes more than the HTTP size, matching the length the worker gives the
        // cache file.
        return httpSource.getSize() + 128;
    }

    @Override
    public int open(String url) throws IOException {
        // A negative HTTP result is passed straight back and no worker is started.
        int ret = httpSource.open(url);
        if (ret < 0) {
            return ret;
        }
        fileName = StringUtil.getUrlFileName(url);
        File dirFile = new File(downloadDir);
        cacheFilePath = dirFile.getAbsolutePath() + "/" + fileName;
        // Each ETag gets its own cache file; for example, video.mp4 with ETag "abc" becomes
        // video.mp4.abc in the download directory.
        cacheFilePath += "." + httpSource.getEtag().replace("\"", "");
        LinkedBlockingQueue<Integer> resultQueue = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<Pair<String, Integer>> commandQueue = new LinkedBlockingQueue<>();
        downloadWorker = new DownloadWorker(resultQueue, commandQueue);
        new Thread(downloadWorker).start();

        try {
            // Blocks for the worker's first answer: 0 once the cache file opened, -1 if it did
            // not. If the wait is interrupted, the HTTP result is returned anyway.
            int resultCode = resultQueue.take();
            if (resultCode < 0) {
                return -1;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The download directory comes from the bean when it names one, otherwise from the default,
     * and is created if missing.
     */
    public CacheDownloader(DownloadBean downloadBean, CacheFileListener listener) {
        this.listener = listener;
        httpSource = new HttpDataSource();
        cacheFile = new CacheFile();
        this.downloadInfo = downloadBean;
        if (downloadBean != null && !TextUtils.isEmpty(downloadBean.downloadDir)) {
            downloadDir = downloadBean.downloadDir;
        } else {
            downloadDir = DEFAULT_CACHE_DIR;
        }
        File dirFile = new File(downloadDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /**
     * Runs the download on its own thread, taking commands from commandQueue and putting one
     * Integer per reply on resultQueue. finished and stopped are volatile because read, seek and
     * close check them from the caller's thread.
     */
    private class DownloadWorker implements Runnable {
        private LinkedBlockingQueue<Integer> resultQueue;
        private LinkedBlockingQueue<Pair<String, Integer>> commandQueue;
        private volatile boolean finished = false;
        private volatile boolean stopped = false;

        private DownloadWorker(LinkedBlockingQueue<Integer> resultQueue, LinkedBlockingQueue<Pair<String, Integer>> commandQueue) {
            this.resultQueue = resultQueue;
            this.commandQueue = commandQueue;
        }

        public LinkedBlockingQueue<Pair<String, Integer>> getCommandQueue() {
            return commandQueue;
        }

        public void run() {
            long contentLength;
            ThunderDecrypt decrypt = new ThunderDecrypt();
            String path = null;
            try {
                File cacheFile2 = new File(cacheFilePath);
                Logger.debug("filepath:" + cacheFilePath);
                if (!cacheFile2.exists()) {
                    cacheFile2.createNewFile();
                }

                // The cache length is the HTTP size plus 128. The reply offered next, 0 or -1, is
                // the one open waits for.
                cacheFile.open(cacheFilePath, (int) (httpSource.getSize() + 128));
                if (cacheFile.getErrorCode() != 0) {
                    stopped = true;
                    cacheFile.stop();
                    resultQueue.offer(-1);
                    return;
                } else {
                    resultQueue.offer(0);
                }

                contentLength = cacheFile.getLength();
                path = cacheFile.getPath();
                Logger.debug("path:" + path);
                byte[] encInfoBytes = new byte[1024];
                byte[] encBuf = new byte[ThunderDecrypt.blockSize * 16];
                // currentLength tracks the HTTP stream offset, and the matching cache offset is
                // expected to be 128 more; stream offset 512 corresponds to cache offset 640, just
                // past the header.
                long currentLength = 512L;
                // Content under 1024 bytes skips decryption. The 1024-byte buffer is written to
                // the start of the cache file and the worker ends marked finished, without
                // notifying the listener.
                if (contentLength < 1024) {
                    int ret = httpSource.readBytes(encInfoBytes, 0, encInfoBytes.length);
                    if (ret < 0) {
                        Logger.error("read data error!");
                        stopped = true;
                        cacheFile.stop();
                        return;
                    } else {
                        File outFile2 = new File(path);
                        RandomAccessFile outRaf = null;
                        outRaf = new RandomAccessFile(outFile2, "rw");
                        outRaf.write(encInfoBytes);
                        outRaf.close();
                        finished = true;
                        return;
                    }
                }
                // The next missing cache position; a value equal to the length means an earlier
                // run already completed the file.
                int toDownloadPos = cacheFile.getToDownloadPos();
                Logger.debug("start download:" + path + ", to download pos:" + toDownloadPos);
                if (toDownloadPos == cacheFile.getLength()) {
                    finished = true;
                    notifyFinished();
                    return;
                }
                boolean ret2;
                int len;
                // Resuming past the header: the first 1024 cache bytes are read back to
                // re-initialise the decryptor, which is positioned at the resume point. HTTP
                // reopens 128 bytes earlier, so cache position 4224 maps to stream offset 4096.
                if (toDownloadPos >= 1024) {
                    File inFile = new File(path);
                    RandomAccessFile raf2 = new RandomAccessFile(inFile, "rw");
                    raf2.read(encInfoBytes);
                    raf2.close();
                    decrypt.init(encInfoBytes, true, true, path);
                    decrypt.seek(toDownloadPos);
                    Logger.debug("seek length:" + toDownloadPos);
                    currentLength = ((long) toDownloadPos) - 128L;
                    long realSeekLen = httpSource.openStreamAt(currentLength);
                    if (realSeekLen < 0) {
                        Logger.error("http seek error, ret:" + realSeekLen);
                        decrypt.release();
                        stopped = true;
                        cacheFile.stop();
                        return;
                    }
                    cacheFile.setDownloadPos(toDownloadPos);
                    len = httpSource.readBytes(encBuf, 0, encBuf.length);
                } else {
                    // A fresh download reads the first 1024 stream bytes as the header; fewer
                    // bytes is an error.
                    int readLen = httpSource.readBytes(encInfoBytes, 0, encInfoBytes.length);
                    if (readLen < encInfoBytes.length) {
                        throw new IOException("Read data failed! len:" + readLen + ", head.length:" + encInfoBytes.length);
                    }
                    decrypt.init(encInfoBytes, true, false, path);
                    decrypt.flush();
                    Logger.debug("init head end");
                    // The 512 header bytes of the stream reach cache position 640 (512 + 128),
                    // which is recorded as downloaded and saved as a breakpoint before any payload
                    // is written.
                    cacheFile.addDownloaded(640);
                    if (!cacheFile.saveBreakpoints()) {
                        stopped = true;
                        cacheFile.stop();
                        resultQueue.offer(-1);
                        throw new IOException("Download saveBreakpoints failed!");
                    }
                    if (readLen < encInfoBytes.length) {
                        System.arraycopy(encInfoBytes, 512, encBuf, 0, readLen - 512);
                        len = readLen - 512;
                    } else {
                        // Bytes 512 to 1023 of the header read are already payload, so they go to
                        // the front of encBuf and the rest of the buffer is filled from the
                        // stream. If the stream is already exhausted, only the auth check runs and
                        // the download ends as finished.
                        System.arraycopy(encInfoBytes, 512, encBuf, 0, readLen - 512);
                        int size2 = encBuf.length - (readLen - 512);
                        int nextReadLen = httpSource.readBytes(encBuf, readLen - 512, size2);
                        if (nextReadLen < 0) {
                            ret2 = decrypt.checkAuth(encBuf, readLen - 512);
                            if (!ret2) {
                                stopped = true;
                                cacheFile.stop();
                                resultQueue.offer(-1);
                                throw new IOException("Check auth failed! Stop download file cache!");
                            }
                            decrypt.release();
                            finished = true;
                            notifyFinished();
                            return;
                        }
                        len = (readLen - 512) + nextReadLen;
                    }
                }
                // The rate cap is the smaller of 6 << 20 (6291456) and the bean's speedLimitSecond
                // when that is positive. It is divided by 1000 before writeData gets it, so the
                // default becomes 6291.
                int maxSpeed = 6 << 20;
                if (downloadInfo != null && downloadInfo.speedLimitSecond > 0) {
                    maxSpeed = Math.min(downloadInfo.speedLimitSecond, maxSpeed);
                }
                maxSpeed /= 1000;
                long copyLoopTimes = 0L;
                while (true) {
                    // Each pass writes one buffer through the decryptor, records it, handles at
                    // most one command, then reads the next buffer.
                    ret2 = decrypt.writeData(encBuf, len, maxSpeed);
                    if (!ret2) {
                        stopped = true;
                        cacheFile.stop();
                        resultQueue.offer(-1);
                        throw new IOException("Check auth failed! Stop download file cache!!");
                    }
                    decrypt.flush();
                    cacheFile.addDownloaded(len);
                    currentLength += len;
                    // poll does not block, so downloading goes on when no command is waiting.
                    Pair<String, Integer> command = commandQueue.poll();
                    if (command != null) {
                        if (command.first.equals("seek")) {
                            // For a seek, progress is saved first, then the cache picks the real
                            // restart point. If everything from the requested position is already
                            // cached, the first missing position is used instead; if that is also
                            // the end, the file is complete and the worker finishes.
                            if (!cacheFile.saveBreakpoints()) {
                                stopped = true;
                                cacheFile.stop();
                                resultQueue.offer(-1);
                                throw new IOException("Download saveBreakpoints failed!");
                            }
                            int realSeekLen = cacheFile.getRealSeekPos(command.second);
                            if (realSeekLen == cacheFile.getLength()) {
                                realSeekLen = cacheFile.getToDownloadPos();
                            }
                            if (realSeekLen == cacheFile.getLength()) {
                                decrypt.release();
                                notifyFinished();
                                finished = true;
                                resultQueue.offer(0);
                                return;
                            }
                            Logger.debug("need seek len:" + command.second + ", real seek len:" + realSeekLen);
                            // The stream reopens 128 bytes before the cache position, and
                            // currentLength takes the offset the HTTP source reports rather than
                            // the requested one.
                            long realSeekLen2 = httpSource.openStreamAt(realSeekLen - 128);
                            if (realSeekLen2 < 0) {
                                Logger.error("http seek error, ret:" + realSeekLen2);
                                decrypt.release();
                                stopped = true;
                                cacheFile.stop();
                                resultQueue.offer(-1);
                                return;
                            }
                            decrypt.flush();
                            decrypt.seek(realSeekLen);
                            cacheFile.setDownloadPos(realSeekLen);
                            currentLength = realSeekLen2;
                            resultQueue.offer(0);
                        } else if (command.first.equals("close")) {
                            Logger.error("http close");
                            decrypt.release();
                            cacheFile.saveBreakpoints();
                            stopped = true;
                            cacheFile.stop();
                            resultQueue.offer(-1);
                            return;
                        }
                    } else {
                        // With no command, the worker checks whether the cache's next missing
                        // position still follows what was just written. If it has jumped, for
                        // example because the next range is already cached, the stream reopens
                        // there; otherwise breakpoints are saved on every eighth pass.
                        toDownloadPos = cacheFile.getToDownloadPos();
                        if (toDownloadPos == cacheFile.getLength()) {
                            break;
                        }
                        if (toDownloadPos != currentLength + 128L) {
                            Logger.info("toDownloadPos:" + (cacheFile.getToDownloadPos() - 128) + ", currentLength:" + currentLength);
                            if (!cacheFile.saveBreakpoints()) {
                                stopped = true;
                                cacheFile.stop();
                                resultQueue.offer(-1);
                                throw new IOException("Download saveBreakpoints failed!");
                            }
                            long realSeekLen3 = httpSource.openStreamAt(((long) toDownloadPos) - 128L);
                            if (realSeekLen3 < 0) {
                                Logger.error("http seek error, ret:" + realSeekLen3);
                                decrypt.release();
                                stopped = true;
                                cacheFile.stop();
                                resultQueue.offer(-1);
                                return;
                            }
                            Logger.error("http seek end, pos:" + toDownloadPos);
                            decrypt.seek(toDownloadPos);
                            cacheFile.setDownloadPos(toDownloadPos);
                            currentLength = realSeekLen3;
                        } else {
                            copyLoopTimes++;
                            if (copyLoopTimes % 8 == 0 && !cacheFile.saveBreakpoints()) {
                                stopped = true;
                                cacheFile.stop();
                                resultQueue.offer(-1);
                                throw new IOException("Download saveBreakpoints failed!");
                            }
                        }
                    }

                    len = httpSource.readBytes(encBuf, 0, encBuf.length);
                    // End of stream with gaps still in the cache: the download wraps back to the
                    // first missing position and reads again from there.
                    if (len < 0 && httpSource.getPosition() == httpSource.getContentLength()) {
                        toDownloadPos = cacheFile.getToDownloadPos();
                        if (toDownloadPos == cacheFile.getLength()) {
                            break;
                        }
                        Logger.error("read to file end, return to first breakpoint, pos:" + toDownloadPos);
                        // read to file end
                        if (!cacheFile.saveBreakpoints()) {
                            stopped = true;
                            cacheFile.stop();
                            resultQueue.offer(-1);
                            throw new IOException("Download saveBreakpoints failed!");
                        }

                        long realSeekLen3 = httpSource.openStreamAt(((long) toDownloadPos) - 128L);
                        if (realSeekLen3 < 0) {
                            Logger.error("http seek error, ret:" + realSeekLen3);
                            decrypt.release();
                            stopped = true;
                            cacheFile.stop();
                            resultQueue.offer(-1);
                            return;
                        }

                        Logger.error("http seek end, pos:" + toDownloadPos);
                        decrypt.flush();
                        decrypt.seek(toDownloadPos);
                        cacheFile.setDownloadPos(toDownloadPos);
                        currentLength = realSeekLen3;
                        len = httpSource.readBytes(encBuf, 0, encBuf.length);
                    }
                    // stopped is set by close on another thread; checking it here ends the worker
                    // after the current buffer.
                    if (stopped) {
                        decrypt.release();
                        cacheFile.stop();
                        resultQueue.offer(-1);
                        return;
                    }
                    // A negative length is only accepted when the cache has no gaps left;
                    // otherwise the read failure becomes an IOException.
                    if (len < 0) {
                        if (cacheFile.getToDownloadPos() != cacheFile.getLength()) {
                            throw new IOException("Read data failed! len:" + len);
                        }
                        break;
                    }
                }

                // Normal completion releases the decryptor, notifies the listener and queues 0.
                try {
                    decrypt.release();
                    notifyFinished();
                    finished = true;
                    resultQueue.offer(0);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                Logger.debug("onDownloaded:" + path);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    decrypt.release();
                    cacheFile.saveBreakpoints();
                    stopped = true;
                    cacheFile.stop();
                    resultQueue.offer(-1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
