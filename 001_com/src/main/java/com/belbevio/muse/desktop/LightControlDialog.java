/*
 * Offers four settings that exclude each other (4, 6 or 8 lights, or off) in a full-screen dialog.
 * show preselects the option that matches the size of the PlayCtrl config, and confirm reports the
 * selected count to the listener passed to show. The selection lives only in the checkboxes'
 * selected state, which selectOption sets for all four at once. Background and cancel taps dismiss
 * the dialog; confirm reports the choice but leaves it open.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.PlayCtrlItem;
import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class LightControlDialog {
    private final Context context;
    private final Dialog dialog;
    private OttCheckBox lightCheckbox4;
    private OttCheckBox lightCheckbox6;
    private OttCheckBox lightCheckbox8;
    private OttCheckBox lightCheckboxOff;
    /**
     * Derived in show from the config size and used there only to pick the option to preselect.
     */
    private int selectedLightType = 0;
    private LightTypeListener listener;

    public interface LightTypeListener {
        void onSetLightType(int type);
    }

    public LightControlDialog(Context context) {
        this.context = context;
        this.dialog = createDialog();
    }

    /**
     * Marks only the checkbox whose option id matches; an id that matches none clears all four.
     */
    private void selectOption(int optionId) {
        lightCheckbox4.setSelected(optionId == R.id.option_light_4);
        lightCheckbox6.setSelected(optionId == R.id.option_light_6);
        lightCheckbox8.setSelected(optionId == R.id.option_light_8);
        lightCheckboxOff.setSelected(optionId == R.id.option_light_disable);
    }

    private void onLight4Clicked(View v) {
        selectOption(R.id.option_light_4);
    }

    private void onLight6Clicked(View v) {
        selectOption(R.id.option_light_6);
    }

    private void onLight8Clicked(View v) {
        selectOption(R.id.option_light_8);
    }

    private void onOffClicked(View v) {
        selectOption(R.id.option_light_disable);
    }


    /**
     * Checks in the order 4, 6, 8, off and reports the first selected one, with off reported as 0;
     * -1 means nothing is selected, so the listener is not called.
     */
    private void notifyLightType() {
        int type = -1;
        if (lightCheckbox4.isSelected()) {
            type = 4;
        } else if (lightCheckbox6.isSelected()) {
            type = 6;
        } else if (lightCheckbox8.isSelected()) {
            type = 8;
        } else if (lightCheckboxOff.isSelected()) {
            type = 0;
        }
        if (type >= 0 && listener != null) {
            listener.onSetLightType(type);
        }
    }

    private void onConfirmClicked(View v) {
        notifyLightType();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Empty handler so taps on the content are consumed and do not reach the background's dismiss.
     */
    private static void onContentClicked(View v) {
    }

    private void onBackgroundClicked(View v) {
        dismiss();
    }

    private Dialog createDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ott_dialog_light_ctrl_setting, null);
        contentView.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClicked);
        contentView.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClicked);
        contentView.findViewById(R.id.layout_content).setOnClickListener(LightControlDialog::onContentClicked);
        contentView.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClicked);

        lightCheckbox4 = contentView.findViewById(R.id.checkbox_light_4);
        contentView.findViewById(R.id.option_light_4).setOnClickListener(this::onLight4Clicked);

        lightCheckbox6 = contentView.findViewById(R.id.checkbox_light_6);
        contentView.findViewById(R.id.option_light_6).setOnClickListener(this::onLight6Clicked);

        lightCheckbox8 = contentView.findViewById(R.id.checkbox_light_8);
        contentView.findViewById(R.id.option_light_8).setOnClickListener(this::onLight8Clicked);

        lightCheckboxOff = contentView.findViewById(R.id.checkbox_light_disable);
        contentView.findViewById(R.id.option_light_disable).setOnClickListener(this::onOffClicked);

        Dialog dialog = new FullScreenDialog(context);
        dialog.setContentView(contentView);
        return dialog;
    }


    public void dismiss() {
        dialog.dismiss();
    }

    public void show(PlayCtrl playCtrl, LightTypeListener lightTypeListener) {
        listener = lightTypeListener;
        // A null PlayCtrl or null config counts as 0, which preselects off; a config of 6 items,
        // for example, preselects the 6-light option.
        selectedLightType = 0;
        if (playCtrl != null) {
            List<PlayCtrlItem> config = playCtrl.getConfig();
            if (config != null) {
                selectedLightType = config.size();
            }
        }
        // When the dialog is already showing, the new listener still takes effect, but the
        // selection stays as the user set it.
        if (dialog.isShowing()) {
            return;
        }
        // A size other than 0, 4, 6 or 8 leaves the checkboxes as they were after the last show.
        if (selectedLightType == 4) {
            selectOption(R.id.option_light_4);
        } else if (selectedLightType == 6) {
            selectOption(R.id.option_light_6);
        } else if (selectedLightType == 8) {
            selectOption(R.id.option_light_8);
        } else if (selectedLightType == 0) {
            selectOption(R.id.option_light_disable);
        }
        dialog.show();
    }
}
