/*
 * Holds the music, microphone and mixed volume levels, stores them through DesktopDataStore and
 * pushes them to DeviceServiceManager as absolute values. init() loads the stored levels or falls
 * back to defaults at 65 percent of a per-device maximum. It must run before the up/down methods,
 * which otherwise do nothing. Each up/down step moves one level by one, clamps it to the range 0
 * to max and saves the whole object. A step does not send anything to the device; the values reach
 * it only when onEffectorStart runs the three-tick sync.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.belbevio.muse.desktop.common.bean.EftVolume;
import com.belbevio.muse.desktop.db.DesktopDataStore;

import java.util.concurrent.TimeUnit;

public class EftVolumeManager {
    private DesktopDataStore storage;
    private DeviceServiceManager deviceManager;
    /**
     * init() replaces this whole object with the stored levels or the default levels.
     */
    private EftVolume volume;
    private boolean initialized = false;

    public EftVolumeManager(DesktopDataStore storage, DeviceServiceManager deviceManager) {
        this.storage = storage;
        this.deviceManager = deviceManager;
        this.volume = new EftVolume();
    }

    private void startVolumeSync() {
        Logger2.d("EftVolume initAllVolume");
        // Ticks 1, 2 and 3 push the music, mic and mixed volume in turn.
        Observable.intervalRange(1L, 3L, 2L, 2L, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    // The Disposable is ignored, so each onEffectorStart starts its own three-tick
                    // sync, which cannot be cancelled.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    public void applyVolume(Long l) {
                        // intervalRange(1, 3, 2, 2, SECONDS) emits 1 after two seconds, 2 at four
                        // seconds and 3 at six seconds. No scheduler is given, so the calls run on
                        // RxJava's computation scheduler. The else branch handles tick 3.
                        if (l.longValue() == 1) {
                            deviceManager.setMusicVolumeAbs(volume.musicVolume);
                        } else if (l.longValue() == 2) {
                            deviceManager.setMicVolumeAbs(volume.micVolume);
                        } else {
                            deviceManager.setMixedVolumeAbs(volume.mixedVolume);
                        }
                    }

                    @Override
                    public void onNext(Long l) {
                        applyVolume(l);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "EftVolume initAllVolume error");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private EftVolume createDefaultVolume() {
        EftVolume volume = new EftVolume();
        // Devices flagged by FeatureFlags get a maximum of 32 per level, and all others get 50.
        if (FeatureFlags.isNubiaDevice()) {
            volume.maxMusicVolume = 32;
            volume.maxMicVolume = 32;
            volume.maxMixedVolume = 32;
        } else {
            volume.maxMusicVolume = 50;
            volume.maxMicVolume = 50;
            volume.maxMixedVolume = 50;
        }
        // The cast truncates the result. With a maximum of 50, 50 * 0.65 = 32.5 becomes 32; with
        // 32, 20.8 becomes 20.
        volume.musicVolume = (int) (volume.maxMusicVolume * 0.65F);
        volume.micVolume = (int) (volume.maxMicVolume * 0.65F);
        volume.mixedVolume = (int) (volume.maxMixedVolume * 0.65F);
        return volume;
    }

    /**
     * Writes all three levels and maxima on every step.
     */
    private void saveVolume() {
        Logger2.d("EftVolume saveVolume");
        storage.setEftVolume(volume);
    }

    public void init() {
        EftVolume localVolume = storage.getEftVolume();
        volume = localVolume;
        // A missing or empty stored record falls back to the defaults. The defaults are not saved
        // until the first up/down step.
        if (localVolume == null || localVolume.isEmpty()) {
            Logger2.d("EftVolume init default volume");
            volume = createDefaultVolume();
        }

        Logger2.d("EftVolume init music: %s, mic: %s, mixed: %s", volume.musicVolume, volume.micVolume, volume.mixedVolume);
        initialized = true;
    }

    public void onEffectorStart(String effectUri, String effectName) {
        Logger2.d("EftVolume onEffectorStart");
        // Initialises on demand, so the sync always has levels to send even if init() was never
        // called.
        if (!initialized) init();
        this.startVolumeSync();
    }

    public void onMusicUp() {
        if (!initialized) return;
        volume.musicVolume = volume.musicVolume + 1;
        // Clamped at the maximum: at 50 of 50 an up step leaves the level at 50 but still saves
        // it.
        volume.musicVolume = Math.min(volume.maxMusicVolume, volume.musicVolume);
        Logger2.d("EftVolume onMusic++ newVolume: %s", volume.musicVolume);
        saveVolume();
    }

    public void onMicUp() {
        if (!initialized) return;
        volume.micVolume = volume.micVolume + 1;
        volume.micVolume = Math.min(volume.maxMicVolume, volume.micVolume);
        Logger2.d("EftVolume onMic++ newVolume: %s", volume.micVolume);
        saveVolume();
    }

    public void onMusicDown() {
        if (!initialized) return;
        volume.musicVolume = volume.musicVolume - 1;
        // Floored at 0, so a down step at 0 keeps the level at 0 and still saves it.
        volume.musicVolume = Math.max(0, volume.musicVolume);
        Logger2.d("EftVolume onMusic-- newVolume: %s", volume.musicVolume);
        saveVolume();
    }

    public void onMicDown() {
        if (!initialized) return;
        volume.micVolume = volume.micVolume - 1;
        volume.micVolume = Math.max(0, volume.micVolume);
        Logger2.d("EftVolume onMic-- newVolume: %s", volume.micVolume);
        saveVolume();
    }

    public void onMixedUp() {
        if (!initialized) return;
        volume.mixedVolume = volume.mixedVolume + 1;
        volume.mixedVolume = Math.min(volume.maxMixedVolume, volume.mixedVolume);
        Logger2.d("EftVolume onMixed++ newVolume: %s", volume.mixedVolume);
        saveVolume();
    }

    public void onMixedDown() {
        if (!initialized) return;
        volume.mixedVolume = volume.mixedVolume - 1;
        volume.mixedVolume = Math.max(0, volume.mixedVolume);
        Logger2.d("EftVolume onMixed-- newVolume: %s", volume.mixedVolume);
        saveVolume();
    }
}
