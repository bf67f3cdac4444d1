/*
 * Shows four animated tiles, each selecting one of four numbered modes held in a shared view
 * model, where mode 0 means no tile is active. initData builds the tiles in code and places them
 * either in one row or in a two-by-two grid, depending on feature flags, then loads one SVGA asset
 * per tile. A click writes a mode to the view model. The view model's listener then posts
 * refreshSelection to the UI thread, which plays the tile matching the mode and holds the others
 * at frame 0. The navigator and lockState fields must be injected before initViews and before any
 * click, and the room listener added to navigator in initViews is removed again in onDetach.
 */
package com.belbevio.muse.desktop.ui.ott.disco;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.RoomEventHub;
import com.belbevio.muse.desktop.RoomStateController;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.OttDiscoViewModel;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 跳舞机Fragment
 */
public class OttDiscoFragment extends BaseFragment implements RoomEventHub.RoomListener {
    
    /**
     * Injected through OttDiscoFragmentWiring; initViews registers this fragment on it as a room
     * listener, so it must be set before initViews runs.
     */
    VodStateController navigator;
    
    /**
     * Injected through OttDiscoFragmentWiring and read by every tile click handler; a click is
     * dropped while it reports the room as blocked.
     */
    RoomStateController lockState;

    public interface ModeSwitchCallback {
        void onModeSwitch();
    }

    /**
     * Holds the selected disco mode: 0 for none, or 1 to 4 for the tile of the same number;
     * refreshSelection and the asset-load callbacks both read it.
     */
    private OttDiscoViewModel viewModel;

    /**
     * Tiles 1 to 4 are created in initData and stay null until then, which is why refreshSelection
     * checks all four.
     */
    private SVGAImageView discoItem1;

    private SVGAImageView discoItem2;

    private SVGAImageView discoItem3;

    private SVGAImageView discoItem4;

    @Override
    protected int getLayoutId() {
        return R.layout.ott_disco_fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.page_disco;
    }

    @Override
    protected void initLazyViews() {

    }

    @Override
    protected void initViews() {

        // shouldPrefetch returns true here; a subclass can override it to skip the sub-menu call.
        if (shouldPrefetch()) {
            videoStore.get().onShowSubMenu();
        }
        viewModel = getViewModel(OttDiscoViewModel.class);
        // Every mode change in the view model reaches the UI through this listener, which posts
        // refreshSelection rather than calling it directly.
        viewModel.addListener(this::bindSelection);
        navigator.addListener(this);

    }

