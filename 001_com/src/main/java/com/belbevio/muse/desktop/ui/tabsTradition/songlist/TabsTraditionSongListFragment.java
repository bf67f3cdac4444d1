/*
 * Factories build the traditional song-list fragment for different sources by writing option flags
 * into the arguments Bundle and setting a page title. Most of them also store list_row and
 * list_column, taken as the primary and secondary values of one FeatureFlags.ListSizes preset
 * (Roomy, Narrow, Tall or Compact). Fixed pages take their title from a string resource, while
 * playlist and singer pages take it from the passed object or name. The class declares nothing
 * besides these factories.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;
import com.huiaichang.sdm.desktop.R;

public class TabsTraditionSongListFragment extends TraditionSongListFragment {

    /**
     * 获取最近播放列表
     */
    public static TabsTraditionSongListFragment newRecentInstance() {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        // Marks this as the recently played list (is_click) and, like the favorite and local
        // lists, enables the playlist advert.
        args.putBoolean("is_click", true);
        // Recent uses the Roomy size preset, the only factory that does.
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesRoomy.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesRoomy.secondary);
        args.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_recent);
        return fragment;
    }
    /**
     * 获取收藏列表
     */
    public static TabsTraditionSongListFragment newFavoriteInstance() {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_fav", true);
        // Favorites use the Narrow preset, the only factory that does.
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesNarrow.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesNarrow.secondary);
        args.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_favorite);
        return fragment;
    }

    /**
     * 获取本地歌曲列表
     */
    public static TabsTraditionSongListFragment newLocalInstance() {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        // Local songs get the language option as well as is_local, and share the Tall preset with
        // the tiktok, hot, global and new lists.
        args.putBoolean("enable_song_lang", true);
        args.putBoolean("is_local", true);
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary);
        args.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_song_local);
        return fragment;
    }

    /**
     * The tiktok, hot and new lists each set only their own flag and the Tall preset; none of them
     * enables the playlist advert.
     */
    public static TabsTraditionSongListFragment newTiktokInstance() {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("playlist_tiktok", true);
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_song_tiktok);
        fragment.setArguments(args);
        return fragment;
    }

    public static TabsTraditionSongListFragment newHotInstance() {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("playlist_hot", true);
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_song_hot);
        return fragment;
    }

    public static TabsTraditionSongListFragment newGlobalInstance() {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        // Combines is_global with the language option, like the local list but without the advert
        // flag.
        args.putBoolean("is_global", true);
        args.putBoolean("enable_song_lang", true);
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_global);
        fragment.setArguments(args);
        return fragment;
    }

    public static TabsTraditionSongListFragment newNewPlaylistInstance() {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("playlist_new", true);
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_song_new);
        return fragment;
    }

    /**
     * Only the language and advert flags are set, so this factory provides no list_row,
     * list_column or title.
     */
    public static TabsTraditionSongListFragment newSongLangInstance() {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("enable_song_lang", true);
        args.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * playlist must not be null, because its name is read for the title; the object itself travels
     * in the Bundle as a Parcelable.
     */
    public static TabsTraditionSongListFragment newPlaylistInstance2(Playlist playlist) {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putParcelable("playlist", playlist);
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesCompact.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesCompact.secondary);
        fragment.setTitle(playlist.getName());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the playlist by id instead of by object; with a null or empty playlistName no title
     * is set.
     */
    public static TabsTraditionSongListFragment newPlaylistIdInstance2(String playlistId, String playlistName) {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putString("playlist_id", playlistId);
        args.putInt("list_row", FeatureFlags.ListSizes.ListSizesCompact.primary);
        args.putInt("list_column", FeatureFlags.ListSizes.ListSizesCompact.secondary);
        if (!TextUtils.isEmpty(playlistName)) {
            fragment.setTitle(playlistName);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * singer must not be null, because getName() is called on it; unlike the playlist factories,
     * no list size is stored.
     */
    public static TabsTraditionSongListFragment newSingerInstance2(Singer singer) {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putParcelable("singer", singer);
        fragment.setArguments(args);
        fragment.setTitle(singer.getName());
        return fragment;
    }

    /**
     * Id-based singer variant: a null or empty singerName leaves the title unset, and, as in
     * newSingerInstance2, no list size is stored.
     */
    public static TabsTraditionSongListFragment newSingerIdInstance2(String singerId, String singerName) {
        TabsTraditionSongListFragment fragment = new TabsTraditionSongListFragment();
        Bundle args = new Bundle();
        args.putString("singer_id", singerId);
        if (!TextUtils.isEmpty(singerName)) {
            fragment.setTitle(singerName);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
