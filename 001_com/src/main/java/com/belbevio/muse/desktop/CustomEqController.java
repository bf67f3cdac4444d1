/*
 * Runs a full-screen custom equalizer dialog whose bands are shown by a horizontal
 * BoostListAdapter. Seek bar changes flow from the adapter into scheduleApply, which debounces
 * them and reports only the last one to EqListener.onApply on the main thread. applySetting and
 * resetToDefault load gains into the shared setting and into the adapter. The reset button only
 * asks the listener through onReset. resetToDefault does the local reset and opens a three-second
 * window in which band changes are not reported.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.huiaichang.sdm.desktop.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CustomEqController {

    private RecyclerView eqList;
    private BoostListAdapter adapter;
    /**
     * Stays an empty setting until applySetting or resetToDefault replaces its contents;
     * onResetClick reads its type and boost list.
     */
    private AudioEQSetting setting = new AudioEQSetting();
    private EqListener listener;
    private Context context;
    private Dialog dialog;

    /**
     * Time of the last resetToDefault in milliseconds. It is zero until then, so the first change
     * is never blocked.
     */
    private long lastApplyTime;
    private Disposable debounceTask;

    public CustomEqController(Context context) {
        this.context = context;
        this.dialog = createDialog();
    }

    private void scheduleApply(int index, int oldBoost, int newBoost) {
        // Ignore boost changes shortly after a reset
        long diff = System.currentTimeMillis() - lastApplyTime;
        // Example: a reset at t=10000 and a change at t=11500 give a diff of 1500, so the change
        // is dropped. A change at t=13200 gives 3200 and goes on to the debounce.
        if (diff < 3000) {
            return;
        }

        // Disposing the pending timer means only the last change within 500 ms reaches the
        // listener. Earlier changes are dropped, even those for other bands.
        if (debounceTask != null && !debounceTask.isDisposed()) {
            debounceTask.dispose();
        }

        // The timer waits on the io scheduler and its result is delivered on the main thread, so
        // onApply runs on the UI thread. Errors are passed to Logger2.logError.
        debounceTask = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                            if (listener != null) {
                                listener.onApply(index, oldBoost, newBoost);
                            }
                        }
                        ,
                        Logger2::logError
                );
    }

    private Dialog createDialog() {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom_eq, null);

        root.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        // A click listener that does nothing makes the content view take its own taps instead of
        // leaving them to views behind it.
        root.findViewById(R.id.layout_content).setOnClickListener(CustomEqController::onContentClick);
        root.findViewById(R.id.button_reset).setOnClickListener(this::onResetClick);

        eqList = root.findViewById(R.id.list_eq_boost);
        // One span in horizontal orientation lays the bands out in a single row that scrolls
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        eqList.setLayoutManager(layoutManager);

        adapter = new BoostListAdapter(context);
        adapter.setBoostChangeListener((index, oldBoost, newBoost) -> {
            scheduleApply(index, oldBoost, newBoost);
        });

        eqList.setAdapter(adapter);

        Dialog customEqDialog = new FullScreenDialog(context);
        customEqDialog.setCanceledOnTouchOutside(false);
        customEqDialog.setContentView(root, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        return customEqDialog;
    }

    private static void onContentClick(View v) {
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void onResetClick(View view) {
        // The reset request is sent only when the setting is not already of type "0" and its
        // boosts are not the default list. Nothing changes locally here.
        if (!"0".equals(setting.getType()) && !setting.isDefaultBoostList()) {
            if (listener != null) {
                listener.onReset();
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void setListener(EqListener listener) {
        this.listener = listener;
    }

    public void applySetting(AudioEQSetting setting) {
        if (setting == null) {
            return;
        }

        List<Integer> boostList = setting.getBoostList();
        if (boostList == null || boostList.size() == 0) {
            // A missing or empty boost list is replaced with the preset bands for an empty type,
            // and that list is written back into the given setting.
            boostList = AudioEqController.getPresetBands("");
            setting.setBoostList(boostList);
        }

        // The caller's object is kept rather than copied, so the later setType and setBoostList
        // calls in resetToDefault change it too.
        this.setting = setting;
        adapter.setBoosts(setting.getBoostList());
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void resetToDefault() {
        // Recording the time here makes scheduleApply ignore changes for the next 3000 ms.
        lastApplyTime = System.currentTimeMillis();

        List<Integer> boosts = AudioEqController.getPresetBands("0");
        setting.setType("0");
        setting.setBoostList(boosts);
        adapter.setBoosts(boosts);
    }

    public interface EqListener {

        void onReset();

        void onApply(int index, int oldBoost, int newBoost);

    }

}
