/*
 * Tradition-style home pager screen that reuses the OTT home pager and builds its content area in
 * code. It creates a full-size frame inside the root layout and hands it to the inherited playlist
 * loader. Several inherited hooks are overridden as empty, so order counts, logo skin,
 * control-layout hiding and event-bus registration do nothing here. Skin-change events are only
 * logged.
 */
package com.belbevio.muse.desktop.ui.tradition.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.TemplateBeanHolder;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TraditionHomePagerFragment extends OttHomePagerFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public static TraditionHomePagerFragment newInstance() {
        TraditionHomePagerFragment fragment = new TraditionHomePagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /** The media the player holds now; null while nothing is ordered. */
    public Media getCurrentMedia() {
        // Delegates entirely to the inherited player controller.
        return playerController.getCurrentMedia();
    }

    @Override
    public void initData() {
        // The key listener is registered before any content exists.
        registerKeyControlListener();
        // The frame is attached to rootLayout before loadPlaylists receives it, so the playlists
        // are loaded into a view that is already in the hierarchy.
        contentLayout = new FrameLayout(getContext());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        );
        rootLayout.addView(contentLayout, layoutParams);
        loadPlaylists(true, contentLayout);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TemplateBeanHolder msg) {
        // Replaces the parent's handling with a log line only, so a skin change does not restyle
        // this screen.
        Logger2.log("EventChangeSkin");
    }

    @Override
    public void observeOrderCount() {
    }

    @Override
    public void updateLogoSkin() {
    }

    @Override
    public void hideCtrlLayout() {
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unregisterEventBus() {
    }

}
