/*
 * Shows one of three URL-loaded images for a charge state, with a no-network text in the fallback
 * state. setChargeState picks and loads the image and records the state. showOverlay then makes
 * the view visible, but only if some image URL was stored, and sets a given button's alpha from
 * that state; hideOverlay undoes both.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

public class CavcaChargeView extends FrameLayout {
    //最后一次状态
    private int state = -1;

    /**
     * Each URL keeps the first non-empty value given for its slot, so later URLs for that slot are
     * ignored and the image is not reloaded.
     */
    private String freeTrailUrl;
    private String payInfoUrl;
    private String maskUrl;

    private final ImageView payInfoImage;
    private final ImageView freeTrailImage;
    private final ImageView maskImage;
    private final MuseTextView noNetworkText;

    public CavcaChargeView(Context context) {
        this(context,null);
    }

    public CavcaChargeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CavcaChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_view_cavca_charge,this,true);

        payInfoImage=findViewById(R.id.image_pay_info);
        freeTrailImage=findViewById(R.id.image_free_trail);
        maskImage=findViewById(R.id.image_mask);

        noNetworkText = findViewById(R.id.text_no_network);
        noNetworkText.setTextResId(R.string.cavca_no_network);
    }

    public void fitMaskImage(){
        maskImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * State 0 shows the pay image, 1 the free-trial image, and any other value the mask, hiding
     * the other two. For example, setChargeState(1, a) then setChargeState(1, b) loads only a. An
     * empty url leaves its field empty, so the next call for that state tries loading again.
     */
    public void setChargeState(int newState,String url){
        state=newState;
        switch (newState){
            case 0:
                if(TextUtils.isEmpty(payInfoUrl)){
                    payInfoUrl=url;
                    SingerAvatarManager.getInstance().getDisplayInfo().load(url).into(payInfoImage);
                }
                payInfoImage.setVisibility(VISIBLE);
                freeTrailImage.setVisibility(GONE);
                maskImage.setVisibility(GONE);

                noNetworkText.setVisibility(GONE);
                break;
            case 1:
                if(TextUtils.isEmpty(freeTrailUrl)){
                    freeTrailUrl=url;
                    SingerAvatarManager.getInstance().getDisplayInfo().load(url).into(freeTrailImage);
                }
                freeTrailImage.setVisibility(VISIBLE);

                payInfoImage.setVisibility(GONE);
                maskImage.setVisibility(GONE);

                noNetworkText.setVisibility(GONE);
                break;
            default:
                if(TextUtils.isEmpty(maskUrl)){
                    maskUrl=url;
                    SingerAvatarManager.getInstance().getDisplayInfo().load(url).into(maskImage);
                }
                maskImage.setVisibility(VISIBLE);

                payInfoImage.setVisibility(GONE);
                freeTrailImage.setVisibility(GONE);

                // The text shows only in the fallback state, and only while AppConfig.flagD is
                // false.
                noNetworkText.setVisibility(AppConfig.flagD ? GONE : VISIBLE);
                break;
        }
    }

    public void showOverlay(View accountAvatarLoginBtn) {
        //图片不存在则不显示
        if(TextUtils.isEmpty(payInfoUrl)&&TextUtils.isEmpty(freeTrailUrl)&&TextUtils.isEmpty(maskUrl)){
            return;
        }

        setVisibility(VISIBLE);

        if (accountAvatarLoginBtn == null) {
            return;
        }

        // Only exactly 2 hides the button; a fallback value such as 3 still shows the mask but
        // keeps the button opaque.
        if(2==state){
            accountAvatarLoginBtn.setAlpha(0);
        }else{
            accountAvatarLoginBtn.setAlpha(1f);
        }
    }

    /** The form a player layout calls: a state with its image URL, as setChargeState takes them. */
    public void show(int newState, String url) {
        setChargeState(newState, url);
    }

    /** Shows the overlay beside the player layout's QR code view, as showOverlay does. */
    public void setQrcodeView(View qrcodeView) {
        showOverlay(qrcodeView);
    }

    /**
     * Hides the view whatever URLs are stored, and restores the full alpha that showOverlay may
     * have set to 0.
     */
    public void hideOverlay(View accountAvatarLoginBtn) {
        setVisibility(GONE);
        if (accountAvatarLoginBtn == null) {
            return;
        }
        accountAvatarLoginBtn.setAlpha(1f);
    }
}
