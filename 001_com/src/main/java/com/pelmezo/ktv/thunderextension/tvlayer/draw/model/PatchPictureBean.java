/*
 * Draws a picture looked up by its source key in an image map, stretched to the info's rectangle.
 * Nothing is drawn until a Bitmap for that key is in the map.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.PatchPictureInfo;

import java.util.HashMap;

/** Stretches its loaded picture over its rectangle. */
public class PatchPictureBean extends SimpleBoundedBean<PatchPictureInfo> {
    /**
     * Held by reference, so images put into the map after construction appear on the next draw.
     */
    private final HashMap<String, ImageBean> imageMap;

    public PatchPictureBean(PatchPictureInfo info, HashMap<String, ImageBean> imageMap) {
        super(info);
        this.imageMap = imageMap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null path or a null map gives no image and skips the lookup.
        ImageBean image = info.path == null || imageMap == null ? null : imageMap.get(info.path.getKey());
        if (image != null && image.image instanceof Bitmap) {
            // A null source rect takes the whole bitmap and stretches it to w by h. A 50x50 bitmap
            // in a 200x100 box doubles in height and quadruples in width. An image held as a
            // Drawable rather than a Bitmap is skipped.
            canvas.drawBitmap((Bitmap) image.image, null, new RectF(info.x, info.y, info.x + info.w, info.y + info.h), null);
        }
    }
}