    @Override
    protected void initData() {
        // Sizes come from the overridable getters in dp and are converted to pixels once, so all
        // four tiles share one size; with the defaults each tile is 134 by 189 dp.
        int width = DensityUtils.dpToPx(application, getItemWidth());
        int height = DensityUtils.dpToPx(application, getItemHeight());

        // The debug flag wins and leaves a transparent background; otherwise bg_app is used only
        // when displayFlagA is set and trial mode is off, and bg_disco in every other case.
        if (FeatureFlags.isDebugFlag()) {
            if (null != getView()) {
                getView().setBackgroundResource(R.color.transparent);
            }
        } else {
            if (null != getView()) {
                getView().setBackgroundResource(
                        (AppConfig.displayFlagA && !FeatureFlags.isTrialMode()) ? R.drawable.bg_app : R.drawable.bg_disco);
            }
        }

        var container = (ConstraintLayout) findView(R.id.container_disco);

        // Shifts the container by the router's left margin and bottom edge, adding to whatever
        // margins the layout file already gives it.
        if (isLayoutAdjusted()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            params.leftMargin += dialogManager.getRouterLeftMargin();
            params.topMargin += dialogManager.getRouterBottom();

            container.setLayoutParams(params);
        }

        // Each tile gets a generated id before any constraints are written, because the params
        // below refer to sibling ids, including tiles not yet added to the container.
        discoItem1 = new SVGAImageView(application);
        discoItem1.setId(View.generateViewId());
        discoItem2 = new SVGAImageView(application);
        discoItem2.setId(View.generateViewId());
        discoItem3 = new SVGAImageView(application);
        discoItem3.setId(View.generateViewId());
        discoItem4 = new SVGAImageView(application);
        discoItem4.setId(View.generateViewId());

        // 0 constrains the item to the parent
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
        // In legacy or trial mode without the debug flag, the four tiles form one horizontal
        // chain, each pinned to the parent's top and bottom. Otherwise they form a two-by-two grid
        // with tiles 1 and 2 on top and 3 and 4 below. Tile 1 is the first in the row, or top-left
        // in the grid above tile 3.
        if (FeatureFlags.isLegacyOrTrialMode() && !FeatureFlags.isDebugFlag()) {
            params.bottomToBottom = 0;
        } else {
            params.bottomToTop = discoItem3.getId();
        }
        params.topToTop = 0;
        params.startToStart = 0;
        params.endToStart = discoItem2.getId();

        discoItem1.setLayoutParams(params);

        discoItem1.setFocusable(true);
        if (!FeatureFlags.isOnePlusDevice()) {
            discoItem1.setBackgroundResource(R.drawable.ott_bg_disco_item);
        }
        container.addView(discoItem1);

        // Tile 2 is second in the row, chained between tiles 1 and 3, or top-right in the grid,
        // above tile 4 and pinned to the parent's end.
        params = new ConstraintLayout.LayoutParams(width, height);
        params.topToTop = 0;
        params.startToEnd = discoItem1.getId();
        if (FeatureFlags.isLegacyOrTrialMode() && !FeatureFlags.isDebugFlag()) {
            params.bottomToBottom = 0;
            params.endToStart = discoItem3.getId();
        } else {
            params.bottomToTop = discoItem4.getId();
            params.endToEnd = 0;
        }

        discoItem2.setLayoutParams(params);

        discoItem2.setFocusable(true);
        if (!FeatureFlags.isOnePlusDevice()) {
            discoItem2.setBackgroundResource(R.drawable.ott_bg_disco_item);
        }
        container.addView(discoItem2);

        // Tile 3 is third in the row after tile 2, or bottom-left in the grid under tile 1; in
        // both layouts its end links to tile 4 and its bottom to the parent.
        params = new ConstraintLayout.LayoutParams(width, height);
        if (FeatureFlags.isLegacyOrTrialMode() && !FeatureFlags.isDebugFlag()) {
            params.topToTop = 0;
            params.startToEnd = discoItem2.getId();
        } else {
            params.topToBottom = discoItem1.getId();
            params.startToStart = 0;
        }
        params.bottomToBottom = 0;
        params.endToStart = discoItem4.getId();

        discoItem3.setLayoutParams(params);

        discoItem3.setFocusable(true);
        if (!FeatureFlags.isOnePlusDevice()) {
            discoItem3.setBackgroundResource(R.drawable.ott_bg_disco_item);
        }
        container.addView(discoItem3);

        // Tile 4 closes the chain after tile 3 and is pinned to the parent's end. It sits at the
        // parent's top in the row, or under tile 2 in the grid.
        params = new ConstraintLayout.LayoutParams(width, height);
        if (FeatureFlags.isLegacyOrTrialMode() && !FeatureFlags.isDebugFlag()) {
            params.topToTop = 0;
        } else {
            params.topToBottom = discoItem2.getId();
        }
        params.bottomToBottom = 0;
        params.startToEnd = discoItem3.getId();
        params.endToEnd = 0;

        discoItem4.setLayoutParams(params);

        discoItem4.setFocusable(true);
        if (!FeatureFlags.isOnePlusDevice()) {
            discoItem4.setBackgroundResource(R.drawable.ott_bg_disco_item);
        }
        container.addView(discoItem4);

        // Callbacks and click handlers are attached only after all four tiles exist, since the
        // asset callbacks and handlers read the tile fields and the view model.
        setupItem1();
        setupItem2();
        setupItem3();
        setupItem4();
    }

