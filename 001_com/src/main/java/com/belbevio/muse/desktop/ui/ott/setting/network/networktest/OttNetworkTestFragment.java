/*
 * Shows a dialog that runs a network self-check and reports its progress stage by stage.
 * NetworkTestViewModel does the testing; the fragment only starts and stops it and mirrors its
 * LiveData. One overall TestState stream drives the tip text and the start button, and eight
 * per-stage ItemStatus streams each drive one OttNetworkTestItem row, with the repository row also
 * taking a speed string from a ninth stream. The viewModel field is assigned in onViewCreated and
 * read by initData and the dismiss listener, so both need that step to have run first.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.networktest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.NetworkTestViewModel;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

public class OttNetworkTestFragment extends BaseDialogFragment {
    /**
     * One row per check, bound in initView; each row has its own status stream, and the repository
     * row has two.
     */
    private OttNetworkTestItem ipItem;
    private OttNetworkTestItem networkItem;
    private OttNetworkTestItem dnsItem;
    private OttNetworkTestItem serverItem;
    private OttNetworkTestItem websocketItem;
    private OttNetworkTestItem cdnItem;
    private OttNetworkTestItem repositoryItem;
    private OttNetworkTestItem aiItem;
    private MuseTextView tipView;
    private MuseTextView testButton;

    /**
     * Obtained in onViewCreated through getViewModel and null before then.
     */
    private NetworkTestViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.ott_network_test_fragment;
    }

    @Override
    public void initView() {
        // These casts assume the layout declares each ID as an OttNetworkTestItem; any other view
        // type throws ClassCastException here.
        ipItem = (OttNetworkTestItem) findView(R.id.test_ip);
        networkItem = (OttNetworkTestItem) findView(R.id.test_network);
        dnsItem = (OttNetworkTestItem) findView(R.id.test_dns);
        serverItem = (OttNetworkTestItem) findView(R.id.test_server);
        websocketItem = (OttNetworkTestItem) findView(R.id.test_websocket);
        cdnItem = (OttNetworkTestItem) findView(R.id.test_cdn);
        aiItem = (OttNetworkTestItem) findView(R.id.test_ai);
        // The AI check is only shown when a voice assistant is enabled
        aiItem.setVisibility(FeatureFlags.songConfig.ai.iFly || FeatureFlags.songConfig.ai.miAi ? View.VISIBLE : View.GONE);
        repositoryItem = (OttNetworkTestItem) findView(R.id.test_repository);
        tipView = (MuseTextView) findView(R.id.tip);
        testButton = (MuseTextView) findView(R.id.button_test);
        // Gives the start button initial focus so that the first key press can start a test.
        testButton.requestFocus();
        testButton.setOnClickListener(this::onStartClicked);
        // Cancel only dismisses; stopping the test is left to the dismiss listener set below, so
        // it also happens on any other dismissal.
        findView(R.id.button_cancel)
                .setOnClickListener(this::onOutsideClick);
        // Needs getDialog() to be non-null when initView runs, otherwise this call throws
        // NullPointerException.
        getDialog().setOnDismissListener(this::onDialogShown);
    }

    /**
     * Runs on every dismissal despite its name, asking the view model to stop the test.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        viewModel.stopTest();
        // This listener replaces the fragment's own, so the fragment is told of the dismissal too.
        onDismiss(dialogInterface);
    }

    /**
     * Repeated clicks are blocked once the TESTING state is rendered, because that state disables
     * the button.
     */
    private void onStartClicked(View v) {
        viewModel.startTest();
    }

    private void onOutsideClick(View v) {
        dismiss();
    }

    @Override
    public void initData() {
        // Each observer is bound to this fragment's lifecycle, so updates reach the views only
        // while the fragment is active and stop when it is destroyed.
        viewModel.getTestResult()
                .observe(this, this::renderTestState);

        viewModel.getNetworkStatus()
                .observe(this, this::updateNetworkStatus);

        viewModel.getDnsStatus()
                .observe(this, this::updateDnsStatus);

        viewModel.getServerStatus()
                .observe(this, this::updateServerStatus);

        viewModel.getWebSocketStatus()
                .observe(this, this::updateWebsocketStatus);

        viewModel.getCdnStatus()
                .observe(this, this::updateCdnStatus);

        viewModel.getAiStatus()
                .observe(this, this::updateAiStatus);

        viewModel.getIpStatus()
                .observe(this, this::updateIpStatus);

        viewModel.getRepositoryStatus()
                .observe(this, this::updateRepositoryStatus);
        // The speed text also targets the repository row, so that row shows whichever of its
        // status or its text was emitted last.
        viewModel.getSpeedText()
                .observe(this, this::updateRepositoryText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must happen before initData and before any dismissal, since both read viewModel.
        viewModel = getViewModel(NetworkTestViewModel.class);

    }

    /**
     * Every case sets the tip text, tip colour, button label and enabled flag, so nothing from the
     * previous state lingers. Example: TESTING empties the tip and disables the button; a later
     * FAIL_NETWORK sets a red tip and re-enables the button under the fail label, so a click
     * starts a new run.
     */
    private void renderTestState(TestState state) {
        switch (state) {
            case WAITING:
                tipView.setText("");
                tipView.setTextColor(getResources().getColor(R.color.color_white_3));
                testButton.setText(R.string.setting_network_test_start);
                testButton.setEnabled(true);
                break;
            case TESTING:
                tipView.setText("");
                tipView.setTextColor(getResources().getColor(R.color.color_white_3));
                testButton.setText(R.string.setting_network_test_testing);
                testButton.setEnabled(false);
                break;
            // Only success pulls focus back to the button; the failure cases leave focus where it
            // is.
            case OK:
                tipView.setText(R.string.setting_network_test_tip_ok);
                tipView.setTextColor(getResources().getColor(R.color.color_white_3));
                testButton.setText(R.string.setting_network_test_start);
                testButton.setEnabled(true);
                testButton.requestFocus();
                break;
            case FAIL_NETWORK:
                tipView.setText(R.string.setting_network_test_tip_fail_network);
                tipView.setTextColor(getResources().getColor(R.color.color_red));
                testButton.setText(R.string.setting_network_test_fail);
                testButton.setEnabled(true);
                break;
            // FAIL_SERVER and FAIL_REPOSITORY_DOWNLOAD show the same tip, chosen by the ethernet
            // flag: the tip2 string when it is set, the plain one otherwise.
            case FAIL_SERVER:
                tipView.setText(FeatureFlags.songConfig.network.ethernet ? R.string.setting_network_test_tip2_fail_server : R.string.setting_network_test_tip_fail_server);
                tipView.setTextColor(getResources()
                        .getColor(R.color.color_red));
                testButton.setText(R.string.setting_network_test_fail);
                testButton.setEnabled(true);
                break;
            case FAIL_AI:
                tipView.setText(R.string.setting_network_test_tip_fail_ai);
                tipView.setTextColor(getResources().getColor(R.color.color_red));
                testButton.setText(R.string.setting_network_test_fail);
                testButton.setEnabled(true);
                break;
            case FAIL_REPOSITORY_URL:
                tipView.setText(R.string.setting_network_test_tip_fail_repository_url);
                tipView.setTextColor(getResources().getColor(R.color.color_red));
                testButton.setText(R.string.setting_network_test_fail);
                testButton.setEnabled(true);
                break;
            case FAIL_REPOSITORY_DOWNLOAD:
                tipView.setText(FeatureFlags.songConfig.network.ethernet ? R.string.setting_network_test_tip2_fail_server : R.string.setting_network_test_tip_fail_server);
                tipView.setTextColor(getResources().getColor(R.color.color_red));
                testButton.setText(R.string.setting_network_test_fail);
                testButton.setEnabled(true);
                break;
            // Unreachable for a non-null value, because every TestState constant has a case; a
            // null state throws before any case is matched.
            default:

        }
    }

    /**
     * These forwarders only hand the stream value to their row; OttNetworkTestItem.setStatus does
     * the rendering.
     */
    private void updateIpStatus(ItemStatus itemStatus) {
        ipItem.setStatus(itemStatus);
    }

    private void updateNetworkStatus(ItemStatus itemStatus) {
        networkItem.setStatus(itemStatus);
    }

    private void updateDnsStatus(ItemStatus itemStatus) {
        dnsItem.setStatus(itemStatus);
    }

    private void updateServerStatus(ItemStatus itemStatus) {
        serverItem.setStatus(itemStatus);
    }

    private void updateWebsocketStatus(ItemStatus itemStatus) {
        websocketItem.setStatus(itemStatus);
    }

    private void updateCdnStatus(ItemStatus itemStatus) {
        cdnItem.setStatus(itemStatus);
    }

    private void updateAiStatus(ItemStatus itemStatus) {
        aiItem.setStatus(itemStatus);
    }

    private void updateRepositoryStatus(ItemStatus itemStatus) {
        repositoryItem.setStatus(itemStatus);
    }

    /**
     * The speed string replaces the repository row's label and keeps its spinner showing.
     */
    private void updateRepositoryText(String itemStatus) {
        repositoryItem.setStatusTest(itemStatus);
    }

    /**
     * Logs the request, then lets FragmentLoader create and show the dialog on the given manager.
     */
    public static void show(FragmentManager fragmentManager) {
        Logger2.log("show OttNetworkTestFragment");
        FragmentLoader.showFragment(fragmentManager, OttNetworkTestFragment.class);
    }

}
