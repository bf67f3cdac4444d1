/*
 * Tracks the device's storage volumes and tells listeners when removable media come and go. A
 * media broadcast receiver registered in init reacts to mount and unmount intents by calling
 * loadDevices. On a single-thread executor, loadDevices prepares the local server directory and
 * then runs refreshDevices, which filters the platform's volume list into a mounted list and a USB
 * list. Those lists are swapped into volatile fields and posted to LiveData, and the mount and
 * unmount handlers then search or diff them to pick the device to report. With showTips on,
 * reports go through a 2-second debounced timer to ResultCallback2 listeners; otherwise they go
 * straight to LocalServerUtil.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.network.http.request.DeviceRefreshRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.DiskPathResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.httpserver.NoOpServerEventListener;
import com.belbevio.muse.localserver.LocalServerUtil;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class StorageDeviceManager {

    /**
     * The Lazy holders are filled by StorageDeviceManager_MembersInjector after construction, and
     * get() resolves each dependency on first use.
     */
    Lazy<PlayerManager> settingsHolder;

    Lazy<HttpServerManager> httpServerHolder;

    Lazy<DbApi> apiHolder;

    Lazy<MuseHttpClient> deviceApiHolder;

    Lazy<MediaRepository> storageApiHolder;

    Lazy<LocalServerManager> volumeApiHolder;

    /**
     * Pending debounce timer from scheduleNotify; it is disposed when a newer mount or unmount
     * report arrives.
     */
    private Disposable refreshDisposable;
    /**
     * Raw volume list from the last refresh, with invalid and unmounted entries included;
     * getLargestDevice reads this list, not the filtered one.
     */
    private List<DiskInfo> storageDevices = new ArrayList<>();
    /**
     * showTips comes from init's clearMls and selects debounced listener callbacks plus toasts
     * over direct LocalServerUtil notifications; receiverRegistered turns unregisterReceiver into
     * a no-op before init and after the first call.
     */
    private boolean showTips, receiverRegistered;
    /**
     * Volatile because refreshDevices writes it on the executor thread while getters and the
     * receiver read it on other threads.
     */
    private volatile List<DiskInfo> mountedDevices = new ArrayList<>();
    private final MutableLiveData<List<DiskInfo>> mountedDevicesLiveData = new MutableLiveData<>();
    /**
     * Fed from three places: an OK fetchDiskPath response, a server mainDiskReport when init got
     * clearMls true, and setMainDiskPath; the last write wins.
     */
    private final MutableLiveData<String> mainDiskPathLiveData = new MutableLiveData<>();
    private Context context;
    private String mainDiskPath;
    private volatile List<DiskInfo> usbDevices = new ArrayList<>();
    private final MutableLiveData<List<DiskInfo>> usbDevicesLiveData = new MutableLiveData<>();

    /**
     * Listeners get onItems from refreshDevices on the executor thread, and onSuccess or onError
     * from the scheduleNotify timer's thread.
     */
    private final List<ResultCallback2> listeners = new ArrayList<>();

    /**
     * Single thread, so refreshes that rebuild and swap in the shared lists never run at the same
     * time.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Name of the device the user picked; refreshDevices and setSelectedPath mark the matching
     * entry as mounted.
     */
    private String selectedPath = "";


    /**
     * Caches and posts the main disk path only for an OK response, and passes the response on
     * unchanged, so fetchDiskPath's subscriber still sees failures.
     */
    private DiskPathResponse updateMainDiskPath(DiskPathResponse response) {
        if (response.isOK()) {
            mainDiskPathLiveData.postValue(mainDiskPath = response.main_disk_path);
        }
        return response;
    }


    /**
     * The internal storage entry always comes first, with its path replaced by the internal
     * storage label; getInternalStorageSize finds it by that label. Each refresh builds new list
     * objects and swaps them in, so lists already handed out are never changed.
     */
    private List refreshDevices(boolean clearMls, Integer integer) {
        // clearMls passes straight through to StorageUtils; the third argument is true when either
        // feature flag holds, the same pair that routes unmounts to onExternalUnmounted.
        storageDevices = StorageUtils.listStorageVolumes(context, clearMls, FeatureFlags.isOppoDevice() || FeatureFlags.isHdSupported());
        // Turns false as soon as a valid, mounted, non-removable volume is seen, and that
        // suppresses the onItems callbacks below.
        boolean findExternalDevice = true;
        final List<DiskInfo> mountedDevices = new ArrayList<>();
        final List<DiskInfo> usbDevices = new ArrayList<>();
        DiskInfo info = StorageUtils.getPathStorageInfo(LocalServerUtil.getMlsDirPath());
        info.setPath(context.getString(R.string.setting_internal_storage_label));
        mountedDevices.add(info);
        for (DiskInfo diskInfo : storageDevices) {
            // isInvalidStorage can also rename SATA entries (see isInvalidSataDevice), so every
            // name used below is the rewritten one.
            if (isInvalidStorage(diskInfo)) {
                Logger2.d("isInValidStorage ignore: %s", diskInfo.getName());
                continue;
            }
            if (diskInfo.isMounted()) {
                // Only removable volumes join mountedDevices, and each one is passed by name to
                // LocalServerUtil.createNoMediaDir.
                if (diskInfo.isRemovable()) {
                    mountedDevices.add(diskInfo);
                    LocalServerUtil.createNoMediaDir(diskInfo.getName());
                } else {
                    findExternalDevice = false;
                }
                // USB disks go to usbDevices whether or not they are removable. A /muse segment is
                // stripped first, e.g. /mnt/usb/sda1/muse becomes /mnt/usb/sda1; because it is the
                // same object, the entry already added to mountedDevices carries the stripped name
                // too.
                if (diskInfo.getType() == DiskInfo.StorageType.USB_DISK) {
                    if (diskInfo.getName().endsWith("/muse")) {
                        diskInfo.setName(diskInfo.getName().replace("/muse", ""));
                    }
                    usbDevices.add(diskInfo);
                }
                if (TextUtils.equals(diskInfo.getName(), selectedPath)) {
                    diskInfo.setMounted(true);
                }
            }
        }

        // The fields are assigned before the LiveData posts, so getters called from an observer
        // already return the new lists.
        this.mountedDevices = mountedDevices;
        this.usbDevices = usbDevices;
        mountedDevicesLiveData.postValue(mountedDevices);
        Logger2.d("findExternalDevice count:%d externalMountedCount:%d",
                storageDevices.size(), mountedDevices.size());
        usbDevicesLiveData.postValue(usbDevices);
        if (findExternalDevice) {
            for (ResultCallback2 listener : listeners) {
                listener.onItems(mountedDevices);
            }
        }
        // This one list object is stored in the field, posted to LiveData and emitted to the
        // loadDevices subscriber.
        return mountedDevices;
    }


    /**
     * Runs from doOnSubscribe on every loadDevices subscription; the Disposable parameter exists
     * only to fit the Consumer signature.
     */
    private static void resetLocalServer(Disposable disposable) {
        LocalServerUtil.prepareMlsDirectory();
    }

    /**
     * Debounces reports: each call cancels the pending timer, so when several events arrive within
     * 2000 ms only the last reaches listeners. E.g. an unmount at 0 ms and a mount at 500 ms yield
     * a single onSuccess at about 2500 ms.
     */
    private void scheduleNotify(final boolean mounted, final String path) {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        // Observable.timer emits on its own computation scheduler, so notifyListeners runs there
        // whatever subscribeOn names; errors are only logged.
        refreshDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe((object) -> notifyListeners(mounted, path, object),
                        Logger2::i);

    }

    /**
     * mounted selects onSuccess or onError for every listener, with the path as argument; the
     * timer's tick value is not used.
     */
    private void notifyListeners(boolean mounted, String path, Long object) {
        for (ResultCallback2 listener : listeners) {
            if (mounted) {
                listener.onSuccess(path);
            } else {
                listener.onError(path);
            }
        }
    }

    /**
     * A USB mount counts only when the volume is both mounted and removable.
     */
    private boolean isUsbMounted(final DiskInfo info) {
        return info.isMounted() && info.isRemovable();
    }

    /**
     * Short-circuit order matters: isInvalidSataDevice, which can rename the entry, runs only when
     * the first two checks return false, and isZeroSizeDevice then sees the renamed entry.
     */
    private boolean isInvalidStorage(DiskInfo info) {

        return isUsbDisk(info) || isUsbStorageDevice(info) || isInvalidSataDevice(info) || isZeroSizeDevice(info);
    }

    /**
     * Handles unmounts unless either FeatureFlags check in the receiver sends them to
     * onExternalUnmounted, and handles ACTION_MEDIA_REMOVED on the one model that registers it.
     */
    private void onMediaUnmounted(String path) {
        // Snapshot taken before the reload, because the refresh replaces mountedDevices.
        final List<DiskInfo> old = new ArrayList<>(mountedDevices);
        Logger2.i("ACTION_MEDIA_UNMOUNTED: %s", path);

        loadDevices(true).subscribe(new Observer<List<DiskInfo>>() {

            // Reports the first snapshot entry whose name is missing from the refreshed
            // mountedDevices, e.g. old [internal, A, B] and new [internal, B] give A.
            private void handleDevices(List<DiskInfo> diskInfos) {
                // The first previously mounted device that is no longer mounted
                DiskInfo target = null;
                for (DiskInfo diskInfo : old) {
                    boolean found = false;
                    for (DiskInfo info : mountedDevices) {
                        if (TextUtils.equals(diskInfo.getName(), info.getName())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        target = diskInfo;
                        break;
                    }
                }

                // If nothing disappeared, for instance because the volume was filtered out as
                // invalid, no report is made.
                if (target != null) {
                    if (showTips) {
                        scheduleNotify(false, target.getName());
                    } else {
                        LocalServerUtil.notifyDeviceUnmount(context, target.getName());
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.e("findExternalDevice error: %s", e.getLocalizedMessage());
            }

            @Override
            public void onNext(List<DiskInfo> diskInfos) {
                handleDevices(diskInfos);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });

    }

    /**
     * Only when isSdmA40KitKatModel holds: zero-size /mnt/extsd and /mnt/sata volumes are invalid.
     * As a side effect, /mnt/media_rw/sata names and paths are rewritten to /mnt/sata, e.g.
     * /mnt/media_rw/sata1 becomes /mnt/sata1. The rewrite runs after the checks, so on this call
     * the entry is judged by its old name.
     */
    private boolean isInvalidSataDevice(DiskInfo info) {
        boolean found = false;
        if(PlayerManager.isSdmA40KitKatModel()){
            String name  = info.getName();
            if(name.startsWith("/mnt/extsd")&&info.getTotalSpace()==0){
                found = true;
            }

            if (name.startsWith("/mnt/sata")&&info.getTotalSpace()==0) {
                found = true;
            }

            if(name.startsWith("/mnt/media_rw/sata")){
                info.setName(name.replace("/mnt/media_rw/sata", "/mnt/sata"));
                info.setPath(info.getPath().replace("/mnt/media_rw/sata", "/mnt/sata"));
            }
        }
        return found;
    }

    /**
     * Reports the first refreshed device whose name starts with the intent path and that is a
     * removable mount, e.g. path /mnt/usb/sda matches /mnt/usb/sda1.
     */
    private void onMediaMounted(String path) {
        Logger2.i("ACTION_MEDIA_MOUNTED: %s", path);

        loadDevices(true).subscribe(new Observer<List<DiskInfo>>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(List<DiskInfo> diskInfos) {
                onMediaMounted(diskInfos);
            }

            private void onMediaMounted(List<DiskInfo> diskInfos) {
                for (DiskInfo info : diskInfos) {
                    if (info.getName().startsWith(path) && isUsbMounted(info)) {
                        if (showTips) {
                            // With showTips on, a running local server is stopped before the
                            // debounced onSuccess is scheduled, and the report carries the intent
                            // path; the other branch passes the device's own name and path.
                            if (volumeApiHolder.get().isRunning()) {
                                LocalServerUtil.stopService(context);
                            }
                            scheduleNotify(true, path);
                        } else {
                            LocalServerUtil.notifyDeviceMount(context, info.getName(), info.getPath());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger2.e("findExternalDevice error: %s", e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Only when isSdm3128Model holds: zero-size USB_DISK and external_sd volumes are invalid.
     */
    private boolean isUsbDisk(DiskInfo info){
        boolean found = false;
        if(PlayerManager.isSdm3128Model()){

            String name  = info.getName();
            if(name.startsWith("/mnt/usb_storage/USB_DISK")&&info.getTotalSpace()==0){
                found = true;
            }
            if (name.startsWith("/mnt/external_sd") && info.getTotalSpace()==0) {
              found = true;
            }
        }
        return found;
    }

    /**
     * Unmount handling when either FeatureFlags check holds. Nothing is reported while any mounted
     * name still starts with the intent path; otherwise every snapshot entry that is still mounted
     * is removed and the first remaining one is reported. E.g. old [internal, /mnt/usb/a,
     * /mnt/usb/b], new [internal, /mnt/usb/b] and path /mnt/usb/a give /mnt/usb/a.
     */
    private void onExternalUnmounted(String path) {
        final List<DiskInfo> old = new ArrayList<>(mountedDevices);
        Logger2.d("ACTION_MEDIA_UNMOUNTED: %s", path);
        loadDevices(true).subscribe(new Observer<List<DiskInfo>>() {

            private void handleDevices(List<DiskInfo> diskInfos) {
                boolean found = false;

                for (DiskInfo info : mountedDevices) {
                    if (info.getName().startsWith(path)) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    return;
                }
                DiskInfo target = null;
                if(old.size()>0) {
                    // Walking backwards keeps the indexes still to be visited valid while entries
                    // are removed.
                    for (int i = old.size()-1; i >=0; i--) {
                        DiskInfo diskInfo=old.get(i);
                        for (DiskInfo info : mountedDevices) {
                            //移除所有旧的多余的
                            if (info.getName().equals(diskInfo.getName())) {
                                old.remove(diskInfo);
                                break;
                            }
                        }
                    }

                    if (!old.isEmpty()) {
                        target = old.get(0);
                    }
                }
                if (target != null) {
                    if (showTips) {
                        scheduleNotify(false, target.getName());
                    } else {
                        LocalServerUtil.notifyDeviceUnmount(context, target.getName());
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(List<DiskInfo> diskInfos) {
                handleDevices(diskInfos);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.e("findExternalDevice error: %s", e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Only on the keep-player model: USB_DISK volumes are invalid unless their name contains
     * udisk, whatever their size, and zero-size external_sd volumes are invalid.
     */
    private boolean isUsbStorageDevice(DiskInfo info) {
        boolean found = false;
        if (settingsHolder.get().isKeepPlayerModel()) {
            String name = info.getName();
            if (name.startsWith("/mnt/usb_storage/USB_DISK") && !name.contains("udisk")) {
                found = true;
            }
            if (name.startsWith("/mnt/external_sd") && info.getTotalSpace() == 0) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Zero-size volumes are dropped here only on emulators.
     */
    private boolean isZeroSizeDevice(DiskInfo info) {
        return FeatureFlags.isEmulator() && info.getTotalSpace() == 0;
    }

    /**
     * The map step caches and posts the main path for each OK response it passes on.
     */
    public Observable<DiskPathResponse> fetchDiskPath() {
        return apiHolder.get().fetchDiskPath()
                .map(this::updateMainDiskPath);
    }

    /**
     * Nothing runs until subscription. Each subscription then does a full refresh on the single
     * executor: prepareMlsDirectory first, then refreshDevices. The result is emitted on that
     * executor thread, so subscribers' handlers run there too.
     */
    public Observable<List<DiskInfo>> loadDevices(boolean clearMls) {

        return Observable.just(0)
                .doOnSubscribe(StorageDeviceManager::resetLocalServer)
                .subscribeOn(Schedulers.from(executor))
                .map(i -> refreshDevices(clearMls, i));
    }


    /**
     * Must run before loadDevices, because refreshDevices reads context; clearMls here only sets
     * showTips and the server listener and is not the flag given to loadDevices.
     */
    public void init(Context context, boolean clearMls) {
        this.context = context;
        this.showTips = clearMls;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        if(PlayerManager.isPhilipSdm28AltModel()){
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        }
        // ACTION_MEDIA_* intents carry a file: URI for the volume, so without this data scheme the
        // filter would match none of them.
        filter.addDataScheme("file");
        context.registerReceiver(mediaReceiver, filter);
        receiverRegistered = true;
        if (clearMls) {
            httpServerHolder.get().addListener(new NoOpServerEventListener() {
                @Override
                public void mainDiskReport(String mainDiskPath) {
                    StorageDeviceManager.this.mainDiskPath = mainDiskPath;
                    StorageDeviceManager.this.mainDiskPathLiveData.postValue(StorageDeviceManager.this.mainDiskPath);
                }
            });
        }
    }


    /**
     * Listeners are not deduplicated: adding the same listener twice gets it called twice.
     */
    public void addListener(ResultCallback2 listener) {
        listeners.add(listener);
    }

    public void setMainDiskPath(String mainDiskPath) {
        this.mainDiskPath = mainDiskPath;
        this.mainDiskPathLiveData.postValue(mainDiskPath);
    }

    public List<DiskInfo> getMountedDevices() {
        return mountedDevices;
    }

    /**
     * Marks matching entries in the current list now; later refreshes reapply the choice through
     * the selectedPath field.
     */
    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        for (DiskInfo device : mountedDevices) {
            if (TextUtils.equals(device.getName(), selectedPath)) {
                device.setMounted(true);
            }
        }
    }

    public void removeListener(ResultCallback2 listener) {
        listeners.remove(listener);
    }

    public LiveData<List<DiskInfo>> getUsbDevicesLiveData() {
        return usbDevicesLiveData;
    }

    public LiveData<List<DiskInfo>> getMountedDevicesLiveData() {
        return mountedDevicesLiveData;
    }

    /**
     * Returns -1 until a refresh has run; if several entries carry the label, the size of the last
     * one wins.
     */
    public long getInternalStorageSize() {
        long size = -1;
        for (DiskInfo device : mountedDevices) {
            if (context.getString(R.string.setting_internal_storage_label).equals(device.getPath())) {
                size = device.getTotalSpace();
            }
        }

        return size;
    }

    public void unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(mediaReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Keys are device names and values are paths, so the internal entry sends its label as its
     * path, and a duplicate name keeps the later path.
     */
    public Observable<BaseResponse> uploadDevices() {

        Map<String, String> devices = new HashMap<>();

        for (DiskInfo device : mountedDevices) {
            devices.put(device.getName(), device.getPath());
        }

        DeviceRefreshRequest param = new DeviceRefreshRequest(devices);

        return deviceApiHolder.get().refreshDevice(param);
    }

    public List<DiskInfo> getUsbDevices() {
        return usbDevices;
    }

    /**
     * onReceive runs on the main thread because no handler was passed to registerReceiver; each
     * branch only starts a loadDevices refresh, whose work runs on the executor.
     */
    private final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null && intent.getData() == null) {
                return;
            }

            String action = intent.getAction();

            Logger2.d(action);

            switch (action) {
                case Intent.ACTION_MEDIA_UNMOUNTED:
                    if(FeatureFlags.isOppoDevice() || FeatureFlags.isHdSupported()){
                        onExternalUnmounted(intent.getData().getPath());
                    }else{
                        onMediaUnmounted(intent.getData().getPath());
                    }

                    if (showTips) {
                        ToastUtils.showShort(context, R.string.device_unmount_tip);
                    }
                    break;

                case Intent.ACTION_MEDIA_MOUNTED:
                    onMediaMounted(intent.getData().getPath());
                    if (showTips) {
                        ToastUtils.showShort(context, R.string.device_mount_tip);
                    }
                    break;
                case  Intent.ACTION_MEDIA_REMOVED:
                    if(PlayerManager.isPhilipSdm28AltModel()){
                        onMediaUnmounted(intent.getData().getPath());
                        if (showTips) {
                            ToastUtils.showShort(context, R.string.device_unmount_tip);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Scans the raw storageDevices list, so filtered-out and unmounted volumes can win; returns
     * null when the list is empty and keeps the earlier entry on a tie.
     */
    public DiskInfo getLargestDevice() {
        DiskInfo info = null;
        for (DiskInfo device : storageDevices) {
            if (info == null || device.getTotalSpace() > info.getTotalSpace()) {
                info = device;
            }
        }
        return info;
    }
}
