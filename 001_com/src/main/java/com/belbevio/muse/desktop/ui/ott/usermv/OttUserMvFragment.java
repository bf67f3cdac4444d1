/*
 * Shows a dialog with a QR code built from a keyword. The static show methods open it, optionally
 * putting a keyword into the arguments, and onViewCreated copies that keyword into the view model.
 * initData builds the bitmap through an Observable and shows it, together with a logo, in the
 * image views that initView looks up.
 */
package com.belbevio.muse.desktop.ui.ott.usermv;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.BitmapLoader;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeywordViewModel;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

public class OttUserMvFragment extends BaseDialogFragment {

    private ImageView qrcodeView;
    private View qrcodeLogoView;
    private KeywordViewModel viewModel;

    public static void show(FragmentManager fragmentManager) {
        Logger2.i("show OttUserMvFragment", new Object[0]);
        FragmentLoader.showFragment(fragmentManager, OttUserMvFragment.class);
    }

    public static void showWithKeyword(FragmentManager fragmentManager, String keyword) {
        Logger2.i("show OttUserMvFragment", new Object[0]);
        Bundle data = new Bundle();
        // The keyword travels under the argument key "keyword", which onViewCreated reads back.
        data.putString("keyword", keyword);
        FragmentLoader.showFragment(fragmentManager, OttUserMvFragment.class, data);
    }

    private void loadQrcode(ObservableEmitter emitter) {
        String keyword = viewModel.getKeyword();
        // A null or empty keyword falls back to the view model's default; any other keyword goes
        // through resolveKeyword first. The size is 400 dp converted to pixels for the current
        // screen density, and the black color resource is passed along with it.
        Bitmap bitmap = BitmapLoader.decodeBitmap(TextUtils.isEmpty(keyword) ? viewModel.getDefaultKeyword() : viewModel.resolveKeyword(keyword), DensityUtils.dpToPx(getContext(), 400f), ContextCompat.getColor(getContext(), R.color.color_black));
        emitter.onNext(bitmap);
        emitter.onComplete();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(KeywordViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing keyword becomes the empty string, which loadQrcode treats the same as no
            // keyword.
            final String keyword = bundle.getString("keyword", "");
            viewModel.setKeyword(keyword);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_user_mv;
    }

    @Override
    public void initView() {
        qrcodeView = (ImageView) findView(R.id.image_qrcode);
        qrcodeLogoView = findView(R.id.image_qrcode_logo);
    }

    @Override
    public void initData() {
        // The trampoline scheduler runs loadQrcode on the subscribing thread itself, so the bitmap
        // is built synchronously during subscribe. observeOn still delivers onNext on the Android
        // main thread for the view updates.
        Observable.create((ObservableOnSubscribe<Object>) this::loadQrcode).subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object t) {

                showBitmap((Bitmap) t);
            }

            public void showBitmap(Bitmap t) {
                qrcodeView.setImageBitmap(t);
                // The logo is made visible here, only once a bitmap has arrived.
                qrcodeLogoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Exceptions thrown in loadQrcode reach this method through create and are only
                // logged, which leaves the image as it was.
                Logger2.e("LicenseInfo showQrcode error %s", e.getLocalizedMessage());
            }
        });
    }
}
