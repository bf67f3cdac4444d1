package com.pelmezo.ktv.player.helper;

import com.belbevio.muse.desktop.bvt;
import com.belbevio.muse.desktop.dcm;

public interface LyricsHttpService {
    @dcm(O000000o = "MusicService.aspx")
    bvt<LyricRuleInfo> loadRules();
}
