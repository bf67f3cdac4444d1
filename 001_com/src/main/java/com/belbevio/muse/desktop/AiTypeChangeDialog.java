/*
 * Builds a full-screen dialog for picking between two AI assistant options, shown as a pair of
 * check boxes. show records the current type and the listener and, when the dialog is not already
 * showing, preselects a box. Confirm turns the selection into a type number and calls the listener
 * only when that number differs from the current type. Cancel and background taps only dismiss.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

public class AiTypeChangeDialog {
    private final Dialog dialog;
    private final Context context;

    private OttCheckBox miCheckBox;

    private OttCheckBox iflyCheckBox;

    private int currentAiType;

    private AiTypeChangeListener listener;

    public AiTypeChangeDialog(Context _ctx) {
        context = _ctx;
        dialog = createDialog();
    }

    // AI types: 0 keeps the default assistant, 1 selects Mi, 2 selects iFly.
    private	void confirmSelection() {
        int newAiType = 0;
        if(miCheckBox.isSelected()) {
            // When the type is 0 and the flag already selects Mi, ticking Mi maps back to 0, so
            // confirming the unchanged default counts as no change. Otherwise Mi gives 1.
            newAiType = (currentAiType == 0 && FeatureFlags.AiSelector.isMiAiSelected()) ? 0 : 1;
        } else if(iflyCheckBox.isSelected()) {
            newAiType = (currentAiType == 0 && FeatureFlags.AiSelector.isIFlyAiSelected()) ? 0 : 2;
        }

        // Example: with current type 2 and iFly still ticked, the result is 2, so the same-value
        // toast shows and the listener is not called. With neither box ticked, newAiType stays 0.
        if(newAiType == currentAiType) {
            ToastUtils.showLong(context,  context.getString(R.string.setting_display_rotation_same));
          return;
        }
        if(listener != null) {
            listener.onAiTypeChange(newAiType);
        }
    }

    private	void onConfirmClick(View view) {
        confirmSelection();
    }

    /**
     * Selects the box whose option id matches and clears the other, so at most one box is
     * selected.
     */
    private void updateCheckBoxes(int newOptionID) {
        miCheckBox.setSelected(newOptionID ==  R.id.option_mi);
        iflyCheckBox.setSelected(newOptionID == R.id.option_ifly);
    }

    private	void onMiOptionClick(View view) {
        updateCheckBoxes(R.id.option_mi);
    }

    private void onIflyOptionClick(View view) {
        updateCheckBoxes( R.id.option_ifly);
    }

    private Dialog createDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_ai_type_change, null);
        inflate.findViewById(R.id.button_cancel).setOnClickListener(view -> onCancelClick(view));
        inflate.findViewById(R.id.layout_background).setOnClickListener(view -> onBackgroundClick(view));
        inflate.findViewById(R.id.layout_content).setOnClickListener(view -> onContentClick(view));
        inflate.findViewById(R.id.button_confirm).setOnClickListener(view -> onConfirmClick(view));
        miCheckBox = inflate.findViewById(R.id.checkbox_mi);
        inflate.findViewById(R.id.option_mi).setOnClickListener(view -> onMiOptionClick(view));
        iflyCheckBox = inflate.findViewById(R.id.checkbox_ifly);
        inflate.findViewById(R.id.option_ifly).setOnClickListener(view -> onIflyOptionClick(view));
        Dialog dialog = new FullScreenDialog(context);
        dialog.setContentView(inflate);
        return dialog;
    }

    private	static	void onContentClick(View view) {
    }

    private	void onBackgroundClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public	void dismiss() {
        dialog.dismiss();
    }

    public void show(int i, AiTypeChangeListener aiTypeChangeListener) {
        currentAiType = i;
        listener = aiTypeChangeListener;
        // currentAiType and listener are replaced even when the dialog is already showing, but the
        // boxes are reset only on a fresh show.
        if (!dialog.isShowing()) {
            int newOptionID = R.id.option_ifly;
            // Type 0 preselects whichever assistant the flag selects, falling back to iFly. A type
            // other than 0, 1 or 2 leaves the boxes as they were.
            if (i == 0) {
                updateCheckBoxes(FeatureFlags.AiSelector.isMiAiSelected() ? R.id.option_mi : newOptionID);
            } else if (i == 1) {
                updateCheckBoxes(R.id.option_mi);
            } else if (i == 2) {
                updateCheckBoxes(R.id.option_ifly);
            }
            dialog.show();
        }
    }

    public interface AiTypeChangeListener {
        void onAiTypeChange(int i);
    }
}
