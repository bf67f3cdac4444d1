/*
 * Lists four public-play categories, each pairing a type id from 0 to 3 with a string resource for
 * its label; only the type id has a getter.
 */
package com.belbevio.muse.desktop;

import com.huiaichang.sdm.desktop.R;

public enum PubPlayType {
    PUB_PLAY_HOT(0, R.string.pub_play_type_hot),
    PUB_PLAY_FAVORITE(1, R.string.pub_play_type_favorite),
    PUB_PLAY_CUSTOM(2, R.string.pub_play_type_custom),
    PUB_PLAY_HD(3, R.string.pub_play_type_hd);

    private int typeId;
    private int labelRes;

    PubPlayType(int typeId, int labelRes) {
        this.typeId = typeId;
        this.labelRes = labelRes;
    }

    public int getTypeId() {
        return typeId;
    }
}
