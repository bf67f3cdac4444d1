/*
 * Callback contract for a settings screen: each action has an on-method, and refresh, reset, save,
 * sync and delete also have a set-method that takes whether their progress state is showing.
 */
package com.belbevio.muse.desktop;

public interface SettingActionCallback {
    void onRefresh();

    void setRefreshing(boolean isShowing);

    void onReset();

    void setResetting(boolean isShowing);

    void onSave();

    void setSaving(boolean isShowing);

    void onSync();

    void setSyncing(boolean isShowing);

    void onDelete();

    void setDeleting(boolean isShowing);

    void onOpen();

    void onClose();

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onFinish();

    void onBack();

    void onNext();

    void onPrevious();

    void onSkip();

    void onLoad();


}
