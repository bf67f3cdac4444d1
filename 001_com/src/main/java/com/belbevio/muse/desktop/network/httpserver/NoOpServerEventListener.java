/*
 * Gives an empty body to every callback of ServerEventListener. A class that cares about only a
 * few events can extend it and override just those. Registered unchanged with HttpServerManager,
 * it receives each event and ignores it. The manager decodes typed payloads before calling any
 * listener, so the decoding cost and any decoding failure occur no matter which methods are
 * overridden here.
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

public class NoOpServerEventListener implements ServerEventListener {

    @Override
    public void callService(String json) {
    }

    @Override
    public void cancelService(String json) {
    }

    @Override
    public void cleanRoom() {
    }

    @Override
    public void closeRoom() {
    }

    @Override
    public void closeRoomCtrlOff() {
    }

    @Override
    public void closeRoomCtrlOn() {
    }

    /**
     * code and arg arrive as the server sent them; the manager does not check them.
     */
    @Override
    public void codeReport(int code, String arg) {
    }

    /**
     * Typed callbacks get the single request object the manager decoded for this event. Every
     * listener sees the same instance, so changes made by an override are visible to listeners
     * called after it.
     */
    @Override
    public void dbSyncUpdate(DbSyncUpdateRequest request) {
    }

    @Override
    public void dbUpgradeUpdate(DbUpgradeUpdateRequest request) {
    }

    @Override
    public void diskSearchUpdate(DiskSearchUpdateRequest request) {
    }

    @Override
    public void erpQrcodeUpdate(String json) {
    }

    @Override
    public void fireAlarmOff() {
    }

    @Override
    public void fireAlarmOn() {
    }

    @Override
    public void mainDiskReport(String json) {
    }

    @Override
    public void marqueeUpdate(MarqueeUpdateRequest request) {
    }

    @Override
    public void notifyUsbMovies(NotifyUsbMoviesRequest request) {
    }

    @Override
    public void onMlsReady() {
    }

    @Override
    public void onSongUrlGot(String songId, String url) {
    }

    @Override
    public void openRoom(String json) {
    }

    @Override
    public void powerOff() {
    }

    @Override
    public void pubPlayUpdate(PubPlayUpdateRequest request) {
    }

    @Override
    public void reboot() {
    }

    @Override
    public void remind(int type, int time) {
    }

    @Override
    public void songAutoDelete(AutoDeleteSongRequest request) {
    }

    @Override
    public void songDownloadUpdate(SongDownloadUpdateRequest request) {
    }

    @Override
    public void songRefresh() {
    }

    @Override
    public void updateQrcode(String json) {
    }

    @Override
    public void updateUdiskAddSong(UdiskAddSongRequest request) {
    }

    @Override
    public void updateUdiskDisableProgress(UdiskDisableProgressRequest request) {
    }
}
