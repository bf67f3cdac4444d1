/*
 * Routes the app's navigation requests: most calls are forwarded to one SettingsNavigatorDelegate,
 * license, recharge and setting dialogs are shown directly on the stored activity's support
 * fragment manager, and Android system settings screens are started through intents. Alongside
 * this it keeps a list of RouterPage entries, whose last entry is the top page; attach, detach and
 * setTopPageName update that list and post it to getPages observers. onSkinReady must run first to
 * build the settings tree and choose the delegate. setActivity must run before any call that uses
 * the stored activity. A static flag limits the song-recommend hand-off across all instances.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.RouterPage;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.OttAudioSyncFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttActivateFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentNearExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeExchangeFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeLicenseFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.license.PaysingRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragment;
import com.belbevio.muse.desktop.ui.ott.serialno.OttActivateSerialNoFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.OttSdkDnsSettingFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.BasicSettingsTree;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.DefaultSettingsTree;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.FullSettingsTree;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsTreeBase;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.StandardSettingsTree;
import com.belbevio.muse.desktop.ui.ott.setting.ui.OttSettingMarqueeFragment;

import me.yokeyword.fragmentation.ISupportFragment;

import java.util.ArrayList;
import java.util.List;

public class SettingsNavigator {
    /**
     * Set only by setActivity and null until then. Methods that call getSupportFragmentManager on
     * it throw NullPointerException before that; the forwarding methods hand the delegate whatever
     * is stored, null included.
     */
    private androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Public, and replaced by a new list on each attach, so a reference taken before an attach
     * goes stale. detach, resetPages, setTopPageName and navigateToMain change the current list in
     * place.
     */
    public List<RouterPage> pages = new ArrayList<>();

    /**
     * Package-private so SettingsNavigatorInjector, in the same package, can set it right after
     * construction.
     */
    HttpServerManager httpServer;
    /**
     * Static, so a single hand-off of a non-null song list is shared by every SettingsNavigator
     * instance; this class only ever sets it to true.
     */
    private static boolean songsSent = false;

    /**
     * Exposed read-only through getPages.
     */
    private final MutableLiveData<List<RouterPage>> pagesLiveData = new MutableLiveData<>();

    private void notifyPagesChanged() {
        // postValue may be called from any thread and delivers later on the main thread; several
        // posts before delivery collapse to the last one. The posted value is the pages object
        // itself, so later in-place changes to it are visible to anyone holding it.
        pagesLiveData.postValue(pages);
    }

    /**
     * Null until onSkinReady assigns it; each forwarding method throws NullPointerException if
     * called earlier.
     */
    private SettingsNavigatorDelegate delegate;
    public void openDisplayMode() {
        delegate.openDisplayMode(activity);
    }

    public void openAddPubPlay() {
        delegate.openAddPubPlay(activity);
    }

    public void openUdiskAddSong() {
        delegate.openUdiskAddSong(activity);
    }

    public void openPubPlaySetting() {
        delegate.openPubPlaySetting(activity);
    }

    public void openAudioConfig() {
        delegate.openAudioConfig(activity);
    }

    public void openNetworkTest() {
        delegate.openNetworkTest(activity);
    }

    public void finishSettings() {
        delegate.openNoNetwork(activity);
    }

    /**
     * Uses the passed context rather than the stored activity, so it does not depend on
     * setActivity.
     */
    public void openAgeTest(Context context) {
        context.startActivity(new Intent(context, AgeTestActivity.class));
    }

    public void openSingerById(BaseFragment fragment, String singerId, String singerName) {
        delegate.openSingerById(fragment, singerId, singerName);
    }

    public SettingsTreeBase settingsTree;

    public void onSkinReady() {
        // With a custom tree, basicSettingsTree is checked before standardSettingsTree, so when
        // both are set the result is BasicSettingsTree; when neither is set it is
        // DefaultSettingsTree. Without a custom tree, FullSettingsTree is used.
        if (ToolUtils.useCustomSettingsTree()) {
            if (AppFlags.basicSettingsTree) {
                settingsTree = new BasicSettingsTree();
            } else if (AppFlags.standardSettingsTree) {
                settingsTree = new StandardSettingsTree();
            } else {
                settingsTree = new DefaultSettingsTree();
            }
        } else {
            settingsTree = new FullSettingsTree();
        }

        // The tree is built before any delegate is constructed, so the delegate receives a
        // populated tree. Calling onSkinReady again replaces both the tree and the delegate.
        settingsTree.buildTree();
        // Checked in order: tradition home, settings router, tradition navigator, else
        // OttPageNavigatorImpl. For example, when useTraditionHome and useSettingsRouter both
        // return true, TraditionSettingsNavigatorDelegate is chosen and the router check is never
        // reached.
        if (ToolUtils.useTraditionHome()) {
            delegate = new TraditionSettingsNavigatorDelegate(settingsTree);
        } else if (ToolUtils.useSettingsRouter()) {
            delegate = new SettingsRouter(settingsTree);
        } else if (ToolUtils.useTraditionNavigator()) {
            delegate = new TraditionNavigator(settingsTree);
        } else {
            delegate = new OttPageNavigatorImpl(settingsTree);
        }
    }

    public void setActivity(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
    }

    public void openAppDetailsSettings(Activity activity, String packageName) {
        Intent browser = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // For packageName "org.example.app" the data URI becomes "package:org.example.app".
        Uri uri = Uri.fromParts("package", packageName, null);
        browser.setData(uri);
        // This takes the activity parameter, not the field. A null activity, or no installed
        // handler for the intent, means nothing is started, so startActivity is not reached with
        // an unresolvable intent.
        if (activity != null && browser.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(browser);
        }
    }

    public void openConnectAgent(boolean action) {
        OttConnectAgentFragment.show(activity.getSupportFragmentManager(), action);
    }

    public void openSettings(Context context) {
        Intent browser = new Intent(Settings.ACTION_SETTINGS);
        if (browser.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(browser);
        }
    }

    public void openActivate(boolean action, OpData opData) {
        OttActivateFragment.show(activity.getSupportFragmentManager(), action, opData);
    }

    public void openRecharge(boolean isLogin, OpData opData, String scene) {
        OttRechargeFragment.showWithToast(activity.getSupportFragmentManager(), isLogin, opData, scene);
    }

    public LiveData<List<RouterPage>> getPages() {
        return pagesLiveData;
    }

    public void openWifiSettings(Context context) {
        Intent browser = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start this screen.
        browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (browser.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(browser);
        }
    }

    public void attach(Context context, BaseFragment fragment) {
        Logger2.log("onPageResume %s", fragment.getTitle(context));
        // Keep the pages above this one; if it is already in the list, everything after it is dropped.
        List<RouterPage> temporaryPages = new ArrayList<>();
        for (RouterPage page : pages) {
            // A page matches only when both class and title are equal. Example: with [Home/"Main",
            // Wifi/"Wi-Fi", Detail/"X"], attaching a Wifi fragment titled "Wi-Fi" keeps Home,
            // stops at the match and re-adds Wifi, giving [Home, Wifi]. A Wifi fragment titled
            // "Other" matches nothing and is appended as a fourth entry.
            if (page.getFragmentClass() != fragment.getClass() ||
                    !TextUtils.equals(fragment.getTitle(context), page.getName())) {
                temporaryPages.add(page);
            } else {
                break;
            }
        }
        temporaryPages.add(new RouterPage(fragment.getClass(), fragment.getTitle(context)));
        pages = temporaryPages;
        notifyPagesChanged();
    }

    public void detach(Context context, BaseFragment fragment) {
        Logger2.log("onPageStop %s", fragment.getTitle(context));

        // Scans from the top down for the nearest entry of the fragment's class, ignoring titles,
        // and removes at most one. For example, [A, B/"1", C, B/"2"] becomes [A, B/"1", C] when a
        // B is detached.
        for (int i = pages.size() - 1; i >= 0; i--) {
            RouterPage page = pages.get(i);
            if (page.getFragmentClass() == fragment.getClass()
            ) {
                // List.remove(Object) deletes the first element equal to page.
                pages.remove(page);
                break;
            }
        }
        // Posts even when no entry matched, so observers get a callback for an unchanged list.
        notifyPagesChanged();
    }

    public void openExpired(boolean isAutoTest) {
        OttExpiredFragment.show(activity.getSupportFragmentManager(), isAutoTest);
    }

    public void openPrivacySettings(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_PRIVACY_SETTINGS);
        // When fragment.getContext() returns null, nothing opens, not even the fallback.
        if (fragment.getContext() != null) {
            // When the device has no privacy settings screen, this falls back to the general
            // settings screen through openSystemSettings.
            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                fragment.startActivity(intent);
            } else {
                openSystemSettings(fragment);
            }
        }
    }

    /**
     * Last-resort target for the privacy and storage openers; it does nothing when the fragment
     * has no context or nothing handles ACTION_SETTINGS.
     */
    public void openSystemSettings(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        if (fragment.getContext() != null
                && intent.resolveActivity(fragment.getContext().getPackageManager()) != null)

            fragment.startActivity(intent);
    }

    public void openStorageSettings(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        if (fragment.getContext() != null) {
            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                fragment.startActivity(intent);
            } else {
                openSystemSettings(fragment);
            }
        }
    }


    /**
     * Leaves a single root entry whose class comes from the delegate, so onSkinReady must have
     * run. With TraditionSettingsNavigatorDelegate, for example, the root is
     * KtvTraditionHomePagerFragment with the given title. The current list is changed in place and
     * nothing is posted to pagesLiveData.
     */
    public void resetPages(String title) {
        pages.clear();
        pages.add(new RouterPage(delegate.getPageClass(), title));
    }

    public void openSettingsPage(BaseFragment fragment, SettingsPage page) {
        delegate.openSettingsPage(fragment, page);
    }

    public void openSongRecommend(ArrayList<Song> arrayList) {
        // A non-null list is handed over only once, and only when the flag allows it.
        if (arrayList == null || (!songsSent && AppFlags.playSongsOnStart)) {
            if (arrayList != null) {
                // Set before the delegate call, so the flag stays set even if that call throws.
                songsSent = true;
            }
            delegate.openSongRecommend(activity, arrayList);
        }
    }


    public void showSettings() {
        delegate.bindActivity(activity);
    }

    public void dispatchPageType(BaseFragment fragment, PageType page) {
        delegate.dispatchPageType(fragment, page);
    }

    /**
     * The delegate call finishes first and the local list is reset afterwards, so any entries
     * attached during that call are discarded and only a root entry named newName remains.
     */
    public void runAndSetPage(BaseFragment base, Runnable runnable, String newName) {
        delegate.runAndSetPage(base, runnable, newName);
        resetPages(newName);//重置外部页面
    }

    public void openRechargeSimple(boolean isAutoTest, OpData opData) {
        OttRechargeFragment.show(activity.getSupportFragmentManager(), isAutoTest, opData);
    }

    public void openVipExperience(boolean isAutoTest, OpData opData) {
        VipExperienceFragment.show(activity.getSupportFragmentManager(), isAutoTest, opData);
    }

    public void openGiftCodeExchange() {
        OttGiftCodeExchangeFragment.show(activity.getSupportFragmentManager());
    }
    public void openGiftCodeLicense() {
        OttGiftCodeLicenseFragment.show(activity.getSupportFragmentManager());
    }

    public void openSdkDnsSetting() {
        OttSdkDnsSettingFragment.show(activity.getSupportFragmentManager());
    }

    public void openSettingMarquee() {
        OttSettingMarqueeFragment.show(activity.getSupportFragmentManager());
    }

    public void openConnectAgentNearExpired() {
        OttConnectAgentNearExpiredFragment.show(activity.getSupportFragmentManager());
    }

    public void openAudioSync(){
        OttAudioSyncFragment.show(activity.getSupportFragmentManager());
    }

    public void openSinger(BaseFragment fragment, Singer singer) {
        delegate.openSinger(fragment, singer);
    }

    public void openPlaylist(BaseFragment fragment, Playlist playlist) {
        delegate.openPlaylist(fragment, playlist);
    }

    public void openPlaylistById(BaseFragment fragment, String playlistId, String playlistName, String extra) {
        delegate.openPlaylistById(fragment, playlistId, playlistName, extra);
    }
    public void openPaysingRecharge(boolean isLogin, OpData opData) {
        PaysingRechargeFragment.show(activity.getSupportFragmentManager(), isLogin, opData);
    }

    public void openActivateSerial(BaseFragment fragment) {
        // The cast throws ClassCastException unless the new instance is an ISupportFragment.
        fragment.showDialog((ISupportFragment) OttActivateSerialNoFragment.newInstance());
    }

    public void openNetworkSettings(BaseFragment fragment, boolean flag) {
        delegate.openNetworkSettings(fragment, flag);
    }

    /**
     * Renames the top (last) entry in place while keeping its fragment class. For example, [Home,
     * Wifi] with "Ethernet" gives [Home, Ethernet], and later attach matching compares against the
     * new name. On an empty list it returns without posting.
     */
    public void setTopPageName(String page) {
        if (pages.size() < 1) return;
        RouterPage topPage = pages.get(pages.size() - 1);
        topPage.setName(page);
        notifyPagesChanged();
    }

    public void openUserMv(String msg) {
        delegate.openUserMv(activity, msg);
    }

    /**
     * The list is cleared after the delegate call and without a post, so getPages observers
     * receive no callback for this change.
     */
    public void navigateToMain(BaseFragment fragment) {
        delegate.openMain(fragment);
        pages.clear();
    }

    public void onPageRestore(BaseFragment baseFragment) {
        delegate.onPageStopAll(baseFragment);
    }
    public void openAllSettings(BaseFragment baseFragment) {
        delegate.openAllSettings(baseFragment);
    }
    public void openWifi(BaseFragment baseFragment) {
        delegate.openWifi(baseFragment);
    }
    public void openDisco(BaseFragment baseFragment) {
        delegate.openDisco(baseFragment);
    }
    public void openEthernet(BaseFragment baseFragment) {
        delegate.openEthernet(baseFragment);
    }
    public void openScreenSetting(BaseFragment baseFragment) {
        delegate.openScreenSetting(baseFragment);
    }


    public void openAreaSingerList(BaseFragment baseFragment) {
        delegate.openAreaSingerList(baseFragment);
    }

    public void onPageEnter(BaseFragment baseFragment) {
        delegate.onPageEnter(baseFragment);
    }

    public void onPageVisibility(BaseFragment baseFragment, boolean isVisible) {
        // Forwarded only while a U-disk is listed (the U-disk page opens on its first disk).
        if (isVisible) {
            delegate.openUDiskPlay(baseFragment);
        }
    }

    public void enterSettings() {
        delegate.onActivityStart(activity);
    }

    public void openGcwSingerList(BaseFragment baseFragment) {
        delegate.openGcwSingerList(baseFragment);
    }
    public void openHotSongs(BaseFragment baseFragment) {
        delegate.openHotSongs(baseFragment);
    }

    public void openLocalSongs(BaseFragment baseFragment) {
        delegate.openLocalSongs(baseFragment);
    }

    public void onPageStateChanged(BaseFragment baseFragment) {
        delegate.onPageStateChanged(baseFragment);
    }

    public void openQuickSearch(BaseFragment baseFragment) {
        delegate.openQuickSearch(baseFragment);
    }

    public void openDramaPlayLists(BaseFragment baseFragment) {
        delegate.openDramaPlayLists(baseFragment);
    }

    public void openGlobalSongs(BaseFragment baseFragment) {
        delegate.openGlobalSongs(baseFragment);
    }

    public void onPageHidden(BaseFragment baseFragment) {
        delegate.onPageHidden(baseFragment);
    }
    public void onPagePaused(BaseFragment baseFragment) {
        delegate.onPagePaused(baseFragment);
    }

    public void openTiktokSongs(BaseFragment baseFragment) {
        delegate.openTiktokSongs(baseFragment);
    }

    public void openPlayLists(BaseFragment baseFragment) {
        delegate.openPlayLists(baseFragment);
    }

    public void onPageAction(BaseFragment baseFragment) {
        delegate.onPageAction(baseFragment);
    }

    public void openRank(BaseFragment baseFragment) {
        delegate.openRank(baseFragment);
    }

    public void openNewSongs(BaseFragment baseFragment) {
        delegate.openNewSongs(baseFragment);
    }

    /**
     * The three order-list openers pass both the calling fragment and the stored activity to the
     * delegate.
     */
    public void openOrderList(BaseFragment baseFragment) {
        delegate.openOrderList(baseFragment, activity);
    }

    public void openSangOrderList(BaseFragment baseFragment) {
        delegate.openSangOrderList(baseFragment, activity);
    }

    public void openDownloadOrderList(BaseFragment baseFragment) {
        delegate.openDownloadOrderList(baseFragment, activity);
    }

    public void openAppStore(BaseFragment baseFragment) {
        delegate.openAppStore(baseFragment);
    }

    public void onPageUpdate(BaseFragment baseFragment) {
        delegate.onPageFinish(baseFragment);
    }

}
