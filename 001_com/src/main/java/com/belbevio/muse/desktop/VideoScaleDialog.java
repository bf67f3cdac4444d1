/*
 * A full-screen dialog subclass that lets the user pick one of three video-scale options,
 * identified by the values 1, 2 and 3, and returns the pick through ConfirmListener. The caller
 * sets the initial value with setSelectedValue before showing the dialog. The views are wired in
 * onCreate. Each time the dialog is shown, onShow maps that value to its option row, focusing and
 * checking it. Clicking a row updates selectedValue through the same mapping, and confirm reports
 * it and dismisses.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

import java.util.HashMap;
import java.util.Map;

public class VideoScaleDialog extends FullScreenDialog implements DialogInterface.OnShowListener, View.OnClickListener {
    private OttCheckBox checkOption0;
    private OttCheckBox checkOption1;
    private OttCheckBox checkOption2;
    private View option0View;
    private View option1View;
    private View option2View;

    /**
     * Holds the value to pre-select and, after a row click, that row's value. It is reported
     * unchanged on confirm, so a value outside 1 to 3 is reported even though no row shows it.
     */
    private int selectedValue;
    private ConfirmListener confirmListener;

    /**
     * Maps each scale value to the id of its option row. selectOption reads it in reverse to turn
     * a row id into a value.
     */
    private Map<Integer, Integer> optionIdMap = new HashMap<>();

    public VideoScaleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_video_scale, null));

        findViewById(R.id.layout_background).setOnClickListener(view -> onBackgroundClick(view));
        // Even a null listener marks the content area clickable, so taps inside it do not fall
        // through to the background handler that dismisses.
        findViewById(R.id.layout_content).setOnClickListener(null);

        option0View = findViewById(R.id.option_0);
        option0View.setOnClickListener(this);
        checkOption0 = findViewById(R.id.check_option_0);
        option1View = findViewById(R.id.option_1);
        option1View.setOnClickListener(this);
        checkOption1 = findViewById(R.id.check_option_1);
        option2View = findViewById(R.id.option_2);
        option2View.setOnClickListener(this);
        checkOption2 = findViewById(R.id.check_option_2);

        optionIdMap.put(1, R.id.option_0);
        optionIdMap.put(2, R.id.option_1);
        optionIdMap.put(3, R.id.option_2);

        TextView cancel = findViewById(R.id.button_cancel);
        cancel.setOnClickListener(view -> onCancelClick(view));
        TextView confirm = findViewById(R.id.button_confirm);
        confirm.setOnClickListener(view -> onConfirmClick(view));

        // Registered in onCreate, which runs before the first show completes, so onShow fires for
        // that show and for every later one.
        setOnShowListener(this);
    }

    private void onConfirmClick(View view) {
        confirm();
    }

    /**
     * The listener receives the value before the dialog closes, and the dialog closes even when no
     * listener is set.
     */
    private void confirm() {
        if (confirmListener != null) {
            confirmListener.onConfirm(selectedValue);
        }
        dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        syncSelection();
    }

    /**
     * For example, selectedValue 2 maps to option_1, which gets focus and its check. A value
     * missing from the map, such as the default 0, leaves every row unchanged.
     */
    private void syncSelection() {
        if (optionIdMap.containsKey(selectedValue)) {
            selectOption(optionIdMap.get(selectedValue));
        }
    }

    @Override
    public void onClick(View v) {
        selectOption(v.getId());
    }

    /**
     * Focus, check state and selectedValue all follow from the one row id. An id that matches no
     * row clears all three checks and keeps the current selectedValue.
     */
    private void selectOption(int id) {
        switch (id) {
            case R.id.option_0: {
                option0View.requestFocus();
                break;
            }

            case R.id.option_1: {
                option1View.requestFocus();
                break;
            }

            case R.id.option_2: {
                option2View.requestFocus();
                break;
            }
            default:
                break;
        }

        checkOption0.setSelected(id == R.id.option_0);
        checkOption1.setSelected(id == R.id.option_1);
        checkOption2.setSelected(id == R.id.option_2);

        // Reverse lookup over the three entries. Clicking option_2, for example, finds key 3 and
        // stores it.
        for (Integer value : optionIdMap.keySet()) {
            if (optionIdMap.get(value) == id) {
                selectedValue = value;
            }
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm(int selectedValue);
    }
}
