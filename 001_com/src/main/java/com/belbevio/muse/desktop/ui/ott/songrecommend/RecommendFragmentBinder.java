/*
 * Static setter that gives OttSongListRecommendFragment the PreloadManager whose view pool
 * initView installs. It must run before initView.
 */
package com.belbevio.muse.desktop.ui.ott.songrecommend;

import com.belbevio.muse.desktop.PreloadManager;

// Injects dependencies into OttSongListRecommendFragment fields.
public final class RecommendFragmentBinder {
    public static void setRecycledViewPool(OttSongListRecommendFragment inst, PreloadManager viewPool) {
        inst.recycledViewPool = viewPool;
    }
}
