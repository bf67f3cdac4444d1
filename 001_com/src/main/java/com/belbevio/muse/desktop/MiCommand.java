/*
 * Lists the command and domain strings that NLP answers and the grammar recognizer use. toString
 * returns that text, and it is compared with equals in MiActionUtil and used as the handler map
 * key in MiAiManager2.
 */
package com.belbevio.muse.desktop;

public enum MiCommand {
    PREV_SONG("prev"),
    NEXT_SONG("next"),
    PAUSE("pause"),
    STOP("stop"),
    PLAY("play"),
    START("start"),
    TOP_LAST_SONG("InsertLastSong"),
    QUIET("quiet"),
    RECOVERY("recovery"),
    DOUBLE_SONG("doublesong"),
    REPLAY("repeat"),
    ORIGINAL("originalsong"),
    ACCOMPANIMENT("accompaniment"),
    MUSIC_UP("backgroundup"),
    MUSIC_DOWN("backgrounddown"),
    VOLUME_UP("up_volume"),
    VOLUME_DOWN("down_volume"),
    TONE_UP("toneup"),
    TONE_DOWN("tonedown"),
    MIC_UP("microphoneup"),
    MIC_DOWN("microphonedown"),
    SET_VOLUME("set_volume"),
    LIGHT_GO_BACK("goback"),
    LIGHT_DEFAULT("lightback"),
    LIGHT_CHANGE("lightchange"),
    LIGHT_SOFT("lightone"),
    LIGHT_LYRIC("lighttwo"),
    LIGHT_ROCK("lightthree"),
    LIGHT_BRIGHT("lightfour"),
    LIGHT_SAD("LightSad"),
    LIGHT_BEAUTIFUL("LightBeautiful"),
    LIGHT_DIM("LightHazy"),
    LIGHT_SLOW_ROCK("LightShake"),
    LIGHT_CLOSE("lightdown"),
    INTERNAL("internal-platform"),
    MUSIC("music"),
    SOUND_BOX("soundboxControl"),
    TIME("time"),
    JOKE("joke"),
    WEATHER("weather"),
    NONSENSE("nonsense"),
    STATION("station"),
    VOICE("voice"),
    HELP("help"),
    WHERE_IS_ME("whereisme"),
    BROADCAST("gotobroadcast"),
    CALL_SERVICE("callwaiter"),
    CALL_WINE("CallWine"),
    OPEN_AC("AirConditionerOpen"),
    CLOSE_AC("AirConditionerClose"),
    ENTER_FULL_SCREEN("enter_full_screen"),
    EXIT_FULL_SCREEN("exit_full_screen"),
    PREV_PAGE("prev_page"),
    NEXT_PAGE("next_page"),
    SELECT_ITEM("LIST_SELECT"),
    CLOSE_PAGE("close_page");

    /**
     * Matching is exact and case-sensitive: mixed forms such as "LightSad" next to "lightone" must
     * stay as written. Changing a value would break lookups of answers that carry the old text.
     */
    private final String text;

    private MiCommand(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
