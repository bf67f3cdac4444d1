/*
 * Captures a view's pixels as a PNG in the external storage folder muse/screenshot and hands the
 * saved path to the ManagerServiceClient's sendTvShot. takeScreenshot runs the capture and the
 * delivery as one Observable chain. saveScreenshot builds the view's drawing cache, compresses it
 * into a new file and returns that file's path. It returns an empty string when the cache gives no
 * bitmap or the write throws. The client stored at construction receives every result.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏帮助类
 */

public class ScreenshotHelper {
    private ManagerServiceClient presenter;

    public ScreenshotHelper(ManagerServiceClient presenter) {
        this.presenter = presenter;
    }

    public void takeScreenshot(View view) {
        Logger2.d( "screenshot start");
        // Capture on the main thread, which owns the view, then deliver the saved path on the main thread
        Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).map(path -> {
            return captureScreenshot(view, path);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            onScreenshotSaved(path);
        });
    }

    private String captureScreenshot(View view, String input) {
        return saveScreenshot(view);
    }

    private void onScreenshotSaved(String path) {
        Logger2.d( "screenshot path: %s", path);
        // This call also happens when capture failed, so the client can receive an empty path.
        presenter.sendTvShot(path);
    }

    private String saveScreenshot(View view) {
        Logger2.d( "screenshot capture");
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap);
            try {
                File file = createScreenshotFile();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // For PNG, which is lossless, Android ignores the quality argument of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    // The stream is closed in finally even if compress throws; that exception then
                    // reaches the catch below and the method returns an empty path.
                    out.close();
                }
                return file.getPath();
            } catch (Exception e) {
                Logger2.e(e, "screenshot capture error.");
            }
        }
        return "";
    }

    private static File createScreenshotFile() {
        File folderFile = new File(Environment.getExternalStorageDirectory(), "/muse/screenshot");
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        // With currentTimeMillis of 12345 the name is fp1_box_12345.png, so captures taken in
        // different milliseconds get distinct files.
        String fileName = "fp1_box_" + System.currentTimeMillis() + ".png";
        return new File(folderFile.getPath() + File.separator + fileName);
    }
}
