/*
 * Edits an auto-removal size limit typed in decimal gigabytes and checks it against a byte range
 * before reporting it. show stores the current value, works out the allowed range from the total
 * passed in, fills the input and opens the full-screen dialog. A TextWatcher keeps the text to at
 * most two decimals and adds a leading zero to a bare point. Confirm turns the text into bytes and
 * checks it against minSize, maxSize and the current value. Only a value that passes all checks
 * goes to the listener and closes the dialog.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

public class AutoRemoveSpaceDialog {

    /**
     * Receives the accepted value exactly as typed, in gigabytes, not the byte count used for the
     * range checks.
     */
    public interface SizeChangeListener {
        void onChanged(float size);
    }
    
    private Dialog          dialog;
    private Context         context;
    private EditText        sizeInput;
    private SizeChangeListener listener;
    /**
     * Value last passed to show; confirm rejects an input equal to it as unchanged.
     */
    private float currentSize;
    /**
     * maxSize and minSize are byte bounds that show sets; until show runs both are 0.
     */
    private long maxSize;
    private long minSize;
    private TextView rangeText;

    public AutoRemoveSpaceDialog(Context context) {
        this.context = context;
        dialog = createDialog();
    }

    private void onConfirmClicked(View v) {
        confirm();
    }

    private void confirm() {
        // Every check below returns early with a toast and leaves the dialog open, so the user can
        // correct the input.
        String sizeStr = sizeInput.getText().toString();
        if (TextUtils.isEmpty(sizeStr)) {
            ToastUtils.showShort(context, context.getString(R.string.setting_song_remove_auto_space_empty_error));
            return;
        }

        float size = -1;
        try {
            // Float.valueOf throws on text such as "." or "1.2.3", which leaves size at -1.
            size = Float.valueOf(sizeStr);
        } catch (Exception e) {
            // unparsable input keeps -1 and is rejected as too small
        }

        // Gigabytes to bytes at 1000 per step: "2.5" gives 2.5e9, and the unparsed -1 gives -1e9,
        // which fails the minSize check.
        float s = size * 1000 * 1000 * 1000;
        if(s > maxSize){
            ToastUtils.showLong(context, R.string.setting_song_remove_auto_size_too_large);
            return;
        }

        if(s < minSize){
            ToastUtils.showLong(context, R.string.setting_song_remove_auto_size_too_small);
            return;
        }

        // Exact float comparison, so "5" and "5.0" both match a current size of 5.0.
        if (size == currentSize) {
            ToastUtils.showShort(context, context.getString(R.string.setting_song_remove_auto_space_same));
            return;
        }

        if (listener != null) {
            listener.onChanged(size);
        }
        
        dismiss();
    }
    
    private void onCancelClicked(View v) {
        cancel();
    }
    
    private Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_auto_remove_space, null);
    
        sizeInput = view.findViewById(R.id.edittext_auto_remove_size);
        sizeInput.addTextChangedListener(new TextWatcher() {
            boolean off;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // more than two digits after the decimal point
                if (s.toString().contains(".")) {
                    // Flags input with three or more digits after the last point: "1.234" has
                    // length 5 and the point at index 1, so 5 - 1 = 4 sets off.
                    off = s.length() - s.toString().lastIndexOf(".") >= 4;
                }
            }
        
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (off) {
                    // Drops the last typed character so "1.234" becomes "1.23", then moves the
                    // cursor to the end. setText runs this watcher again on the new text.
                    sizeInput.setText(s.toString().substring(0, s.toString().length() - 1));
                    sizeInput.setSelection(sizeInput.getText().length());
                }
                if (s.toString().startsWith(".")) {
                    // ".5" becomes "0.5" so the text starts with a digit.
                    sizeInput.setText("0" + s);
                    sizeInput.setSelection(sizeInput.getText().length());
                }
            }
        });
        rangeText = view.findViewById(R.id.text_auto_remove_range);
    
        view.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClicked);
        // Setting even a null listener makes the content view clickable, so taps inside it are
        // consumed and do not reach the background handler that cancels.
        view.findViewById(R.id.layout_content).setOnClickListener(null);
        view.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClicked);
    
        Dialog dialog = new FullScreenDialog(context);
        // Taps outside close the dialog only through the background listener above, not through
        // the window.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
 
        return dialog;
    }
    
    private void cancel() {
        dismiss();
    }
    
    private void onBackgroundClicked(View v) {
        cancel();
    }
    
    public void dismiss() {
        dialog.dismiss();
    }
    
    public void show(float size, long total) {
        currentSize = size;
        // Pre-fills the current value, e.g. 5.0 shows as "5.0".
        sizeInput.setText(String.valueOf(size));

        minSize = 500 * 1000 * 1000;
        // Half of total, floored to a multiple of 10 MB and expressed in MB: total 64,000,000,000
        // gives 32,000,000,000 / 10,000,000 = 3200, times 10 = 32000.
        long tt = total/2 / (10 * 1000 * 1000) * 10;
        // MB back to bytes: 32000 gives a maxSize of 32,000,000,000.
        maxSize = tt * 1000 * 1000;

        // The lower bound text is fixed and matches the 500,000,000-byte minSize set above.
        rangeText.setText(context.getString(R.string.setting_song_remove_auto_size_range, "0.5 GB", ByteFormatter.formatFileSize(tt * 1000 * 1000)));

        dialog.show();
        sizeInput.requestFocus();
    
    }
    
    public void setOnChangeListener(SizeChangeListener listener) {
        this.listener = listener;
    }
}
