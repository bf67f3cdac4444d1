/*
 * Turns each entry of videoItem.O00000oO() into a Sprite for a given frame, reusing pooled Sprite
 * objects when there are any. draw asks frameDrawer to fit the view box to the canvas.
 * recycleSprites puts the sprites from buildSpritesForFrame back into the pool for the next frame
 * to reuse.
 */
package com.belbevio.muse.desktop

import android.graphics.Canvas
import android.widget.ImageView
import com.opensource.svgaplayer.j

open class SvgaSpriteDrawer(val videoItem: j) {

    val frameDrawer = FrameDrawer()

    /**
     * Math.max keeps the pool capacity at least one when there are no entries.
     */
    private val spritePool = ObjectPools.SpritePool<Sprite>(Math.max(1, videoItem.O00000oO().size))

    inner class Sprite(
        var imageKey: String? = null,
        var matteKey: String? = null,
        var _frameEntity: FrameEntity? = null
    ) {
        // Reading this before _frameEntity is set throws; buildSpritesForFrame sets it on both its
        // paths.
        val frameEntity: FrameEntity
            get() = _frameEntity!!
    }

    fun buildSpritesForFrame(frame: Int): List<Sprite> {
        return this.videoItem.O00000oO()
            .mapNotNull { entity ->
                if (frame < 0 || frame >= entity.frames.size) {
                    return@mapNotNull null
                }
                // Frames at zero or lower alpha are dropped unless the matte key ends in ".matte";
                // a null matte key counts as not ending so.
                if (entity.matteKey?.endsWith(
                        ".matte"
                    ) != true && entity.frames[frame].alpha <= 0.0
                ) {
                    return@mapNotNull null
                }
                // When the pool gives back nothing, a new Sprite is built with the same three
                // fields.
                spritePool.acquire()?.apply {
                    imageKey = entity.imageKey
                    matteKey = entity.matteKey
                    _frameEntity = entity.frames[frame]
                } ?: Sprite(
                    imageKey = entity.imageKey,
                    matteKey = entity.matteKey,
                    _frameEntity = entity.frames[frame]
                )
            }
    }

    /**
     * This only sets the frameDrawer's scale for the canvas size; it is open so subclasses can add
     * drawing.
     */
    open fun draw(canvas: Canvas, frame: Int, scaleType: ImageView.ScaleType) {
        frameDrawer.draw(
            canvas.width,
            canvas.height,
            videoItem.O00000Oo().O000000o().toFloat(), // video.viewBoxWidth
            videoItem.O00000Oo().O00000Oo().toFloat(), // video.viewBoxHeight
            scaleType
        )
    }

    fun recycleSprites(sprites: List<Sprite>) {
        sprites.forEach {
            spritePool.release(it)
        }
    }
}
