/*
 * Watches live scores during a song and, once the running total passes 35% of the song's total
 * score and three scores in a row reach 85 or more, builds a remark likening the singer to the
 * song's first listed singer and hands it to the listener. start arms a session only when the
 * feature flags are on, and addLiveScore feeds it. sendSimilarResult disarms the session, so a
 * remark is sent at most once per start. stop clears the session. A location set through
 * setLocation, trimmed to region names, may prefix the singer's name in the remark. Titles and
 * remark string ids are loaded once, in the constructor.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Location;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 歌手相似度, 统计连续85分以上的实时得分
 */
public class SingerSimilarManager {
  private int totalScore = 0;
  private int enableScore = 0;
  private int comboCount = 0;
  private int scoreSum = 0;
  private Singer singer;
  private Location location;
  private boolean active = false;
  private boolean similarEnabled = false;
  /**
   * Advanced before each use, so with two ids the first remark is index 1, then 0, alternating.
   * reset does not clear it, so the alternation carries over between songs.
   */
  private int remarkIndex = 0;

  private MidiScoreListener listener;
  private Application application;
  private List<String> titles;
  private List<Integer> remarkIds;

  public SingerSimilarManager(Application application) {
    this.application = application;
    titles = buildTitles();
    remarkIds = buildRemarkIds();
  }

  public void stop() {
    Logger2.info("SingerSimilar stop");
    reset();
  }

  /**
   * The totalScore parameter is the running score compared with the enable threshold; it shadows
   * the field set in start.
   */
  public void addLiveScore(int totalScore, int score) {
    if (!isFeatureOn() || !active) {
      return;
    }

    Logger2.info("SingerSimilar addLiveScore totalScore: %s, liveScore: %s", totalScore, score);
    // Before the threshold is passed, scores are not counted, not even the one that turns counting
    // on.
    if(!similarEnabled) {
      checkEnableScore(totalScore);
      return;
    }

    // Any score under 85 restarts the streak, e.g. 90, 86, 84, 88 leaves a count of 1 after 88.
    if(score >= 85) {
      comboCount++;
      scoreSum += score;
      Logger2.info("SingerSimilar add combo: %s", comboCount);
      if(comboCount >= 3) {
        sendSimilarResult();
      }
    } else {
      comboCount = 0;
      scoreSum = 0;
    }
  }

  /**
   * Keeps the text before the first 市, 区, 县, 乡 or 镇 and drops that character, e.g. "深圳市" gives
   * "深圳". An input with none of these characters, or an empty one, gives "".
   */
  private static String extractRegion(String address) {
    if (TextUtils.isEmpty(address)) {
      return "";
    }

    try {
      Pattern pattern = Pattern.compile("(.*?)([市区县乡镇])");
      Matcher matcher = pattern.matcher(address);
      if (matcher.find()) {
        return matcher.group(1);
      }
    } catch (Exception e) {
    }

    return "";
  }

  private void checkEnableScore(int totalScore) {
    // The enableScore > 0 check skips songs whose threshold rounds down to 0 (a total of 2 gives
    // (int)0.7 = 0). The comparison is strict.
    if(enableScore > 0 && totalScore > enableScore) {
      Logger2.info("SingerSimilar enableSimilar onTotalScoreUpdate %s", totalScore);
      similarEnabled = true;
    }
  }

  private void sendSimilarResult() {
    Logger2.info("SingerSimilar onSingerSimilar");
    // Cleared before the null checks, so a missing singer or listener still ends the session
    // without sending a remark.
    active = false;
    if(singer == null || listener == null) {
      return;
    }

    TextEntry entry = buildSimilarRemark();
    // Average of the streak's scores, e.g. 85, 90 and 95 give 270 / 3 = 90. comboCount is at least
    // 3 here, so there is no division by zero.
    entry.index = scoreSum / comboCount;
    this.listener.onTrackSelected(entry);
  }

  private TextEntry buildSimilarRemark() {
    TextEntry entry = new TextEntry();
    String title = randomTitle();
    String body;

    // The location wording is picked only when a location is stored, and then about half the time;
    // entry.value then becomes place name plus singer name.
    if(hasLocation() && Math.random() > 0.5) {
      String locName = pickLocationName();
      entry.value = locName + singer.getName();
      body = String.format(application.getString(R.string.similar_remark_location), entry.value);
    } else {
      entry.value = singer.getName();
      body = String.format(application.getString(nextRemarkId()), entry.value);
    }

    entry.key = title + "\n" + body;
    return entry;
  }


  public void setListener(MidiScoreListener listener) {
    this.listener = listener;
  }

  /**
   * A null or empty location keeps the stored one. reset does not touch location, so it carries
   * over between songs.
   */
  public void setLocation(Location location) {
    if(location == null || location.isEmpty()) {
      return;
    }

    this.location = new Location();
    this.location.setProvince(extractRegion(location.getProvince()));
    this.location.setCity(extractRegion(location.getCity()));
    this.location.setArea(extractRegion(location.getArea()));
    Logger2.info("SingerSimilar setLocation: %s", new Gson().toJson(this.location));
  }

  public void start(Media media, int totalScore) {
    if(!isFeatureOn()) {
      return;
    }

    reset();
    this.totalScore = totalScore;
    // For example, a total of 1000 gives an enable threshold of 350.
    this.enableScore = (int)(totalScore * 0.35f);
    this.active = true;

    Logger2.info("SingerSimilar start %s, enableScore %s", media.getMediaName(), enableScore);
    // With no singers listed, singer stays null from reset, and the later result is dropped in
    // sendSimilarResult.
    if(media.getSingers().size() > 0) {
      this.singer = media.getSingers().get(0);
    }
  }


  private void reset() {
    this.singer = null;
    this.comboCount = 0;
    this.scoreSum = 0;
    this.active = false;
    this.similarEnabled = false;
  }

  private boolean hasLocation() {
    return location != null;
  }

  /**
   * Prefers city, then area, then province; the province may itself be "".
   */
  private String pickLocationName() {
    if(!TextUtils.isEmpty(location.getCity())) {
      return location.getCity();
    } else if(!TextUtils.isEmpty(location.getArea())) {
      return location.getArea();
    }

    return location.getProvince();
  }

  private String randomTitle() {
    // Math.random() is below 1, so with four titles the index is 0 to 3.
    return titles.get((int)((double)titles.size() * Math.random()));
  }

  private Integer nextRemarkId() {
    remarkIndex = (remarkIndex + 1) % remarkIds.size();
    return remarkIds.get(remarkIndex);
  }

  private List<Integer> buildRemarkIds() {
    List<Integer> list = new ArrayList<>();
    list.add(R.string.similar_remark_0);
    list.add(R.string.similar_remark_1);
    return list;
  }

  private List<String> buildTitles() {
    List<String> list = new ArrayList<>();
    list.add(application.getString(R.string.similar_title_0));
    list.add(application.getString(R.string.similar_title_1));
    list.add(application.getString(R.string.similar_title_2));
    list.add(application.getString(R.string.similar_title_3));
    return list;
  }

  private boolean isFeatureOn() {
    return FeatureFlags.ScoreFlags.isScoreFeatureReady() && FeatureFlags.songConfig.song.similar;
  }
}
