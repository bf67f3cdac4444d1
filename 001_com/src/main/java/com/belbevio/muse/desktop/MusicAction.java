/*
 * Turns a voice answer that names songs into an order for the first of them.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.belbevio.mi.model.NLPMusic;
import com.belbevio.muse.common.bean.ai.AiSong;

import java.util.List;

/** Xiaomi voice command "music": orders the first song the answer names. */
public class MusicAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.MUSIC.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return answer.getToDisplay();
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // Only the first music entry is used; any further entries are ignored.
        List<NLPMusic> musics = answer.getMusics();
        // Nothing is ordered when the callback is null or the answer has no music.
        if (callback != null && musics != null && !musics.isEmpty()) {
            callback.onSongReady(new AiSong(musics.get(0).getSongName(), musics.get(0).getSingerName(), false));
        }
    }
}
