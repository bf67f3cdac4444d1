/*
 * Draws one row of the network test dialog: a title read from an XML attribute, plus an icon, a
 * progress spinner and a status label that together show one check's state. The constructor
 * inflates the row's layout into itself and reads the title once. After that, setStatus maps an
 * ItemStatus to a fixed combination of icon, spinner, label and colours, and setStatusTest shows
 * the spinner with caller-supplied text.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.networktest;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatProgressBar;

public class OttNetworkTestItem extends ConstraintLayout {
    private TextView title;
    private TextView status;
    private ImageView icon;
    private SkinCompatProgressBar loadingBar;

    /**
     * Only constructors that take attributes exist, so the row is built by XML inflation; a
     * defStyleAttr of 0 means no default style attribute is applied.
     */
    public OttNetworkTestItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttNetworkTestItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.ott_network_test_item, this, true);

        // Index 0 is the first attribute of the OttNetworkTestItem styleable; if the tag omits it,
        // getString returns null and the title shows empty. The array is recycled right after this
        // single read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.OttNetworkTestItem);
        title = findViewById(com.player.sc.R.id.title);
        title.setText(ta.getString(0));
        ta.recycle();

        // Title and icon IDs come from the com.player.sc R class, and loading and status from the
        // app's own R; each must exist in the inflated layout or its field stays null.
        icon = findViewById(com.player.sc.R.id.icon);
        loadingBar = findViewById(R.id.loading);
        status = findViewById(R.id.status);
    }

    /**
     * Each case sets the icon image, the icon and spinner visibility, the label and both colours,
     * so switching states leaves nothing stale. Only FAIL turns the title and label red. TESTING
     * hides the icon and shows the spinner. A null status throws in the switch.
     */
    public void setStatus(ItemStatus itemStatus) {
        switch (itemStatus) {
            case WAITING:
                icon.setImageResource(R.drawable.ott_ic_network_test_waiting);
                icon.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                status.setText(R.string.setting_network_test_item_waiting);
                status.setTextColor(getResources().getColor(R.color.color_white_3));
                title.setTextColor(getResources().getColor(R.color.color_white_3));
                break;
            case TESTING:
                icon.setImageResource(R.drawable.ott_ic_network_test_waiting);
                icon.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                status.setText(R.string.setting_network_test_item_testing);
                status.setTextColor(getResources().getColor(R.color.color_white_3));
                title.setTextColor(getResources().getColor(R.color.color_white_3));
                break;
            case OK:
                icon.setImageResource(R.drawable.ott_ic_network_test_ok);
                icon.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                status.setText(R.string.setting_network_test_item_ok);
                status.setTextColor(getResources().getColor(R.color.color_white_3));
                title.setTextColor(getResources().getColor(R.color.color_white_3));
                break;
            case FAIL:
                icon.setImageResource(R.drawable.ott_ic_network_test_fail);
                icon.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                status.setText(R.string.setting_network_test_item_fail);
                status.setTextColor(getResources().getColor(R.color.color_red));
                title.setTextColor(getResources().getColor(R.color.color_red));
                break;
        }
    }

    /**
     * Looks like TESTING but shows the given text instead of the fixed testing label; a later
     * setStatus call overwrites it.
     */
    public void setStatusTest(String status) {
        icon.setImageResource(R.drawable.ott_ic_network_test_waiting);
        icon.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        this.status.setText(status);
        this.status.setTextColor(getResources().getColor(R.color.color_white_3));
        title.setTextColor(getResources().getColor(R.color.color_white_3));
    }

}
