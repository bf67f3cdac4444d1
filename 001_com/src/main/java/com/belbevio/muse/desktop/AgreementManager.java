/*
 * Keeps a local agreement file in line with the cloud URL and MD5 passed to updateAgreement. An
 * empty cloud entry deletes agreement.txt from the app's files directory and clears the MD5 in
 * DesktopDataStore. A cloud MD5 that differs from the stored one starts a download through
 * MaterialDownloader. The stored MD5 is written only when that download succeeds.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.StoreMaterial;
import com.belbevio.muse.desktop.db.DesktopDataStore;

import java.io.File;

public class AgreementManager {
    private MaterialDownloader downloader;
    private StoreMaterial material;
    private String filesDir;

    private DesktopDataStore settingsStore;

    public AgreementManager(Application app, MuseHttpClient api, DesktopDataStore spSetting) {
        settingsStore = spSetting;
        downloader = new MaterialDownloader(api);
        filesDir = app.getFilesDir().getPath();
    }

    /**
     * 更新协议
     */
    public void updateAgreement(String url, String md5) {
        material = new StoreMaterial(url, md5);

        String path = filesDir + File.separator + "agreement.txt";
        if(material.isEmpty()){
            Logger2.i("Cloud agreement empty.");
            boolean bAvailable = FileUtil2.fileExists(path);
            if (bAvailable) {
                Logger2.i("agreement unavailable.");
                File file = new File(path);
                FileUtil2.deleteFile(file);
            }
            if (!TextUtils.isEmpty(settingsStore.getAgreementMd5())) {
                Logger2.i("agreement unavailable.");
                settingsStore.setAgreementMd5("");
            }
            return;
        }

        String localMd5 = settingsStore.getAgreementMd5();
        // Download only when the cloud MD5 is set and differs from the stored one. For example,
        // stored "" or "a" with cloud "b" downloads, stored "b" with cloud "b" logs no update, and
        // an empty cloud MD5 never downloads.
        if (!TextUtils.isEmpty(material.getMd5()) && (TextUtils.isEmpty(localMd5) || !localMd5.equals(material.getMd5()))) {
            Logger2.i("agreement start download");
            material.setPath("");
            FileUtil2.deleteFile(new File(path));
            // Captured now so the callback records the MD5 of this download even if a later call
            // replaces material. On failure nothing is stored, so the old MD5 still differs from
            // the cloud one and the next call downloads again.
            final String downloadMd5 = material.getMd5();
            downloader.download(material, path, new MaterialDownloader.DownloadCallback() {
                @Override
                public void onFailure() {
                    Logger2.e("agreement download onFail");
                }

                @Override
                public void onSuccess(String path) {
                    Logger2.i("agreement download onSuccess: %s", path);
                    settingsStore.setAgreementMd5(downloadMd5);
                }
            });
        } else {
            Logger2.i("agreement no update.");
        }
    }
}
