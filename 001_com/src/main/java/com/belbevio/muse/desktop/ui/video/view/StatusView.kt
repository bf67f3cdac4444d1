/*
 * Shows one status overlay at a time over the video by inflating a layout and switching which
 * child is visible. The overlays are system volume, mic volume, mix volume, a control icon with a
 * label, or song info. Each show method first calls setVisibilities so only its own child is
 * visible, then hands the value to that child. The paused and muted flags hold the lasting play
 * state: whenever a child reports that it has hidden, refreshState redraws the pause icon, or else
 * the mute icon. Taps are routed back to the owner through the listener according to those same
 * flags.
 */
package com.belbevio.muse.desktop.ui.video.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belbevio.muse.desktop.AppConfig
import com.belbevio.muse.desktop.FeatureFlags
import com.belbevio.muse.desktop.common.bean.media.Media
import com.belbevio.muse.desktop.ui.video.AudioMode2
import com.belbevio.muse.desktop.ui.video.view.status.CtrlView
import com.belbevio.muse.desktop.ui.video.view.status.MicVolumeView
import com.belbevio.muse.desktop.ui.video.view.status.MixVolumeView
import com.belbevio.muse.desktop.ui.video.view.status.SongInfoView
import com.belbevio.muse.desktop.ui.video.view.status.VolumeView
import com.huiaichang.sdm.desktop.R

/**
 * 播放状态控制
 */
class StatusView(context: Context) : ConstraintLayout(context) {

    /**
     * Lasting play state. Paused wins over muted in both refreshState and onClick.
     */
    private var paused = false
    private var muted = false
    /**
     * Passed to each CtrlView show call so icons match the size last set by setFullscreen; starts
     * true.
     */
    private var fullscreen = true

    private val songInfoView: SongInfoView
    private val ctrlView: CtrlView
    private val volumeView: VolumeView
    private val micVolumeView: MicVolumeView
    private val mixVolumeView: MixVolumeView
    private val recordingImage: ImageView

    init {
        // Inflating into this must come before the findViewById calls, which look up children of
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.tv_videoview_status_view, this)
        songInfoView = findViewById(R.id.song_info_view)
        ctrlView = findViewById(R.id.ctrl_view)
        // Every child that can hide itself calls back here, so once a popup ends the pause or mute
        // icon is shown again.
        ctrlView.onHideListener = { refreshView() }
        // Taps are only wired when the feature flag allows; otherwise onClick is never reached.
        if(FeatureFlags.songConfig.ui.tvStatusClickable){
            ctrlView.setOnClickListener { onClick(it) }
        }

