/*
 * Encodes text as a QR code with ZXing's Encoder and paints the module matrix into an ARGB bitmap.
 * encode validates its arguments and reads the error-correction and margin hints. renderMatrix
 * then scales each module by one whole factor, widening some modules by one pixel according to a
 * running position. Modules equal to 1 are black; all others are white.
 */
package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public class QrCodeWriter2 {


    /**
     * Each direction is the larger of the request and the symbol plus quiet zone on both sides. A
     * 21-module symbol with zone 4 and a 300 by 300 request gives 29 modules across, so multiple
     * is 300 / 29 = 10.
     */
    private static Bitmap renderMatrix(QRCode qrCode, int width, int height, int quietZone) {
        ByteMatrix input = qrCode.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int qrWidth = inputWidth + (quietZone * 2);
        int qrHeight = inputHeight + (quietZone * 2);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // Taking the smaller ratio gives rows and columns the same base scale, keeping modules
        // square when the requested width and height differ.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);

        // Pixels left over after scaling are spread out by drawing some modules one pixel larger
        int allRemainder = outputHeight - qrHeight * multiple;
        // Example: 300 px and 29 modules give multiple 10, remainder 10 and step 30.0. Each time
        // the running position passes the step, that module is drawn 11 px. Columns use their
        // own step and remainder, computed the same way from the width.
        float allYstep = (float) outputHeight / (allRemainder == 0 ? 1 : allRemainder);
        float y_ = allYstep;
        int allXRemainder = outputWidth - qrWidth * multiple;
        float allXstep = (float) outputWidth / (allXRemainder == 0 ? 1 : allXRemainder);



        // Flat row-major pixel buffer. Painting starts at the top-left corner with no offset for
        // the quiet zone, and pixels no module reaches keep the default 0, which is fully
        // transparent in ARGB_8888.
        int[] output = new int[outputWidth * outputHeight];
        int x=0,y=0;
        for (int inputY = 0; inputY < inputHeight; inputY++) {

            // A row gets the extra pixel only once y_ has passed the step. The loop brings y_ back
            // to at most one step, and a zero remainder never widens a row.
            int scaleY = multiple;
            if(y_>allYstep){
                while (y_ > allYstep) {
                    y_ -= allYstep;
                }

                if(allRemainder!=0){
                    scaleY=multiple+1;
                }
            }

            int nextY = y + scaleY;
            // Write the contents of this row of the barcode
            float x__ = allXstep;
            x = 0;


            for (int inputX = 0; inputX < inputWidth; inputX++) {

                int scaleX = multiple;
                if (x__>allXstep){
                    while (x__ > allXstep){
                        x__-=allXstep;
                    }

                    if(allXRemainder!=0){
                        scaleX=multiple+1;
                    }
                }

                int nextX = x + scaleX;


                // In ByteMatrix 1 marks a dark module; any other value is painted white.
                if (input.get(inputX, inputY) == 1) {
                    for (int i = y; i < nextY; i++) {
                        int rowWidth = i * outputWidth;

                        for (int j = x; j < nextX; j++) {
                            output[j + rowWidth] = Color.BLACK;
                        }
                    }
                } else {
                    for (int i = y; i < nextY; i++) {
                        int rowWidth = i * outputWidth;

                        for (int j = x; j < nextX; j++) {
                            output[j + rowWidth] = Color.WHITE;
                        }
                    }
                }
                x__ += scaleX;
                x = nextX;
            }
            y_ += scaleY;
            y = nextY;

        }


        // The bitmap takes the output size, never below the symbol's, so Bitmap.createBitmap
        // never gets a non-positive dimension.
        Bitmap bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        bitmap .setPixels(output, 0, outputWidth, 0, 0, outputWidth, outputHeight);
        // x and y hold the pixel extent actually painted, logged beside the bitmap size for
        // comparison.
        Log.d("QRCodeWriter","outX "+x+", outY "+y+", outputWidth "+outputWidth+",outputHeight "+outputHeight);
        return bitmap;
    }


    /**
     * Throws IllegalArgumentException for empty contents, a format other than QR_CODE or a
     * negative size. Zero width or height is accepted and yields the symbol's own size plus its
     * quiet zone.
     */
    public Bitmap encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }

        // Defaults are level L and a quiet zone of 4 modules. Hints are read through toString, so
        // an enum or its name, and a number or a numeric string, all work.
        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        // The whole hints map also goes to ZXing's encoder, which reads the keys it recognises.
        QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
        return renderMatrix(code, width, height, quietZone);
    }

}
