/*
 * Decides, for each bound media item, whether origin or accomp playback is active, and applies
 * that choice to a player and a VolumeManager2. bindMedia stores the player and media.
 * resolveTracks then sorts the media into one of three kinds: single-track; fixed, switched only
 * through setMusicVolumeLevel; or switchable, switched by passing a track index to setAspectMode.
 * The configured switch type then picks the starting state. setOriginAccomp, setAccompOnly and
 * toggleOriginAccomp change originActive, call applyTrack and notify the listener. setListener and
 * the injected controller must be in place before bindMedia, since both are used without checks,
 * and the switch methods do nothing until a player has been bound.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.OriginAccompConf;
import com.belbevio.muse.desktop.common.bean.media.Media;

public class OriginAccompController {
    /**
     * Read at construction for the default states and again on each bindMedia for the current
     * switch types.
     */
    AiPreferences configSource;
    /**
     * Assigned after construction through ControllerSetter; applyTrack calls it without a null
     * check.
     */
    VolumeManager2 controller;
    private OriginAccompListener listener;
    private Media media;
    /**
     * Whether origin playback is the active state; every state report sends this value.
     */
    private boolean originActive;
    /**
     * Last remembered choice for public playback, restored by bindMedia when
     * pub_play_switch_origin_accomp_type is 1.
     */
    private boolean pubOriginAccomp;
    /**
     * Last remembered choice for user-ordered playback, restored by bindMedia when
     * order_song_switch_origin_accomp_type is 1.
     */
    private boolean orderOriginAccomp;
    /**
     * True when the bound media can switch at all; when false, the switch methods only re-report
     * the current state.
     */
    private boolean dualTrack = false;
    /**
     * Track indices used in switchable mode; -1 means none was resolved, and the switch methods
     * never select a negative index.
     */
    private int originTrack = -1;
    private int accompTrack = -1;
    private String path;
    private boolean switchPending = false;
    private VideoPlayerBase player;
    /**
     * True when switching only changes the music volume level in applyTrack, with no track
     * selected on the player.
     */
    private boolean trackFixed = false;
    /**
     * In fixed mode, whether the accomp number matches the path's track type; applyTrack compares
     * it with originActive.
     */
    private boolean accompPreferred = false;

    public interface OriginAccompListener {
        void updateOriginAccompState(boolean origin, boolean showStatus);
    }

    /**
     * originActive and pubOriginAccomp both start true only when pub_play_origin_accomp is exactly
     * 1; orderOriginAccomp follows order_song_origin_accomp in the same way.
     */
    public OriginAccompController(AiPreferences playerConfig) {
        this.configSource = playerConfig;
        OriginAccompConf conf = playerConfig.getOriginAccompConf();
        boolean pubOrigin = true;
        this.originActive = conf.pub_play_origin_accomp == 1;
        this.orderOriginAccomp = conf.order_song_origin_accomp == 1;
        if (conf.pub_play_origin_accomp != 1) {
            pubOrigin = false;
        }
        this.pubOriginAccomp = pubOrigin;
    }

    // Remembers the last choice separately for user-ordered and public playback before notifying.
    private void notifyOriginAccompState(final OriginAccompListener listener, final boolean origin, final boolean showStatus) {
        Logger2.info("updateOriginAccompState isOrigin: %s, showStatus: %s", Boolean.valueOf(origin), Boolean.valueOf(showStatus));
        // With no media bound yet nothing is remembered, but the listener is still notified.
        Media media = this.media;
        if (media != null) {
            if (media.isUserOrdered()) {
                this.orderOriginAccomp = origin;
            } else {
                this.pubOriginAccomp = origin;
            }
        }
        listener.updateOriginAccompState(origin, showStatus);
    }

    /**
     * Only .omv paths match track 2, and only .ts or .mpg paths match track 1; any other or empty
     * path never matches. For example, a .ts path with track 1 gives true, while an .omv path with
     * track 1 gives false.
     */
    private boolean matchesTrackType(int track) {
        boolean matches = isTsOrMpgPath() && track == 1;
        return isOmvPath() ? track == 2 : matches;
    }

    private boolean isMp3Path() {
        return !TextUtils.isEmpty(this.path) && this.path.endsWith(".mp3");
    }

    public void setListener(final OriginAccompListener listener) {
        // Wraps the given listener so that every state report also updates the remembered
        // per-playback choice; a later call replaces the wrapper.
        this.listener = (origin, showStatus) -> notifyOriginAccompState(listener, origin, showStatus);
    }

    // Works out which audio tracks hold the origin and the accompaniment of the current media.
    private void resolveTracks() {
        // State is reset first, so media that passes none of the checks below ends up
        // single-track.
        this.dualTrack = false;
        this.trackFixed = false;
        this.originTrack = -1;
        this.accompTrack = -1;
        VideoPlayerBase videoPlayerBase = this.player;
        if (videoPlayerBase == null) {
            return;
        }
        // The getAudioSessionId value serves as the exclusive upper bound for track indices, and
        // the getRotation value chooses between the fixed and switchable paths.
        int audioTracks = videoPlayerBase.getAudioSessionId();
        int videoTracks = this.player.getRotation();
        // Media that is neither a song nor a user MV stays single-track; media must be non-null
        // here.
        if (this.media.isSong() || this.media.isUserMv()) {
            // Fixed mode needs two distinct positive numbers, such as accomp 2 and origin 1; an
            // .mp3 path, a zero or negative value, or equal values keep the media single-track.
            if (videoTracks < 2) {
                if (isMp3Path()) {
                    return;
                }
                int accomp = this.media.getAccomp();
                int origin = this.media.getOrigin();
                if (accomp <= 0 || origin <= 0 || accomp == origin) {
                    return;
                }
                this.dualTrack = true;
                this.trackFixed = true;
                this.accompPreferred = matchesTrackType(accomp);
                return;
            }
            this.trackFixed = false;
            // Signs are dropped, so -2 and 2 name the same track.
            int origin2 = Math.abs(this.media.getOrigin());
            int accomp2 = Math.abs(this.media.getAccomp());
            // For .omv, indices at or above the bound are shifted down by two, and a clash is
            // split by raising accomp. With a bound of 3, origin 3 and accomp 4 become 1 and 2;
            // origin 3 and accomp 3 also become 1 and 2.
            if (isOmvPath()) {
                if (origin2 >= audioTracks) {
                    origin2 -= 2;
                }
                if (accomp2 >= audioTracks) {
                    accomp2 -= 2;
                }
                if (origin2 == accomp2) {
                    accomp2++;
                }
            }
            // Any index that is still equal, zero or out of range falls back to indices 1 and 2,
            // which are not checked against the bound.
            if (origin2 == accomp2 || origin2 >= audioTracks || origin2 <= 0 || accomp2 >= audioTracks || accomp2 <= 0) {
                this.dualTrack = true;
                this.trackFixed = false;
                this.originTrack = 1;
                this.accompTrack = 2;
                return;
            }
            this.dualTrack = true;
            this.trackFixed = false;
            this.originTrack = origin2;
            this.accompTrack = accomp2;
        }
    }

    public void bindMedia(VideoPlayerBase player, Media media) {
        this.player = player;
        this.media = media;
        this.path = media.getPath();
        // Tracks are resolved before the start state is chosen, because the track selection below
        // depends on dualTrack, trackFixed and the indices.
        resolveTracks();
        OriginAccompConf conf = this.configSource.getOriginAccompConf();
        if (media.isUserOrdered()) {
            // Type 1 restores the last choice for this kind of playback, type 2 resets to the
            // configured default, and any other value keeps originActive from the previous media.
            int switchType = conf.order_song_switch_origin_accomp_type;
            if (switchType == 1) {
                this.originActive = this.orderOriginAccomp;
            } else if (switchType == 2) {
                this.originActive = conf.order_song_origin_accomp == 1;
            }
        } else {
            int switchType = conf.pub_play_switch_origin_accomp_type;
            if (switchType == 1) {
                this.originActive = this.pubOriginAccomp;
            } else if (switchType == 2) {
                this.originActive = conf.pub_play_origin_accomp == 1;
            }
        }
        // Only switchable media selects a track here, and only when getVideoHeight differs from
        // the wanted index. For example, origin active with originTrack 1 while getVideoHeight is
        // 2 calls setAspectMode(1).
        if (this.dualTrack && !this.trackFixed) {
            int aspectMode = this.originActive ? this.originTrack : this.accompTrack;
            if (aspectMode != player.getVideoHeight()) {
                player.setAspectMode(aspectMode);
            }
        }
        // The first report after binding is sent with showStatus false, unlike the toggle.
        applyTrack(false);
        this.listener.updateOriginAccompState(this.originActive, false);
    }

    private boolean isTsOrMpgPath() {
        return !TextUtils.isEmpty(this.path) && (this.path.endsWith(".ts") || this.path.endsWith(".mpg"));
    }

    private boolean isOmvPath() {
        return !TextUtils.isEmpty(this.path) && this.path.endsWith(".omv");
    }

    public void setOriginAccomp(boolean showStatus) {
        if (this.player == null) {
            return;
        }
        if (!this.dualTrack) {
            this.listener.updateOriginAccompState(this.originActive, showStatus);
            return;
        }
        // In switchable mode the change happens only while the player is on accompTrack; otherwise
        // originActive stays false, yet applyTrack and the report still run.
        if (!this.originActive) {
            if (this.trackFixed) {
                this.originActive = true;
            } else if (this.player.getVideoHeight() == this.accompTrack && this.originTrack > -1) {
                this.player.setAspectMode(this.originTrack);
                this.originActive = true;
            }
            applyTrack(true);
            this.listener.updateOriginAccompState(this.originActive, showStatus);
            return;
        }
        this.listener.updateOriginAccompState(this.originActive, showStatus);
    }

    public boolean isOriginAccomp() {
        return this.originActive;
    }

    public void toggleOriginAccomp() {
        if (this.player == null) {
            return;
        }
        if (!this.dualTrack) {
            this.listener.updateOriginAccompState(this.originActive, true);
            return;
        }
        // Fixed mode just flips the flag. Switchable mode reads the player's current index and
        // moves to the other one, and leaves the state unchanged when the index matches neither.
        if (this.trackFixed) {
            this.originActive = !this.originActive;
        } else {
            int current = this.player.getVideoHeight();
            if (current == this.accompTrack) {
                int track = this.originTrack;
                if (track > -1) {
                    this.player.setAspectMode(track);
                    this.originActive = true;
                }
            } else if (current == this.originTrack) {
                int track = this.accompTrack;
                if (track > -1) {
                    this.player.setAspectMode(track);
                    this.originActive = false;
                }
            }
        }
        // Volume is reapplied and the status shown even when nothing changed.
        applyTrack(true);
        this.listener.updateOriginAccompState(this.originActive, true);
    }

    public void setAccompOnly(boolean showStatus) {
        if (this.player == null) {
            return;
        }
        if (!this.dualTrack) {
            this.listener.updateOriginAccompState(this.originActive, showStatus);
            return;
        }
        // Mirrors setOriginAccomp: switchable media changes only while the player is on
        // originTrack.
        if (this.originActive) {
            if (this.trackFixed) {
                this.originActive = false;
            } else if (this.player.getVideoHeight() == this.originTrack && this.accompTrack > -1) {
                this.player.setAspectMode(this.accompTrack);
                this.originActive = false;
            }
            applyTrack(true);
            this.listener.updateOriginAccompState(this.originActive, showStatus);
            return;
        }
        this.listener.updateOriginAccompState(this.originActive, showStatus);
    }

    /**
     * Fixed mode sends level 2 when originActive equals accompPreferred and level 1 otherwise; for
     * example, origin active with accompPreferred false gives 1. Any non-fixed media, single-track
     * included, sends 3.
     */
    public void applyTrack(boolean userAction) {
        int level = 1;
        if (this.trackFixed) {
            if (this.originActive ? this.accompPreferred : !this.accompPreferred) {
                level = 2;
            }
        } else {
            level = 3;
        }
        this.controller.setMusicVolumeLevel(level);
        // Before any media is bound, initVolume is skipped but the level is still set.
        if (this.media != null) {
            this.controller.initVolume(this.media, userAction);
        }
    }
}
