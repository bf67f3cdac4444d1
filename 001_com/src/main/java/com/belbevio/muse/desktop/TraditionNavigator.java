/*
 * Maps each navigation request of SettingsNavigatorDelegate onto a concrete traditional-tab or OTT
 * screen. Requests that receive a BaseFragment open their screen with that page's showDialog,
 * sometimes with an extra argument 2, while requests that receive only an activity pass the
 * activity's support FragmentManager to the target screen's static show or launch method. The only
 * state is the SettingsTreeBase given at construction; settings requests read its root children at
 * call time, either whole or narrowed to one section by getSettingItems. Some callbacks with
 * lifecycle-style names open song lists, and three do nothing.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeSuccessFragment;
import com.belbevio.muse.desktop.ui.ott.network.NoNetworkDialogFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.networktest.OttNetworkTestFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttAddPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsTreeBase;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;
import com.belbevio.muse.desktop.ui.ott.songrecommend.OttSongListRecommendFragment;
import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.appstore.TabsTraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.disco.TabsTraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.home.TabsTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.main.TabsTraditionMainFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.playlist.TabsTraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.quicksearch.TabsTraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.rank.TabsTraditionRankFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.ethernet.TabsTraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi.TabsTraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.screen.TabsTraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.songlist.TabsTraditionSongListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.udiskplay.TabsTraditionUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class TraditionNavigator implements SettingsNavigatorDelegate {

    /**
     * Holds the reference it was given, and the tree is read on every settings request, so changes
     * to the root's children made after construction show up in later calls.
     */
    private final SettingsTreeBase settingsTree;

    public TraditionNavigator(SettingsTreeBase settingsTree) {
        this.settingsTree = settingsTree;
    }

    // Core page methods
    @Override public Class<?> getPageClass() {
        return TabsTraditionHomePagerFragment.class;
    }
    @Override public void openAreaSingerList(BaseFragment page) {
        // Passes 2 as a second showDialog argument, as most list and tab screens here do; the
        // song-list variants for language, local, global, hot, recent and tiktok use the
        // one-argument overload instead.
        page.showDialog(TabsTraditionSingerListFragment.newInstanceWithAreaType(), 2);
    }
    @Override public void onPageStateChanged(BaseFragment page) {
        // Despite the name, this opens the favorites song list every time it is called, whatever
        // the state change was.
        page.showDialog(TabsTraditionSongListFragment.newFavoriteInstance(), 2);
    }
    @Override public void openNewSongs(BaseFragment page) {
        page.showDialog(TabsTraditionSongListFragment.newNewPlaylistInstance(), 2);
    }
    @Override public void onPageEnter(BaseFragment page) {
        // onPageEnter, onPageHidden and onPagePaused all open the same song-language list through
        // the one-argument showDialog.
        page.showDialog(TabsTraditionSongListFragment.newSongLangInstance());
    }
    @Override public void openQuickSearch(BaseFragment page) {
        page.showDialog(TabsTraditionQuickSearchFragment.newInstance(), 2);
    }
    @Override public void openLocalSongs(BaseFragment page) {
        page.showDialog(TabsTraditionSongListFragment.newLocalInstance());
    }
    @Override public void onPageHidden(BaseFragment page) {
        page.showDialog(TabsTraditionSongListFragment.newSongLangInstance());
    }
    @Override public void openRank(BaseFragment page) {
        page.showDialog(TabsTraditionRankFragment.newInstance(), 2);
    }
    @Override public void openAppStore(BaseFragment page) {
        page.showDialog(TabsTraditionAppStoreFragment.newInstance(), 2);
    }
    @Override public void openGlobalSongs(BaseFragment page) {
        page.showDialog(TabsTraditionSongListFragment.newGlobalInstance());
    }
    @Override public void openHotSongs(BaseFragment page) {
        page.showDialog(TabsTraditionSongListFragment.newHotInstance());
    }
    @Override public void openGcwSingerList(BaseFragment page) {
        page.showDialog(TabsTraditionSingerListFragment.newGcwInstance(), 2);
    }
    @Override public void openMain(BaseFragment page) {
        // Unlike every other page-scoped entry here, this uses startFragment with false instead of
        // showDialog.
        page.startFragment(TabsTraditionMainFragment.newInstance(), false);
    }
    @Override public void onPagePaused(BaseFragment page) {
        page.showDialog(TabsTraditionSongListFragment.newSongLangInstance());
    }
    @Override public void onPageAction(BaseFragment page) {
        page.showDialog(TabsTraditionSongListFragment.newRecentInstance());
    }
    @Override public void openPlayLists(BaseFragment page) {
        page.showDialog(TabsTraditionPlayListFragment.newInstance(), 2);
    }
    @Override public void onPageStopAll(BaseFragment page) {
        // No action
    }
    @Override public void openWifi(BaseFragment page) {
        page.showDialog(TabsTraditionWifiFragment.newInstance());
    }
    @Override public void openDisco(BaseFragment page) {
        page.showDialog(TabsTraditionDiscoFragment.newInstance(), 2);
    }
    @Override public void openDramaPlayLists(BaseFragment page) {
        page.showDialog(TabsTraditionPlayListFragment.newDramaInstance(), 2);
    }
    @Override public void openAllSettings(BaseFragment page) {
        // Passes all top-level children of the tree's root, whereas openNetworkSettings and
        // openSettingsPage pass only the children of one matching section.
        page.showDialog(TabsTraditionSettingsFragment.newInstance3(SettingsPage.PAGE_SETTING, settingsTree.root.children), 2);
    }
    @Override public void openUDiskPlay(BaseFragment page) {
        page.showDialog(TabsTraditionUDiskPlayFragment.newInstance(), 2);
    }
    @Override public void openScreenSetting(BaseFragment page) {
        page.showDialog(TabsTraditionSettingScreenFragment.newInstance());
    }
    @Override public void onPageFinish(BaseFragment page) {
        // No action
    }
    @Override public void openTiktokSongs(BaseFragment page) {
        page.showDialog(TabsTraditionSongListFragment.newTiktokInstance());
    }
    @Override public void openEthernet(BaseFragment page) {
        page.showDialog(TabsTraditionEthernetFragment.newInstance());
    }

    // Activity methods
    @Override public void bindActivity(AppCompatActivity activity) {
        // Each call shows the license-info screen through the activity's support FragmentManager;
        // nothing here checks whether it is already showing.
        OttLicenseInfoFragment.show(activity.getSupportFragmentManager());
    }
    @Override public void onActivityStart(AppCompatActivity activity) {
        // Shows the recharge-success screen each time the activity start is reported.
        OttRechargeSuccessFragment.show(activity.getSupportFragmentManager());
    }
    @Override public void openPubPlaySetting(AppCompatActivity activity) {
        OttSettingPubPlayFragment.show2(activity.getSupportFragmentManager());
    }
    @Override public void openDisplayMode(AppCompatActivity activity) {
        TvDisplayModeFragment.show(activity.getSupportFragmentManager());
    }
    @Override public void openAddPubPlay(AppCompatActivity activity) {
        OttAddPubPlayFragment.show(activity.getSupportFragmentManager());
    }
    @Override public void openAudioConfig(AppCompatActivity activity) {
        AudioConfigFragment.showDialog(activity.getSupportFragmentManager());
    }
    @Override public void openNoNetwork(AppCompatActivity activity) {
        NoNetworkDialogFragment.show(activity.getSupportFragmentManager());
    }
    @Override public void openNetworkTest(AppCompatActivity activity) {
        OttNetworkTestFragment.show(activity.getSupportFragmentManager());
    }
    @Override public void openUdiskAddSong(AppCompatActivity activity) {
        OttUdiskAddSongFragment.launch(activity.getSupportFragmentManager());
    }

    // Other page methods
    @Override public void openUserMv(AppCompatActivity activity, String keyword) {
        // TextUtils.isEmpty is true for both null and the empty string, so either one opens the
        // screen without a keyword filter.
        if (TextUtils.isEmpty(keyword)) {
            OttUserMvFragment.show(activity.getSupportFragmentManager());
        } else {
            OttUserMvFragment.showWithKeyword(activity.getSupportFragmentManager(), keyword);
        }
    }
    @Override public void openSongRecommend(AppCompatActivity activity, ArrayList<Song> songs) {
        // The song list is handed over unchanged; this method makes no copy and does no null or
        // empty check.
        OttSongListRecommendFragment.show(activity.getSupportFragmentManager(), songs);
    }
    @Override public void openOrderList(BaseFragment page, AppCompatActivity activity) {
        // Only the activity's support FragmentManager is used; the three order-list entries differ
        // only in which static method of TraditionOrderListFragment they call.
        TraditionOrderListFragment.showOrderList(activity.getSupportFragmentManager());
    }
    @Override public void openDownloadOrderList(BaseFragment page, AppCompatActivity activity) {
        TraditionOrderListFragment.showDownloadOrderList(activity.getSupportFragmentManager());
    }
    @Override public void openSangOrderList(BaseFragment page, AppCompatActivity activity) {
        TraditionOrderListFragment.showSangOrderList(activity.getSupportFragmentManager());
    }
    @Override public void openNetworkSettings(BaseFragment page, boolean highPriority) {
        // With highPriority the dialog is shown from the parent fragment instead of the page; a
        // null parent leaves target null so showDialog throws, and a parent that is not a
        // BaseFragment fails the cast.
        BaseFragment target = highPriority ? (BaseFragment) page.getParentFragment() : page;
        // Uses getSettingItems, so if the tree has no network section the settings screen opens
        // with an empty item array.
        target.showDialog(TabsTraditionSettingsFragment.newInstance3(SettingsPage.PAGE_NETWORK, getSettingItems(SettingsPage.PAGE_NETWORK)));
    }
    @Override public void openPlaylistById(BaseFragment page, String playlistId, String arg2, String arg3) {
        // Only playlistId and arg2 reach the song-list factory, and the dialog gets the same extra
        // argument 2 as the other list screens.
        page.showDialog(TabsTraditionSongListFragment.newPlaylistIdInstance2(playlistId, arg2), 2);
    }
    @Override public void runAndSetPage(BaseFragment page, Runnable runnable, String key) {
        // Without a FragmentManager, for example before the page is attached, nothing is popped
        // and the runnable never runs.
        if (page.getFragmentManager() != null) {
            List<Fragment> fragments = page.getFragmentManager().getFragments();
            // With zero or one fragments the runnable is not run either; with [home, tab, dialog],
            // index 1 is the tab, and popTo is called on the tab's own class with true and the
            // runnable.
            if (fragments.size() > 1) {
                // Pop the fragment on top of the first one, then run the callback
                BaseFragment tabFragment = (BaseFragment) fragments.get(1);
                tabFragment.popTo(tabFragment.getClass(), true, runnable);
            }
        }
    }
    @Override public void openSingerById(BaseFragment page, String key, String value) {
        // Forwards key and value to the singer-id factory unchanged and uses the one-argument
        // showDialog.
        page.showDialog(TabsTraditionSongListFragment.newSingerIdInstance2(key, value));
    }
    @Override public void openSinger(BaseFragment page, Singer singer) {
        page.showDialog(TabsTraditionSongListFragment.newSingerInstance2(singer));
    }
    /**
     * Shows the playlist song list with the same extra argument 2 that openPlaylistById uses. The
     * singer entry points above call showDialog without it.
     */
    @Override public void openPlaylist(BaseFragment page, Playlist playlist) {
        page.showDialog(TabsTraditionSongListFragment.newPlaylistInstance2(playlist), 2);
    }
    @Override public void openSettingsPage(BaseFragment page, SettingsPage settingsPage) {
        // The array is empty when no top-level section matches settingsPage.
        SettingsItem[] items = getSettingItems(settingsPage);
        // The settings screen is always shown from the parent fragment, with the same null and
        // cast hazards as openNetworkSettings, and unlike that method this has no flag to use the
        // page itself.
        BaseFragment targetPage = (BaseFragment) page.getParentFragment();
        targetPage.showDialog(TabsTraditionSettingsFragment.newInstance3(settingsPage, items));
    }
    @Override public void dispatchPageType(BaseFragment page, PageType pageType) {
        // No action
    }

    /**
     * Searches only the direct children of the root, in order, and returns the children of the
     * first one whose key is the same object as settingsPage (==). With children [null,
     * PAGE_SETTING item, PAGE_NETWORK item] and PAGE_NETWORK, it skips the null, skips the setting
     * item and returns the network item's children. Null entries are skipped, and a matching item
     * whose children are null makes this return null.
     */
    public SettingsItem[] getSettingItems(SettingsPage settingsPage) {
        // A new zero-length array is the default, so a missing section gives callers an empty list
        // instead of null.
        SettingsItem[] result = new SettingsItem[0];
        for (SettingsItem item : settingsTree.root.children) {
            if (item != null && item.key == settingsPage) {
                result = item.children;
                break;
            }
        }
        return result;
    }
}
