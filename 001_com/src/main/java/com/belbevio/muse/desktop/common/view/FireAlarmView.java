/*
 * Full overlay for a fire alarm. show makes it visible, sets two fixed images and loads a road-map
 * image from a URL through the image loader obtained from SingerAvatarManager; hide only sets it
 * GONE.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.SingerAvatarManager;
import com.huiaichang.sdm.desktop.R;

public class FireAlarmView extends ConstraintLayout {

    private Context context;

    private ImageView fireAlarmImage;
    private ImageView roadMapImage;
    private ImageView hintImage;

    public FireAlarmView(Context context) {
        this(context, null);
    }

    public FireAlarmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireAlarmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.fire_alarm_view, this, true);
        fireAlarmImage = findViewById(R.id.image_fire_alarm);
        roadMapImage = findViewById(R.id.image_road_map);
        hintImage = findViewById(R.id.image_hint);
    }

    /**
     * The images are left in place; the next show sets them again.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void onAlarmUpdate(String id) {
    }

    public void show(String roadMapUrl) {
        setVisibility(VISIBLE);
        // The fixed drawables are set on every show rather than once at inflation.
        fireAlarmImage.setImageResource(R.drawable.bg_fire_alarm);
        hintImage.setImageResource(R.drawable.fire_alarm_hint);
        SingerAvatarManager.getInstance().getDisplayInfo().load(roadMapUrl).into(roadMapImage);
    }

}
