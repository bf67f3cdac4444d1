package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.network.http.request.ReportFileRequest;
import com.belbevio.muse.desktop.network.http.request.UploadTokenRequest;
import com.belbevio.muse.desktop.network.http.response.UptokenResponse;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

/**
 * Uploads a file the server asked for over the WebSocket (a log, the installed apk ...) and
 * registers it as a box file, so the server can fetch it. The file goes up under its own upload
 * token, like a shared recording.
 */
public class MonitorUploader {
    private final MuseHttpClient api;
    private final DeviceIdManager deviceIdManager;
    private final RegionStreamClient uploader;

    public MonitorUploader(MuseHttpClient api, DeviceIdManager deviceIdManager, RegionStreamClient uploader) {
        this.api = api;
        this.deviceIdManager = deviceIdManager;
        this.uploader = uploader;
    }

    /**
     * The key is the device id, the time and the postfix, e.g. "A1B2_1700000000000.log"; the
     * postfix is also the reported type. A missing file or a failed step is only logged.
     */
    public void report(String postfix, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            Logger2.w("MonitorUploader no file: %s", path);
            return;
        }
        String key = deviceIdManager.getDeviceId() + "_" + System.currentTimeMillis() + "." + postfix;
        api.getUploadToken(new UploadTokenRequest())
                .subscribeOn(Schedulers.io())
                .subscribe(res -> upload(file, key, postfix, res), e -> Logger2.e(e, "MonitorUploader getUptoken error"));
    }

    private void upload(File file, String key, String postfix, UptokenResponse res) {
        if (!res.isOK()) {
            Logger2.e("MonitorUploader getUptoken error, code: %s, msg: %s", res.getErrcode(), res.getErrdetail());
            return;
        }
        uploader.uploadFile(file.getPath(), key, res.getUptoken(), new RegionStreamClient.RegionStreamListener() {
            @Override
            public void onVolume(String name, double value) {
                Logger2.d("MonitorUploader upload %s: %s", name, value);
            }

            @Override
            public void onResult(String name, ResponseInfo code, JSONObject resp) {
                if (code.isOK()) {
                    registerFile(name, postfix);
                } else {
                    Logger2.e("MonitorUploader upload failed: %s", code.error);
                }
            }
        });
    }

    private void registerFile(String key, String type) {
        ReportFileRequest request = new ReportFileRequest();
        request.file_key = key;
        request.type = type;
        api.reportBoxFile(request)
                .subscribeOn(Schedulers.io())
                .subscribe(res -> Logger2.i("MonitorUploader reported %s: %s", key, res.isOK()),
                        e -> Logger2.e(e, "MonitorUploader report error"));
    }
}
