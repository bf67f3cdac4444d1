/*
 * Traditional-style song list on top of OttSongListFragment. Each static factory fills an argument
 * bundle with a source (a Playlist or Singer parcelable, an id string, or boolean mode flags),
 * often row and column counts from a FeatureFlags.ListSizes preset, and sets a title by string or
 * resource. The parent reads those arguments through its presenter, while the overrides here
 * supply the layouts, a fixed row height, focus hand-off to the secondary tab bar, and a padding
 * array that in debug builds depends on the presenter's loading state and page size.
 */
package com.belbevio.muse.desktop.ui.tradition.songlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.huiaichang.sdm.desktop.R;

/**
 * 歌曲
 */
public class TraditionSongListFragment extends OttSongListFragment {

    /**
     * 歌单
     */
    public static TraditionSongListFragment newPlaylistInstance(Playlist playlist) {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("playlist", playlist);
        // The playlist factories use the compact size preset; the mode factories below pick the
        // tall, roomy or narrow presets instead.
        bundle.putInt("list_row", FeatureFlags.ListSizes.ListSizesCompact.primary);
        bundle.putInt("list_column", FeatureFlags.ListSizes.ListSizesCompact.secondary);
        // The name is read directly, so a null playlist throws a NullPointerException before any
        // fragment is returned.
        fragment.setTitle(playlist.getName());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 歌手
     */
    public static TraditionSongListFragment newSingerInstance(Singer singer) {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        // No row or column counts are stored for a singer source, so the parent's handling of
        // absent size keys applies.
        bundle.putParcelable("singer", singer);
        fragment.setArguments(bundle);
        fragment.setTitle(singer.getName());
        return fragment;
    }

    /**
     * 歌星Id
     */
    public static TraditionSongListFragment newSingerIdInstance(String singerId, String title) {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("singer_id", singerId);
        // The title is set only for a non-empty string; null or empty leaves it unset, while the
        // id is stored even when null.
        if (!TextUtils.isEmpty(title)) {
            fragment.setTitle(title);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 歌单Id
     */
    public static TraditionSongListFragment newPlaylistIdInstance(String playlistId, String title) {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("playlist_id", playlistId);
        bundle.putInt("list_row", FeatureFlags.ListSizes.ListSizesCompact.primary);
        bundle.putInt("list_column", FeatureFlags.ListSizes.ListSizesCompact.secondary);
        if (!TextUtils.isEmpty(title)) {
            fragment.setTitle(title);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 歌曲分语言
     */
    public static TraditionSongListFragment newSongLangInstance() {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        // Language split plus the playlist advert flag, with no size preset and no title of its
        // own.
        bundle.putBoolean("enable_song_lang", true);
        bundle.putBoolean("enable_playlist_advert", true);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 最新
     */
    public static TraditionSongListFragment newNewPlaylistInstance() {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("playlist_new", true);
        // The tall preset is shared by the new, global, hot, tiktok and local pages.
        bundle.putInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary);
        bundle.putInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_song_new);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 全球
     */
    public static TraditionSongListFragment newGlobalInstance() {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        // The global page sets the same language flag as the language factory alongside its own
        // is_global key.
        bundle.putBoolean("is_global", true);
        bundle.putBoolean("enable_song_lang", true);
        bundle.putInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary);
        bundle.putInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_global);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * 热门
     */
    public static TraditionSongListFragment newHotInstance() {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("playlist_hot",true);
        bundle.putInt("list_row",FeatureFlags.ListSizes.ListSizesTall.primary);
        bundle.putInt("list_column",FeatureFlags.ListSizes.ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_song_hot);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 抖音
     */
    public static TraditionSongListFragment newTiktokInstance() {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("playlist_tiktok",true);
        bundle.putInt("list_row",FeatureFlags.ListSizes.ListSizesTall.primary);
        bundle.putInt("list_column",FeatureFlags.ListSizes.ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_song_tiktok);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * 最近点歌
     */
    public static TraditionSongListFragment newRecentInstance() {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        // Recent picks use the roomy preset and, like favourites and local songs, enable the
        // playlist advert.
        bundle.putBoolean("is_click", true);
        bundle.putInt("list_row", FeatureFlags.ListSizes.ListSizesRoomy.primary);
        bundle.putInt("list_column", FeatureFlags.ListSizes.ListSizesRoomy.secondary);
        bundle.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(bundle);
        fragment.setTitleResId(R.string.page_recent);
        return fragment;
    }

    /**
     * 收藏
     */
    public static TraditionSongListFragment newFavoriteInstance() {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_fav", true);
        // Favourites use the narrow preset.
        bundle.putInt("list_row", FeatureFlags.ListSizes.ListSizesNarrow.primary);
        bundle.putInt("list_column", FeatureFlags.ListSizes.ListSizesNarrow.secondary);
        bundle.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(bundle);
        fragment.setTitleResId(R.string.page_favorite);
        return fragment;
    }

    /**
     * 本地
     */
    public static TraditionSongListFragment newLocalInstance() {
        TraditionSongListFragment fragment = new TraditionSongListFragment();
        Bundle bundle = new Bundle();
        // Local songs combine the language flag, the tall preset and the advert flag.
        bundle.putBoolean("enable_song_lang", true);
        bundle.putBoolean("is_local", true);
        bundle.putInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary);
        bundle.putInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary);
        bundle.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(bundle);
        fragment.setTitleResId(R.string.page_song_local);
        return fragment;
    }


    /**
     * 处理焦点
     */
    @Override
    public void handleFocus(boolean hasFocus) {
        // Only a gain of focus is acted on: it goes to the secondary tab bar when present and
        // visible, otherwise the router view is made non-focusable; a loss of focus does nothing.
        if (hasFocus) {
            if (secondaryTabBar != null && View.VISIBLE == secondaryTabBar.getVisibility()) {
                secondaryTabBar.requestFocus();
            } else {
                findView(R.id.router_view).setFocusable(false);
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_song_list_fragment;
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public int getItemLayoutId() {
        // The presenter's rank mode switches rows to the click-list item layout; the check runs on
        // each call, so it follows the presenter's current mode.
        return presenter.isRankMode() ? R.layout.tradition_song_click_list_item_view : R.layout.tradition_song_list_item_view;
    }

    @Override
    public int getListHeight() {
        // Two 3dp gaps around a 54dp row, converted term by term: at density 2 this is 6*2 + 108 =
        // 120 pixels.
        return DensityUtils.dpToPx(application, 3.0F) * 2 + DensityUtils.dpToPx(application, 54.0F);
    }

    @Override
    protected int[] getListPadding() {
        // In debug builds the second entry adds 29dp while the presenter is loading plus one row
        // height per page item; at density 1 with a page size of 5 while loading that is 108 + 29
        // + 60*5 = 437 pixels, while other builds use fixed values.
        return FeatureFlags.isDebugFlag() ? new int[]{
                0,
                DensityUtils.dpToPx(application, 108.0F) + (presenter.isLoading()?DensityUtils.dpToPx(application,29.0F):0) + getListHeight() * presenter.getPageSize(),
                DensityUtils.dpToPx(application, 20.0F),
                0
        } : new int[]{
                0,
                0,
                DensityUtils.dpToPx(application, 352.0F),
                DensityUtils.dpToPx(application, 105.0F)
        };
    }


}
