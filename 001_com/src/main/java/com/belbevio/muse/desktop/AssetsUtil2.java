/*
 * Reads and copies files packaged in the app's assets through the Context's AssetManager, logging
 * failures through Logger2 instead of throwing them.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil2 {

  /**
   * Sizes the buffer from available() and fills it with a single read call. On any exception it
   * logs and returns null, or the buffer if it was allocated before the failure.
   */
  public static byte[] readAssetFile(final Context context, String filePath) {
    byte[] buffer = null;
    InputStream in = null;
    try {
      in = context.getAssets().open(filePath);
      if (in != null) {
        buffer = new byte[in.available()];
        in.read(buffer);
        in.close();
      }
    } catch (Exception e) {
      Logger2.logError(e,"AssetsUtil readFile error");
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger2.logError(e,"AssetsUtil readFile close error");
        }
      }
    }
    return buffer;
  }


  /**
   * A non-empty list() result means sourcePath is a folder: targetPath is created and each child
   * is copied recursively. An empty listing is treated as a file and streamed to targetPath in 1
   * KB chunks. The first failing child stops the walk with false and leaves files already copied
   * in place.
   */
  public static boolean copyAssetContent(Context context, String sourcePath, String targetPath) {
    FileOutputStream out = null;
    InputStream in = null;
    try {
      final String[] files = context.getAssets().list(sourcePath);
      if (files == null) {
        return false;
      }
      if (files.length > 0) {
        new File(targetPath).mkdirs();
        for (String file : files) {
          if (!copyAssetContent(context, sourcePath + "/" + file, targetPath + "/" + file)) {
            return false;
          }
        }
      } else {
        in = context.getAssets().open(sourcePath);
        out = new FileOutputStream(new File(targetPath));
        byte[] buffer = new byte[1024];
        int read = 0;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
        out.flush();
        in.close();
        out.close();
      }
      return true;
    } catch (Exception e) {
      Logger2.logError(e,"copyAssetContent error.");
      return false;
    } finally {
      try {
        if (out != null) {
          out.close();
        }
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        Logger2.logError(e,"copyAssetContent close error.");
        // A return in finally overrides the one in try, so a failed close turns an otherwise
        // successful copy into false.
        return false;
      }
    }
  }
}
