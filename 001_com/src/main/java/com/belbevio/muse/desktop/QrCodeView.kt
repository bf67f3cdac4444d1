/*
 * Inflates a layout with a QR image and a logo view, then renders a given string as a QR bitmap
 * off the main thread. showQrCode builds the bitmap on the io scheduler through BitmapLoader, 400
 * dp square and black. Back on the main thread it sets the image and reveals the logo. On failure
 * it logs the message and leaves both views unchanged.
 */
package com.belbevio.muse.desktop

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.huiaichang.sdm.desktop.R

class QrCodeView(context: Context) : ConstraintLayout(context) {

    private val qrImageView: ImageView
    private val logoView: View

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.ott_dialog_fragment_activate, this)

        qrImageView = root.findViewById(R.id.image_qrcode)
        logoView = root.findViewById(R.id.image_qrcode_logo)
    }

    private fun generateQrBitmap(qrcode: String, view: QrCodeView, it: String): Bitmap {

        // The size goes from dp to pixels, so the bitmap tracks screen density.
        return BitmapLoader.decodeBitmap(qrcode, DensityUtils.dpToPx(view.context, 400f), ContextCompat.getColor(view.context,
            R.color.color_black))
    }

    fun showQrCode(qrcode: String) {

        Observable.just(qrcode)
            .subscribeOn(Schedulers.io())
            .map { generateQrBitmap(qrcode, this, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Bitmap> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(bitmap: Bitmap) {

                    qrImageView.setImageBitmap(bitmap)
                    // The logo is made visible only once a bitmap has been set.
                    logoView.visibility = VISIBLE
                }

                override fun onError(e: Throwable) {

                    Logger2.e("LicenseInfo showQrcode error %s", e.localizedMessage)
                }

                override fun onComplete() {

                }
            })

    }

}
