/*
 * Gives the UI access to a media repository, USB device listing and HTTP server listeners, and
 * tracks server-running and remote-enabled flags. Server state is kept both as a field, read at
 * once by isServerRunning, and in LiveData for observers.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;

import java.util.List;

public class ServerViewModel extends ViewModel {

  MediaRepository serverRepository;

  StorageDeviceManager configRepository;

  HttpServerManager httpServer;

  private boolean serverRunning = false;
  private boolean remoteEnabled = false;

  private MutableLiveData<Boolean> serverRunningLiveData = new MutableLiveData<>();

  /**
   * Returns the repository's Observable without subscribing to it; the caller decides when it
   * runs.
   */
  public Observable<BaseResponse> sendKeys(List<String> keys) {
    return serverRepository.addUdiskSongs(keys);
  }

  public List<DiskInfo> getLocalPlaylists() {
    return configRepository.getUsbDevices();
  }

  public void addListener(ServerEventListener listener) {
    httpServer.addListener(listener);
  }

  public void setServerRunning(boolean serverRunning) {
    this.serverRunning = serverRunning;
    // postValue delivers later on the main thread and may drop intermediate values, so the field
    // can be ahead of what observers have seen.
    serverRunningLiveData.postValue(serverRunning);
  }

  public void removeListener(ServerEventListener serverCallback) {
    httpServer.removeListener(serverCallback);
  }

  public void setRemoteEnabled(boolean remoteEnabled) {
    this.remoteEnabled = remoteEnabled;
  }

  public boolean isServerRunning() {
    return serverRunning;
  }

  public LiveData<Boolean> getServerRunningLiveData() {
    return serverRunningLiveData;
  }

  public boolean isRemoteEnabled() {
    return remoteEnabled;
  }
}
