/*
 * Shows a browsable list of folders and media files under a root folder and hands a playlist to
 * the view model when a file is chosen. initViews takes the root from the view model, loads it,
 * and watches the disk list so the page closes if that root disappears. loadFiles filters the
 * current folder into the shared files list, and updateViews pushes that list to the adapter and
 * sets the back item and focus. Clicking a folder descends into it, while back or dismiss climbs
 * one level until the root is reached, where the page closes.
 */
package com.belbevio.muse.desktop.ui.ott.udiskplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DiskInfo;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.QrCodeViewModel;
import com.belbevio.muse.desktop.RoomEventHub;
import com.belbevio.muse.desktop.RoomStateController;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OttUDiskPlayFragment extends BaseFragment implements RoomEventHub.RoomListener {
    /**
     * These three are set from outside through UDiskFragmentInjector. eventBus must be set before
     * initViews registers this fragment, and uDiskManager before any file is clicked.
     */
    LicenseViewModel playerHelper;
    RoomStateController uDiskManager;
    VodStateController eventBus;
    RecyclerView fileListView;
    private View lastPageView;
    private FileListAdapter adapter;
    private QrCodeViewModel viewModel;

    /**
     * rootPath is fixed in initViews, while currentPath moves between it and its subfolders. When
     * the two are equal, the page is at the top level, which decides back handling and whether the
     * back item shows.
     */
    private String rootPath;
    private String currentPath;
    /**
     * The same list object is refilled by loadFiles, held by the adapter after setFiles, and read
     * by buildPlaylist for playlist order.
     */
    private List<File> files = new ArrayList<>();


    public static OttUDiskPlayFragment newInstance() {
        OttUDiskPlayFragment fragment = new OttUDiskPlayFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onInitStart() {
    }


    @Override
    public void onCloseRoom() {
        postToUi(this::stopPlayer);
    }

    @Override
    public void onError6() {

    }

    @Override
    public void onOpenRoom() {

    }

    @Override
    protected void initLazyViews() {
        lastPageView = findView(R.id.item_last_page);
        // The margins are increased by the router's left margin and bottom edge, so the back item
        // and the list sit beside and below the router view.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lastPageView.getLayoutParams();
        layoutParams.leftMargin += dialogManager.getRouterLeftMargin();
        layoutParams.topMargin += dialogManager.getRouterBottom();
        lastPageView.setLayoutParams(layoutParams);
        lastPageView.setOnClickListener(this::onBackClicked);

        fileListView = (RecyclerView) findView(R.id.file_list);
        layoutParams = (ConstraintLayout.LayoutParams) fileListView.getLayoutParams();
        layoutParams.leftMargin += dialogManager.getRouterLeftMargin();
        // goneTopMargin is used only when the view that the list's top is constrained to is GONE.
        layoutParams.goneTopMargin = dialogManager.getRouterBottom();
        fileListView.setLayoutParams(layoutParams);
        fileListView.setLayoutManager(new LinearLayoutManager(getContext()));
        fileListView.setItemAnimator(null);
        adapter = new FileListAdapter(this::onFileClicked);
        fileListView.setAdapter(adapter);

        // updateViews skips views that are still null, so calling it here shows whatever files
        // were already loaded.
        updateViews();
    }

    private void onBackClicked(View v) {
        goToParent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_udisk_play_fragment;
    }

    @Override
    protected void initViews() {
        if (needsPlayerStop()) {
            videoStore.get().onShowSubMenu();

        }
        viewModel = getViewModel(QrCodeViewModel.class);
        viewModel.startQrLogin();
        // The root is the view model's first item name, which checkRootExists later compares
        // against each disk name.
        currentPath = rootPath = viewModel.getFirstItemName();
        loadFiles();
        eventBus.addListener(this);

        viewModel.getPlaylistLiveData().observe(this, this::checkRootExists);
    }

    // Leaves the page when the disk holding the root path is no longer listed
    private void checkRootExists(List<DiskInfo> diskInfos) {
        boolean rootExists = false;
        for (DiskInfo info : diskInfos) {
            if (TextUtils.equals(rootPath, info.getName())) {
                rootExists = true;
                break;
            }
        }
        if (!rootExists) {
            stopPlayer();
            // The base dismissDialog is called directly because the override would only climb one
            // folder when the user is below the root.
            super.dismissDialog();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.page_udisk_play;
    }

    @Override
    protected void initData() {
        if (null != getView()) {
            getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode() ? R.drawable.bg_app : R.color.color_transparent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        dialogManager.preparePage();
        dialogManager.preparePage();
        bindRouterView();
        dialogManager.refreshPage();
        dialogManager.setFragmentMargins(this, getPaddingArray());
    }

    private void stopPlayer() {
        if (!viewModel.isQrLoginStarted()) {
            return;
        }
        viewModel.stopQrLogin();
    }

    // 从udisk中加载文件并展示
    private void loadFiles() {
        // The list is cleared in place rather than replaced, so the adapter, which holds this same
        // list, sees the new contents.
        files.clear();
        File dir = new File(currentPath);
        // listFiles returns null when the path is not a readable directory, and that leaves the
        // list empty.
        File[] fileList = dir.listFiles();
        if (null != fileList) {
            for (File file : fileList) {
                String name = file.getName();
                if (name.startsWith(".")) {
                    continue;
                }
                // Folders are always kept, while other files are kept only with one of these
                // extensions, matched case-sensitively. For example, song.mp3 is kept, but
                // SONG.MP3 and notes.txt are dropped.
                if (!file.isDirectory() && !name.endsWith(".mp4")
                        && !name.endsWith(".mp3") && !name.endsWith(".ts")
                        && !name.endsWith(".ls")
                        && !name.endsWith(".evb")
                        && !name.endsWith(".mpg") && !name.endsWith(".aac") && !name.endsWith(".flac")) {
                    continue;
                }
                files.add(file);
            }
        }
        updateViews();
    }

    private void updateViews() {
        if (adapter != null) {
            adapter.setFiles(files);
        }

        if (lastPageView != null) {
            // The back item appears only below the root, and focus goes to it there. At the root,
            // focus goes to the list once its new rows are laid out (the old rows go then).
            lastPageView.setVisibility(TextUtils.equals(rootPath, currentPath) ? View.GONE : View.VISIBLE);
        }
        if (fileListView != null && TextUtils.equals(rootPath, currentPath)) {
            fileListView.post(fileListView::requestFocus);
        } else if (lastPageView != null) {
            lastPageView.requestFocus();
        }
    }

    @Override
    public void dismissDialog() {
        // At the root the page closes; below it, dismissing only moves up one level.
        if (TextUtils.equals(rootPath, currentPath)) {
            super.dismissDialog();
        } else {
            goToParent();
        }
    }

    private void goToParent() {
        // getParent drops the last path segment, so /mnt/usb/music/live becomes /mnt/usb/music.
        // This is reached from dismissDialog below the root, or from the back item, which is
        // hidden at the root.
        currentPath = new File(currentPath).getParent();
        loadFiles();
    }

    protected boolean needsPlayerStop() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // The back key is always consumed. When the base class does not handle it, dismissDialog
        // either closes the page or climbs one folder.
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

    protected int[] getPaddingArray() {
        return new int[]{0, 0, 0, 0};
    }

    public void bindRouterView() {
        RouterView router = dialogManager.routerView;
        router.setPageHost(this);
        router.setVisibility(View.VISIBLE);
        router.setOnFocusChangeListener(this::onFileListFocusChanged);
    }

    private void onFileListFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            dialogManager.focusLayout();
        }
    }

    private void onFileClicked(File file) {
        if (file.isDirectory()) {
            // Descending uses the child's full path, which listFiles built from currentPath, so
            // rootPath stays a prefix of currentPath.
            currentPath = file.getPath();
            loadFiles();
        } else {
            playFile(file);
        }
    }

    private void playFile(File file) {
        if (!uDiskManager.isRoomBlocked()) {
            viewModel.setPlaylist(buildPlaylist(file));
        }
    }

    // Media files starting at the clicked one, followed by those listed before it
    private List<Song> buildPlaylist(File clickedFile) {
        List<Song> fileList = new ArrayList<>();
        List<Song> remainFlies = new ArrayList<>();
        boolean reachClicked = false;
        for (File file : files) {
            if (!file.isDirectory()) {
                if (!reachClicked) {
                    // The guard means that once the clicked name is found, reachClicked stays
                    // true. For example, files a, b, c, d with c clicked give the order c, d, a,
                    // b, and folders are skipped.
                    reachClicked = TextUtils.equals(file.getName(), clickedFile.getName());
                }
                if (!reachClicked) {
                    fileList.add(toSong(file));
                } else {
                    remainFlies.add(toSong(file));
                }
            }
        }
        // If no name matches, every file stays in fileList and the result keeps the listed order.
        remainFlies.addAll(fileList);
        return remainFlies;
    }

    private Song toSong(File file) {
        Song song = new Song();
        // A fresh random id is made on each call, so the same file gets a different id every time
        // a playlist is built.
        song.id = UUID.randomUUID().toString();
        song.name = file.getName();
        song.setFilename(file.getName());
        song.setPath(file.getPath());
        return song;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initViews so room events stop reaching this fragment.
        eventBus.removeListener(this);
    }

}
