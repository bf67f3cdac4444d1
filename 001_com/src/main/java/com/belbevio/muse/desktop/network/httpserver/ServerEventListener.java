/*
 * Declares the events HttpServerManager relays from the remote HTTP server to in-process code.
 * Methods that take a String receive the payload exactly as the server sent it. Methods taking a
 * request type receive the object Gson decoded from that payload, and the rest carry no data.
 * Implementations are called one after another in registration order, on the thread where the
 * server's callback arrives. The server's onSdkComplete event has no method here, because the
 * manager handles it itself.
 */
package com.belbevio.muse.desktop.network.httpserver;

import com.belbevio.muse.desktop.network.httpserver.request.AutoDeleteSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbSyncUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbUpgradeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DiskSearchUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.MarqueeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.NotifyUsbMoviesRequest;
import com.belbevio.muse.desktop.network.httpserver.request.PubPlayUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskDisableProgressRequest;

public interface ServerEventListener {

    void callService(String json);

    void cancelService(String json);

    void cleanRoom();

    void closeRoom();

    void closeRoomCtrlOff();

    void closeRoomCtrlOn();

    void codeReport(int code, String arg);

    /**
     * May receive null when the server sends a null payload, since the manager passes Gson's
     * result on unchecked.
     */
    void dbSyncUpdate(DbSyncUpdateRequest request);

    void dbUpgradeUpdate(DbUpgradeUpdateRequest request);

    void diskSearchUpdate(DiskSearchUpdateRequest request);

    void erpQrcodeUpdate(String json);

    void fireAlarmOff();

    void fireAlarmOn();

    void mainDiskReport(String json);

    void marqueeUpdate(MarqueeUpdateRequest request);

    void notifyUsbMovies(NotifyUsbMoviesRequest request);

    void onMlsReady();

    void onSongUrlGot(String songId, String url);

    void openRoom(String json);

    void powerOff();

    void pubPlayUpdate(PubPlayUpdateRequest request);

    void reboot();

    void remind(int type, int time);

    void songAutoDelete(AutoDeleteSongRequest request);

    void songDownloadUpdate(SongDownloadUpdateRequest request);

    void songRefresh();

    void updateQrcode(String json);

    void updateUdiskAddSong(UdiskAddSongRequest request);

    void updateUdiskDisableProgress(UdiskDisableProgressRequest request);
}
