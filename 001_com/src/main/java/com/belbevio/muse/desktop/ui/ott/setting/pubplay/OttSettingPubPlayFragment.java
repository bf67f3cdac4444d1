/*
 * Settings dialog for choosing the playlist type (hot, favorite, custom or hd) and for managing
 * the custom list. initView reads the stored type from CloudSongViewModel, marks its option, and
 * observes the cloud playlists so that CustomPubPlayAdapter shows them. The custom list area is
 * visible only while the custom option is chosen. Deleting a row first asks for confirmation and
 * then calls the view model, and the reload that follows refreshes the list through the same
 * observer. The chosen type is written back only on confirm, and only when it differs from the
 * type read at start; cancel discards it.
 */
package com.belbevio.muse.desktop.ui.ott.setting.pubplay;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.PubPlayType;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.CloudSongViewModel;
import com.belbevio.muse.desktop.common.bean.media.CustomPubPlay;
import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class OttSettingPubPlayFragment extends BaseDialogFragment implements View.OnClickListener {
    public static void show2(FragmentManager fragmentManager) {
        FragmentLoader.showFragment(fragmentManager, OttSettingPubPlayFragment.class);
    }

    PreloadManager component;

    private View emptyText;
    private View hotOption;
    private View favoriteOption;
    private View customOption;

    private View hdOption;

    private OttCheckBox hotCheck;
    private OttCheckBox favoriteCheck;
    private OttCheckBox customCheck;

    private OttCheckBox hdCheck;

    private View customContainer;
    private View addButton;

    private CustomPubPlayAdapter adapter;

    /**
     * Type picked in this dialog. It starts equal to originalType and changes only in
     * selectOption.
     */
    private PubPlayType selectedType;

    /**
     * Type read from the view model when the view was built. onOutsideClick compares selectedType
     * against it to decide whether to save.
     */
    private PubPlayType originalType;

    CloudSongViewModel viewModel;

    SettingsNavigator settings;

    /**
     * Opens a cancelable confirm dialog. Only its confirm button leads to removeCustomPlay, which
     * receives the dialog so it can close it after success.
     */
    private void showRemoveConfirm(CustomPubPlay pubplay) {
        new ConfirmDialog.Builder(getActivity())
            .setLayout(R.layout.ott_dialog_confirm)
            .setMessageFormat(R.string.pub_play_custom_remove_hint)
            .setCentered(true)
            .setCancelable2(true)
            .setConfirmListener(dialog -> removeCustomPlay(pubplay, dialog))
            .build()
            .show();
    }

    /**
     * Runs viewModel.addToCloud for the item. On onNext the cloud lists reload, which refreshes
     * this list through the observer, and the dialog closes. onError shows the error message and
     * leaves the dialog open.
     */
    private void removeCustomPlay(CustomPubPlay song, Dialog dialog) {
        viewModel.addToCloud(song)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                    viewModel.loadCloudPlaylists();
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable throwable) {
                    String message = throwable.getLocalizedMessage();
                    // getLocalizedMessage may return null, in which case the exception's toString
                    // is shown instead.
                    Toast.makeText(dialog.getContext(), message != null ? message : throwable.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            });
    }

    private void updatePlayList(List<CustomPubPlay> playList) {
        emptyText.setVisibility(playList.isEmpty() ? View.VISIBLE : View.GONE);
        // The add button is hidden once the list holds 50 entries
        addButton.setVisibility(playList.size() >= 50 ? View.GONE : View.VISIBLE);
        adapter.setItems(playList);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onOutsideClick(View view) {
        // An unchanged type saves nothing, and the dialog closes in both cases.
        if (selectedType != originalType) {
            viewModel.addLocalPlaylist(selectedType);
        }

        dismiss();
    }

    /**
     * Sets selectedType, moves focus to the chosen option and marks only its check box. An unknown
     * id returns before the check boxes change, so the previous marks stay.
     */
    private void selectOption(int id) {
        switch (id) {
            case R.id.option_type_favorite:
                selectedType = PubPlayType.PUB_PLAY_FAVORITE;
                favoriteOption.requestFocus();
                break;
            case R.id.option_type_custom:
                selectedType = PubPlayType.PUB_PLAY_CUSTOM;
                customOption.requestFocus();
                break;
            case R.id.option_type_hd:
                selectedType = PubPlayType.PUB_PLAY_HD;
                hdOption.requestFocus();
                break;
            case R.id.option_type_hot:
                hotOption.requestFocus();
                selectedType = PubPlayType.PUB_PLAY_HOT;
                break;
            default:
                return;
        }

        // Each line compares against the same id, so exactly one of the four check boxes ends up
        // selected.
        this.hotCheck.setSelected(id == R.id.option_type_hot);
        this.favoriteCheck.setSelected(id == R.id.option_type_favorite);
        this.customCheck.setSelected(id == R.id.option_type_custom);
        this.hdCheck.setSelected(id == R.id.option_type_hd);
        // The custom list area is shown only for the custom type.
        this.customContainer.setVisibility(id == R.id.option_type_custom ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        selectOption(view.getId());
    }

    /**
     * Opens the add dialog through SettingsNavigator. The list here changes only when the cloud
     * playlists LiveData emits again.
     */
    private void onAddClick(View view) {
        settings.openAddPubPlay();
    }

    /**
     * Maps a stored type id to its option view: 0 is hot, 1 is favorite and 2 is custom. Any other
     * value, including a negative one, falls through to hd. For example, id 2 gives
     * option_type_custom, which also opens the custom list.
     */
    private int optionIdForType(int type) {
        switch (type) {
            case 0:
                return R.id.option_type_hot;
            case 1:
                return R.id.option_type_favorite;
            case 2:
                return R.id.option_type_custom;
            default:
                return R.id.option_type_hd;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(CloudSongViewModel.class);
        // Requests the cloud lists each time the view is created, and the result reaches
        // updatePlayList through the getCloudPlaylists observer.
        viewModel.loadCloudPlaylists();
        setShowImmediately(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_setting_pub_play;
    }

    @Override
    public void initView() {
        emptyText = findView(R.id.text_empty);

        customContainer = findView(R.id.container_custom);

        hotOption = findView(R.id.option_type_hot);
        hotOption.setOnClickListener(this);

        favoriteOption = findView(R.id.option_type_favorite);
        favoriteOption.setOnClickListener(this);

        customOption = findView(R.id.option_type_custom);
        customOption.setOnClickListener(this);

        hdOption = findView(R.id.option_type_hd);
        hdOption.setOnClickListener(this);

        // The check boxes and customContainer must be found before selectOption below, because it
        // updates them.
        hotCheck = (OttCheckBox) findView(R.id.check_type_hot);
        favoriteCheck = (OttCheckBox) findView(R.id.check_type_favorite);
        customCheck = (OttCheckBox) findView(R.id.check_type_custom);
        hdCheck = (OttCheckBox) findView(R.id.check_type_hd);

        // originalType is read once here, and getTypeId picks which option to mark.
        originalType = viewModel.getLocalPlaylist();
        selectedType = originalType;
        selectOption(optionIdForType(originalType.getTypeId()));

        addButton = findView(R.id.button_add);
        addButton.setOnClickListener(this::onAddClick);

        findView(R.id.button_cancel).setOnClickListener(this::onCancelClick);
        findView(R.id.button_confirm).setOnClickListener(this::onOutsideClick);

        RecyclerView songList = (RecyclerView) findView(R.id.song_list);
        songList.setLayoutManager(new LinearLayoutManager(getActivity()));
        songList.setHasFixedSize(true);
        songList.setItemAnimator(null);

        // A row's delete button goes to showRemoveConfirm instead of removing the item at once.
        adapter = new CustomPubPlayAdapter(this::showRemoveConfirm);
        songList.setAdapter(adapter);

        // Registered last because updatePlayList uses emptyText, addButton and adapter.
        viewModel.getCloudPlaylists().observe(this, this::updatePlayList);
    }

    @Override
    public void initData() {

    }
}
