/*
 * Presents a full-screen sound panel with key and mic volume steppers, a sing-guide switch and a
 * set of tone buttons, and reports changes to a ToneListener. The constructor builds everything
 * once. The songConfig EQ flag selects EQ buttons; otherwise a second flag selects one of two
 * effect button sets. Every tone button is stored with its string id in toneEntries.
 * refreshEffectNames uses these ids to label the buttons from PlayCtrl items, and
 * refreshSelectedEq uses them to mark the button that matches the selected id.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.PlayCtrlItem;
import com.belbevio.muse.desktop.common.view.BigImageTextButton;
import com.belbevio.muse.desktop.common.view.NumberChangeView;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class ToneDialog {
    private FullScreenDialog dialog;
    private PlayCtrl playCtrl;
    private Context context;
    private List<ToneEntry> toneEntries = new ArrayList<>();
    private ToneListener listener;
    private NumberChangeView keyView;
    private NumberChangeView micVolumeView;
    private View dialogView;
    /**
     * micVolume and keyValue seed the two steppers in createDialog and are updated by setMicVolume
     * and setKey.
     */
    private int micVolume = VolumeManager2.DEFAULT_VOLUME;
    private int keyValue = 0;
    /**
     * Holds the id passed to setSelectedEqType; refreshSelectedEq marks the entry whose value
     * equals it.
     */
    private String selectedEqType = "";
    private SwitchCompat singGuideSwitch;

    public ToneDialog(Context context, PlayCtrl playCtrl, ToneListener toneListener) {
        this.context = context;
        // playCtrl is assigned before createDialog because setupEffectButtons reads its config
        // while the dialog is built.
        this.playCtrl = playCtrl;
        this.listener = toneListener;
        this.dialog = createDialog();
    }

    private void addEffectButton(int buttonId, String audioEffect) {
        BigImageTextButton button = (BigImageTextButton) dialogView.findViewById(buttonId);
        // The callback captures the effect id, so each button reports its own id through
        // onEffectChanged.
        ViewAnimations.bounceClick(button, () -> forwardEffectChanged(audioEffect));
        this.toneEntries.add(new ToneEntry(audioEffect, button));
    }

    private void forwardMicVolumeChanged(int volume, boolean up) {
        if (this.listener != null) {
            this.listener.onMicVolumeChanged(volume, up);
        }
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void forwardSingGuideChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.listener != null) {
            this.listener.onSingGuideChanged(isChecked);
        }
    }

    private void addEqButton(int buttonId, String eqType) {
        BigImageTextButton button = (BigImageTextButton) this.dialogView.findViewById(buttonId);
        ViewAnimations.bounceClick(button, () -> forwardEqChanged(eqType));
        this.toneEntries.add(new ToneEntry(eqType, button));
    }

    private void forwardKeyChanged(int value, boolean up) {
        if (this.listener != null) {
            this.listener.onKeyChanged(value, up);
        }
    }

    private void forwardEqChanged(String eqType) {
        if (this.listener != null) {
            this.listener.onEqChanged(eqType);
        }
    }

    private void setupEqButtons() {
        this.dialogView.findViewById(R.id.tone_container_normal).setVisibility(View.GONE);
        this.dialogView.findViewById(R.id.tone_container_effector).setVisibility(View.GONE);
        this.dialogView.findViewById(R.id.layout_eq_container).setVisibility(View.VISIBLE);
        // The ids are not in button order; for example, jazz carries "7" and electric carries "5".
        // Selection and labelling therefore match entries by value, not by position.
        addEqButton(R.id.button_eq_standard, "0");
        addEqButton(R.id.button_eq_blue, "1");
        addEqButton(R.id.button_eq_classic, "2");
        addEqButton(R.id.button_jazz, "7");
        addEqButton(R.id.button_eq_electric, "5");
        addEqButton(R.id.button_eq_rock, "3");
        addEqButton(R.id.button_country, "4");
        addEqButton(R.id.button_human, "6");
    }

    private void setupEffectButtons() {
        this.dialogView.findViewById(R.id.layout_eq_container).setVisibility(View.GONE);
        // The ToggleFlags flag selects the effector set with ids 5 to 9; otherwise the normal set
        // with ids 1 to 4 is shown. Only the chosen set is added to toneEntries.
        if (FeatureFlags.ToggleFlags.enabled) {
            this.dialogView.findViewById(R.id.tone_container_normal).setVisibility(View.GONE);
            this.dialogView.findViewById(R.id.tone_container_effector).setVisibility(View.VISIBLE);
            addEffectButton(R.id.button_ktv, "5");
            addEffectButton(R.id.button_pro, "6");
            addEffectButton(R.id.button_concert, "7");
            addEffectButton(R.id.button_movie, "8");
            addEffectButton(R.id.button_chant, "9");
        } else {
            this.dialogView.findViewById(R.id.tone_container_normal).setVisibility(View.VISIBLE);
            this.dialogView.findViewById(R.id.tone_container_effector).setVisibility(View.GONE);
            addEffectButton(R.id.button_pop, "4");
            addEffectButton(R.id.button_lyrical, "3");
            addEffectButton(R.id.button_rock, "2");
            addEffectButton(R.id.button_singer, "1");
        }
        // Without a config, the buttons keep the labels from the layout file.
        if (playCtrl.getConfig() == null) {
            return;
        }
        refreshEffectNames();
    }

    private void forwardEffectChanged(String audioEffect) {
        if (this.listener != null) {
            this.listener.onEffectChanged(audioEffect);
        }
    }

    private void refreshEffectNames() {
        for (ToneEntry toneEntry : this.toneEntries) {
            // Looks up the item whose id equals the entry value; a missing item or an empty name
            // leaves the button's current text.
            PlayCtrlItem playCtrlItemById = this.playCtrl.getPlayCtrlItemById(toneEntry.value);
            if (playCtrlItemById != null) {
                String name = playCtrlItemById.getName();
                if (!TextUtils.isEmpty(name)) {
                    toneEntry.button.setText(name);
                }
            }
        }
    }

    private void refreshSelectedEq() {
        for (ToneEntry toneEntry : this.toneEntries) {
            if (toneEntry.button != null) {
                // Runs over every entry, so in effect mode the given id is compared against the
                // effect ids instead. An entry with an empty value is never selected. For example,
                // in EQ mode "3" passes true only to button_eq_rock and false to the other seven.
                toneEntry.button.updateSelected(!TextUtils.isEmpty(toneEntry.value) && toneEntry.value.equals(this.selectedEqType));
            }
        }
    }

    private FullScreenDialog createDialog() {
        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.ott_tone_dialog, null);
        this.dialogView.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        // A null listener still makes the content view clickable, so taps on it are consumed
        // rather than passed up to its parents.
        this.dialogView.findViewById(R.id.layout_content).setOnClickListener(null);
        this.keyView = (NumberChangeView) this.dialogView.findViewById(R.id.number_change_view_key);
        this.keyView.setValue(this.keyValue);
        this.keyView.setValueChangeListener(this::forwardKeyChanged);
        this.micVolumeView = (NumberChangeView) this.dialogView.findViewById(R.id.number_change_view_mic_volume);
        this.micVolumeView.setValue(this.micVolume);
        this.micVolumeView.setValueChangeListener(this::forwardMicVolumeChanged);
        if (FeatureFlags.songConfig.audio.EQ) {
            setupEqButtons();
        } else {
            setupEffectButtons();
        }
        this.singGuideSwitch = (SwitchCompat) this.dialogView.findViewById(R.id.switch_sing_guide);
        this.singGuideSwitch.setOnCheckedChangeListener(this::forwardSingGuideChanged);
        // The sing-guide row is visible only when the songConfig singGuide flag is set; the switch
        // is wired either way.
        this.dialogView.findViewById(R.id.layout_sing_guide).setVisibility(FeatureFlags.songConfig.song.singGuide ? View.VISIBLE : View.GONE);
        FullScreenDialog dialog = new FullScreenDialog(this.context);
        dialog.setContentView(this.dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    public void setMicVolume(int volume) {
        this.micVolumeView.setValue(volume);
        this.micVolume = volume;
    }

    public void updatePlayCtrl(PlayCtrl playCtrl) {
        // In EQ mode the call returns at once, so neither playCtrl nor any button label changes.
        if (FeatureFlags.songConfig.audio.EQ) {
            return;
        }
        this.playCtrl = playCtrl;
        refreshEffectNames();
    }

    public void setSelectedEqType(String eqType) {
        Logger2.debug("ToneDialog updateSelectedEQType: %s", eqType);
        this.selectedEqType = eqType;
        refreshSelectedEq();
    }

    public void setSingGuide(boolean enabled) {
        // setChecked fires the checked-change listener when the state changes, so this also calls
        // onSingGuideChanged on the listener.
        this.singGuideSwitch.setChecked(enabled);
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public void setKey(int key) {
        this.keyView.setValue(key);
        this.keyValue = key;
    }

    public void setKeyEnabled(boolean enabled) {
        this.keyView.setEnabled(enabled);
    }

    public interface ToneListener {
        void onKeyChanged(int value, boolean up);

        void onEffectChanged(String effect);

        void onSingGuideChanged(boolean enabled);

        void onEqChanged(String type);

        void onMicVolumeChanged(int volume, boolean up);
    }

    /**
     * Pairs a tone id with its button. refreshSelectedEq compares the id as a string, and
     * refreshEffectNames uses it as the PlayCtrl item id.
     */
    static class ToneEntry {
        private String value;
        private BigImageTextButton button;

        ToneEntry(String value, BigImageTextButton button) {
            this.value = value;
            this.button = button;
        }
    }
}
