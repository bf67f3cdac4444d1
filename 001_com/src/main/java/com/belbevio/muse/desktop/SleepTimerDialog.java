/*
 * A full-screen dialog for choosing a sleep timer of 30, 45, 60 or 120 minutes, or -1 for the
 * fifth row, and reporting it to a listener. Callers set the current value with setSelectedMinutes
 * before show. onCreate, which runs at first show, wires the five rows, the buttons and the
 * minutes-to-row map. On every show, onShow focuses and checks the row for the stored value. Row
 * clicks update selectedMinutes through a reverse map lookup. Confirm passes the value to the
 * listener and closes, while cancel and background taps close without notifying.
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

public class SleepTimerDialog extends FullScreenDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    public interface ConfirmListener {
        void onConfirm(int minutes);
    }
    
    private View        option0;
    private View        option1;
    private View        option2;
    private View        option3;
    private View option4;
    /**
     * Holds the caller's preset value until a row is clicked, then that row's minutes.
     */
    private int selectedMinutes;
    private TextView cancelButton;
    private TextView confirmButton;
    private OttCheckBox check0;
    private OttCheckBox check1;
    private OttCheckBox check2;
    private OttCheckBox check3;
    private ConfirmListener listener;
    /**
     * Keys are minute values, with -1 for option_4, and values are row view ids; selectOption
     * searches it by value.
     */
    private Map<Integer, Integer> optionMinutes = new HashMap<>();
    private OttCheckBox check4;

    public SleepTimerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_fullscreen, null));


        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClicked);
        // Makes the content layout clickable so taps inside it do not reach the background
        // handler, which dismisses.
        findViewById(R.id.layout_content).setOnClickListener(null);

        option0 = findViewById(R.id.option_0);
        option0.setOnClickListener(this);
        check0 = findViewById(R.id.check_option_0);

        option1 = findViewById(R.id.option_1);
        option1.setOnClickListener(this);
        check1 = findViewById(R.id.check_option_1);

        option2 = findViewById(R.id.option_2);
        option2.setOnClickListener(this);
        check2 = findViewById(R.id.check_option_2);

        option3 = findViewById(R.id.option_3);
        option3.setOnClickListener(this);
        check3 = findViewById(R.id.check_option_3);

        option4 = findViewById(R.id.option_4);
        option4.setOnClickListener(this);
        check4 = findViewById(R.id.check_option_4);

        // timer value -> option view id
        optionMinutes.put(30, R.id.option_0);
        optionMinutes.put(45, R.id.option_1);
        optionMinutes.put(60, R.id.option_2);
        optionMinutes.put(120, R.id.option_3);
        optionMinutes.put(-1, R.id.option_4);
        
        cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        confirmButton = findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        // Registered in onCreate, which Dialog runs during the first show before the show
        // callback, so onShow fires on that show and on each later one.
        setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        selectCurrentOption();
    }

    private void onConfirmClicked(View v) {
        confirm();
    }

    private void selectCurrentOption() {
        // With a value that is not a key, such as the default 0 or 90, no row is checked and
        // confirm still reports that value unchanged. setSelectedMinutes(60) focuses and checks
        // option_2.
        if (optionMinutes.containsKey(selectedMinutes)) {
            selectOption(optionMinutes.get(selectedMinutes));
        }
    }

    private void selectOption(int id) {
        switch (id) {
            case R.id.option_0:
                option0.requestFocus();
                break;
        
            case R.id.option_1:
                option1.requestFocus();
                break;
        
            case R.id.option_2:
                option2.requestFocus();
                break;
        
            case R.id.option_3:
                option3.requestFocus();
                break;

            case R.id.option_4:
                option4.requestFocus();
                break;
            default:
                break;
        }

        check0.setSelected(id == R.id.option_0);
        check1.setSelected(id == R.id.option_1);
        check2.setSelected(id == R.id.option_2);
        check3.setSelected(id == R.id.option_3);
        // Exactly one box stays checked for a known row id.
        check4.setSelected(id == R.id.option_4);

        for (Integer key : optionMinutes.keySet()) {
            // Reverse lookup: option_4 maps back to -1 and option_1 to 45.
            if (optionMinutes.get(key) == id) {
                selectedMinutes = key;
            }
        }
    }

    private void confirm() {
        if (listener != null) {
            listener.onConfirm(selectedMinutes);
        }
        dismiss();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onBackgroundClicked(View v) {
        dismiss();
    }

    /**
     * Only read at the next show, when onShow selects the matching row.
     */
    public void setSelectedMinutes(int minutes) {
        selectedMinutes = minutes;
    }
    
    public void setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        selectOption(v.getId());
    }
}
