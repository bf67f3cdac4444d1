/*
 * Pops up the current song's title, singer and ordering user, with round-cropped avatars, then
 * hides itself after a delay. showMedia fills every field and calls showFor, which cancels any
 * pending hide before posting a new one. hide cancels that hide and hides the view at once. No
 * listener is notified when the view hides.
 */
package com.belbevio.muse.desktop.ui.video.view.status

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belbevio.muse.desktop.SingerAvatarManager
import com.belbevio.muse.desktop.common.bean.media.Media
import com.huiaichang.sdm.desktop.R

class SongInfoView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_videoview_status_song_info_view, this)
    }

    private val nameText = findViewById<TextView>(R.id.name_song_info)
    private val singerAvatarView = findViewById<ImageView>(R.id.singer_avatar_song_info)
    private val singerNameText = findViewById<TextView>(R.id.singer_name_song_info)
    private val orderAvatarView = findViewById<ImageView>(R.id.order_avatar_song_info)
    private val orderNameText = findViewById<TextView>(R.id.order_name_song_info)


    private val hideRunnable = Runnable {
        visibility = GONE
    }

    private fun showFor(duration: Long) {
        // Cancelling first means a new song replaces the previous timer rather than being hidden
        // early by it.
        removeCallbacks(hideRunnable)
        visibility = VISIBLE
        postDelayed(hideRunnable, duration)
    }

    private fun loadSingerAvatar(url: String) {
        // Only the singer avatar has a placeholder while its image loads; the order avatar has
        // none.
        SingerAvatarManager.getInstance().displayInfo
            .load(url)
            .circleCrop()
            .placeholder(R.drawable.ic_tv_singer_default)
            .into(singerAvatarView)
    }

    private fun loadOrderAvatar(url: String) {
        SingerAvatarManager.getInstance().displayInfo
            .load(url)
            .circleCrop()
            .into(orderAvatarView)
    }

    fun showMedia(media: Media) {
        nameText.text = media.mediaName
        singerNameText.text = media.singerName
        loadSingerAvatar(media.singerImage)
        orderNameText.text = media.nickname
        loadOrderAvatar(media.headimgurl)

        // Items flagged isInCloud stay up for 10 seconds, others for 2.
        showFor(if (media.isInCloud) 10000L else 2000L)
    }

    fun hide() {
        removeCallbacks(hideRunnable)
        visibility = GONE
    }

}
