/*
 * Shows the TV display mode dialog: a list of modes from DisplayModeViewModel, a cancel button and
 * a confirm button. Choosing a row records the pick in the view model and moves focus to confirm.
 * Confirm subscribes to the view model's apply stream, which closes the dialog and hands progress
 * to loadingHost. The view model is fetched in onViewCreated, and the list and buttons are wired
 * in onActivityCreated. Later emissions from loadModes replace the adapter's data.
 */
package com.belbevio.muse.desktop.ui.ott.setting.displaymode;

import io.reactivex.disposables.Disposable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.DisplayModeViewModel;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainCtrlView;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class TvDisplayModeFragment extends BaseDialogFragment {

    private DisplayModeViewModel viewModel;
    private ModeAdapter adapter;

    /**
     * Set from outside through TvDisplayModeFragmentInjector, hence package access. onOutsideClick
     * needs it by the time confirm is pressed.
     */
    MainCtrlView loadingHost;

    public static void show(FragmentManager fm) {
        Logger2.i("show TvDisplayModeFragment");
        FragmentLoader.showFragment(fm, TvDisplayModeFragment.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_setting_tv_display_mode_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(DisplayModeViewModel.class);
    }

    @Override
    public void initData() {
        // Each emission of the loadModes LiveData, tied to this fragment's lifecycle, replaces the
        // whole list. updateList relies on the adapter created in onActivityCreated.
        viewModel.loadModes().observe(this, this::updateList);
    }

    private void updateList(List<DisplayModeItem> subtitleItems) {
        adapter.setModes(subtitleItems);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RecyclerView listView = (RecyclerView) findView(R.id.list_mode);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator and a fixed size, full rebinds from setModes redraw rows at once.
        listView.setItemAnimator(null);
        listView.setHasFixedSize(true);

        View cancelButton = findView(R.id.button_cancel);
        View confirmButton = findView(R.id.button_confirm);

        // Starts from the view model's current modes, so the list is filled before loadModes
        // emits.
        adapter = new ModeAdapter(c -> onItemSelected(confirmButton, c), viewModel.getModes());
        listView.setAdapter(adapter);

        cancelButton.setOnClickListener(this::onCancelClicked);
        // Initial focus lands on cancel; focus reaches confirm only after a row is chosen.
        cancelButton.requestFocus();
        confirmButton.setOnClickListener(this::onOutsideClick);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onOutsideClick(View v) {
        // The dialog is dismissed as soon as the apply subscribes, and loadingHost shows a loading
        // message in its place. onComplete or onError hides it.
        viewModel.createApplyObservable()
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dismiss();
                        loadingHost.showLoadingText(R.string.setting_tv_display_mode_set_loading);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        //NOOP
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.i("apply display mode failed: " + e);
                        loadingHost.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        loadingHost.dismissLoading();
                    }
                });
    }

    private void onItemSelected(View view, DisplayModeItem item) {
        // Focus moves to confirm only after the view model has recorded the choice.
        viewModel.selectMode(item);
        view.requestFocus();
    }
}
