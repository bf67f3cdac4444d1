/*
 * A dialog that lists recommended songs in a two-column grid, with a confirm button whose label
 * carries the song count. show packs an is_auto flag and an optional song list into arguments.
 * onViewCreated hands these to SongRecommendViewModel before fetchRecommend. initData observes the
 * view model's song LiveData, which refreshes the adapter and the label. onRecommendSongsChanged
 * uses views created in initView, and initView needs recycledViewPool to be injected first.
 */
package com.belbevio.muse.desktop.ui.ott.songrecommend;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.SongRecommendViewModel;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class OttSongListRecommendFragment extends BaseDialogFragment {
    private RecommendSongAdapter adapter;

    PreloadManager recycledViewPool;
    private SongRecommendViewModel viewModel;
    private MuseTextView confirmButton;

    public static void show(FragmentManager fm, ArrayList<Song> songs) {
        Bundle args = new Bundle();
        // is_auto is true exactly when a list is passed, even an empty one.
        args.putBoolean("is_auto", songs != null);
        if (songs != null) {
            args.putParcelableArrayList(
                "songs",
                songs
            );
        }
        FragmentLoader.showFragment(fm, OttSongListRecommendFragment.class, args);
    }

    private void onRecommendSongsChanged(List<Song> songs) {
        // Replaces the placeholder count of 10 set in initView. For example 6 songs fill the
        // string's argument with 6.
        confirmButton.setTextFromResource(R.string.song_recommend_confirm, songs.size());
        adapter.setSongs(songs);
    }

    private void onCloseClick(View v) {
        dismiss();
        viewModel.reportClick("click_button", "song_recommend_close");
    }

    private void onOutsideClick(View v) {
        // This handler is wired to the confirm button. It schedules the order first, then
        // dismisses and reports the confirm event.
        viewModel.scheduleOrder();
        dismiss();
        viewModel.reportClick("click_button", "song_recommend_confirm");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(SongRecommendViewModel.class);
        if (getArguments() != null) {
            viewModel.setDialogFlag(getArguments().getBoolean("is_auto", false));
            if (getArguments().containsKey("songs")) {
                List<Song> songs = getArguments().getParcelableArrayList("songs");
                // A missing or empty list leaves the view model's songs unchanged. fetchRecommend
                // still runs in every case.
                if (songs != null && !songs.isEmpty()) {
                    viewModel.setSongs(songs);
                }
            }
        }
        viewModel.fetchRecommend();

        setCancelable(true);
        setCancelable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_songlist_recommend;
    }

    @Override
    public void onAfterShow() {
        // Reports the same event strings as onCloseClick.
        viewModel.reportClick("click_button", "song_recommend_close");
    }

    @Override
    public void initView() {
        findView(R.id.image_close).setOnClickListener(this::onCloseClick);
        confirmButton = findView(R.id.button_confirm);
        // 10 is shown until the first LiveData value arrives.
        confirmButton.setTextFromResource(R.string.song_recommend_confirm, 10);
        confirmButton.setSkinColorType("color3");
        confirmButton.requestFocus();

        confirmButton.setOnClickListener(this::onOutsideClick);
        RecyclerView recyclerView = findView(R.id.song_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // On detach, the children go back to the shared pool so other lists using the same pool
        // can reuse them.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // The pool is shared through PreloadManager. RecommendSongAdapter uses view type 9 for
        // every row and casts pooled holders of that type to RecommendItemHolder.
        recyclerView.setRecycledViewPool(recycledViewPool.getViewPool());
        adapter = new RecommendSongAdapter();
        // false lets RecyclerView recycle any existing views into the pool rather than keep them.
        recyclerView.swapAdapter(adapter, false);
        // Reports "auto" when show was given a song list, and "click_button" otherwise.
        viewModel.reportClick(viewModel.isDialogFlag() ? "auto" : "click_button", "song_recommend_show");
    }


    @Override
    public void initData() {
        // The fragment is the lifecycle owner, so updates arrive only while it is started and stop
        // when it is destroyed.
        viewModel.getSongsLiveData().observe(this, this::onRecommendSongsChanged);
    }
}
