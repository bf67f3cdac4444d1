/*
 * Lays out a background image and a QR code image from a CavcaQrcodeBg description, then fills
 * them. The background is loaded from its URL through SingerAvatarManager. The QR bitmap is built
 * from cenc by BitmapLoader on an RxJava IO thread and handed back to this view's thread with
 * post. Each bindQrcode call starts its own subscription, so if two calls overlap, the one that
 * finishes last sets the image.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.common.bean.CavcaQrcodeBg;
import com.huiaichang.sdm.desktop.R;

public class CavcaPayView extends FrameLayout {
    private final ImageView qrcodeImage;
    private final ImageView bgImage;

    public CavcaPayView(Context context) {
        this(context,null);
    }

    public CavcaPayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CavcaPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_view_cavca_pay,this,true);
        qrcodeImage=findViewById(R.id.image_qrcode);
        bgImage=findViewById(R.id.bg_qrcode);
    }

    private Bitmap createQrBitmap(String url) {
        return BitmapLoader.decodeBitmap(url, 300, ContextCompat.getColor(getContext(), R.color.color_black), ContextCompat.getColor(getContext(), R.color.transparent));
    }

    public void bindQrcode(String cenc,CavcaQrcodeBg layout){
        // The casts assume both images are direct children of this FrameLayout in the inflated
        // layout, and layout must not be null. Each size and margin is half the layout value
        // passed to DensityUtils.dpToPx; for example, base_width 600 becomes dpToPx(context,
        // 300f).
        FrameLayout.LayoutParams bgParams=(LayoutParams) bgImage.getLayoutParams();
        bgParams.width= DensityUtils.dpToPx(getContext(),layout.base_width*0.5f);
        bgParams.height= DensityUtils.dpToPx(getContext(),layout.base_height*0.5f);
        bgParams.topMargin= DensityUtils.dpToPx(getContext(),layout.base_y*0.5f);
        bgParams.leftMargin= DensityUtils.dpToPx(getContext(),layout.base_x*0.5f);

        FrameLayout.LayoutParams codeParams=(LayoutParams) qrcodeImage.getLayoutParams();
        codeParams.width= DensityUtils.dpToPx(getContext(),layout.width*0.5f);
        codeParams.height= DensityUtils.dpToPx(getContext(),layout.height*0.5f);
        codeParams.topMargin= DensityUtils.dpToPx(getContext(),layout.y*0.5f);
        codeParams.leftMargin= DensityUtils.dpToPx(getContext(),layout.x*0.5f);

        SingerAvatarManager.getInstance()
                .getDisplayInfo()
                .load(layout.bg_img_url)
                .into(bgImage);

        // With subscribeOn and no observeOn, both map and onNext run on an IO thread, which is why
        // showBitmap posts setImageBitmap to this view's thread. cenc must not be null, since
        // RxJava's Observable.just rejects null.
        Observable.just(cenc)
                .subscribeOn(Schedulers.io())
                .map(this::createQrBitmap)
                .subscribe(new Observer<Bitmap>() {
                    private void setBitmap(Bitmap bitmap){
                        qrcodeImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    public void showBitmap(Bitmap bitmap){
                        post(()-> setBitmap(bitmap));
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
