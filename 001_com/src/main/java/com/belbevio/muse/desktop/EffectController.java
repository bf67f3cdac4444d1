/*
 * Holds three step-adjusted values named volume, pitch and bass, which it saves in
 * DesktopDataStore as the screen scale and the X and Y position. It pushes them to a bound
 * VideoPageView as scale and touch offsets. bindView must run first, because it loads the stored
 * values. Each step changes one value by 0.5, writes it back, then updates the view if one is
 * still bound.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.VideoPageView;

public class EffectController {
  private VideoPageView listener;

  private DesktopDataStore settings;

  /**
   * A percentage of the view size; 100 with zero offsets is the default layout.
   */
  private float volume;

  private float pitch;

  private float bass;

  public EffectController(DesktopDataStore settings) {
    this.settings = settings;
  }

  private void applyVolume(float value) {
    settings.setScreenScale(value);
    notifyListener();
  }

  private void applyPitch(float value) {
    settings.setScreenPosX(value);
    notifyListener();
  }

  private void applyBass(float value) {
    settings.setScreenPosY(value);
    notifyListener();
  }

  private void notifyListener() {
    if (this.listener != null) {
      this.listener.setTouchOffsets(volume, pitch, bass);
    }
  }

  public void apply() {
    // Pushes only when some value differs from the 100, 0, 0 defaults, for example after bindView
    // loads a stored scale of 95.
    if (volume != 100f || pitch != 0 || bass != 0) {
      this.listener.setTouchOffsets(volume, pitch, bass);
    }
  }

  public void bindView(VideoPageView listener) {
    this.listener = listener;
    volume = settings.getScreenScale();
    pitch = settings.getScreenPosX();
    bass = settings.getScreenPosY();
  }

  /** The view goes away: nothing is pushed to it any more. */
  public void release() {
    this.listener = null;
  }

  public void increaseVolume() {
    volume += 0.5F;
    applyVolume(volume);
  }

  public void decreasePitch() {
    pitch -= 0.5F;
    applyPitch(pitch);
  }

  public void decreaseVolume() {
    volume -= 0.5F;
    applyVolume(volume);
  }

  public void increasePitch() {
    pitch += 0.5F;
    applyPitch(pitch);
  }

  public void decreaseBass() {
    bass -= 0.5F;
    applyBass(bass);
  }

  public void increaseBass() {
    bass += 0.5F;
    applyBass(bass);
  }

  public void reset() {
    volume = 100F;
    pitch = 0F;
    bass = 0F;
    settings.setScreenScale(volume);
    settings.setScreenPosX(pitch);
    settings.setScreenPosY(bass);
    notifyListener();
  }
}
