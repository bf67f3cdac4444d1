/*
 * Adapts an android.media.MediaPlayer to PlayerHelper. Track selection and surfaces go straight to
 * the player. Frame surfaces, audio channel and tone are unsupported and only logged with the
 * helper id.
 */
package com.pelmezo.ktv;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;

import java.util.List;

public class MediaPlayerHelper  extends  PlayerHelper{
    private String tag = "AndroidMediaPlayerHelper";


    public MediaPlayerHelper(MediaPlayer mPlayer, int mId) {
        super(mPlayer, mId);
    }


    @Override
    public void selectTrack(int index) {
        player.selectTrack(index);

    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /**
     * A null holder is ignored and the current surface stays in place; otherwise its Surface is
     * applied as in setSurface.
     */
    @Override
    public void setSurfaceHolder(SurfaceHolder surface) {
        if(surface!=null){
            player.setSurface(surface.getSurface());
        }

    }

    @Override
    public void setFramesSurfaces(List<SurfaceFrameInfo> frames) {
        Logger.debug(tag, " no support setFramesSurfaces  mId=" + id);
    }

    @Override
    public void setAudioChannel(int mode) {
        Logger.debug(tag, " no support setAudioChannel   mId=" + id);
    }

    @Override
    public void setTone(int tone) {
        Logger.debug(tag, " no support setTone   mId=" + id);
    }





}
