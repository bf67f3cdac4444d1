/*
 * Runs a full-screen dialog for picking a language, with a double-language switch that narrows the
 * choices to items whose isDoubleLang matches. show(language, languages) records the starting
 * language, filters the list by that language's flag, selects the matching item and sets the
 * switch before showing. Tapping the language text or the selector icon opens a reused
 * LanguageListDialog that lists the filtered items, and a pick there updates currentLanguage.
 * Confirm calls the change listener only when LanguageManager.isSameLanguage reports a difference
 * from the starting language. Cancel and background taps only dismiss.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingDialog {

    private final Dialog dialog;
    private final Context context;
    private LanguageItem currentLanguage;
    private LanguageChangeListener changeListener;
    private LanguageListDialog languageListDialog;
    private List<LanguageItem> languageList;
    private SwitchCompat doubleLangSwitch;
    private TextView languageText;
    /**
     * The language passed to show; it is the baseline for confirm and the key searched for
     * whenever the switch re-filters the list.
     */
    private LanguageItem originalLanguage;
    private List<LanguageItem> filteredLanguages = new ArrayList<>();

    public LanguageSettingDialog(Context context) {
        this.context = context;
        dialog = createDialog();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onDialogShow(DialogInterface dialog) {
        languageListDialog.showLanguages(filteredLanguages);
    }

    private void onConfirmClick(View v) {
        applyLanguageSelection();
    }

    private void onDoubleLangChecked(CompoundButton buttonView, boolean isChecked) {
        onDoubleLangModeChanged(isChecked);
    }

    /**
     * Matches by getKey(). i counts the items passed before a match, so it equals the list size
     * only when no key matched, because the loop breaks otherwise. Example: 3 items and no match
     * leave i at 3, so index 0 is chosen. The filtered list must not be empty for that fallback.
     */
    private void selectCurrentLanguage(LanguageItem defaultItem) {
        int i = 0;
        for (LanguageItem languageItem : filteredLanguages) {
            if (languageItem.getKey().equals(defaultItem.getKey())) {
                currentLanguage = languageItem;
                break;
            }
            i++;
        }

        if (i == filteredLanguages.size()) {
            currentLanguage = filteredLanguages.get(0);
        }
    }

    /**
     * The checked state is set before this call attaches the listener, so on the first show
     * setting the switch does not re-run the filtering that show has just done.
     */
    private void updateDoubleLangSwitch(boolean isChecked) {
        doubleLangSwitch.setChecked(isChecked);
        doubleLangSwitch.setOnCheckedChangeListener((buttonView, isChecked1) -> onDoubleLangChecked(buttonView, isChecked1));
    }

    /**
     * The list dialog is built once and reused, but the show listener is set on every call, so it
     * lists whatever filteredLanguages holds at that moment.
     */
    private void showLanguageDialog() {
        if (languageListDialog == null) {
            languageListDialog = new LanguageListDialog(context, item -> onLanguageItemSelected(item));
        }

        languageListDialog.setOnShowListener(dialog -> onDialogShow(dialog));

        languageListDialog.show();
    }

    private void onCancelClick(View v) {
        closeLanguageDialog();
    }

    private void onLanguageItemSelected(LanguageItem item) {
        currentLanguage = item;
        languageText.setText(currentLanguage.getName());
        languageListDialog.dismiss();
    }

    /**
     * Flipping the switch re-selects by the original language's key, not by the user's pending
     * pick, and falls back to the first item of the new filtered list.
     */
    private void onDoubleLangModeChanged(boolean isDoubleLang) {
        filterLanguagesByDoubleLang(isDoubleLang);
        selectCurrentLanguage(originalLanguage);
        languageText.setText(currentLanguage.getName());
    }

    private void closeLanguageDialog() {
        dismiss();
    }

    private void onLanguageTextClick(View v) {
        showLanguageDialog();
    }

    /**
     * Confirming with the original language still selected only dismisses; the listener gets no
     * call.
     */
    private void applyLanguageSelection() {
        if (changeListener != null && !LanguageManager.isSameLanguage(originalLanguage, currentLanguage)) {
            changeListener.onChanged(currentLanguage);
        }
        dismiss();
    }

    private void onSelectorClick(View v) {
        showLanguageDialog();
    }

    private void filterLanguagesByDoubleLang(boolean isDoubleLang) {
        filteredLanguages = new ArrayList<>();
        for (LanguageItem languageItem : languageList) {
            if (languageItem.isDoubleLang() == isDoubleLang) {
                filteredLanguages.add(languageItem);
            }
        }
    }

    private Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_language_setting, null);
        languageText = view.findViewById(R.id.text_language);
        languageText.setOnClickListener(v -> onLanguageTextClick(v));
        view.findViewById(R.id.image_language_select).setOnClickListener(v -> onSelectorClick(v));
        doubleLangSwitch = view.findViewById(R.id.switch_double_lang);
        // An accent colour of 0 leaves the switch with its default tint.
        int accentColor = AppConfig.colorStyleBean.colors.getColorAccent();
        if (accentColor != 0) {
            SwitchTinter.tintSwitch(doubleLangSwitch, accentColor);
        }
        // When the container is hidden the switch cannot be changed, so the list stays filtered by
        // the starting language's double-language flag.
        view.findViewById(R.id.double_lang_container).setVisibility(FeatureFlags.songConfig.language.doubleLang ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.button_cancel).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.button_cancel).requestFocus();
        view.findViewById(R.id.button_confirm).setOnClickListener(v -> onConfirmClick(v));
        Dialog dialog = new FullScreenDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.layout_background).setOnClickListener(v -> dismissDialog(dialog, v));
        // setOnClickListener makes the view clickable even with null, so taps on the content are
        // consumed instead of reaching the background, which dismisses.
        view.findViewById(R.id.layout_content).setOnClickListener(null);
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnLanguageChangeListener(LanguageChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * language must be non-null, and languages should hold at least one item with the same
     * double-language flag, since selection falls back to index 0 of the filtered list.
     */
    public void show(LanguageItem language, List<LanguageItem> languages) {
        originalLanguage = language;
        languageList = languages;
        onDoubleLangModeChanged(language.isDoubleLang());
        updateDoubleLangSwitch(language.isDoubleLang());
        dialog.show();
    }

    public interface LanguageChangeListener {
        void onChanged(LanguageItem languageItem);
    }
}
