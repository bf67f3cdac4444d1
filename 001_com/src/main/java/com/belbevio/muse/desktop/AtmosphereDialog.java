/*
 * Builds a full-screen panel for choosing a light scene, switching automatic or AI lighting, and a
 * close-screen switch, and passes each user action to an AtmosphereListener. The constructor
 * inflates and wires every view at once, so the public setters can change state before or after
 * show(). Scene buttons are bound to fixed ids "1" to "8" and are shown or hidden by whether the
 * current PlayCtrl has an item with that id. The dialog only reports choices; the caller pushes
 * the resulting state back through setCurrentLightId, setModes and setCloseScreenChecked.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.PlayCtrlItem;
import com.belbevio.muse.desktop.common.view.BigImageTextButton;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class AtmosphereDialog {
    private Context context;
    private View rootView;
    private FullScreenDialog dialog;

    private MuseTextView autoLightLabel;
    private SwitchCompat autoLightSwitch;

    private MuseTextView aiLightLabel;
    private SwitchCompat aiLightSwitch;

    private ConstraintLayout closeScreenLayout;
    private SwitchCompat closeScreenSwitch;

    /**
     * Source of scene names and availability, replaced by update(); when it or its config is null,
     * the buttons keep their inflated visibility and labels.
     */
    private PlayCtrl playCtrl;
    /**
     * Filled once in id order "1" to "8" by initLightButtons, so index 0 is the soft button that
     * onDialogShown focuses.
     */
    private List<LightButton> lightButtons = new ArrayList<>();
    /**
     * Starts empty so no button is highlighted until setCurrentLightId is called;
     * refreshSelectedLight never matches an empty id.
     */
    private String currentLightId = "";

    private AtmosphereListener listener;
    /**
     * False until setCloseScreenVisible(true) is called, so the close-screen row starts hidden,
     * because initCloseScreen runs inside the constructor.
     */
    private boolean closeScreenVisible;
    private boolean closeScreenChecked;
    /**
     * Shared by the AI and auto switches: whichever one the user toggles last overwrites it, and
     * updateLightVisibility writes it into the switch of the active mode.
     */
    private boolean lightSwitchChecked;
    private boolean aiLightMode;
    private boolean autoLightMode;

    private void onBackgroundClicked(View view) {
        dismiss();
    }

    private void onCloseScreenCheckedChanged(CompoundButton buttonView, boolean checked) {
        closeScreenChecked = checked;
        if (listener != null) {
            listener.onCloseScreenChanged(checked);
        }
    }

    private void onAutoLightCheckedChanged(CompoundButton buttonView, boolean checked) {
        lightSwitchChecked = checked;
        if (listener != null) {
            listener.onAutoLightChanged(checked);
        }
    }

    private void onAiLightCheckedChanged(CompoundButton buttonView, boolean checked) {
        lightSwitchChecked = checked;
        if (listener != null) {
            listener.onAiLightChanged(checked);
        }
    }

    private void notifyLightIdChanged(String lightId) {
        if (listener != null) {
            listener.onLightIdChanged(lightId);
        }
    }

    private void initCloseScreen() {
        closeScreenLayout = rootView.findViewById(R.id.layout_close_screen);
        closeScreenSwitch = rootView.findViewById(R.id.switch_close_screen);
        // The checked state is applied before the listener is attached, so the initial value does
        // not call back onCloseScreenChanged.
        closeScreenSwitch.setChecked(closeScreenChecked);
        closeScreenSwitch.setOnCheckedChangeListener(this::onCloseScreenCheckedChanged);

        if (closeScreenVisible) {
            closeScreenLayout.setVisibility(View.VISIBLE);
        } else {
            closeScreenLayout.setVisibility(View.GONE);
        }
    }

    private void initAutoLight() {
        autoLightLabel = rootView.findViewById(R.id.text_auto_song_light);
        autoLightSwitch = rootView.findViewById(R.id.switch_auto_light);
        autoLightSwitch.setOnCheckedChangeListener(this::onAutoLightCheckedChanged);
        // A zero accent leaves the switch with its default tint; any other value recolours it.
        final int accentColor = AppConfig.colorStyleBean.colors.getColorAccent();
        if (accentColor != 0) {
            SwitchTinter.tintSwitch(autoLightSwitch, accentColor);
        }
    }

    private void initAiLight() {
        aiLightLabel = rootView.findViewById(R.id.text_ai_light);
        aiLightSwitch = rootView.findViewById(R.id.switch_ai_light);
        aiLightSwitch.setOnCheckedChangeListener(this::onAiLightCheckedChanged);
        final int accentColor = AppConfig.colorStyleBean.colors.getColorAccent();
        if (accentColor != 0) {
            SwitchTinter.tintSwitch(aiLightSwitch, accentColor);
        }
    }

    private void bindLightButton(int buttonId, String lightId) {
        BigImageTextButton bigImageTextButton = rootView.findViewById(buttonId);
        // A click only reports the id to the listener; the highlighted button changes only when
        // the caller answers with setCurrentLightId.
        ViewAnimations.bounceClick(bigImageTextButton, () -> notifyLightIdChanged(lightId));
        lightButtons.add(new LightButton(lightId, bigImageTextButton));
    }

    private void onDialogShown(DialogInterface dialogInterface) {
        // With key navigation on, focus goes to the auto-light switch in auto mode and otherwise
        // to the first scene button, so a remote has a starting point.
        if (AppConfig.keyNavigation) {
            if (autoLightMode) {
                autoLightSwitch.requestFocus();
            } else {
                LightButton lightButton = lightButtons.get(0);
                if (lightButton != null) {
                    lightButton.button.requestFocus();
                }
            }
        }
    }

    public AtmosphereDialog(Context context, PlayCtrl playCtrl, boolean aiLightMode, boolean autoLightMode, boolean autoLightChecked, AtmosphereListener listener) {
        this.context = context;
        this.playCtrl = playCtrl;
        this.aiLightMode = aiLightMode;
        this.autoLightMode = autoLightMode;
        // Auto-light can only start checked in auto mode: for example, autoLightMode false with
        // autoLightChecked true gives false.
        this.lightSwitchChecked = autoLightMode && autoLightChecked;
        this.listener = listener;
        dialog = createDialog();
    }

    /**
     * A button appears only when its id string matches the id of a PlayCtrlItem;
     * updateLightButtons runs after all eight are registered.
     */
    private void initLightButtons() {
        bindLightButton(R.id.button_soft, "1");
        bindLightButton(R.id.button_lyrical, "2");
        bindLightButton(R.id.button_rock, "3");
        bindLightButton(R.id.button_bright, "4");
        bindLightButton(R.id.button_sad, "5");
        bindLightButton(R.id.button_beautiful, "6");
        bindLightButton(R.id.button_dim, "7");
        bindLightButton(R.id.button_slow_rock, "8");
        updateLightButtons();
    }

    /**
     * A button is shown only when its id resolves to an item, and its label is replaced only by a
     * non-empty name, so an item with an empty name keeps the layout's text.
     */
    private void updateLightButtons() {
        if (playCtrl == null) {
            return;
        }
        if (playCtrl.getConfig() == null) {
            return;
        }
        for (LightButton lightButton : lightButtons) {
            final PlayCtrlItem playCtrlItem = playCtrl.getPlayCtrlItemById(lightButton.lightId);
            if (playCtrlItem != null) {
                lightButton.button.setVisibility(View.VISIBLE);
                String name = playCtrlItem.getName();
                if (!TextUtils.isEmpty(name)) {
                    lightButton.button.setText(name);
                }
            } else {
                lightButton.button.setVisibility(View.GONE);
            }
        }
    }

    private void refreshSelectedLight() {
        for (LightButton lightButton : lightButtons) {
            if (lightButton.button != null) {
                boolean selected = false;
                // The button whose id equals currentLightId is marked selected and every other one
                // is cleared; a null or empty id clears them all.
                if (!TextUtils.isEmpty(lightButton.lightId) && lightButton.lightId.equals(currentLightId)) {
                    selected = true;
                }
                lightButton.button.updateSelected(selected);
            }
        }
    }

    /**
     * updateLightVisibility dereferences both switch pairs set by initAiLight and initAutoLight,
     * so it must run after them; their listeners are already attached, so its setChecked calls can
     * reach the listener.
     */
    private FullScreenDialog createDialog() {
        rootView = LayoutInflater.from(context).inflate(R.layout.ott_atmosphere_dialog, null);
        rootView.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClicked);
        // Attaching a listener, even a null one, makes the content area clickable, so taps inside
        // it are consumed instead of reaching the background, which dismisses the dialog.
        rootView.findViewById(R.id.layout_content).setOnClickListener(null);
        initAiLight();
        initAutoLight();
        initLightButtons();
        updateLightVisibility();
        initCloseScreen();
        FullScreenDialog dialog = new FullScreenDialog(context);
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setOnShowListener(this::onDialogShown);
        return dialog;
    }

    private void updateLightVisibility() {
        // AI mode hides both switch rows even though the AI switch's checked state is still set;
        // the auto rows appear only when autoLightMode holds and AI mode is off.
        if (aiLightMode) {
            aiLightLabel.setVisibility(View.GONE);
            aiLightSwitch.setVisibility(View.GONE);
            // CompoundButton calls its listener only when the state changes, so this can report
            // onAiLightChanged while the switch is hidden.
            aiLightSwitch.setChecked(lightSwitchChecked);

            autoLightLabel.setVisibility(View.GONE);
            autoLightSwitch.setVisibility(View.GONE);
            return;
        }

        if (autoLightMode) {
            aiLightLabel.setVisibility(View.GONE);
            aiLightSwitch.setVisibility(View.GONE);
            autoLightLabel.setVisibility(View.VISIBLE);
            autoLightSwitch.setVisibility(View.VISIBLE);
            // If lightSwitchChecked differs from the switch, setChecked fires
            // onAutoLightCheckedChanged and so the listener, which can happen during construction
            // too.
            autoLightSwitch.setChecked(lightSwitchChecked);
        } else {
            aiLightLabel.setVisibility(View.GONE);
            aiLightSwitch.setVisibility(View.GONE);
            autoLightLabel.setVisibility(View.GONE);
            autoLightSwitch.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Buttons are refreshed against the new PlayCtrl before the modes are applied, and
     * autoLightChecked reaches setModes as given, without the constructor's autoLightMode check.
     */
    public void update(PlayCtrl playCtrl, boolean aiLightMode, boolean autoLightMode, boolean autoLightChecked) {
        this.playCtrl = playCtrl;
        updateLightButtons();
        setModes(aiLightMode, autoLightMode, autoLightChecked);
    }

    public void setCurrentLightId(String currentLightId) {
        Logger2.debug("AtDialog currentLightId: %s", currentLightId);
        this.currentLightId = currentLightId;
        refreshSelectedLight();
    }

    public void setCloseScreenChecked(boolean checked) {
        closeScreenChecked = checked;
        // Once the listener is attached, changing the switch here echoes the change back through
        // onCloseScreenChanged.
        if (closeScreenSwitch != null) {
            closeScreenSwitch.setChecked(checked);
        }
    }

    public void setModes(boolean aiLightMode, boolean autoLightMode, boolean lightSwitchOn) {
        this.aiLightMode = aiLightMode;
        this.autoLightMode = autoLightMode;
        this.lightSwitchChecked = lightSwitchOn;
        updateLightVisibility();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCloseScreenVisible(boolean closeScreenVisible) {
        this.closeScreenVisible = closeScreenVisible;
        if (closeScreenLayout != null) {
            if (closeScreenVisible) {
                closeScreenLayout.setVisibility(View.VISIBLE);
            } else {
                closeScreenLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives each user choice; the ids passed to onLightIdChanged are the strings "1" to "8"
     * bound in initLightButtons.
     */
    public interface AtmosphereListener {
        void onLightIdChanged(String lightId);

        void onAiLightChanged(boolean checked);

        void onAutoLightChanged(boolean checked);

        void onCloseScreenChanged(boolean checked);
    }

    /**
     * Pairs a fixed scene id with its button so that visibility, label and selection can be
     * updated by id.
     */
    class LightButton {
        private String lightId;
        private BigImageTextButton button;

        LightButton(String lightId, BigImageTextButton button) {
            this.lightId = lightId;
            this.button = button;
        }
    }
}
