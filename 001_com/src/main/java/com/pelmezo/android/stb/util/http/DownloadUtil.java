/*
 * Downloads a URL into a directory and resumes an interrupted transfer when the server answers a
 * Range request with 206. The overloads all lead to the five-argument one. It checks its inputs,
 * locks on the target path and returns a finished file if one exists. Otherwise it probes any
 * leftover .part file, streams the body into that .part file and renames it into place. One
 * OkHttpClient is created on first use and shared by every call.
 */
package com.pelmezo.android.stb.util.http;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import com.pelmezo.android.stb.util.concurrent.StringLock;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.string.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

  private static final String TAG = "DownloadUtil";
  /**
   * Taken on the directory-plus-file-name string before the existence check and released only in
   * the finally block, so every exit path unlocks it.
   */
  private static final StringLock LOCK = new StringLock();
  /**
   * Created once under the class monitor. Per-call timeouts build a derived client, so this one
   * keeps its settings.
   */
  private static OkHttpClient sSharedClient = null;

  /**
   * 下载文件, 存储目录, 存储文件名为URL中的文件名(只能同步调用)
   *
   * @param targetDir 存储目录
   * @param downloadUrl 文件URL
   * @return 文件下载后的路径
   */
  public static String downloadFileSync2(String targetDir, String downloadUrl) {

    return downloadFileSync2(targetDir, downloadUrl, null, -1, -1);
  }

  /**
   * 下载文件到指定目录, 指定文件名(只能同步调用)
   *
   * @param targetDir 存储目录
   * @param downloadUrl 文件URL
   * @param targetFileName 文件名, 如果为空, 则截取URL中的文件名
   * @return 文件下载后的路径
   */
  public static String downloadFileSync2(String targetDir, String downloadUrl,
      String targetFileName) {

    return downloadFileSync2(targetDir, downloadUrl, targetFileName, -1, -1);
  }

  /**
   * 下载文件到指定目录, 指定文件名(只能同步调用)
   *
   * @param targetDir 存储目录
   * @param downloadUrl 文件URL
   * @param targetFileName 文件名, 如果为空, 则截取URL中的文件名
   * @return 文件下载后的路径
   */
  public static String downloadFileSync2(String targetDir, String downloadUrl,
      String targetFileName, long connectTimeout, long readTimeout) {

    if (StringUtil.isNull(targetDir) || StringUtil.isNull(downloadUrl)) {
      return null;
    }
    // With no file name, the name comes from getUrlFileName on the URL. If that is also empty,
    // there is nothing to name the file and null is returned.
    if (StringUtil.isNull(targetFileName)) {
      targetFileName = StringUtil.getUrlFileName(downloadUrl);
      if (StringUtil.isNull(targetFileName)) {
        return null;
      }
    }

    File targetDirFile = new File(targetDir);
    if ((!targetDirFile.exists()) && (!targetDirFile.mkdirs())) {
      return null;
    }

    String filePathKey = targetDir + "/" + targetFileName;
    LOCK.lock(filePathKey);
    try {
      File targetFile = new File(targetDirFile, targetFileName);
      // A finished file is never fetched again. Only the .part name marks incomplete data, so the
      // target name must appear only through the rename below.
      if (targetFile.exists()) {
        // 目标文件已存在
        return targetFile.getAbsolutePath();
      }

      File tmpTargetFile = new File(targetDirFile, targetFileName + ".part");
      long tmpTargetFileLen = 0;
      if (tmpTargetFile.exists()) {
        tmpTargetFileLen = tmpTargetFile.length();
      }

      synchronized (DownloadUtil.class) {
        if (sSharedClient == null) {
          sSharedClient = new OkHttpClient();
        }
      }
      OkHttpClient client = sSharedClient;
      // Only positive values are applied, so 0 builds a derived client that keeps that timeout at
      // its default. For example, (0, 5000) sets just a 5000 ms read timeout, and the default (-1,
      // -1) uses the shared client as is.
      if ((readTimeout >= 0) || (connectTimeout >= 0)) {
        OkHttpClient.Builder builder = sSharedClient.newBuilder();
        if (connectTimeout > 0) {
          builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
          builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        client = builder.build();
      }

      // For a 1024-byte .part file, the probe is a HEAD request with Range: bytes=1024-. Only a
      // 206 keeps the partial data. Any other status or an IOException counts as unsupported.
      if (tmpTargetFileLen > 0) {
        boolean supportRangeFlag = false;
        Request rangeRequest = new Request.Builder()
            .url(downloadUrl)
            .header("Range", "bytes=" + tmpTargetFileLen + "-")
            .head()
            .build();
        try {
          Response response = client.newCall(rangeRequest)
              .execute();
          if (response.isSuccessful() && (response.code() == 206)) {
            // 服务器支持HTTP Range
            supportRangeFlag = true;
          }
          response.close();
        } catch (IOException e) {
          e.printStackTrace();
        }

        if (!supportRangeFlag) {
          // 服务器不支持Range, 删除遗留的残损文件
          Logger.error(TAG, "Range is not supported, deleting legacy temporary file");

          if (!tmpTargetFile.delete()) {
            Logger.error(TAG, "deleting legacy file error");
            return null;
          }
          tmpTargetFileLen = 0;
        }
      }

      Request.Builder builder = new Request.Builder()
          .url(downloadUrl);
      if (tmpTargetFileLen > 0) {
        // 需要通过文件长度告诉服务器需要续传的数据段的范围
        builder.header("Range", "bytes=" + tmpTargetFileLen + "-");
      }

      Request request = builder.build();
      try {
        Response response = client.newCall(request)
            .execute();
        if (!response.isSuccessful()) {
          response.close();
          return null;
        }
        // The sink mode follows the actual status, not the request. A 206 appends after the
        // existing bytes, while a 200 from a server ignoring Range truncates the .part file and
        // rewrites it from the start.
        try (BufferedSource source2Read = response.body()
            .source();
            BufferedSink dstFileSink = Okio.buffer((response.code() == 206)
                ? Okio.appendingSink(tmpTargetFile) : Okio.sink(tmpTargetFile))) {
          dstFileSink.writeAll(source2Read);
        }

        // A failed rename or an IOException ends in null and leaves the .part file for a later
        // resume.
        if (tmpTargetFile.renameTo(targetFile)) {
          return targetFile.getAbsolutePath();
        }
      } catch (IOException exp) {
        exp.printStackTrace();
      }

      return null;
    } finally {
      LOCK.unlock(filePathKey);
    }
  }
}
