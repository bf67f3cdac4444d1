/*
 * Full-screen settings dialog for table broadcast, with a main switch, a TTS switch and a TTS
 * volume seek bar. The options block is hidden while the main switch is off. show loads a
 * TableBroadcastConfig into the controls and keeps it as the baseline. confirm reads the controls
 * back and passes a new config to the listener only when something differs from that baseline, so
 * show must run before confirm.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.common.view.TextSeekBar;
import com.huiaichang.sdm.desktop.R;

public class TableBroadcastDialog {
    final Context context;
    private final Dialog dialog;
    /**
     * Baseline from the last show call; confirm compares against it and never changes it.
     */
    private TableBroadcastConfig config;
    private SwitchCompat tableSwitch;
    private SwitchCompat ttsSwitch;
    private TextSeekBar volumeSeekBar;
    private View optionsLayout;
    private OnConfirmListener listener;

    public TableBroadcastDialog(Context context) {
        this.context = context;
        // Views and listeners are built once here, and each show only refills them.
        this.dialog = createDialog();
    }

    private Dialog createDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_table_broadcast_setting, null);
        tableSwitch = dialogView.findViewById(R.id.table_broadcast_switcher);
        // Keeps the options block in step with the main switch while the user toggles it.
        tableSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onTableSwitchChanged(buttonView, isChecked));

        ttsSwitch = dialogView.findViewById(R.id.tts_switcher);

        volumeSeekBar = dialogView.findViewById(R.id.tts_volume_seekbar);
        // For example, dragging the bar to 0 snaps it back to 1, so a user drag never leaves the
        // volume at 0.
        volumeSeekBar.setOnSeekBarChangeListener(progress -> ensureMinVolume(progress));

        optionsLayout = dialogView.findViewById(R.id.layout_options);

        dialogView.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClicked);
        dialogView.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClicked);

        Dialog dialog = new FullScreenDialog(context);
        // Touching outside dismisses the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    // The volume never drops to zero
    private void ensureMinVolume(int progress) {
        if (progress == 0) {
            volumeSeekBar.setProgress(1);
        }
    }

    private void onTableSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setOptionsVisible(isChecked);
    }

    private void onConfirmClicked(View view) {
        confirm();
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    private void cancel() {
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show(TableBroadcastConfig config) {
        this.config = config;
        tableSwitch.setChecked(config.isEnable());
        ttsSwitch.setChecked(config.isEnableTts());
        volumeSeekBar.setProgress(config.getTtsVolume());
        // Visibility is set explicitly because setChecked with an unchanged value fires no change
        // callback, which would leave the options block out of step.
        setOptionsVisible(config.isEnable());
        dialog.show();
    }

    public void setOptionsVisible(boolean visible) {
        if (visible) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog stays open in both outcomes; dismiss is public for closing it. For example, a
     * baseline of (true, false, 5) with the same control values shows the "same" toast, while
     * moving the volume to 6 sends (true, false, 6).
     */
    public void confirm() {
        boolean enable = tableSwitch.isChecked();
        boolean enableTts = ttsSwitch.isChecked();
        int ttsVolume = volumeSeekBar.getProgress();

        if (config.isEnable() == enable
                && config.isEnableTts() == enableTts
                && config.getTtsVolume() == ttsVolume) {
            ToastUtils.showLong(context, context.getString(R.string.table_broadcast_setting_same));
            return;
        }

        if (listener != null) {
            // A fresh config is handed over, and the stored baseline stays as it was.
            listener.onConfirm(new TableBroadcastConfig(enable, enableTts, ttsVolume));
        }
    }

    public interface OnConfirmListener {
        void onConfirm(TableBroadcastConfig config);
    }
}
