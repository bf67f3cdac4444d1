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
    void onPageCreated(BaseFragment baseFragment);

    void onActivityStart(androidx.appcompat.app.AppCompatActivity activity);

    void finishActivity(androidx.appcompat.app.AppCompatActivity activity);

    /**
     * The parameter named activity is a BaseFragment.
     */
    void onPageEnter(BaseFragment activity);

    void onPageLeave(BaseFragment baseFragment);

    void onPageRefresh(BaseFragment baseFragment);
    void onPageDetach(BaseFragment baseFragment);

    void onPageAttach(BaseFragment baseFragment);

    void onPageStateChanged(BaseFragment baseFragment);

    void onPageLoaded(BaseFragment baseFragment);

    void onPageNearExpiry(BaseFragment baseFragment);

    void onPageSync(BaseFragment activity);

    void onPageReset(BaseFragment baseFragment);

    void onPageAction(BaseFragment baseFragment);
    void onPageHidden(BaseFragment baseFragment);
    void onPagePaused(BaseFragment baseFragment);

    void onPageInit(BaseFragment baseFragment);

    void onPageBack(BaseFragment baseFragment);

    void onPageTransition(BaseFragment baseFragment);
    void onPageStopAll(BaseFragment baseFragment);
    void onPageUpdate(BaseFragment baseFragment);
    void onPageOpen(BaseFragment baseFragment);
    void onPageSave(BaseFragment baseFragment);
    void onPageShow(BaseFragment baseFragment);

    void onPageClose(BaseFragment baseFragment);
    void onPageRestore(BaseFragment baseFragment);
    void onPageFinish(BaseFragment baseFragment);

    void openAppDetails(androidx.appcompat.app.AppCompatActivity activity, String keyword);
    void startSettingsActivity(androidx.appcompat.app.AppCompatActivity activity);
    void clearActivity(androidx.appcompat.app.AppCompatActivity activity);
    void restoreActivity(androidx.appcompat.app.AppCompatActivity activity);
    void openPageIn(BaseFragment fragment, androidx.appcompat.app.AppCompatActivity activity);
    void showPage(BaseFragment fragment, androidx.appcompat.app.AppCompatActivity activity);
    void showPageOn(BaseFragment baseFragment, androidx.appcompat.app.AppCompatActivity activity);

    void openSinger(BaseFragment fragment, Singer singer);

    void openPlaylist(BaseFragment baseFragment, Playlist playlist);

    /**
     * arrayList may be null: the navigator forwards a null list every time, whatever songsSent
     * holds.
     */
    void playSongs(androidx.appcompat.app.AppCompatActivity activity, ArrayList<Song> arrayList);

    void bindActivity(androidx.appcompat.app.AppCompatActivity activity);
    void refreshActivity(androidx.appcompat.app.AppCompatActivity activity);
    void showActivity(androidx.appcompat.app.AppCompatActivity activity);
    void pauseActivity(androidx.appcompat.app.AppCompatActivity activity);
    void dispatchPageType(BaseFragment baseFragment, PageType type);
    /**
     * Right after this returns, the navigator resets its page list to one root entry titled
     * newName.
     */
    void runAndSetPage(BaseFragment base, Runnable runnable, String newName);
    void dispatchSettingsPage(BaseFragment baseFragment, SettingsPage page);
    void openNamedPage(BaseFragment fragment, String singerId, String singerName);
    void openPageWithArgs(BaseFragment fragment, String playlistId, String playlistName, String extra);
    void setPageFlag(BaseFragment fragment, boolean flag);
    void onPageDestroyed(BaseFragment fragment);

    // Fragment class recorded as the root page when the page list is reset.
    Class<?> getPageClass();
}
