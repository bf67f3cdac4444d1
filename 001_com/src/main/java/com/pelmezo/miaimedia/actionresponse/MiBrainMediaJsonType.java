/*
 * Holds one spoken-and-displayed reply in the form Jackson maps it from JSON, and the class
 * annotation makes unknown JSON properties be ignored rather than fail the parse. Values arrive
 * through Jackson, through the two factory methods that build a reply for one key with speakType
 * and showType at 0, or through copyMiBrainMediaJsonType. The skill domains read key after parsing
 * to choose their final adjustments, and may overwrite fields such as displayTime and canSpeak in
 * place.
 */
package com.pelmezo.miaimedia.actionresponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Arrays;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MiBrainMediaJsonType {

  /**
   * Set to 0 by both factory methods and carried over by the copy method; toString leaves it and
   * showType out.
   */
  public int speakType;

  public int showType;

  //小爱朗读文字结果
  public String[] text;

  public String displayText;
  public int displayTime;

  public boolean canSpeak;

  public boolean canDisplay;

  /**
   * The skill domains switch on this value, so it decides which post-processing a parsed reply
   * gets.
   */
  public String key;

  public boolean isContinue;

  public MiBrainMediaJsonType() {
  }

  public String[] getText() {
    return text;
  }

  public String getDisplayText() {
    return displayText;
  }

  public int getDisplayTime() {
    return displayTime;
  }

  public boolean isCanSpeak() {
    return canSpeak;
  }

  public boolean isCanDisplay() {
    return canDisplay;
  }

  public void setText(String[] text) {
    this.text = text;
  }

  public void setDisplayText(String displayText) {
    this.displayText = displayText;
  }

  public void setDisplayTime(int displayTime) {
    this.displayTime = displayTime;
  }

  public void setCanSpeak(boolean canSpeak) {
    this.canSpeak = canSpeak;
  }

  public void setCanDisplay(boolean canDisplay) {
    this.canDisplay = canDisplay;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  /**
   * Copies all nine fields, but text is assigned by reference, so changing an element through one
   * object changes it in the other; a null source gives null.
   */
  public static MiBrainMediaJsonType copyMiBrainMediaJsonType(MiBrainMediaJsonType src) {

    if (null == src) {
      return null;
    }

    MiBrainMediaJsonType newOne = new MiBrainMediaJsonType();
    newOne.text = src.text;
    newOne.displayText = src.displayText;
    newOne.displayTime = src.displayTime;
    newOne.canSpeak = src.canSpeak;
    newOne.canDisplay = src.canDisplay;
    newOne.speakType = src.speakType;
    newOne.showType = src.showType;
    newOne.key = src.key;
    newOne.isContinue = src.isContinue;
    return newOne;
  }

  /**
   * Wraps the single string in a one-element array; displayText stays null and isContinue stays
   * false.
   */
  public static MiBrainMediaJsonType creatMiBrainMediaJsonType(String text, boolean canSpeak, boolean canDisplay, int displayTime, String key ){

    MiBrainMediaJsonType newOne = new MiBrainMediaJsonType();
    newOne.text = new String[]{text};
    newOne.canSpeak = canSpeak;
    newOne.canDisplay = canDisplay;
    newOne.displayTime = displayTime;
    newOne.speakType = 0;
    newOne.showType = 0;
    newOne.key = key;
    return newOne;
  }

  /**
   * Stores the caller's array itself, so later changes to that array show up in this reply.
   */
  public static MiBrainMediaJsonType creatMiBrainMediaJsonType(String[] text, boolean canSpeak, boolean canDisplay, int displayTime, String key ){

    MiBrainMediaJsonType newOne = new MiBrainMediaJsonType();
    newOne.text = text;
    newOne.canSpeak = canSpeak;
    newOne.canDisplay = canDisplay;
    newOne.displayTime = displayTime;
    newOne.speakType = 0;
    newOne.key = key;
    newOne.showType = 0;
    return newOne;
  }

  @Override
  public String toString() {
    return "MiBrainMediaJsonType{" +
            "text=" + Arrays.toString(text) +
            ", displayText='" + displayText + '\'' +
            ", displayTime=" + displayTime +
            ", canSpeak=" + canSpeak +
            ", canDisplay=" + canDisplay +
            ", key='" + key + '\'' +
            ", isContinue=" + isContinue +
            '}';
  }
}
