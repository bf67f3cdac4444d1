/*
 * Dialog that edits one string setting held in PreferenceViewModel. The view model is fetched in
 * onViewCreated and must be set before initData reads it. initView binds the text field and both
 * buttons. initData copies the stored value into the field and raises the keyboard. Confirm writes
 * the text back before closing, while cancel closes without saving.
 */
package com.belbevio.muse.desktop.ui.ott.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyboardUtils;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.PreferenceViewModel;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

public class OttSettingMarqueeFragment extends BaseDialogFragment {

    private EditText editText;
    private PreferenceViewModel settings;

    public static void show(FragmentManager fm) {
        Logger2.log("show OttSettingMarqueeFragment");
        FragmentLoader.showFragment(fm, OttSettingMarqueeFragment.class);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Wired to the confirm button, not to outside touches: the current field text replaces the
     * stored setting before the dialog closes.
     */
    private void onOutsideClick(View view) {
        settings.setSetting(editText.getText().toString());
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settings = getViewModel(PreferenceViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_setting_marquee_fragment;
    }

    @Override
    public void initView() {
        editText = (EditText) findView(R.id.edit_text_marquee);
        findView(R.id.button_cancel).setOnClickListener(this::onCancelClick);
        findView(R.id.button_confirm).setOnClickListener(this::onOutsideClick);
    }


    @Override
    public void initData() {
        String setting = settings.getSetting();
        editText.setText(setting);
        // Puts the caret after the last character, so a stored value of length 5 gets selection 5.
        // A null setting would fail at length() here.
        editText.setSelection(setting.length());
        // Posting defers the keyboard request until the view's queue runs, after the current setup
        // pass has finished.
        editText.post(this::setupKeyListener);
    }

    private void setupKeyListener() {
        KeyboardUtils.showKeyboard(getContext(), editText);
    }
}
