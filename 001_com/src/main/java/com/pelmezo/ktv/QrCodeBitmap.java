/*
 * Builds a QR code bitmap of the given width and height. QrCodeWriter2 encodes content into the
 * area inside the margin with the library's own quiet zone turned off. A nonzero margin is then
 * added as a white border by drawing that code onto a full-size canvas.
 */
package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.EnumMap;
import java.util.Map;

/**
 * generate QR Code
 **/
public class QrCodeBitmap {

    private String content;

    /**
     * Never null here, so the hints map is always built.
     */
    private String charset = "UTF-8";

    private int width;
    private int height;
    /**
     * QR Code的边距。
     */
    private int margin;

    /**
     * 生成的格式
     */
    private BarcodeFormat format;

    /**
     * @param content  内容
     * @param width    宽度
     * @param height   高度
     * @param margin   边距
     */
    public QrCodeBitmap(String content, int width,int height, int margin) {
        this.content = content;
        this.width = width;
        this.height = height;
        this.margin = margin;
        this.format = BarcodeFormat.QR_CODE;
    }

    /**
     * 生成二维码Bitmap
     */
    public Bitmap toBitmap() throws WriterException {
        // Null content gives a null bitmap instead of an exception.
        if (content == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        if (charset != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, charset);
            // The quiet zone is set to zero so that margin is the only border around the code.
            hints.put(EncodeHintType.MARGIN, 0);
        }
        QrCodeWriter2 writer = new QrCodeWriter2();
        // The encoded size leaves out the border; for example, 300 by 300 with margin 20 gives a
        // 260 by 260 code.
        Bitmap bm = writer.encode(content, format, width-margin*2, height-margin*2, hints);

        if (margin != 0){
            Bitmap.Config config = bm.getConfig();
            Bitmap tmp = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(tmp);
            canvas.drawColor(Color.WHITE);
            // For the example above this is (20, 20, 280, 280), the same 260 by 260 area the code
            // was encoded for.
            Rect rect = new Rect(margin, margin, width-margin, height-margin);
            canvas.drawBitmap(bm, null, rect, null);
            // The inner bitmap is not used after it has been drawn, so its pixels are freed right
            // away.
            bm.recycle();
            return tmp;
        }
        return bm;
    }

}
