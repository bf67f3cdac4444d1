/*
 * Groups, one nested interface per action, the string keys that replies carry in their key field.
 * Interface fields are implicitly public static final, so each value is a compile-time constant
 * that can serve as a switch case label, as the skill domains use them. Strings in a switch are
 * compared with equals, so case and underscores must match exactly.
 */
package com.pelmezo.miaimedia.actionresponse;

/**
 * The nested interfaces share simple names with the action classes, so callers reach them through
 * XiaoAISkillConstant, as CallWaiterSkillDomain does while also importing the
 * GoodsDistributionAction class.
 */
public class XiaoAISkillConstant {

  public interface MusicAction {
    String MUSIC = "music";
  }

  public interface StationAction {
    String Station = "station";
  }

  public interface VideoControlAction {
    String PLAY = "play";
    String PAUSE = "pause";
    String STOP = "stop";
    String NEXT = "next";
    String REPEAT = "repeat";
    String ACCMPANIMENT = "accompaniment";
    String ORIGINAL_SONG = "originalsong";
    String MICROPHONE_UP = "microphoneup";
    String MICROPHONE_DOWN = "microphonedown";
    String BGM_UP = "backgroundup";
    String BGM_DOWN = "backgrounddown";
    String TONE_UP = "toneup";
    String TONE_DOWN = "tonedown";
    String RECOVERY = "recovery";
    String SetVolume = "set_volume";
    String DOUBLE_SONG="doublesong";
    String QUIET="quiet";
    String START="start";
    String BGM_UPEx = "up_volume";
    String BGM_DOWNEx = "down_volume";

  }

  public interface WhereIsMeAction {
    String WHEREISME = "whereisme";
  }

  /**
   * The constants come in pairs, a plain one and one ending in _TWO, holding different strings; a
   * switch that accepts both needs a case for each.
   */
  public interface AirConditionAction {
    String AIR_OPEN = "open_airconditioning";
    String AIR_OPEN_TWO = "AirConditionerOpen";
    String AIR_CLOSE = "CloseAirconditioning";
    String AIR_CLOSE_TWO = "AirConditionerClose";
  }

  public interface CallWaiterAction {
    String CALLWAITER = "callwaiter";

  }

  public interface SongListAction {
    String TOP_SONG = "InsertLastSong";

  }

  public interface HummingAction {
    String HUMMING_SONG = "HummingSong";

  }

  public interface LightAction {
    String LIGHT_CHANGE = "lightchange";
    String LIGHT_SOFT = "lightone";
    String LIGHT_LYRIC = "lighttwo";
    String LIGHT_DYNAMIC = "lightthree";
    String LIGHT_BRIGHT = "lightfour";
    String LIGHT_BACK = "lightback";
    String LIGHT_AUTO = "Light_Auto";
    /**
     * Each _TWO constant below holds its partner's string without the underscore, for example
     * Light_Hazy and LightHazy, and the two are distinct keys.
     */
    String LIGHT_HAZY = "Light_Hazy";
    String LIGHT_HAZY_TWO = "LightHazy";
    String LIGHT_SLOW_ROCK = "Light_Shake";
    String LIGHT_SLOW_ROCK_TWO = "LightShake";
    String LIGHT_SAD = "Light_Sad";
    String LIGHT_SAD_TWO = "LightSad";
    String LIGHT_ARTISTIC = "Light_Beautiful";
    String LIGHT_ARTISTIC_TWO = "LightBeautiful";
    String LIGHTDOWN = "lightdown";
    String Go_BACK = "goback";
  }

  public interface MiscAction {
    String Weather = "weather";
    String Time = "time";
    String Jock = "joke";
    String PREV = "prev";
    String NONSENSE = "nonsense";
    String MICHAT = "michat";
    String HELP = "help";
  }

  public interface FunctionControlAction {
    // 小爱开启/关闭电视走字幕
    String OPEN_TV_SCREEN = "TVScreen_Open";
    String CLOSE_TV_SCREEN = "TVScreen_Close";
    //  打开/关闭转写
    String OPEN_TRANSLATION = "Transliteration_Open";
    String CLOSE_TRANSLATION = "Transliteration_Close";
    //    小爱开启/关闭打分模式
    String OPEN_SCORE = "Score_Open";
    String CLOSE_SCORE = "Score_Close";
  }

  public interface HugeScreenChangeAction {
    String FUSION_CONTROL = "Fusion_Control";
  }

  public interface MiotControlAction {
    String AIRPURIFIER_ON = "airpurifier_on";
    String AIRPURIFIER_OFF = "airpurifier_off";
  }

  public interface ChangeVoiceAction {
    String CHANGE_VOICE = "ChangeVoice";
  }

  public interface GoToOtherViewAction {
    String GOTO_BROADCAST = "gotobroadcast";
  }

  /**
   * These values are upper case with an underscore, and SelectSongDomain matches them exactly in
   * its switch.
   */
  public interface AiResultListAction {
    String LIST_SELECT = "LIST_SELECT";
    String LIST_REFRESH = "LIST_REFRESH";
  }

  /**
   * The value differs from the interface name; it is the only key that CallWaiterSkillDomain
   * accepts without a failure report.
   */
  public interface GoodsDistributionAction {
    String GOODS_DISTRIBUTION = "CallWine";
  }
}
