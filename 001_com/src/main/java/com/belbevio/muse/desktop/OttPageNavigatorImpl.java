/*
 * Turns each navigation request from the shared desktop code into a concrete TV-side fragment.
 * Most requests are handled in one of three ways: shown as a dialog on top of a BaseFragment page,
 * started as a new fragment, or shown through the activity's support fragment manager by a static
 * helper on the target fragment. A few requests have empty bodies and do nothing here. The only
 * state is the settings tree passed to the constructor. Settings pages use that tree to look up
 * the items they show.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeSuccessFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.network.NoNetworkDialogFragment;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListFragment;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.belbevio.muse.desktop.ui.ott.rank.OttRankFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.networktest.OttNetworkTestFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.wifi.OttWifiFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttAddPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsTreeBase;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.belbevio.muse.desktop.ui.ott.songrecommend.OttSongListRecommendFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;

import me.yokeyword.fragmentation.ISupportFragment;

import java.util.ArrayList;
import java.util.List;

public class OttPageNavigatorImpl implements SettingsNavigatorDelegate {

    /**
     * Only getItemsForPage and openAllSettings read this tree; it is fixed for the life of the
     * navigator.
     */
    private final SettingsTreeBase settingsTree;

    /**
     * The tree is stored without a null check, so a null argument only fails later, in
     * getItemsForPage or openAllSettings.
     */
    public OttPageNavigatorImpl(SettingsTreeBase settingsTreeBase) {
        this.settingsTree = settingsTreeBase;
    }

    
    @Override
    public Class<?> getPageClass() {
        // Returns the home pager fragment class. Callers get a Class, not an instance, so creating
        // the page is left to them.
        return OttHomePagerFragment.class;
    }

    @Override
    public void bindActivity(androidx.appcompat.app.AppCompatActivity activity) {
        // Works on the activity's own fragment manager rather than on a page, so it can run before
        // any BaseFragment exists.
        OttLicenseInfoFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void openUserMv(androidx.appcompat.app.AppCompatActivity activity, String keyword) {
        // TextUtils.isEmpty treats null and "" the same, so both open the list without a filter. A
        // keyword such as "love" goes to showWithKeyword instead.
        if(TextUtils.isEmpty(keyword)){
            OttUserMvFragment.show(activity.getSupportFragmentManager());
        }else{
            OttUserMvFragment.showWithKeyword(activity.getSupportFragmentManager(), keyword);
        }
    }

    @Override
    public void openSongRecommend(androidx.appcompat.app.AppCompatActivity activity, ArrayList<Song> songs) {
        OttSongListRecommendFragment.show(activity.getSupportFragmentManager(), songs);
    }

    @Override
    public void openMain(BaseFragment page) {
        // The only request that starts a fragment with startFragment instead of showing it as a
        // dialog.
        page.startFragment(OttMainFragment.newInstance(), false);
    }

    @Override
    public void openOrderList(BaseFragment page, androidx.appcompat.app.AppCompatActivity activity) {
        page.showDialog(OttOrderListFragment.newInstance(), 2);
    }

    @Override
    public void dispatchPageType(BaseFragment page, PageType interruptReason) {
    }

    @Override
    public void openSettingsPage(BaseFragment page, SettingsPage settingsPage) {
        // The page key is passed twice: as the page identity and, through getItemsForPage, as the
        // source of its items. A key missing from the tree therefore opens the page with an empty
        // item array.
        page.showDialog((ISupportFragment) OttSettingsFragment.newInstance(settingsPage, getItemsForPage(settingsPage)));
    }

    @Override
    public void openPlaylist(BaseFragment page, Playlist playlist) {
        // Requests here use one of two showDialog forms. Some pass a second argument of 2. Others
        // call the one-argument form with an explicit ISupportFragment cast. Keep each call on the
        // form it already uses.
        page.showDialog(OttSongListFragment.newPlaylistFragment(playlist), 2);
    }

    @Override
    public void openSinger(BaseFragment page, Singer singer) {
        page.showDialog((ISupportFragment) OttSongListFragment.newSingerFragment(singer));
    }

    @Override
    public void runAndSetPage(BaseFragment page, Runnable runnable, String title) {
        // Without a fragment manager, or with fewer than two fragments in it, nothing happens and
        // the runnable is never run.
        if(page.getFragmentManager() != null) {
            List<Fragment> fragments = page.getFragmentManager().getFragments();
            if(fragments.size() > 1) {
                // Takes the fragment at index 1 of the manager's list and casts it to
                // BaseFragment. A fragment of any other type there throws ClassCastException.
                BaseFragment secondPage = (BaseFragment) fragments.get(1);
                // With includeTargetFragment set to true, Fragmentation's popTo removes this
                // fragment as well as everything above it, then runs the runnable. For a list
                // [home, A, B], A and B are popped, home stays, and the runnable runs afterwards.
                secondPage.popTo(secondPage.getClass(), true, runnable);
            }
        }
    }

    @Override
    public void openSingerById(BaseFragment page, String singerId, String singerName) {
        page.showDialog((ISupportFragment) OttSongListFragment.newSingerFragmentById(singerId, singerName));
    }

    @Override
    public void openPlaylistById(BaseFragment page, String playlistId, String playlistName, String extra) {
        page.showDialog(OttSongListFragment.newPlaylistFragmentById(playlistId, playlistName), 2);
    }

    @Override
    public void openNetworkSettings(BaseFragment page, boolean flag) {
        // Opens the same thing as openSettingsPage with PAGE_NETWORK: the settings fragment built
        // from that entry's children in the tree.
        page.showDialog((ISupportFragment) OttSettingsFragment.newInstance(SettingsPage.PAGE_NETWORK, getItemsForPage(SettingsPage.PAGE_NETWORK)));
    }

    // Returns the child items of the top-level settings entry for the given page, or an empty array.
    public SettingsItem[] getItemsForPage(SettingsPage pageType) {
        // Starting from an empty array means an unmatched key returns a zero-length array, not
        // null.
        SettingsItem[] items = new SettingsItem[0];
        // Searches only the direct children of the root. A null root or a null children array
        // throws NullPointerException here.
        for(SettingsItem item : settingsTree.root.children) {
            // Null slots in the children array are skipped, not treated as a failed match.
            if(item != null) {
                // Keys are compared by identity, and the loop stops at the first match, so with
                // duplicate keys the earliest entry wins. For children [null, network entry with
                // [wifi, ethernet]] and PAGE_NETWORK, the result is [wifi, ethernet].
                if(item.key == pageType) {
                    // The matched entry's children array is returned as it is. If that array is
                    // null, the caller receives null.
                    items = item.children;
                    break;
                }
            }
        }
        return items;
    }

    @Override
    public void onActivityStart(androidx.appcompat.app.AppCompatActivity activity) {
        // Runs on activity start and shows the recharge-success fragment through the activity's
        // fragment manager.
        OttRechargeSuccessFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void openAreaSingerList(BaseFragment page) {
        page.showDialog(OttSingerListFragment.newInstanceWithAreaType(), 2);
    }

    @Override
    public void openDownloadOrderList(BaseFragment page, androidx.appcompat.app.AppCompatActivity activity) {
        page.showDialog(OttOrderListFragment.newDownloadInstance(), 2);
    }

    @Override
    public void openNetworkTest(androidx.appcompat.app.AppCompatActivity activity) {
        OttNetworkTestFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void onPageEnter(BaseFragment page) {
        // onPageEnter, onPageHidden and onPagePaused all show a new default song list dialog. A
        // new instance is created on every call.
        page.showDialog((ISupportFragment) OttSongListFragment.newDefaultFragment());
    }

    @Override
    public void openNoNetwork(androidx.appcompat.app.AppCompatActivity activity) {
        NoNetworkDialogFragment.show(activity.getSupportFragmentManager());

    }

    @Override
    public void openGcwSingerList(BaseFragment page) {
        page.showDialog(OttSingerListFragment.newGcwInstance(), 2);
    }

    @Override
    public void openSangOrderList(BaseFragment page, androidx.appcompat.app.AppCompatActivity activity) {
        page.showDialog(OttOrderListFragment.newSangInstance(), 2);
    }

    @Override
    public void openUdiskAddSong(androidx.appcompat.app.AppCompatActivity activity) {
        // Uses launch rather than show, the only helper here with that name. The call still goes
        // through the activity's fragment manager.
        OttUdiskAddSongFragment.launch(activity.getSupportFragmentManager());
    }

    @Override
    public void openGlobalSongs(BaseFragment page) {
        page.showDialog((ISupportFragment) OttSongListFragment.newGlobalFragment());
    }



    @Override
    public void openPubPlaySetting(androidx.appcompat.app.AppCompatActivity activity) {
        // Calls show2, not show, on the pub-play settings fragment.
        OttSettingPubPlayFragment.show2(activity.getSupportFragmentManager());
    }

    @Override
    public void onPageHidden(BaseFragment page) {
        // Same action as onPageEnter. A new default song list is shown each time the page is
        // hidden.
        page.showDialog((ISupportFragment) OttSongListFragment.newDefaultFragment());
    }
    @Override
    public void openAddPubPlay(androidx.appcompat.app.AppCompatActivity activity) {
        OttAddPubPlayFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void onPagePaused(BaseFragment page) {
        // Same action as onPageEnter and onPageHidden, repeated on pause.
        page.showDialog((ISupportFragment) OttSongListFragment.newDefaultFragment());
    }

    @Override
    public void openDisplayMode(androidx.appcompat.app.AppCompatActivity activity) {
        TvDisplayModeFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void openNewSongs(BaseFragment page) {
        page.showDialog((ISupportFragment) OttSongListFragment.newNewFragment());
    }


    @Override
    public void openTiktokSongs(BaseFragment page) {
    }

    @Override
    public void openAudioConfig(androidx.appcompat.app.AppCompatActivity activity) {
        AudioConfigFragment.showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public void openHotSongs(BaseFragment page) {
        page.showDialog((ISupportFragment) OttSongListFragment.newHotFragment());
    }

    @Override
    public void openLocalSongs(BaseFragment page) {
        page.showDialog((ISupportFragment) OttSongListFragment.newLocalFragment());
    }

    @Override
    public void onPageStateChanged(BaseFragment page) {
        // This state-change hook opens the recent-songs list as a dialog.
        page.showDialog(OttSongListFragment.newRecentFragment(), 2);
    }

    @Override
    public void openQuickSearch(BaseFragment page) {
        page.showDialog(OttQuickSearchFragment.newInstance(), 2);
    }

    @Override
    public void openPlayLists(BaseFragment page) {
        page.showDialog(OttPlayListFragment.newInstance(), 2);
    }

    @Override
    public void onPageAction(BaseFragment page) {
        // This action hook opens the favorites list as a dialog.
        page.showDialog(OttSongListFragment.newFavoriteFragment(), 2);
    }

    @Override
    public void openDramaPlayLists(BaseFragment page) {
        page.showDialog(OttPlayListFragment.newDramaInstance(), 2);
    }

    @Override
    public void openRank(BaseFragment page) {
        page.showDialog(OttRankFragment.newInstance(), 2);
    }

    @Override
    public void onPageStopAll(BaseFragment page) {
    }

    @Override
    public void openAppStore(BaseFragment page) {
        // Opens the app store fragment as a dialog with the same second argument of 2 as the other
        // list pages.
        page.showDialog(AppStoreFragment.newInstance(), 2);

    }

    @Override
    public void onPageFinish(BaseFragment page) {
    }

    @Override
    public void openAllSettings(BaseFragment page) {
        // Unlike getItemsForPage, this passes the root's own children, so the top-level entries
        // themselves become the items, paired with the PAGE_SETTING key.
        page.showDialog((ISupportFragment) OttSettingsFragment.newInstance(SettingsPage.PAGE_SETTING, settingsTree.root.children));
    }

    @Override
    public void openEthernet(BaseFragment page) {
        // Opens the ethernet fragment directly, without going through the settings tree.
        page.showDialog((ISupportFragment) OttEthernetFragment.newInstance());
    }

    @Override
    public void openWifi(BaseFragment page) {
        // Opens the Wi-Fi fragment directly; it gets no items from the settings tree.
        page.showDialog((ISupportFragment) OttWifiFragment.newInstance());
    }

    @Override
    public void openScreenSetting(BaseFragment page) {
        // The screen settings fragment uses the cast one-argument showDialog form, like the other
        // settings fragments.
        page.showDialog((ISupportFragment) OttSettingScreenFragment.newInstance());
    }

    @Override
    public void openDisco(BaseFragment page) {
        page.showDialog(OttDiscoFragment.newInstance(), 2);
    }

    @Override
    public void openUDiskPlay(BaseFragment page) {
        // Opens the USB-disk playback fragment as a dialog with the two-argument form.
        page.showDialog(OttUDiskPlayFragment.newInstance(), 2);
    }
}
