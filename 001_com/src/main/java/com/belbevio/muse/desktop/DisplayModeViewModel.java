/*
 * Keeps a list of display mode items, tracks which one is marked, and writes the chosen mode to a
 * mode store that is picked once at construction. loadModes reads the store's current mode, marks
 * the item with the same label and posts the list. selectMode moves the mark to the item the user
 * picked. createApplyObservable then applies the marked item on an io thread. loadModes should run
 * before applying: until it does, selectedMode stays null, and the marked target is then passed to
 * the store with no comparison.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.ui.ott.setting.displaymode.DisplayModeItem;

import java.util.Collections;
import java.util.List;

public class DisplayModeViewModel extends ViewModel {
    private DisplayModeStore modeSource;
    /**
     * Mode the store reported at the last loadModes, or null before that call or when the store
     * had none. It is the baseline that applySelectedMode compares labels against.
     */
    private com.belbevio.muse.desktop.DisplayModeItem selectedMode;
    private List<DisplayModeItem> modes;
    private MutableLiveData<List<DisplayModeItem>> modesLiveData = new MutableLiveData<>();

    public DisplayModeViewModel(Application application, PlayerManager service) {
        // The store is fixed for the life of the view model, so both reading and applying go
        // through the same source.
        if (service.isOg3aFamily()) {
            this.modeSource = new DefaultDisplayModeManager();
        } else {
            this.modeSource = new SystemDisplayModeManager(application);
        }
        // Only the list is read-only. The items in it are still changed in place by setSelected.
        this.modes = Collections.unmodifiableList(this.modeSource.getDisplayModes());
    }

    /**
     * Uses the first item marked selected as the target. For example, if loadModes recorded label
     * "1080p" and the user then marked "4K", the labels differ and setSelected("4K") runs. Marking
     * "1080p" again skips the store call.
     */
    private void applySelectedMode(ObservableEmitter emitter) {
        com.belbevio.muse.desktop.DisplayModeItem target = null;
        for (DisplayModeItem item : modes) {
            if (item.isSelected()) {
                target = item.getDisplayMode();
                break;
            }
        }
        // Apply only when nothing was active before or a different mode was chosen
        if (selectedMode == null) {
            modeSource.setSelected(target);
        } else if (target != null && !TextUtils.equals(target.label, selectedMode.label)) {
            modeSource.setSelected(target);
        }

        // The emitter gets true and completes whether or not the store was called.
        emitter.onNext(true);
        emitter.onComplete();
    }

    public List<DisplayModeItem> getModes() {
        return this.modes;
    }

    /**
     * Matches by label, so every item whose label equals the picked item's label ends up marked
     * and all others are cleared. postValue lets this run off the main thread.
     */
    public void selectMode(DisplayModeItem displayModeItem) {
        for (DisplayModeItem item: this.modes) {
            item.setSelected(TextUtils.equals(item.getDisplayMode().label, displayModeItem.getDisplayMode().label));
        }
        modesLiveData.postValue(this.modes);
    }

    public LiveData<List<DisplayModeItem>> loadModes(){
        this.selectedMode = modeSource.getSelected();
        if (this.selectedMode != null) {
            for (DisplayModeItem item : this.modes) {
                item.setSelected(TextUtils.equals(item.getDisplayMode().label, this.selectedMode.label));
            }
        }
        modesLiveData.postValue(this.modes);
        return modesLiveData;
    }

    public Observable<Boolean> createApplyObservable() {
        // create defers the work, so applySelectedMode runs once for each subscription and not at
        // all until something subscribes. It runs on an io thread and delivers its result on the
        // Android main thread.
        return Observable.<Boolean>create(this::applySelectedMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
