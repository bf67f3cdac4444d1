/*
 * A full-screen dialog offering seven scene options that returns the picked scene number, 1 to 7,
 * to a listener. onCreate, which runs on first show, inflates the layout, wires every row to
 * onClick and maps scene numbers to row ids in optionIds. It starts on option_0, i.e. scene 1.
 * Each click goes through selectOption, which focuses the row, checks only its box and looks the
 * scene number back up from the map. Confirm passes that number to the listener and closes. The
 * views are built once, so a later show keeps the last selection.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

import java.util.HashMap;
import java.util.Map;

public class SceneSelectDialog extends FullScreenDialog implements View.OnClickListener {

    public interface ConfirmListener {
        void onConfirm(int scene);
    }
    
    private View        option0;
    private View        option1;
    private View        option2;
    private View        option3;
    private View option4;
    /**
     * Scene number, 1 to 7, of the selected row; it stays 0 until onCreate selects option_0.
     */
    private int selectedIndex;
    private OttCheckBox check0;
    private OttCheckBox check1;
    private OttCheckBox check2;
    private OttCheckBox check3;
    private ConfirmListener listener;
    /**
     * Keys are scene numbers and values are row view ids; selectOption searches it by value.
     */
    private Map<Integer, Integer> optionIds = new HashMap<>();
    private View option6;

    private View option5;
    private OttCheckBox check5;
    private OttCheckBox check4;

    private OttCheckBox check6;

    public SceneSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_device_scene_select, null));
    
        // Makes the content layout clickable so taps inside it are consumed. This dialog registers
        // no background listener.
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

        option5 = findViewById(R.id.option_5);
        option5.setOnClickListener(this);
        check5 = findViewById(R.id.check_option_5);

        option6 = findViewById(R.id.option_6);
        option6.setOnClickListener(this);
        check6 = findViewById(R.id.check_option_6);
    
        // scene index -> option view id
        optionIds.put(1, R.id.option_0);
        optionIds.put(2, R.id.option_1);
        optionIds.put(3, R.id.option_2);
        optionIds.put(4, R.id.option_3);
        optionIds.put(5, R.id.option_4);
        optionIds.put(6, R.id.option_5);
        optionIds.put(7, R.id.option_6);

        // Default selection: the option_0 row, reported as scene 1 if confirmed without a change.
        selectOption(R.id.option_0);

        ((TextView)findViewById(R.id.button_confirm)).setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View v) {
        confirm();
    }

    private void confirm() {
        if (listener != null) {
            listener.onConfirm(selectedIndex);
        }
        // Closes even when no listener is set.
        dismiss();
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
            case R.id.option_5:
                option5.requestFocus();
                break;
            case R.id.option_6:
                option6.requestFocus();
                break;
            default:
                break;
        }
    
        // Exactly one box ends up checked when id belongs to a row. Any other id clears all seven
        // boxes.
        check0.setSelected(id == R.id.option_0);
        check1.setSelected(id == R.id.option_1);
        check2.setSelected(id == R.id.option_2);
        check3.setSelected(id == R.id.option_3);
        check4.setSelected(id == R.id.option_4);
        check5.setSelected(id == R.id.option_5);
        check6.setSelected(id == R.id.option_6);

        // Reverse lookup by row id; the Integer value unboxes for the == test. Clicking option_3
        // finds key 4, so confirm reports scene 4. An unknown id keeps the old index.
        for (Integer key : optionIds.keySet()) {
            if (optionIds.get(key) == id) {
                selectedIndex = key;
            }
        }
    }
    
    public void setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        selectOption(v.getId());
    }
}
