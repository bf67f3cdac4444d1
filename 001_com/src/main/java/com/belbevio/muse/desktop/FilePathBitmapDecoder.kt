/*
 * Lets BitmapDecoder read bitmaps from a file path, opening the file on each decode pass.
 */
package com.belbevio.muse.desktop

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FilePathBitmapDecoder : BitmapDecoder<String>() {
    override fun decode(data: String, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}
