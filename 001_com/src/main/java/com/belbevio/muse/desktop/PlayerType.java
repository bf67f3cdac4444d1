/*
 * Lists the player implementations, each paired with a display string returned by getName and a
 * string resource id. Several constants share one resource id, so the resource alone does not tell
 * the constant. For example, both IJK entries use player_type_ijkplayer.
 */
package com.belbevio.muse.desktop;

import com.huiaichang.sdm.desktop.R;

public enum PlayerType {
    IJK_PLAYER("IjkPlayer", R.string.player_type_ijkplayer),
    KEEP_PLAYER_IJK_PLAYER("KeepPlayerIjkPlayer", R.string.player_type_ijkplayer),

    MEDIA_PLAYER("MediaPlayer", R.string.player_type_mediaplayer),
    SK_A40_PLAYER("SKa40Player", R.string.player_type_mediaplayer),
    OG_A40_THUNDER_PLAYER("OGa40ThunderPlayer", R.string.player_type_thunder),
    OG_A40_MEDIA_PLAYER("OGa40MediaPlayer", R.string.player_type_mediaplayer),
    OG_3A_THUNDER_PLAYER("Og3AThunderPlayer", R.string.player_type_thunder),
    RK_3568_MEDIA_PLAYER("Rk3568MediaPlayer", R.string.player_type_mediaplayer),
    HISI_PLAYER("HisiPlayer", R.string.player_type_hisi),

    THUNDER_PLAYER("ThunderPlayer", R.string.player_type_thunder),
    CAR_THUNDER_PLAYER("CarThunderPlayer", R.string.player_type_thunder),

    YML_A40_PLAYER("Ymla40MediaPlayer", R.string.player_type_mediaplayer),
    KEEP_PLAYER_THUNDER_PLAYER("KeepPlayerThunderPlayer", R.string.player_type_thunder),

    SDM_A40_PLAYER("SdmA40MediaPlayer", R.string.player_type_mediaplayer),
    SDM_A40_VLC_PLAYER("SdmA40VlcPlayer", R.string.player_type_mediaplayer),

    ZX_A40_PLAYER("ZxA40MediaPlayer", R.string.player_type_mediaplayer);

    /**
     * Enum.name() is unaffected by this field. For SK_A40_PLAYER, getName returns "SKa40Player"
     * while name() returns "SK_A40_PLAYER".
     */
    private String name;
    /**
     * Set for every constant, but no method shown here reads it.
     */
    private int nameResId;

    PlayerType(String name, int nameResId) {
        this.name = name;
        this.nameResId = nameResId;
    }

    public String getName() {
        return name;
    }
}
