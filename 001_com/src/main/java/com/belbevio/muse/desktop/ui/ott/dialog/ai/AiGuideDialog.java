/*
 * Builds and drives a full-screen AI guide dialog with two states: an index of AiGuideButtons and
 * a list of guide items. Choosing online or offline sets the list's mode, hides the index and
 * shows the list. Picking a guide writes its text into a shared detail pane, and a breadcrumb text
 * shows where the user is. Back goes from the list to the index and dismisses the dialog from the
 * index. Guide data is parsed from JSON in app storage or in assets, may be converted with
 * LocaleUtil.toTraditional, and may be patched with the device's maximum volume.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.ai;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.FullScreenDialog;
import com.belbevio.muse.desktop.LocaleUtil;
import com.belbevio.muse.desktop.common.bean.AiGuideItem;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AiGuideDialog {
    private Context context;
    private FullScreenDialog dialog;
    private AiGuideButton sumButton;
    private View indexLayout;
    private ScrollView detailScroll;
    private TextView detailText;
    private TextView routerText;
    private AiGuideListView guideList;
    private List<AiGuideButton> buttons = new ArrayList<>();
    /**
     * Time of the last handled back press in epoch milliseconds; it starts at 0, so the first
     * press always passes the throttle.
     */
    private long lastBackTime;

    public AiGuideDialog(Context context) {
        this.context = context;
        dialog = createDialog();
        dialog.setOnKeyListener((dialog, keyCode, event) -> onBackKey(dialog, keyCode, event));
    }

    private void bindViews(View root) {
        indexLayout = root.findViewById(R.id.layout_index);
        sumButton = root.findViewById(R.id.btn_sum);

        // The summary text depends on this flag and is also the first detail shown; this works
        // because createDialog binds detailText before calling this method.
        if (FeatureFlags.AiSelector.isMiAiSelected()) {
            sumButton.setDetail(R.string.ai_ott_mi_guide);
        } else {
            sumButton.setDetail(R.string.ifly_guide_sum_content);
        }
        detailText.setText(sumButton.getDetail());

        buttons.add(sumButton);
        sumButton.setClickListener(view -> onSumClick(view));

        AiGuideButton onlineButton = root.findViewById(R.id.btn_online);
        buttons.add(onlineButton);
        onlineButton.setClickListener(view -> onOnlineClick(view));

        AiGuideButton offlineButton = root.findViewById(R.id.btn_offline);
        // With the flag set, the offline button is hidden and never added to buttons, and the
        // online button is relabelled as the single guide entry.
        if (FeatureFlags.AiSelector.isMiAiSelected()) {
            offlineButton.setVisibility(View.GONE);
            onlineButton.setText(R.string.ifly_action_guide);
        } else {
            offlineButton.setVisibility(View.VISIBLE);
            buttons.add(offlineButton);
            offlineButton.setClickListener(view -> onOfflineClick(view));
        }

        sumButton.performClick();
        sumButton.requestFocus();

        guideList = root.findViewById(R.id.list_guide);
        // Selecting a list row, by click or by focus, pushes its guide text straight into the
        // detail pane.
        guideList.setOnSelectListener(this::showDetailText);
        guideList.setItems(loadGuides());
    }

    private void showDetail(AiGuideButton button) {
        detailText.setText(button.getDetail());
    }

    private void showDetailText(String text) {
        detailText.setText(text);
    }

    // Back key presses are throttled to one per 1.5 seconds.
    private boolean onBackKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        // Example: after a handled press at 10000 ms, a press at 10800 ms is only 800 ms later, so
        // it returns false and stays unconsumed, while one at 11600 ms passes. Any other key also
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && System.currentTimeMillis() - lastBackTime > 1500) {
            lastBackTime = System.currentTimeMillis();
            onBackPressed();
            return true;
        }
        return false;
    }

    private void onBackPressed() {
        // The index being visible means the list is hidden, so back from the index closes the
        // dialog and back from the list returns to the index.
        if (indexLayout.getVisibility() == View.VISIBLE) {
            dialog.dismiss();
        } else {
            showIndex();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void setRouter(String text) {
        routerText.setText(text);
    }

    private void showOnlineGuide() {
        // The mode must be set before showGuideList, which reads the selected item's guide for
        // that mode.
        guideList.setOnlineStatus(true);
        showGuideList();
        if (FeatureFlags.AiSelector.isMiAiSelected()) {
            setRouter(context.getString(R.string.ifly_main) + "/" + context.getString(R.string.ifly_action_guide));
        } else {
            setRouter(context.getString(R.string.ifly_main) + "/" + context.getString(R.string.ifly_guide_online));
        }
        routerText.requestFocus();
    }

    private void onOnlineClick(View view) {
        showOnlineGuide();
    }

    private void showIndex() {
        indexLayout.setVisibility(View.VISIBLE);
        guideList.setVisibility(View.GONE);
        // Resetting reselects the first guide and scrolls to the top, so the next visit to either
        // mode starts at the first item.
        guideList.reset();
        showDetail(sumButton);
        sumButton.requestFocus();
        setRouter(context.getString(R.string.view_back_button));
    }

    private void onOfflineClick(View view) {
        showOfflineGuide();
    }

    private void showOfflineGuide() {
        guideList.setOnlineStatus(false);
        showGuideList();
        setRouter(context.getString(R.string.ifly_main) + "/" + context.getString(R.string.ifly_guide_offline));
        routerText.requestFocus();
    }

    private void onSumClick(View view) {
        showDetail(sumButton);
    }

    private void showGuideList() {
        indexLayout.setVisibility(View.GONE);
        guideList.setVisibility(View.VISIBLE);
        showDetailText(guideList.getSelectedItemGuide());
    }

    private List<AiGuideItem> loadGuides() {
        // A file in the ai folder of app storage takes priority over the bundled assets; the first
        // entry that listFiles returns is the one read.
        File aiDir = new File(context.getFilesDir().getPath() + "/ai");
        String jsonContent;
        if (aiDir.exists() && aiDir.list() != null && aiDir.list().length > 0) {
            jsonContent = FileUtil2.readFileText(aiDir.listFiles()[0]);
        } else if (!FeatureFlags.isPlaybackAllowed()) {
            jsonContent = FileUtil2.readAsset(context, "ai/guides.json");
        } else if (FeatureFlags.AiSelector.isMiAiSelected()) {
            jsonContent = FileUtil2.readAsset(context, "ai/guides-mi.json");
        } else {
            jsonContent = FileUtil2.readAsset(context, "ai/guides.json");
        }
        // Language id 2 runs the whole JSON text through the converter before parsing.
        if (AppConfig.getLanguageId() == 2) {
            jsonContent = LocaleUtil.toTraditional(jsonContent);
        }

        List<AiGuideItem> guides = null;
        try {
            guides = (List<AiGuideItem>) new Gson().fromJson(jsonContent, new TypeToken<List<AiGuideItem>>() {}.getType());
        } catch (Exception e) {
            // ignore
        }
        // An exception during parsing or a null result both give an empty list, which the adapter
        // shows as no rows.
        if (guides == null) {
            return new ArrayList<>();
        }
        return shouldApplyVolume() ? applyMaxVolume(guides) : guides;
    }

    // Replaces the default maximum volume 15 in the guide text with the device's real maximum.
    private List<AiGuideItem> applyMaxVolume(List<AiGuideItem> guides) {
        for (AiGuideItem guide : guides) {
            // Only items with exactly this title are patched, and only their online lines; offline
            // text keeps its numbers. The list is edited in place, so the returned list is the
            // same object.
            if ("设置任意音量".equals(guide.getTitle())) {
                int maxVolume = getMaxVolume();
                List<String> guideLines = guide.getOnlineList();
                for (int i = 0; i < guideLines.size(); i++) {
                    String line = guideLines.get(i);
                    if (line.contains("~15")) {
                        // Example: with a maximum of 25, 0~15 becomes 0~25 followed by a space;
                        // only the first matching line of the item changes.
                        guideLines.set(i, line.replace("~15", "~" + maxVolume + " "));
                        break;
                    }
                }
            }
        }
        return guides;
    }

    private int getMaxVolume() {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Stream type 3 is the music stream; a reported maximum of 0 falls back to 15, the value
        // the guide text already uses.
        int maxVolume = audioManager.getStreamMaxVolume(3);
        return maxVolume == 0 ? 15 : maxVolume;
    }

    private FullScreenDialog createDialog() {
        View root = LayoutInflater.from(context).inflate(R.layout.ott_dialog_ai_guide, null);
        root.findViewById(R.id.btn_back).setOnClickListener(view -> onBackClick(view));
        routerText = root.findViewById(R.id.tv_router);
        detailText = root.findViewById(R.id.tv_detail);
        detailScroll = root.findViewById(R.id.layout_detail_scroll);
        // routerText and detailText must be bound before bindViews, because bindViews writes the
        // summary into detailText at once.
        bindViews(root);
        FullScreenDialog dialog = new FullScreenDialog(context);
        // -1 for both sizes is MATCH_PARENT, so the content fills the dialog window.
        dialog.setContentView(root, new LinearLayout.LayoutParams(-1, -1));
        return dialog;
    }

    private boolean shouldApplyVolume() {
        // Volume patching happens only when FeatureFlags reports a small screen.
        return FeatureFlags.isSmallScreen();
    }

    public void show() {
        dialog.show();
        // Focus goes back to the summary button each time the dialog is shown.
        sumButton.requestFocus();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
