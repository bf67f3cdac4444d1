/*
 * Drives sharing of recorded songs: creating and updating a song record on the server, and
 * uploading a local audio file. An upload runs in a fixed order: the file is checked, an upload
 * token is fetched from the HTTP API, the file is sent through the stream uploader with that
 * token, and the local file is deleted once the upload succeeds. Record calls deliver results on
 * the Android main thread, while upload results are not switched there and arrive on whichever
 * thread the API subscription or the uploader calls back on. Both collaborators are supplied
 * through the constructor and shared by every call.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import com.qiniu.android.http.ResponseInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.network.http.request.CreateSongRecordRequest;
import com.belbevio.muse.desktop.network.http.request.UploadTokenRequest;
import com.belbevio.muse.desktop.network.http.response.CreateSongRecordResponse;
import com.belbevio.muse.desktop.network.http.response.UptokenResponse;

import java.io.File;

import org.json.JSONObject;

public class ShareManager {

    /**
     * Results of createSongRecord and updateSongRecord; the callback passed to those methods must
     * not be null, since it is called without a check.
     */
    public interface RecordCallback {
        void onRecordSaved(String songId, String recordId, String qrcode);
        void onRecordError(String songId, String errorDetail);
    }

    /**
     * Results of uploadShareFile; a null callback is allowed and is simply skipped.
     */
    public interface UploadCallback {
        void onUploadSuccess(String audioId, String qrcode);
        void onUploadError(String audioId, String errorDetail);
    }

    private MuseHttpClient api;
    private RegionStreamClient uploader;

    public ShareManager(MuseHttpClient api, RegionStreamClient uploader) {
        this.api = api;
        this.uploader = uploader;
    }

    /**
     * Second step of an upload: asks the API for a token on the IO scheduler and, only if the
     * response is OK, passes the token on to uploadRecording. With no observeOn, the response and
     * any error are handled on the IO thread.
     */
    private void requestUploadTokenAndUpload(final String audioId, final File file, UploadCallback callback) {
        api.getUploadToken(new UploadTokenRequest())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {

                    public void handleResponse(UptokenResponse tokenResponse) {
                        // A non-OK token response ends the upload here with onUploadError carrying
                        // the server's error code and detail; no upload is attempted.
                        if(tokenResponse.isOK()) {
                            uploadRecording(audioId, file, tokenResponse.getUptoken(), callback);
                        } else {
                            Logger2.e("Share getUptoken error, code: %s, msg: %s.",
                                    tokenResponse.getErrcode(), tokenResponse.getErrdetail());
                            if(callback != null) {
                                callback.onUploadError(audioId, "ShareManager getUptoken error, code: "
                                        + tokenResponse.getErrcode() + ", msg: " + tokenResponse.getErrdetail());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "Share getUptoken error.");
                        if(callback != null) {
                            callback.onUploadError(audioId, "ShareManager getUptoken error, error: " + e.toString());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((UptokenResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    /**
     * Final step of an upload: the file's path and name are sent with the token, and progress
     * callbacks are only logged.
     */
    private void uploadRecording(final String audioId, final File file, String uptoken, UploadCallback callback) {
        uploader.uploadFile(file.getPath(), file.getName(), uptoken, new RegionStreamClient.RegionStreamListener() {
            @Override
            public void onVolume(String s, double v) {
                Logger2.d("ShareManager upload onProgress %s, %s", v, s);
            }

            @Override
            public void onResult(String fid, ResponseInfo resp, JSONObject jsonObject) {
                // The uploader's returned file id is what is passed to onUploadSuccess as its
                // qrcode argument.
                if(resp.isOK()) {
                    Logger2.i("ShareManager upload success");
                    if(callback != null) {
                        callback.onUploadSuccess(audioId, fid);
                    }
                    // The local file is removed only after a successful upload and after the
                    // callback has run; on failure it stays on disk.
                    file.delete();
                } else {
                    Logger2.e("ShareManager upload recording failed: %s", resp.error);
                    if(callback != null) {
                        callback.onUploadError(audioId, "ShareManager upload error: " + resp.error);
                    }
                }
            }
        });
    }


    /**
     * Creates a server record for a song; the request carries only the song id, and on success the
     * callback gets the server's device record id and QR code.
     */
    public void createSongRecord(final String songId, RecordCallback callback) {

        CreateSongRecordRequest request = new CreateSongRecordRequest();
        request.setSongId(songId);
        api.createSongRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResponse(CreateSongRecordResponse response) {
                        // Runs on the main thread because of observeOn, so the callback can touch
                        // UI directly.
                        if (response.isOK()) {
                            callback.onRecordSaved(songId, response.getDeviceRecordId(), response.getQrcode());
                        } else {
                            String error = "ShareManager createSongRecord error, code: "
                                    + response.getErrcode() + ", msg: " + response.getErrdetail();
                            Logger2.e(error);
                            callback.onRecordError(songId, error);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "Share createSongRecord error.");
                        callback.onRecordError(songId, "ShareManager createSongRecord error, error: " + e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((CreateSongRecordResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Reuses the same create-record endpoint, but sends the existing record id plus the uploaded
     * audio's file id instead of a song id.
     */
    public void updateSongRecord(String recordId, String audioFid, RecordCallback callback) {
        CreateSongRecordRequest request = new CreateSongRecordRequest();
        request.setDeviceRecordId(recordId);
        request.setAudioFid(audioFid);
        api.createSongRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResponse(CreateSongRecordResponse response) {
                        if (response.isOK()) {
                            Logger2.i("ShareManager updateSongRecord success");
                            // Success and error callbacks here pass empty strings for the ids, so
                            // callers cannot tell from the arguments which record the result
                            // belongs to.
                            callback.onRecordSaved("", "", "");
                        } else {
                            String error = "ShareManager updateSongRecord error, code: "
                                    + response.getErrcode() + ", msg: " + response.getErrdetail();
                            Logger2.e(error);
                            callback.onRecordError("", error);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "Share updateSongRecord error.");
                        callback.onRecordError("", "ShareManager updateSongRecord error, error: " + e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((CreateSongRecordResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Entry point for an upload; localAC is the path of the file to send.
     */
    public void uploadShareFile(final String audioId, final String localAC, final UploadCallback callback) {
        File file = new File(localAC);
        // Rejects missing paths and directories before any network call, reporting onUploadError
        // straight away on the calling thread.
        if(file.isFile() && file.exists()) {
            requestUploadTokenAndUpload(audioId, file, callback);
        } else {
            Logger2.e("ShareManager upload file: %s invalid", audioId);
            if(callback != null) {
                callback.onUploadError(audioId, "ShareManager upload error, file invalid!");
            }
        }
    }
}
