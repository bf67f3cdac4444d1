/*
 * Builds the delay picker in code: a title, then one clickable option per DELAYS entry, with -1
 * shown as the off text. setSelectedValue may run before or after the dialog is created, because
 * the value is kept and marking is redone in onCreate. A click stores the value, tells the
 * listener if one is set, and dismisses.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

/**
 * Picks after how many seconds without input the video goes full screen (0 = never). The chosen
 * value goes to the listener and the dialog closes.
 */
public class FullscreenDelayDialog extends FullScreenDialog {

    public interface Listener {
        void onSelected(int seconds);
    }

    /**
     * -1 stands for off. Each other entry is a number of seconds, formatted into the seconds
     * string for its label.
     */
    private static final int[] DELAYS = {-1, 10, 30, 60};

    /**
     * Filled in onCreate. Entries stay null until then, and refreshSelection skips them.
     */
    private final TextView[] options = new TextView[DELAYS.length];
    private Listener listener;
    private int selectedValue;

    public FullscreenDelayDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelectedValue(int seconds) {
        selectedValue = seconds;
        // Before onCreate this only stores the value, since every entry of options is still null.
        refreshSelection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundResource(R.drawable.ott_bg_dialog);
        TextView title = new TextView(getContext(), null, 0, R.style.OttText);
        title.setText(R.string.fullscreen_delay_title);
        content.addView(title);
        for (int i = 0; i < DELAYS.length; i++) {
            final int value = DELAYS[i];
            TextView option = new TextView(getContext(), null, 0, R.style.OttButton);
            option.setBackgroundResource(R.drawable.ott_bg_dialog_button);
            option.setText(value == -1 ? getContext().getString(R.string.fullscreen_delay_off)
                    : getContext().getString(R.string.fullscreen_delay_seconds, value));
            option.setOnClickListener(v -> choose(value));
            options[i] = option;
            content.addView(option);
        }
        setContentView(content);
        // Needed because setSelectedValue may have run before the option views existed.
        refreshSelection();
    }

    private void choose(int value) {
        selectedValue = value;
        if (listener != null) {
            listener.onSelected(value);
        }
        // Dismisses even when no listener is set, so any click closes the dialog.
        dismiss();
    }

    /**
     * Marks and focuses the option equal to selectedValue. A value not in DELAYS, such as the
     * initial 0, leaves every option unmarked and nothing focused.
     */
    private void refreshSelection() {
        for (int i = 0; i < DELAYS.length; i++) {
            if (options[i] != null) {
                options[i].setSelected(DELAYS[i] == selectedValue);
                if (DELAYS[i] == selectedValue) {
                    options[i].requestFocus();
                }
            }
        }
    }
}
