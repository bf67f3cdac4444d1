/*
 * Lets the user pick one of four display rotations, each held as a string ("landscape",
 * "seascape", "portrait", "upsidedown"), in a full-screen dialog. The constructor builds the views
 * and shows the 90 and 270 rows only for platform 2. show records the current rotation and
 * listener and marks the matching checkbox. Row clicks go through selectRotation, which keeps
 * exactly one box selected. Confirm reads the boxes back into a string and passes it to the
 * listener only when it differs from the current one.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

public class DisplayRotationDialog {

    public interface RotationChangeListener {
        void onChangeRotation(String rotation);
    }

    private Dialog   dialog;
    private Context  context;
    private OttCheckBox checkRotation0;
    private OttCheckBox checkRotation90;
    private OttCheckBox checkRotation180;
    private OttCheckBox checkRotation270;
    /**
     * Rotation passed to the latest show call; confirm compares the selection against it.
     */
    private String   currentRotation = "";
    private View optionRotation270;
    private View optionRotation90;
    /**
     * Replaced by every show call, even one that returns early because the dialog is already
     * showing.
     */
    private RotationChangeListener listener;
    
    public DisplayRotationDialog(Context context, int platform) {
        this.context = context;
        this.dialog = createDialog();

        // Runs after createDialog, which assigns the option views it toggles.
        setOptionsVisible(platform);
    }

    private void setOptionsVisible(int platform) {
        // the 90 and 270 options are only offered for platform 2
        if(platform == 2){
            optionRotation90.setVisibility(View.VISIBLE);
            optionRotation270.setVisibility(View.VISIBLE);
        }
        else{
            optionRotation90.setVisibility(View.GONE);
            optionRotation270.setVisibility(View.GONE);
        }
    }

    private void onRotation270Clicked(View v) {
        selectRotation(R.id.checkbox_rotation_270);
    }
    
    private void confirm() {
        // The boxes are checked in the order 0, 180, 90, 270. With none selected the string stays
        // empty and confirm does nothing.
        String rotation = "";
        if (checkRotation0.isSelected()) {
            rotation = "landscape";
        } else if (checkRotation180.isSelected()) {
            rotation = "seascape";
        } else if (checkRotation90.isSelected()) {
            rotation = "portrait";
        } else if (checkRotation270.isSelected()){
            rotation = "upsidedown";
        }
    
        if (!TextUtils.isEmpty(rotation)) {
            // Choosing the current rotation only shows a toast. In every branch here the dialog
            // stays open, and closing is left to dismiss.
            if (rotation.equals(currentRotation)) {
                ToastUtils.showLong(context, context.getString(R.string.setting_display_rotation_same));
            } else {
                if (listener != null) {
                    listener.onChangeRotation(rotation);
                }
            }
        }
    }
    
    /**
     * Registered on the content layout so taps inside it are consumed and not passed to the
     * background, which would cancel.
     */
    private static void onContentClicked(View v) {
        // no op
    }
    
    private void onCancelClicked(View v) {
        cancel();
    }
    
    private void onBackgroundClicked(View v) {
        cancel();
    }
    
    private void onRotation180Clicked(View v) {
        selectRotation(R.id.checkbox_rotation_180);
    }

    private void onRotation90Clicked(View v) {
        selectRotation(R.id.checkbox_rotation_90);
    }
    
    private void onRotation0Clicked(View v) {
        selectRotation(R.id.checkbox_rotation_0);
    }
    
    private void onConfirmClicked(View v) {
        confirm();
    }
    
    /**
     * Marks only the box whose id matches and clears the other three, e.g. id checkbox_rotation_90
     * selects only checkRotation90.
     */
    private void selectRotation(int id) {
        checkRotation0.setSelected(id == R.id.checkbox_rotation_0);
        checkRotation90.setSelected(id == R.id.checkbox_rotation_90);
        checkRotation180.setSelected(id == R.id.checkbox_rotation_180);
        checkRotation270.setSelected(id == R.id.checkbox_rotation_270);
    }
    
    private Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_display_rotation, null);
        
        //buttons
        view.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClicked);
        //background
        view.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClicked);
        //content
        view.findViewById(R.id.layout_content).setOnClickListener(DisplayRotationDialog::onContentClicked);
        //confirm
        view.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClicked);
        //option
        checkRotation0 = view.findViewById(R.id.checkbox_rotation_0);
        // Clicks land on the whole option row, while the selected state is drawn on its checkbox.
        view.findViewById(R.id.option_rotation_0).setOnClickListener(this::onRotation0Clicked);
        checkRotation180 = view.findViewById(R.id.checkbox_rotation_180);
        view.findViewById(R.id.option_rotation_180).setOnClickListener(this::onRotation180Clicked);

        // The 90 and 270 rows are kept in fields because setOptionsVisible changes their
        // visibility.
        optionRotation90 = view.findViewById(R.id.option_rotation_90);
        optionRotation90.setOnClickListener(this::onRotation90Clicked);
        checkRotation90 = view.findViewById(R.id.checkbox_rotation_90);

        optionRotation270 = view.findViewById(R.id.option_rotation_270);
        optionRotation270.setOnClickListener(this::onRotation270Clicked);
        checkRotation270 = view.findViewById(R.id.checkbox_rotation_270);

        Dialog dialog = new FullScreenDialog(context);
        dialog.setContentView(view);
        return dialog;
    }
    
    private void cancel() {
        dismiss();
    }
    
    public void dismiss() {
        dialog.dismiss();
    }
    
    /**
     * Sets the selection only when the dialog is not already showing, so an open dialog keeps the
     * user's current choice.
     */
    public void show(String rotation, RotationChangeListener listener) {
        currentRotation = rotation;
        this.listener = listener;
    
        if (dialog.isShowing()) {
            return;
        }
    
        // An unrecognised rotation changes no box and leaves the previous selection in place.
        if ("landscape".equals(rotation)) {
            selectRotation(R.id.checkbox_rotation_0);
        } else if ("seascape".equals(rotation)) {
            selectRotation(R.id.checkbox_rotation_180);
        } else if ("portrait".equals(rotation)) {
            selectRotation(R.id.checkbox_rotation_90);
        } else if ("upsidedown".equals(rotation)) {
            selectRotation(R.id.checkbox_rotation_270);
        }
    
        dialog.show();
    }
}