    @Override
    public void onInitStart() {

    }

    @Override
    public void onOpenRoom() {

    }

    @Override
    public void onCloseRoom() {
        // The reset is posted to the UI thread rather than run in the room callback itself.
        postToUi(this::clearSelectionIfActive);
    }

    @Override
    public void onError6() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the page ends any active disco mode, provided the view model reports
        // disco as enabled.
        clearSelectionIfActive();
    }

    @Override
    protected boolean isPageTrackingEnabled() {

        return true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Router binding and margins are set up before refreshSelection, so the tiles resume on a
        // prepared page; refreshSelection does nothing if initData has not built the tiles yet.
        bindRouter();
        dialogManager.preparePage();

        if (isRouterEnabled()) {
            // With the default getPadding, all four margins are zero.
            dialogManager.setFragmentMargins(this, getPadding());
        }

        dialogManager.refreshPage();
        dialogManager.refreshPage();

        refreshSelection();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed. If the base class did not handle it, the dialog is dismissed
        // unless the device check returns true.
        if (!super.onBackPressed()) {
            if (!FeatureFlags.isOnePlusDevice()) {
                dismissDialog();
            }
        }
        return true;
    }

    protected boolean isRouterEnabled() {
        return true;
    }

    public void bindRouter() {
        RouterView routerLayout = dialogManager.routerView;
        routerLayout.setPageHost(this);
        routerLayout.setVisibility(View.VISIBLE);
        // The router's layout is focused whenever the router gains focus; losing focus does
        // nothing.
        routerLayout.setOnFocusChangeListener(this::onFocusChange);
    }

    protected boolean shouldPrefetch() {
        return true;
    }

    protected int[] getPadding() {
        return new int[]{0, 0, 0, 0};
    }

    protected boolean isLayoutAdjusted() {
        return true;
    }

    /**
     * Width and height are in dp and are converted to pixels in initData; subclasses can override
     * both.
     */
    protected int getItemWidth() {
        return 134;
    }

    protected int getItemHeight() {
        return 189;
    }

    /**
     * Only gaining focus triggers dialogManager.focusLayout(). Losing focus is ignored.
     */
    private void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialogManager.focusLayout();
        }
    }

    public static OttDiscoFragment newInstance() {
        // Takes no parameters, so the arguments bundle stays empty.
        var args = new Bundle();
        var fragment = new OttDiscoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the addListener in initViews, so the navigator stops calling back into a
        // detached fragment.
        navigator.removeListener(this);
    }

    private void setupItem1() {
        discoItem1.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {
                // Once playback reaches frame 46, it jumps back to frame 10 and keeps playing.
                // After the first pass, frames 10 to 46 repeat until refreshSelection holds the
                // tile at frame 0.
                if (frame >= 46) {
                    discoItem1.stepToFrame(10, true);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }
        });

        // Decoding is asynchronous and may finish after refreshSelection has already run. The
        // completion therefore sets the drawable and applies the current mode itself, playing from
        // frame 0 only when mode 1 is selected. A failed decode leaves the tile with no drawable.
        SVGAParser.Companion.shareParser().decodeFromAssets("animation/disco/disco1.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                discoItem1.setImageDrawable(drawable);
                discoItem1.stepToFrame(0, viewModel.getDiscoMode() == 1);
            }

            @Override
            public void onError() {

            }
        });

        discoItem1.setOnClickListener(this::onItem1Click);
    }

    private void onItem1Click(View v) {

        // While the room is blocked, the click is ignored and the mode stays as it was.
        if (lockState.isRoomBlocked()) {
            return;
        }

        // Clicking the playing tile whose mode is already selected clears the mode to 0. Any other
        // click selects mode 1, including a click on a selected tile that is not animating.
        // Example: mode 1 while playing becomes 0; mode 3 becomes 1.
        if (discoItem1.isAnimating() && viewModel.getDiscoMode() == 1) {
            viewModel.setDiscoMode(0);
        } else {
            viewModel.setDiscoMode(1);
        }
    }

    private void setupItem2() {
        discoItem2.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {
                if (frame >= 46) {
                    discoItem2.stepToFrame(10, true);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }
        });

        // Same flow as tile 1, using the disco2 asset and mode 2.
        SVGAParser.Companion.shareParser().decodeFromAssets("animation/disco/disco2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                discoItem2.setImageDrawable(drawable);
                discoItem2.stepToFrame(0, viewModel.getDiscoMode() == 2);
            }

            @Override
            public void onError() {

            }
        });

        discoItem2.setOnClickListener(this::onItem2Click);
    }

    private void onItem2Click(View v) {

        if (lockState.isRoomBlocked()) {
            return;
        }

        if (discoItem2.isAnimating() && viewModel.getDiscoMode() == 2) {
            viewModel.setDiscoMode(0);
        } else {
            viewModel.setDiscoMode(2);
        }
    }

    private void setupItem3() {
        discoItem3.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {
                // Tiles 3 and 4 loop over a shorter span, from frame 39 back to frame 10.
                if (frame >= 39) {
                    discoItem3.stepToFrame(10, true);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }
        });

        // Same flow as tile 1, using the disco3 asset and mode 3.
        SVGAParser.Companion.shareParser().decodeFromAssets("animation/disco/disco3.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                discoItem3.setImageDrawable(drawable);
                discoItem3.stepToFrame(0, viewModel.getDiscoMode() == 3);
            }

            @Override
            public void onError() {

            }
        });

        discoItem3.setOnClickListener(this::onItem3Click);
    }

    private void onItem3Click(View v) {

        if (lockState.isRoomBlocked()) {
            return;
        }

        if (discoItem3.isAnimating() && viewModel.getDiscoMode() == 3) {
            viewModel.setDiscoMode(0);
        } else {
            viewModel.setDiscoMode(3);
        }
    }

    private void setupItem4() {
        discoItem4.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {
                if (frame >= 39) {
                    discoItem4.stepToFrame(10, true);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }
        });

        // Same flow as tile 1, using the disco4 asset and mode 4.
        SVGAParser.Companion.shareParser().decodeFromAssets("animation/disco/disco4.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                discoItem4.setImageDrawable(drawable);
                discoItem4.stepToFrame(0, viewModel.getDiscoMode() == 4);
            }

            @Override
            public void onError() {

            }
        });

        discoItem4.setOnClickListener(this::onItem4Click);
    }

    private void onItem4Click(View v) {

        if (lockState.isRoomBlocked()) {
            return;
        }

        if (discoItem4.isAnimating() && viewModel.getDiscoMode() == 4) {
            viewModel.setDiscoMode(0);
        } else {
            viewModel.setDiscoMode(4);
        }
    }

    private void bindSelection() {
        postToUi(this::refreshSelection);
    }

    protected void refreshSelection() {
        // onSupportVisible and posted listener callbacks can run before initData has created the
        // tiles, so nothing is done until all four exist.
        if (null == discoItem1 || null == discoItem2 || null == discoItem3 || null == discoItem4) {
            return;
        }

        // With mode 1 to 4, exactly one tile plays and the rest are held at frame 0 without
        // playing; with mode 0, all four are held. Example: mode 2 plays tile 2 from frame 0 and
        // holds tiles 1, 3 and 4.
        discoItem1.stepToFrame(0, viewModel.getDiscoMode() == 1);
        discoItem2.stepToFrame(0, viewModel.getDiscoMode() == 2);
        discoItem3.stepToFrame(0, viewModel.getDiscoMode() == 3);
        discoItem4.stepToFrame(0, viewModel.getDiscoMode() == 4);
    }

    private void clearSelectionIfActive() {
        // While disco is not enabled, the mode is left untouched. Setting it to 0 flows back
        // through the view model listener and holds every tile at frame 0.
        if (!viewModel.isDiscoEnabled()) {
            return;
        }

        viewModel.setDiscoMode(0);
    }
}