        volumeView = findViewById(R.id.volume_view)
        volumeView.onHideListener = { refreshView() }
        micVolumeView = findViewById(R.id.mic_volume_view)
        micVolumeView.onHideListener = { refreshView() }
        mixVolumeView = findViewById(R.id.mixed_volume_view)
        mixVolumeView.onHideListener = { refreshView() }
        recordingImage = findViewById(R.id.image_recording)
    }

    private fun refreshView() {
        refreshState()
    }

    /**
     * 点击时按当前状态回调监听器
     */
    private fun onClick(view: View) {
        // With neither flag set a tap does nothing.
        if (paused) {
            statusViewListener.onPauseClick()
        } else if (muted) {
            statusViewListener.onMuteClick()
        }
    }

    /**
     * Pause takes priority, so when both paused and muted are set only the pause icon is shown.
     * With neither set nothing changes, leaving whatever visibility the hiding child left.
     */
    fun refreshState() {
        if (paused) {
            showPaused()
        } else if (muted) {
            showMuted()
        }
    }

    /**
     * 显示麦克风音量
     */
    fun setMicVolume(volume: Int) {
        setVisibilities(false, true, false, false, false)
        micVolumeView.showVolume(volume)
    }

    /**
     * 切换各状态视图的可见性
     */
    private fun setVisibilities(
        volumeView: Boolean,
        micView: Boolean,
        mixedView: Boolean,
        ctrlView: Boolean,
        songView: Boolean,
    ) {
        // INVISIBLE keeps each child's layout space, so showing one does not shift the others.
        this.volumeView.visibility = if (volumeView) VISIBLE else INVISIBLE
        this.micVolumeView.visibility = if (micView) VISIBLE else INVISIBLE
        this.mixVolumeView.visibility = if (mixedView) VISIBLE else INVISIBLE
        this.ctrlView.visibility = if (ctrlView) VISIBLE else INVISIBLE
        this.songInfoView.visibility = if (songView) VISIBLE else INVISIBLE
    }

    /**
     * Only updates the levels; visibility is untouched, so neither view is brought forward.
     */
    fun setVolumeLevels(left: Int, right: Int) {
        volumeView.setVolume(left)
        mixVolumeView.setVolume(right)
    }

    fun setVolume(volume: Int, visible: Boolean) {
        // When AppConfig.flagF is set nothing is shown and the muted flag is left as it is.
        if (AppConfig.flagF) {
            return
        }
        // Changing volume ends mute: the mute icon is hidden and the flag cleared. For example,
        // muted with visible false hides everything, clears muted and still passes the level to
        // volumeView with visible false.
        if (this.muted) {
            setVisibilities(false, false, false, false, false)
        }
        this.muted = false
        if (visible) {
            setVisibilities(true, false, false, false, false)
        }
        volumeView.showVolume(volume, visible)
    }

    fun setSongInfo(media: Media) {
        // Media without a name is ignored, keeping the previous song info.
        if (media.mediaName.isNullOrEmpty()) {
            return
        }
        songInfoView.showMedia(media)
    }

    /**
     * 清理播放状态UI
     */
    fun clearPlayState() {
        if (paused) {
            paused = false
            ctrlView.hide()
        }
        // showMuted reads paused for autoHide, and paused is cleared before it. Leaving a
        // pause while muted therefore shows the mute icon with autoHide on.
        if (muted) {
            showMuted()
        }
        paused = false
    }

    fun resetSongInfo() {
        songInfoView.hide()
    }

    /**
     * songInfoView is not resized here. The other children get the new size now, and later
     * CtrlView calls get it through fullscreen.
     */
    fun setFullscreen(show: Boolean) {
        this.fullscreen = show
        ctrlView.setSize(show)
        mixVolumeView.setSize(show)
        micVolumeView.setSize(show)
        volumeView.setSize(show)
    }

    fun showAccompOrigin(type: AudioMode2?) {
        val text: Int
        val icon: Int
        // Types other than ACCOMP and ORIGIN, and null, pass 0 for both resources. The icon is
        // never auto-hidden.
        when (type) {
            AudioMode2.ACCOMP -> {
                text = R.string.ctrl_button_music_accomp
                icon = R.drawable.ic_ctrl_tv_accomp
            }

            AudioMode2.ORIGIN -> {
                text = R.string.ctrl_button_music_origin
                icon = R.drawable.ic_ctrl_tv_origin
            }

            else -> {
                text = 0
                icon = 0
            }
        }
        showCtrlIcon(text, icon, false)
    }

    /**
     * Preset shifts get their own names, while other values show the pitch label, two spaces and
     * the number; for example 3 gives the sound_pitch text followed by "  3".
     */
    private fun pitchText(pitch: Int): String {
        return when (pitch) {
            -2 -> {
                context.getString(R.string.tv_ctrl_tone_male)
            }

            2 -> {
                context.getString(R.string.tv_ctrl_tone_female)
            }

            0 -> {
                context.getString(R.string.tv_ctrl_tone_standard)
            }

            -100 -> {
                context.getString(R.string.tv_ctrl_tone_incr)
            }

            else -> {
                context.getString(R.string.sound_pitch) + "  " + pitch
            }
        }
    }

    fun showToneMode(type: AudioMode2?, pitch: Int) {
        var text = ""
        var icon = 0
        // Only TONE_INCR and TONE_DECR use the numeric pitch. Any other type falls through with
        // empty text and icon 0, but the control view is still made visible.
        when (type) {
            AudioMode2.TONE_INCR -> {
                text = pitchText(pitch)
                icon = R.drawable.ic_ctrl_tv_tone_incr
            }

            AudioMode2.TONE_DECR -> {
                text = pitchText(pitch)
                icon = R.drawable.ic_ctrl_tv_tone_decr
            }

            AudioMode2.TONE_STD -> {
                text = context.getString(R.string.tv_ctrl_tone_standard)
                icon = R.drawable.ic_ctrl_tv_tone_standard
            }

            AudioMode2.TONE_MALE -> {
                text = context.getString(R.string.tv_ctrl_tone_male)
                icon = R.drawable.ic_ctrl_tv_tone_male
            }

            AudioMode2.TONE_FEMALE -> {
                text = context.getString(R.string.tv_ctrl_tone_female)
                icon = R.drawable.ic_ctrl_tv_tone_female
            }

            else -> {}
        }
        showLabelIcon(text, icon)
    }

    /**
     * Keys are codes held as strings. Codes 5 to 8 reuse the icons of 1 to 4, and only 9 has
     * tone_5.
     */
    private val toneIcons by lazy {
        mapOf(
            "1" to R.drawable.ic_ctrl_tv_tone_1,
            "2" to R.drawable.ic_ctrl_tv_tone_2,
            "3" to R.drawable.ic_ctrl_tv_tone_3,
            "4" to R.drawable.ic_ctrl_tv_tone_4,
            "5" to R.drawable.ic_ctrl_tv_tone_1,
            "6" to R.drawable.ic_ctrl_tv_tone_2,
            "7" to R.drawable.ic_ctrl_tv_tone_3,
            "8" to R.drawable.ic_ctrl_tv_tone_4,
            "9" to R.drawable.ic_ctrl_tv_tone_5,
        )
    }
    private val eqIcons by lazy {
        mapOf(
            "0" to R.drawable.ic_ctrl_tv_eq_blue,
            "1" to R.drawable.ic_ctrl_tv_eq_classic,
            "2" to R.drawable.ic_ctrl_tv_eq_jazz,
            "3" to R.drawable.ic_ctrl_tv_eq_slow,
            "4" to R.drawable.ic_ctrl_tv_eq_electric,
            "5" to R.drawable.ic_ctrl_tv_eq_rock,
            "6" to R.drawable.ic_ctrl_tv_eq_country,
            "7" to R.drawable.ic_ctrl_tv_eq_human,
        )
    }
    private val lightIcons by lazy {
        mapOf(
            "0" to R.drawable.ic_ctrl_tv_light_1,
            "1" to R.drawable.ic_ctrl_tv_light_2,
            "2" to R.drawable.ic_ctrl_tv_light_3,
            "3" to R.drawable.ic_ctrl_tv_light_4,
            "4" to R.drawable.ic_ctrl_tv_light_5,
            "5" to R.drawable.ic_ctrl_tv_light_6,
            "6" to R.drawable.ic_ctrl_tv_light_7,
            "7" to R.drawable.ic_ctrl_tv_light_8,
        )
    }

    /**
     * Unknown codes are dropped before posting, so the !! lookup in showToneIcon cannot fail on
     * these fixed maps. post defers the drawing to the view's UI thread queue.
     */
    fun postToneIcon(code: String, name: String) {
        if (!toneIcons.containsKey(code)) {
            return
        }
        post {
            showToneIcon(name, code)
        }

    }

    private fun showToneIcon(name: String, code: String) {
        showLabelIcon(name, toneIcons[code]!!)
    }

    /**
     * Text and icon are resolved on the caller's thread and only the display is posted.
     */
    fun showAutoLight(light: Boolean) {
        val value = if (light) {
            resources.getString(R.string.tv_ctrl_auto_light_on)
        } else {
            resources.getString(R.string.tv_ctrl_auto_light_off)
        }
        val icon = if (light) {
            R.drawable.ic_ctrl_tv_auto_light_on
        } else {
            R.drawable.ic_ctrl_tv_auto_light_off
        }
        post {
            showLabel(value, icon)
        }
    }

    private fun showLabel(text: String, resId: Int) {
        showLabelIcon(text, resId, false)
    }

    /**
     * Every label path ends here. All callers in this class leave autoHide false, so labels stay
     * until something else replaces or hides them.
     */
    private fun showLabelIcon(text: String, resId: Int, autoHide: Boolean = false) {
        setVisibilities(false, false, false, true, false)
        ctrlView.showText(text, resId, autoHide, fullscreen)
    }

    /**
     * Used for the pause, mute and audio mode icons, which pass string and drawable ids rather
     * than text.
     */
    private fun showCtrlIcon(label: Int, icon: Int, autoHide: Boolean) {
        setVisibilities(false, false, false, true, false)
        ctrlView.showRes(label, icon, autoHide, fullscreen)
    }
    /**
     * Same pattern as postToneIcon, checked against eqIcons.
     */
    fun postEqIcon(code: String, name: String) {
        if (!eqIcons.containsKey(code)) {
            return
        }
        post {
            showEqIcon(name, code)
        }
    }

    private fun showEqIcon(name: String, code: String) {
        showLabelIcon(name, eqIcons[code]!!)
    }

    /**
     * Same pattern as postToneIcon, checked against lightIcons.
     */
    fun postLightIcon(code: String, name: String) {
        if (!lightIcons.containsKey(code)) {
            return
        }
        post {
            showLightIcon(name, code)
        }
    }

    private fun showLightIcon(name: String, code: String) {
        showLabelIcon(name, lightIcons[code]!!)
    }

    fun setMixVolume(volume: Int) {
        setVisibilities(false, false, true, false, false)
        mixVolumeView.showVolume(volume)
    }

    /**
     * Hides every child but leaves paused and muted set, so a later refreshState can show an icon
     * again.
     */
    fun hideAll() {
        setVisibilities(false, false, false, false, false)
    }

    /**
     * The pause icon auto-hides. Whenever a child's hide callback runs, refreshState redraws it as
     * long as paused stays true.
     */
    fun showPaused() {
        this.paused = true
        showCtrlIcon(R.string.ctrl_button_pause, R.drawable.ic_ctrl_tv_pause, true)
    }

    fun showMuted() {
        // The flag is recorded before the AppConfig.flagF check, so muted state still drives
        // refreshState, onClick and setVolume even when no icon is drawn.
        this.muted = true
        if (AppConfig.flagF) {
            return
        }
        // While paused the mute icon does not auto-hide; otherwise it does, and a later hide
        // callback can bring it back through refreshState.
        showCtrlIcon(R.string.tv_ctrl_sound_close, R.drawable.ic_ctrl_tv_close_sound, !paused)
    }

    fun setStatusViewListener(listener: StatusViewListener) {
        statusViewListener = listener
    }

    /**
     * Set only through setStatusViewListener. A tap before that reaches onClick and reading this
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var statusViewListener: StatusViewListener

    interface StatusViewListener {

        fun onPauseClick()

        fun onMuteClick()
    }
}
