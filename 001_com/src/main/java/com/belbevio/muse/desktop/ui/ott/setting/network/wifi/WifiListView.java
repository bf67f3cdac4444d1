/*
 * Wraps a vertical RecyclerView around its own WifiAdapter. The view adds a divider and disables
 * item animations, and it supports the skin library's background switching. Callers pass lists and
 * the select listener through this view, which forwards them to the adapter.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.wifi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.DividerItemDecoration;
import com.belbevio.muse.desktop.common.bean.WifiResult;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class WifiListView extends RecyclerView implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);
    private WifiAdapter adapter;

    public WifiListView(Context context , AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        // Runs after the skin attributes are loaded, so the adapter exists once construction
        // finishes.
        initView(context);
    }

    private void initView(Context context) {
        setHasFixedSize(true);
        // With no item animator, replacing the list redraws rows at once with no change
        // animations.
        setItemAnimator(null);
        addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.bg_divider_wifi_list)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        adapter = new WifiAdapter(context);
        setAdapter(adapter);
    }

    public void setWifiList(List<WifiResult> wifiList) {
        adapter.setWifiList(wifiList);
        // Scrolls back to the first network whenever a non-empty list arrives; an empty list
        // leaves the scroll position as it is.
        if (wifiList.size() > 0) {
            scrollToPosition(0);
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // Field initializers run only after the superclass constructor returns, so calls made
        // before then find skinHelper null; the check skips it in that case.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    public void setSelectListener(WifiAdapter.ItemSelectListener listener) {
        adapter.setSelectListener(listener);
    }
}
