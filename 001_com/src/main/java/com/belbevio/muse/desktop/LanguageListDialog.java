/*
 * Full-screen dialog that shows a scrollable list of languages. The views are built in onCreate,
 * so the dialog must be created, for example by showing it, before showLanguages runs.
 * showLanguages sizes the list to the number of rows and hands the items to a LanguageListAdapter,
 * which reports taps to the listener from the constructor. It then moves focus onto the list when
 * key focus is enabled.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class LanguageListDialog extends FullScreenDialog {

    private RecyclerView languageList;
    private LanguageListAdapter adapter;
    /**
     * Passed unchanged to the adapter created in createView.
     */
    private LanguageListAdapter.OnLanguageSelectListener listener;

    public LanguageListDialog(Context context, LanguageListAdapter.OnLanguageSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    private void createView(Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.ott_dialog_language_list, null);
        this.setContentView(root);

        this.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);

        languageList = findViewById(R.id.language_list);
        languageList.setLayoutManager(new LinearLayoutManager(this.getContext()));

        adapter = new LanguageListAdapter(listener);
        languageList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView(savedInstanceState);
    }

    private void onBackgroundClick(View v) {
        dismiss();
    }

    private void focusList() {
        languageList.requestFocus();
    }

    private void scheduleFocus() {
        if (AppConfig.keyFocusEnabled) {
            // When key focus is enabled, a DPAD_LEFT key event is sent first, and the list asks
            // for focus 100 ms later through the view's message queue.
            KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_LEFT);
            languageList.postDelayed(this::focusList, 100);
        }
    }

    public void showLanguages(List<LanguageItem> languages) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) languageList.getLayoutParams();

        // Show at most five and a half rows
        if (languages.size() <= 5) {
            // Each row counts as 54 dp, converted to pixels. Example: three languages give three
            // times that height.
            params.height = DensityUtils.dpToPx(getContext(), 54.0F) * languages.size();
        } else {
            // Eight or more languages all get the same height: the pixel value of 54 dp times 5.5,
            // truncated to an int.
            params.height = (int) (DensityUtils.dpToPx(getContext(), 54.0F) * 5.5);
        }

        languageList.setLayoutParams(params);
        adapter.setLanguages(languages);

        scheduleFocus();
    }

}
