/*
 * Routes navigation requests from the UI to concrete screens. Each SettingsNavigatorDelegate
 * callback builds one fragment and shows it, either as a dialog over the calling BaseFragment or,
 * for callbacks given an activity, through that activity's support fragment manager. The only
 * state is the settings tree passed to the constructor, which supplies the item arrays for the
 * settings screens. Several callbacks named for page events open fixed song lists, and a few do
 * nothing. What each callback does is set by its body, not its name.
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
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.wifi.TraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.screen.TraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;
import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;

import java.util.ArrayList;
import java.util.List;

public class SettingsRouter implements SettingsNavigatorDelegate {

    private final SettingsTreeBase settings;


    /**
     * The tree is not null-checked here, but getSettingsItems and openAllSettings both read
     * settings.root.children, so root and its children must be set before either runs.
     */
    public SettingsRouter(SettingsTreeBase _res) {
        // Keeps the tree by reference, so later changes to its root are seen by every lookup.
        settings = _res;
    }

    // Children of the top-level settings item for the page, or an empty array when none matches.
    public SettingsItem[] getSettingsItems(SettingsPage key) {
        SettingsItem item3 = null;
        // Scans only the root's direct children. The first non-null item whose key is that
        // SettingsPage wins, and nested items are never searched.
        for (SettingsItem item2 : this.settings.root.children) {
            if (item2 != null && item2.key == key) {
                item3 = item2;
                break;
            }
        }
        if (item3 != null) {
            // Returns the item's own children array, not a copy, so a caller that changes it
            // changes the tree.
            return item3.children;
        }
        // A fresh empty array when no top-level item matches the page.
        return new SettingsItem[0];
    }

    /**
     * Every two-argument showDialog call in this router passes the same mode value, 2.
     */
    @Override
    public void openAppStore(BaseFragment fragment) {
        fragment.showDialog(TraditionAppStoreFragment.newInstance(), 2);
    }

    @Override
    public void onPageStateChanged(BaseFragment fragment) {
        // Opens the song list built by newRecentInstance. The fragment's page state is not read.
        fragment.showDialog(TraditionSongListFragment.newRecentInstance(), 2);
    }

    @Override
    public void openPlayLists(BaseFragment fragment) {
        fragment.showDialog(TraditionPlayListFragment.newInstance(), 2);
    }

    @Override
    public void openEthernet(BaseFragment fragment) {
        // Uses the one-argument showDialog, unlike the song and playlist screens that pass mode 2.
        fragment.showDialog(TraditionEthernetFragment.newInstance());
    }

    @Override
    public void openDramaPlayLists(BaseFragment fragment) {
        fragment.showDialog(TraditionPlayListFragment.newDramaInstance(), 2);
    }

    @Override
    public void onPageAction(BaseFragment fragment) {
        // Opens the song list built by newFavoriteInstance.
        fragment.showDialog(TraditionSongListFragment.newFavoriteInstance(), 2);
    }


    @Override
    public void openQuickSearch(BaseFragment fragment) {
        fragment.showDialog(TraditionQuickSearchFragment.newInstance(), 2);
    }

    @Override
    public void openScreenSetting(BaseFragment fragment) {
        fragment.showDialog(TraditionSettingScreenFragment.newInstance());
    }

    @Override
    public void openWifi(BaseFragment fragment) {
        fragment.showDialog(TraditionWifiFragment.newInstance());
    }

    @Override
    public void openRank(BaseFragment fragment) {
        fragment.showDialog(TraditionRankFragment.newInstance(), 2);
    }

    @Override
    public void openMain(BaseFragment fragment) {
        // The main screen is started with startFragment as a regular fragment, not as a dialog,
        // and false is passed through unchanged.
        fragment.startFragment(TraditionMainFragment.newInstance(), false);
    }

    @Override
    public void onPageHidden(BaseFragment fragment) {
        // onPageHidden, onPageEnter and onPagePaused all open the same song-language list with the
        // one-argument showDialog.
        fragment.showDialog(TraditionSongListFragment.newSongLangInstance());
    }

    @Override
    public void openGlobalSongs(BaseFragment fragment) {
        fragment.showDialog(TraditionSongListFragment.newGlobalInstance());
    }

    @Override
    public void onPageEnter(BaseFragment fragment) {
        fragment.showDialog(TraditionSongListFragment.newSongLangInstance());
    }

    @Override
    public void onPagePaused(BaseFragment fragment) {
        fragment.showDialog(TraditionSongListFragment.newSongLangInstance());
    }

    @Override
    public void openPlaylist(BaseFragment fragment, Playlist playlist) {
        fragment.showDialog(TraditionSongListFragment.newPlaylistInstance(playlist), 2);
    }

    @Override
    public void openSinger(BaseFragment fragment, Singer singer) {
        // Singer screens use the one-argument showDialog, whereas playlist screens pass mode 2.
        fragment.showDialog(TraditionSongListFragment.newSingerInstance(singer));
    }


    @Override
    public void openNetworkSettings(BaseFragment fragment, boolean open) {
        // Shows the settings screen with the children of the top-level PAGE_NETWORK item, or an
        // empty array when the tree has no such item.
        fragment.showDialog(TraditionSettingsFragment.newInstance(SettingsPage.PAGE_NETWORK, getSettingsItems(SettingsPage.PAGE_NETWORK)));
    }

    // Pops back to the second fragment in the fragment manager's list, then runs the runnable.
    @Override
    public void runAndSetPage(BaseFragment fragment, Runnable runnable, String name) {
        List<Fragment> fragmentList;
        // Does nothing, and the runnable is not run, when the fragment manager is null or holds
        // one fragment or fewer. Example: with fragments [home, list, dialog], index 1 is list, so
        // popTo targets list's class and receives the runnable.
        if (!(fragment.getFragmentManager() == null || (fragmentList = fragment.getFragmentManager().getFragments()).size() <= 1)) {
            BaseFragment fragment2 = (BaseFragment) fragmentList.get(1);
            fragment2.popTo(fragment2.getClass(), true, runnable);
        }

    }

    @Override
    public void openPlaylistById(BaseFragment fragment, String playlistId, String playlistName, String extra) {
        // Opens the list by id and display name, shown with mode 2 like openPlaylist.
        fragment.showDialog(TraditionSongListFragment.newPlaylistIdInstance(playlistId, playlistName), 2);
    }

    @Override
    public void openSingerById(BaseFragment fragment, String singerId, String singerName) {
        fragment.showDialog(TraditionSongListFragment.newSingerIdInstance(singerId, singerName));
    }

    @Override
    public void openGcwSingerList(BaseFragment fragment) {
        fragment.showDialog(TraditionSingerListFragment.newGcwInstance(), 2);
    }

    @Override
    public void openTiktokSongs(BaseFragment fragment) {
        // This list and the local, hot and new song lists use the one-argument showDialog.
        fragment.showDialog(TraditionSongListFragment.newTiktokInstance());
    }

    @Override
    public void openDisco(BaseFragment fragment) {
        fragment.showDialog(TraditionDiscoFragment.newInstance(), 2);
    }

    @Override
    public void openAreaSingerList(BaseFragment fragment) {
        fragment.showDialog(TraditionSingerListFragment.newInstanceWithAreaType(), 2);
    }

    @Override
    public void openLocalSongs(BaseFragment fragment) {
        fragment.showDialog(TraditionSongListFragment.newLocalInstance());
    }

    @Override
    public void openHotSongs(BaseFragment fragment) {
        fragment.showDialog(TraditionSongListFragment.newHotInstance());
    }

    /**
     * Has no effect in this router, as do onPageFinish and dispatchPageType.
     */
    @Override
    public void onPageStopAll(BaseFragment fragment) {
    }

    @Override
    public void openNewSongs(BaseFragment fragment) {
        fragment.showDialog(TraditionSongListFragment.newNewPlaylistInstance());
    }

    @Override
    public void openAllSettings(BaseFragment fragment) {
        // Passes the whole top-level array under PAGE_SETTING, so the screen receives every
        // top-level item. openSettingsPage passes only one item's children.
        fragment.showDialog(TraditionSettingsFragment.newInstance(SettingsPage.PAGE_SETTING, settings.root.children), 2);
    }

    @Override
    public void onPageFinish(BaseFragment baseFragment) {
    }

    /**
     * Binding an activity immediately shows the license-info screen on it, and the activity itself
     * is not stored.
     */
    @Override
    public void bindActivity(AppCompatActivity activity) {
        // Callbacks that take an activity pass activity.getSupportFragmentManager() to the target fragment's static
        // show helper.
        OttLicenseInfoFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void openOrderList(BaseFragment baseFragment, AppCompatActivity activity) {
        // The three order-list callbacks use only the activity's fragment manager and differ only
        // in which static helper they call.
        TraditionOrderListFragment.showOrderList(activity.getSupportFragmentManager());
    }

    @Override
    public void openSettingsPage(BaseFragment baseFragment, SettingsPage page) {
        // Uses the same lookup as openNetworkSettings but for any page, shown with the
        // one-argument showDialog.
        baseFragment.showDialog(TraditionSettingsFragment.newInstance(page, getSettingsItems(page)));
    }

    @Override
    public void openUserMv(AppCompatActivity activity, String keyword) {
        // TextUtils.isEmpty covers null and "", so both open the screen without a keyword. Any
        // other keyword is passed to showWithKeyword.
        if (TextUtils.isEmpty(keyword)) {
            OttUserMvFragment.show(activity.getSupportFragmentManager());
        } else {
            OttUserMvFragment.showWithKeyword(activity.getSupportFragmentManager(), keyword);
        }
    }

    @Override
    public void openAddPubPlay(AppCompatActivity activity) {
        OttAddPubPlayFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void openDownloadOrderList(BaseFragment baseFragment, AppCompatActivity activity) {
        TraditionOrderListFragment.showDownloadOrderList(activity.getSupportFragmentManager());
    }

    @Override
    public void openPubPlaySetting(AppCompatActivity activity) {
        OttSettingPubPlayFragment.show2(activity.getSupportFragmentManager());
    }

    @Override
    public void onActivityStart(AppCompatActivity activity) {
        // Opens the recharge-success screen through the activity's fragment manager each time this
        // callback runs.
        OttRechargeSuccessFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void dispatchPageType(BaseFragment baseFragment, PageType pageType) {
    }

    @Override
    public Class<?> getPageClass() {
        // Reports the home pager fragment class as this router's page class.
        return TraditionHomePagerFragment.class;
    }

    @Override
    public void openAudioConfig(AppCompatActivity activity) {
        AudioConfigFragment.showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public void openDisplayMode(AppCompatActivity activity) {
        TvDisplayModeFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void openSangOrderList(BaseFragment baseFragment, AppCompatActivity activity) {
        TraditionOrderListFragment.showSangOrderList(activity.getSupportFragmentManager());
    }

    @Override
    public void openNoNetwork(AppCompatActivity activity) {
        NoNetworkDialogFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void openNetworkTest(AppCompatActivity activity) {
        OttNetworkTestFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void openSongRecommend(AppCompatActivity activity, ArrayList<Song> arrayList) {
        OttSongListRecommendFragment.show(activity.getSupportFragmentManager(), arrayList);
    }

    @Override
    public void openUdiskAddSong(AppCompatActivity activity) {
        OttUdiskAddSongFragment.launch(activity.getSupportFragmentManager());
    }

    @Override
    public void openUDiskPlay(BaseFragment baseFragment) {
        // Unlike openUdiskAddSong, which goes through the activity, this shows its screen as a
        // dialog over the fragment with mode 2.
        baseFragment.showDialog(TraditionUDiskPlayFragment.newInstance(), 2);
    }

}
