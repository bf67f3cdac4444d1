/*
 * Full-screen dialog for picking the SDK DNS from DnsManager's entries or typing a custom IPv4
 * address. initData takes the manager's live entry list and the current DNS from the feature
 * flags. A tap updates selectedDns and the entries' flags, which are then pushed to the adapter as
 * copies. Confirm saves the choice through DnsManager, rebuilds its entries, passes the address to
 * the HTTP server manager and closes the dialog. Cancel only closes, although a custom address is
 * already stored once it is entered.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.NetworkUtil2;
import com.belbevio.muse.desktop.TextInputController;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OttSdkDnsSettingFragment extends BaseDialogFragment {
    /**
     * initData replaces this with DnsManager's own static list, not a copy, so flag changes made
     * here also change the manager's entries.
     */
    private List<DnsEntry> dnsList = new ArrayList<>();
    /**
     * The address the dialog treats as chosen; when it is empty, confirming only shows a tip.
     */
    private String selectedDns = "";

    private DnsAdapter adapter;
    private View confirmButton;
    private View cancelButton;
    private TextInputController inputDialog;

    /**
     * Both fields are set from outside through DnsFragmentBinder.
     */
    DesktopDataStore dnsDatabase;
    HttpServerManager httpServer;

    public static void show(FragmentManager fragmentManager) {
        Logger2.info("show OttSdkDnsSettingFragment");
        FragmentLoader.showFragment(fragmentManager, OttSdkDnsSettingFragment.class, new Bundle(), true);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        saveSelectedDns();
    }

    private void saveSelectedDns() {
        if (TextUtils.isEmpty(selectedDns)) {
            ToastUtils.showShort(getContext(), R.string.setting_sdk_dns_empty_dns_tip);
            return;
        }
        // selectDns writes the stored SDK DNS before reload, so the rebuilt entries select this
        // address.
        DnsManager.getInstance().selectDns(selectedDns);
        DnsManager.getInstance().reload(getContext());
        httpServer.updateThunderSdkDns(selectedDns);
        dismiss();
    }

    private void refreshDnsList() {
        for (DnsEntry entry : dnsList) {
            // An entry counts as selected when any of its addresses matches, so a cloud entry with
            // several addresses stays selected for any of them.
            entry.selected = entry.addresses.contains(selectedDns);
        }
        adapter.setItems(dnsList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFullscreen(true);
        setCancelable(true);
    }

    public void setupKeyListener() {
        if (!AppConfig.autoFocusEnabled) {
            return;
        }
        KeyCtrlManager.sendKeyNow(21);
        // focus the cancel button after a short delay
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        cancelButton.requestFocus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelButton.requestFocus();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_sdk_dns;
    }

    @Override
    public void initView() {
        RecyclerView list = (RecyclerView) findView(R.id.dns_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, diff updates change rows without animation.
        list.setItemAnimator(null);

        adapter = new DnsAdapter(new DnsAdapter.DnsItemListener() {
            @Override
            public void onDnsSelected(DnsEntry entry) {
                selectedDns = entry.getAddress();
                refreshDnsList();
            }

            @Override
            public void onDnsEdit(DnsEntry entry) {
                // Created on the first edit and reused afterwards.
                if (inputDialog == null) {
                    inputDialog = new TextInputController(getContext());
                    inputDialog.setNumberFirst(true);
                }
                // Prefills the current custom address; the callback validates the input before
                // anything is stored.
                inputDialog.show(getString(R.string.setting_sdk_dns_custom_label), entry.getAddress(), input -> {
                    saveCustomDns(input);
                });
            }

            private void saveCustomDns(String input) {
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showShort(getContext(), R.string.setting_sdk_dns_empty_dns_tip);
                    return;
                }

                if (!NetworkUtil2.isValidIpv4(input)) {
                    ToastUtils.showShort(getContext(), R.string.setting_sdk_dns_invalid_dns_tip);
                    return;
                }

                for (DnsEntry dns : dnsList) {
                    // Only entries that cannot be removed count as duplicates, so entering the
                    // current custom address again is accepted.
                    if (!dns.isRemovable() && dns.addresses.contains(input)) {
                        ToastUtils.showShort(getContext(), R.string.setting_sdk_dns_duplicate_dns_tip);
                        return;
                    }
                }

                for (DnsEntry dns : dnsList) {
                    // Updates every removable entry; loadEntries creates only one, the custom
                    // entry.
                    if (dns.isRemovable()) {
                        dns.update(input, getString(R.string.setting_sdk_dns_custom, input));
                    }
                }
                // The custom address is stored here, without waiting for confirm.
                dnsDatabase.setUserDns(input);
                selectedDns = input;
                refreshDnsList();
                inputDialog.dismiss();
                confirmButton.requestFocus();
            }
        });
        list.setAdapter(adapter);

        cancelButton = findView(R.id.button_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        confirmButton = findView(R.id.button_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);

        setupKeyListener();
    }

    @Override
    public void initData() {
        selectedDns = FeatureFlags.songConfig.thunder.dns;
        dnsList = DnsManager.getInstance().getEntries();
        refreshDnsList();
    }
}
