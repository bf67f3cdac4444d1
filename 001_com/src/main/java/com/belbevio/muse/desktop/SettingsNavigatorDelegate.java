/*
 * Declares the operations SettingsNavigator forwards: page lifecycle hooks, openers for song,
 * singer, playlist, order list and settings screens, and getPageClass, which supplies the root
 * entry's class when the navigator resets its page list. SettingsNavigator.onSkinReady constructs
 * the single implementation in use, and each method here is called from a SettingsNavigator
 * method.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * Behaviour behind SettingsNavigator. One implementation is picked in initSettingsDelegate and
 * receives the already built settings tree. The navigator passes its own activity field to every
 * androidx.appcompat.app.AppCompatActivity parameter, and that field stays null until setActivity runs.
 */
public interface SettingsNavigatorDelegate {
    void openAreaSingerList(BaseFragment baseFragment);

    /**
     * Reached from SettingsNavigator.enterSettings.
     */
    void onActivityStart(androidx.appcompat.app.AppCompatActivity activity);

    /**
     * Reached from SettingsNavigator.finishSettings.
     */
    void openNoNetwork(androidx.appcompat.app.AppCompatActivity activity);

    void onPageEnter(BaseFragment activity);

    void openGcwSingerList(BaseFragment baseFragment);

    void openGlobalSongs(BaseFragment baseFragment);
    void openHotSongs(BaseFragment baseFragment);

    void openLocalSongs(BaseFragment baseFragment);

    void onPageStateChanged(BaseFragment baseFragment);

    void openQuickSearch(BaseFragment baseFragment);

    void openDramaPlayLists(BaseFragment baseFragment);

    void openRank(BaseFragment activity);

    void openPlayLists(BaseFragment baseFragment);

    void onPageAction(BaseFragment baseFragment);
    void onPageHidden(BaseFragment baseFragment);
    void onPagePaused(BaseFragment baseFragment);

    void openTiktokSongs(BaseFragment baseFragment);

    void openNewSongs(BaseFragment baseFragment);

    /**
     * Called only from onPageVisibility, and only for a visible page.
     */
    void openUDiskPlay(BaseFragment baseFragment);
    /**
     * Reached from SettingsNavigator.onPageRestore.
     */
    void onPageStopAll(BaseFragment baseFragment);
    void openEthernet(BaseFragment baseFragment);
    void openDisco(BaseFragment baseFragment);
    void openAllSettings(BaseFragment baseFragment);
    void openAppStore(BaseFragment baseFragment);

    void openScreenSetting(BaseFragment baseFragment);
    void openWifi(BaseFragment baseFragment);
    /**
     * Reached from SettingsNavigator.onPageUpdate.
     */
    void onPageFinish(BaseFragment baseFragment);

    void openUserMv(androidx.appcompat.app.AppCompatActivity activity, String keyword);
    void openDisplayMode(androidx.appcompat.app.AppCompatActivity activity);
    void openPubPlaySetting(androidx.appcompat.app.AppCompatActivity activity);
    void openUdiskAddSong(androidx.appcompat.app.AppCompatActivity activity);
    void openSangOrderList(BaseFragment fragment, androidx.appcompat.app.AppCompatActivity activity);
    void openOrderList(BaseFragment fragment, androidx.appcompat.app.AppCompatActivity activity);
    void openDownloadOrderList(BaseFragment baseFragment, androidx.appcompat.app.AppCompatActivity activity);

    void openSinger(BaseFragment fragment, Singer singer);

    void openPlaylist(BaseFragment baseFragment, Playlist playlist);

    /**
     * arrayList may be null. A non-null list is passed at most once across all navigator
     * instances, because SettingsNavigator's static songsSent flag is never cleared there.
     */
    void openSongRecommend(androidx.appcompat.app.AppCompatActivity activity, ArrayList<Song> arrayList);

    /**
     * Reached from SettingsNavigator.showSettings.
     */
    void bindActivity(androidx.appcompat.app.AppCompatActivity activity);
    void openNetworkTest(androidx.appcompat.app.AppCompatActivity activity);
    void openAudioConfig(androidx.appcompat.app.AppCompatActivity activity);
    void openAddPubPlay(androidx.appcompat.app.AppCompatActivity activity);
    void dispatchPageType(BaseFragment baseFragment, PageType type);
    /**
     * After this returns, the navigator overwrites its page list with a single getPageClass entry
     * named newName.
     */
    void runAndSetPage(BaseFragment base, Runnable runnable, String newName);
    void openSettingsPage(BaseFragment baseFragment, SettingsPage page);
    void openSingerById(BaseFragment fragment, String singerId, String singerName);
    void openPlaylistById(BaseFragment fragment, String playlistId, String playlistName, String extra);
    void openNetworkSettings(BaseFragment fragment, boolean flag);
    /**
     * The navigator clears its page list after this returns.
     */
    void openMain(BaseFragment fragment);

    // Fragment class recorded as the root page when the page list is reset.
    Class<?> getPageClass();
}
