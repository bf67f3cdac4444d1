package com.belbevio.muse.desktop;

/**
 * The actions of the remote control's function keys, which KeyCtrlManager hands to the page that
 * listens (the home page). KeyCtrlManager names a key by where it sits on the remote; those names
 * lead to the action that key does.
 */
public interface KeyEventListener {
    void onReplay();

    void onNextSong();

    void onSwitchPlayStatus();

    void onSwitchSound();

    void onSwitchMute();

    void onUnmute();

    void onMusicUnmute();

    void onSwitchMicMute();

    void onVolumeUp();

    void onVolumeDown();

    void onMicVolumeUp();

    void onMicVolumeDown();

    void onSwitchScreen();

    void onSwitchDoubleScreen();

    void onOpenOrderList();

    void onOpenRecent();

    void onOpenDownloadList();

    void onOpenDownloads();

    void onOpenFav();

    void onOpenLocal();

    void onOpenUserCenter();

    void onQuickSearch();

    void onWakeUpAi();

    default void onPlayPause() {
        onSwitchPlayStatus();
    }

    default void onAudioTrack() {
        onSwitchSound();
    }

    default void onVolumeMute() {
        onSwitchMute();
    }

    default void onDisableDoubleScreen() {
        onSwitchDoubleScreen();
    }

    default void onMenu() {
        onOpenUserCenter();
    }

    default void onKeyA() {
        onOpenOrderList();
    }

    default void onKeyD() {
        onOpenDownloads();
    }

    default void onKeyE() {
        onQuickSearch();
    }

    default void onKeyF5() {
        onSwitchMicMute();
    }

    default void onKeyF6() {
        onSwitchScreen();
    }

    default void onKeyF8() {
        onWakeUpAi();
    }

    default void onNavNumpadKey() {
        onOpenFav();
    }

    default void onNavKeyF5() {
        onOpenRecent();
    }

    default void onNavKeyF6() {
        onOpenLocal();
    }

    default void onNavKeyF7() {
        onOpenDownloadList();
    }

    default void onNavKeyF8() {
        onMicVolumeUp();
    }

    default void onNavKeyF9() {
        onMicVolumeDown();
    }

    default void onExtraKey() {
        onUnmute();
    }

    default void onRemoteKey() {
        onMusicUnmute();
    }
}
