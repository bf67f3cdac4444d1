/*
 * Dialog for picking one song from a search and adding it to the cloud playlist. Text is entered
 * in a TextInputController dialog that opens at start and again whenever the search field is
 * clicked. A confirmed query goes to CloudSongViewModel.searchSongs, and the results come back
 * through the observed search-results LiveData into SongAdapter. Clicking a song stores it as the
 * view model's selected song and shows the confirm button, and confirm runs the cloud request and
 * closes the dialog on success. Every new result list hides confirm again, so the selection must
 * be made from the current list.
 */
package com.belbevio.muse.desktop.ui.ott.setting.pubplay;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.KeyboardUtils;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.TextInputController;
import com.belbevio.muse.desktop.CloudSongViewModel;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class OttAddPubPlayFragment extends BaseDialogFragment {
    public static void show(FragmentManager fragmentManager) {
        FragmentLoader.showFragment(fragmentManager, OttAddPubPlayFragment.class);
    }

    PreloadManager component;

    private TextInputController searchDialog;
    private EditText searchEdit;
    private View emptyText;
    private SongAdapter songAdapter;
    private View cancelButton;
    private View confirmButton;

    /**
     * Last confirmed query. onSearchQuery compares against it to skip a repeat search, and the
     * input dialog reopens with it as its text.
     */
    private String lastQuery = "";

    CloudSongViewModel viewModel;

    /**
     * The selection lives in the view model, and the adapter highlight is only its visual copy.
     * Focus moves to the confirm button once it becomes visible.
     */
    private void addSong(Song song) {
        viewModel.setSelectedSong(song);

        songAdapter.selectSong(song.id);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.requestFocus();

        KeyboardUtils.hideKeyboardDelayed(getActivity(), searchEdit);
    }

    private void showSongs(List<Song> songs) {
        // Confirm is hidden on every new list because the earlier selection may not be among the
        // new rows.
        emptyText.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(View.GONE);
        songAdapter.setSongs(songs);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onOutsideClick(View view) {
        // A song already in the cloud is refused with a hint, and the dialog stays open.
        if (viewModel.isSelectedSongInCloud()) {
            ToastUtils.showLong(getActivity(), R.string.pub_play_song_repeat_hint);
            return;
        }

        // The request runs on the io scheduler and its result is handled on the main thread,
        // because onNext touches the view model's LiveData and the dialog.
        viewModel.removeFromCloud()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                    // On success the cloud lists reload, the dialog closes, and then the selected
                    // song is added through the view model. onError is empty, so a failed request
                    // leaves the dialog open with no message.
                    viewModel.loadCloudPlaylists();
                    dismiss();
                    viewModel.addSelectedSongToCloud();
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    private void onSearchQuery(String newQuery) {
        // The input dialog closes and focus moves to cancel even when the query has not changed.
        searchDialog.dismiss();
        cancelButton.requestFocus();

        // Repeating the last query keeps the current results and any selection, because showSongs
        // is not called again.
        if (TextUtils.equals(newQuery, lastQuery)) {
            return;
        }

        this.lastQuery = newQuery;
        // Shows the confirmed text in the search field, which takes no typing of its own.
        this.searchEdit.setText(newQuery);
        this.viewModel.searchSongs(newQuery);
    }

    private void onSearchClick(View view) {
        updateDialogTitle();
    }

    private void setupKeyListener() {
        searchDialog = new TextInputController(getContext());
        // Configures the input dialog once. Its confirm listener passes the entered text to
        // onSearchQuery.
        searchDialog.setPasswordMode(false);
        searchDialog.setTypeLayoutVisible(true);
        searchDialog.setAbcLower(false);
        searchDialog.setHint(getString(R.string.pub_play_custom_search_hint));
        searchDialog.setConfirmListener(this::onSearchQuery);
    }

    private void updateDialogTitle() {
        searchDialog.show(getString(R.string.pub_play_custom_add_title), lastQuery);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(CloudSongViewModel.class);
        setShowImmediately(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_add_pub_play;
    }

    @Override
    public void initView() {
        emptyText = findView(R.id.text_empty);

        searchEdit = (EditText) findView(R.id.edittext_search);
        // TYPE_NULL stops the field from taking typed input itself. Text enters only through the
        // input dialog that its click listener opens.
        searchEdit.setInputType(InputType.TYPE_NULL);
        searchEdit.setOnClickListener(this::onSearchClick);

        // Must run before updateDialogTitle at the end of initView, which shows this dialog.
        setupKeyListener();

        cancelButton = findView(R.id.button_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        cancelButton.requestFocus();

        confirmButton = findView(R.id.button_confirm);
        confirmButton.setOnClickListener(this::onOutsideClick);

        RecyclerView songList = (RecyclerView) findView(R.id.song_list);
        songList.setLayoutManager(new LinearLayoutManager(getActivity()));
        songList.setHasFixedSize(true);
        songList.setItemAnimator(null);

        songAdapter = new SongAdapter(this::addSong);
        songList.setAdapter(songAdapter);

        // Registered only after emptyText, confirmButton and songAdapter exist, because showSongs
        // uses all three.
        viewModel.getSearchResults().observe(this, this::showSongs);

        // Opens the input dialog right away, so the user starts by entering a query.
        updateDialogTitle();
    }

    @Override
    public void initData() {

    }
}
