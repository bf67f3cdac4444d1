/*
 * Shows a full-screen dialog with four mutually exclusive screen-rotation options and reports the
 * chosen ScreenRotation to a listener. The dialog view is inflated once, in the constructor.
 * show() records the current rotation and listener, marks the matching option and displays the
 * dialog. Option clicks only change which checkbox is selected. confirmSelection reads the
 * checkboxes back into a rotation and notifies the listener only when it differs from the current
 * one.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

public class RotationDialog {
    private final Context context;
    private final Dialog dialog;
    /**
     * Default until show() is called. confirmSelection compares against it to reject choosing the
     * rotation already in effect.
     */
    private ScreenRotation currentRotation = ScreenRotation.ROTATION_0_90;
    /**
     * Replaced on each show(). While it is null, confirming does nothing and the dialog stays
     * open.
     */
    private RotationListener listener;
    private OttCheckBox checkRotation0To90;
    private OttCheckBox checkRotation0To270;
    private OttCheckBox checkRotation180To90;
    private OttCheckBox checkRotation180To270;

    public RotationDialog(Context context) {
        this.context = context;
        this.dialog = createDialog();
    }

    /**
     * Wires every click handler and caches the four checkboxes. Each option row and its checkbox
     * are separate views, so a click on a row is routed to selectOption with that row's checkbox
     * id.
     */
    private Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_quick_rotation, null);
        view.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        // Giving the content area its own empty listener makes it clickable, so taps inside it are
        // consumed there instead of reaching the background handler that dismisses.
        view.findViewById(R.id.layout_content).setOnClickListener(RotationDialog::onLayoutContentClick);
        view.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClick);

        checkRotation0To90 = view.findViewById(R.id.checkbox_rotation_0_90);
        view.findViewById(R.id.option_rotation_0_90).setOnClickListener(this::onOption0To90Click);

        checkRotation0To270 = view.findViewById(R.id.checkbox_rotation_0_270);
        view.findViewById(R.id.option_rotation_0_270).setOnClickListener(this::onOption0To270Click);

        checkRotation180To90 = view.findViewById(R.id.checkbox_rotation_180_90);
        view.findViewById(R.id.option_rotation_180_90).setOnClickListener(this::onOption180To90Click);

        checkRotation180To270 = view.findViewById(R.id.checkbox_rotation_180_270);
        view.findViewById(R.id.option_rotation_180_270).setOnClickListener(this::onOption180To270Click);

        FullScreenDialog dialog = new FullScreenDialog(context);
        dialog.setContentView(view);
        return dialog;
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private static void onLayoutContentClick(View view) {
        // 点击弹窗内容区域不关闭
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onOption0To90Click(View view) {
        // 0&90
        selectOption(R.id.checkbox_rotation_0_90);
    }

    private void onOption0To270Click(View view) {
        // 0&270
        selectOption(R.id.checkbox_rotation_0_270);
    }

    private void onOption180To90Click(View view) {
        // 180&90
        selectOption(R.id.checkbox_rotation_180_90);
    }

    private void onOption180To270Click(View view) {
        // 180&270
        selectOption(R.id.checkbox_rotation_180_270);
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    /**
     * Selects only the checkbox whose resource id equals id and clears the other three. An id
     * matching none of them clears all four.
     */
    private void selectOption(int id) {
        checkRotation0To90.setSelected(id == R.id.checkbox_rotation_0_90);
        checkRotation0To270.setSelected(id == R.id.checkbox_rotation_0_270);
        checkRotation180To90.setSelected(id == R.id.checkbox_rotation_180_90);
        checkRotation180To270.setSelected(id == R.id.checkbox_rotation_180_270);
    }

    /**
     * Checks the boxes in a fixed order and takes the first selected one. Because selectOption
     * leaves at most one selected, the order matters only when none is, which leaves rotation null
     * so nothing happens.
     */
    private void confirmSelection() {
        ScreenRotation rotation = null;
        if (checkRotation0To90.isSelected()) {
            rotation = ScreenRotation.ROTATION_0_90;
        } else if (checkRotation0To270.isSelected()) {
            rotation = ScreenRotation.ROTATION_0_270;
        } else if (checkRotation180To90.isSelected()) {
            rotation = ScreenRotation.ROTATION_180_90;
        } else if (checkRotation180To270.isSelected()) {
            rotation = ScreenRotation.ROTATION_180_270;
        }

        if (rotation != null) {
            // For example, with the current rotation ROTATION_0_90 and the 0_90 box still checked,
            // a toast is shown and the method returns, leaving the dialog open.
            if (rotation == currentRotation) {
                ToastUtils.showLong(context, context.getString(R.string.setting_display_rotation_same));
                return;
            }
            // Dismissal happens only after the listener has been notified.
            if (listener != null) {
                listener.onChangeRotationType(rotation);
                dismiss();
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The rotation and listener are updated even when the dialog is already visible, but in that
     * case the checkboxes are left as they are.
     */
    public void show(ScreenRotation screenRotation, RotationListener listener) {
        this.currentRotation = screenRotation;
        this.listener = listener;
        if (dialog.isShowing()) return;

        if (screenRotation == ScreenRotation.ROTATION_0_90) {
            selectOption(R.id.checkbox_rotation_0_90);
        } else if (screenRotation == ScreenRotation.ROTATION_0_270) {
            selectOption(R.id.checkbox_rotation_0_270);
        } else if (screenRotation == ScreenRotation.ROTATION_180_90) {
            selectOption(R.id.checkbox_rotation_180_90);
        } else {
            selectOption(R.id.checkbox_rotation_180_270);
        }
        dialog.show();
    }

    public interface RotationListener {
        void onChangeRotationType(ScreenRotation rotation);
    }
}
