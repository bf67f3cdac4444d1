/*
 * Shows the screen-adjust settings page, whose scale, move and reset controls send each click to
 * the ScreenAdjustController singleton. Lazy view setup reveals the three control groups, shifts
 * the scale group by the router view's position, and registers this fragment as listener for seven
 * buttons. Each time the page becomes visible, and on every resume, it prepares the page through
 * dialogManager, hands the router view to this page, applies the margins from getMargins and then
 * refreshes.
 */
package com.belbevio.muse.desktop.ui.ott.setting.screen;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

public class OttSettingScreenFragment extends BaseFragment implements View.OnClickListener {

    public static OttSettingScreenFragment newInstance() {
        return new OttSettingScreenFragment();
    }

    /**
     * Margins passed to dialogManager for this page; they are all zero here, and subclasses can
     * override this protected hook.
     */
    protected int[] getMargins(){
        return new int[]{0, 0, 0, 0};
    }

    /**
     * When this returns false, initScaleLayout keeps the layout's own left margin instead of
     * adding the router's left offset.
     */
    public boolean shouldApplyLeftMargin() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the same setup as becoming visible, so the router view and margins are applied
        // again after a resume.
        onSupportVisible();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initLazyViews() {
        initScaleLayout();
        initMoveControls();
        initResetLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_settings_screen_fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.page_screen;
    }

    @Override
    protected void initData() {
        // The view is null before it is created or after it is destroyed. The app background is
        // used only when displayFlagA is set and trial mode is off; otherwise the page is
        // transparent.
        if(getView() != null) {
            getView().setBackgroundResource((AppConfig.displayFlagA && !FeatureFlags.isTrialMode()) ? R.drawable.bg_app :
                    R.color.color_transparent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The order matters: the page is prepared, the router view takes this page as host,
        // margins are set, and only then is the page refreshed.
        dialogManager.preparePage();
        initRouterView();
        dialogManager.setFragmentMargins(this,getMargins());
        dialogManager.refreshPage();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the back event is consumed; when the base class does not handle
        // it, the dialog is dismissed instead.
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void initRouterView() {
        RouterView routerView = dialogManager.routerView;
        routerView.setPageHost(this);
        routerView.setVisibility(View.VISIBLE);
    }

    private void initScaleLayout() {
        View layoutScale = findView(R.id.layout_scale);
        layoutScale.setVisibility(View.VISIBLE);
        // Shift the scale controls by the screen insets
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)layoutScale.getLayoutParams();
        if( shouldApplyLeftMargin()){
            // Offsets are added to the margins the layout already has. A left margin of 20 with a
            // router left margin of 100 gives 120, and the top margin grows by the router's bottom
            // edge.
            params.leftMargin += dialogManager.getRouterLeftMargin();
        }
        params.topMargin += dialogManager.getRouterBottom();
        layoutScale.setLayoutParams(params);
        findView(R.id.image_shrink).setOnClickListener(this);
        findView(R.id.image_enlarge).setOnClickListener(this);
    }

    private void initMoveControls() {
        findView(R.id.layout_move).setVisibility(View.VISIBLE);
        findView(R.id.image_up).setOnClickListener(this);
        findView(R.id.image_down).setOnClickListener(this);
        findView(R.id.image_left).setOnClickListener(this);
        findView(R.id.image_right).setOnClickListener(this);
    }

    private void initResetLayout() {
        findView(R.id.layout_reset).setVisibility(View.VISIBLE);
        findView(R.id.button_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each of the seven registered ids maps to one controller call; clicks from any other view
        // do nothing.
        switch (view.getId()) {
            case R.id.image_up:
                ScreenAdjustController.getInstance().moveUp();
                break;
            case R.id.image_down:
                ScreenAdjustController.getInstance().moveDown();
                break;
            case R.id.image_left:
                ScreenAdjustController.getInstance().moveLeft();
                break;
            case R.id.image_right:
                ScreenAdjustController.getInstance().moveRight();
                break;
            case R.id.image_shrink:
                ScreenAdjustController.getInstance().zoomOut();
                break;
            case R.id.image_enlarge:
                ScreenAdjustController.getInstance().zoomIn();
                break;
            case R.id.button_reset:
                ScreenAdjustController.getInstance().resetPosition();
                break;
            default:
                break;
        }
    }

}
