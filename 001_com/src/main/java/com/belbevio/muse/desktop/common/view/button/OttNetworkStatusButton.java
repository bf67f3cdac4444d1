/*
 * Shows one network status icon and switches it between a connected and a disconnected picture.
 * setNetworkType and setConnected pick the connected icon: ethernet's fixed drawable, or the
 * configurable normal one for anything else. They also record in ethernetConnected which kind was
 * last shown. updateIcon then uses that record to pick the matching disconnected icon. The normal
 * and invalid icons come from styled attributes at construction, and the setters replace them only
 * for later updates.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.belbevio.muse.desktop.NetworkType;
import com.huiaichang.sdm.desktop.R;

import skin.support.constraint.SkinCompatConstraintLayout;

/**
 * 网络连接状态监测图标
 */
public class OttNetworkStatusButton extends SkinCompatConstraintLayout {

    private ImageView statusImage;
    private int normalIconResId;
    private int invalidIconResId;
    /**
     * Records whether the last connected icon was ethernet; updateIcon reads it to choose between
     * the ethernet disconnect drawable and invalidIconResId.
     */
    private boolean ethernetConnected = false;

    public OttNetworkStatusButton(Context context) {
        this(context, null);
    }

    public OttNetworkStatusButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttNetworkStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(R.layout.ott_network_status_button, this, true);

        statusImage = findViewById(R.id.image_status);

        TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.OttNetworkStatusButton);

        // Both icon ids fall back to 0 when the matching styled attribute is not set.
        if (array != null) {
            normalIconResId = array.getResourceId(1, 0);
            invalidIconResId = array.getResourceId(0, 0);

            array.recycle();
        }
    }

    public void setNetworkType(NetworkType networkType) {
        if (networkType == NetworkType.NETWORK_ETHERNET) {
            statusImage.setImageResource(R.drawable.ott_ic_ethernet_setting);
            ethernetConnected = true;
        } else {
            statusImage.setImageResource(normalIconResId);
            ethernetConnected = false;
        }
    }

    /**
     * When connected, the parameter picks ethernet or wifi. When disconnected, the parameter is
     * ignored and updateIcon relies on the field set by the previous setNetworkType: for example,
     * ethernet connected followed by setConnected(false, false) still shows the ethernet
     * disconnect icon.
     */
    public void setConnected(boolean connected, boolean ethernetConnected) {
        if (connected) {
            NetworkType networkType = ethernetConnected ? NetworkType.NETWORK_ETHERNET : NetworkType.NETWORK_WIFI;
            setNetworkType(networkType);
        } else {
            updateIcon();
        }
    }

    public void updateIcon() {
        if (ethernetConnected) {
            statusImage.setImageResource(R.drawable.ott_ic_ethernet_disconnect);
        } else {
            statusImage.setImageResource(invalidIconResId);
        }
    }

    public void setInvalidIconResId(int invalidIconResId) {
        this.invalidIconResId = invalidIconResId;
    }

    public void setNormalIconResId(int normalIconResId) {
        this.normalIconResId = normalIconResId;
    }
}
