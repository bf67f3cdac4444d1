/*
 * Shows a cancelable full-screen dialog whose seek bar sets audio delay through an injected
 * VolumeViewModel. initData uses the seek bar created in initView, so initView has to run first.
 * Every progress change goes to setVolumeLevel, and the value is persisted when a touch is
 * released or on each left/right key step.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.volume;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

public class OttAudioSyncFragment extends BaseDialogFragment {


    private SeekBar seekBar;
    private TextView valueText;

    VolumeViewModel viewModel;

    public static void show(FragmentManager fm){
        FragmentLoader.showFragment(fm, OttAudioSyncFragment.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_audio_sync;
    }

    @Override
    public void initView() {
        setCancelable(true);
        setFullscreen(true);

        seekBar = (SeekBar) findView(R.id.seek_bar_audio_delay);
        // With the offset used in initData, progress 0 is -2000, 20 is 0 and 40 is +2000.
        seekBar.setMax(40);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // SeekBar also calls this for programmatic setProgress calls, and fromUser is
                // ignored, so the initial placement and key steps reach setVolumeLevel too.
                viewModel.setVolumeLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing a touch persists the value. Key steps below persist each step.
                viewModel.persistVolumeLevel(seekBar.getProgress());
            }
        });

        seekBar.setOnKeyListener(this::handleKey);
        valueText = (TextView) findView(R.id.text_value);

        if (AppConfig.REQUEST_INITIAL_FOCUS){
            seekBar.requestFocus();
        }
    }

    @Override
    public void initData() {
        viewModel.getVolumeLiveData().observe(this,this::updateLabel);
        // Progress steps are 100 ms, offset so that -2000 ms maps to 0
        seekBar.setProgress((viewModel.getVolume() + 2000) / 100);
    }

    private void updateLabel(Integer value){
        // Zero takes the ahead branch. E.g. 1500 shows 1.5 as a delay and -300 shows 0.3 as ahead.
        if (value > 0){
            valueText.setText(getString(R.string.audio_sync_audio_delay, String.valueOf(value / 1000f)));
        }else {
            valueText.setText(getString(R.string.audio_sync_audio_ahead, String.valueOf(-value / 1000f)));
        }
    }

    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            // Key-up is consumed without changing anything, so each press moves the bar one step
            // on its non-up events.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                consumed = true;
            }else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    consumed = true;
                }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                    seekBar.setProgress(seekBar.getProgress() + 1);
                    consumed = true;
                }
                // Persists even at either end, where clamping leaves progress unchanged. Other
                // keys return false and are left for other handlers.
                viewModel.persistVolumeLevel(seekBar.getProgress());
            }
        }
        return consumed;
    }
}
