/*
 * Provides scale and fade animations for views, plus two press-feedback click helpers. These
 * helpers shrink a view while it is touched, spring it back on release, and deliver the click
 * through an RxJava Observable delayed onto the main thread. Most helpers return early or call
 * straight through when AppConfig.disableAnimation is set; fadeIn and the focus animations do not
 * check it. In the click helpers the touch listener consumes every event, so touch clicks come
 * from the end of the release animation. The plain click listener still catches clicks that do not
 * arrive as touches, and every emission reaches the ClickCallback after triggerDelay milliseconds.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.concurrent.TimeUnit;

public class ViewAnimations {

  /**
   * Fired once per delivered click, and also from the Observer's onError.
   */
  public interface ClickCallback {
    void onClick();
  }

  /**
   * fadeIn calls both methods; playBounceAnimation calls only onEnd, including immediately when
   * animations are disabled.
   */
  public interface AnimationCallback {
    void onStart();
    void onEnd();
  }

  /**
   * Animates both axes to the given absolute scale over 300 ms; with animations disabled the view
   * keeps its current scale.
   */
  public static void animateScale(View view, float scale) {
    if (AppConfig.disableAnimation) {
      return;
    }
    ViewAnimatorBuilder.animate(view).duration(300).scaleX(scale).scaleY(scale).start();
  }

  /**
   * Builds the animators and listeners inside subscribe, which runs as soon as subscribe(...) is
   * called below, so the listeners are in place before this method returns. Press shrinks over
   * animDuration, release grows back over animDuration / 2, and delivery then waits triggerDelay.
   * For example, with animDuration 100 and triggerDelay 300, the callback runs about 350 ms after
   * the finger lifts.
   */
  public static void setDelayedClickListener(View view, long animDuration, long triggerDelay, ClickCallback callback) {
      if (view == null) {
          return;
      }
      // Without animation the callback runs straight from a DebouncedClickListener, and this call
      // sets no touch listener.
      if (AppConfig.disableAnimation) {
          view.setOnClickListener(new DebouncedClickListener() {
              @Override
              public void onSingleClick(View v) {
                  if (callback != null) {
                      callback.onClick();
                  }
              }
          });
      } else {
          Observable.create(new ObservableOnSubscribe<View>() {
              @Override
              public void subscribe(ObservableEmitter<View> emitter) {
                  // Press always goes from an absolute 1.0 to 0.93, whatever scale the view had
                  // before.
                  float scaleStart = 1.0f;
                  float scaleEnd = 0.93f;
                  ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), scaleStart, scaleEnd)
                          .setDuration(animDuration);
                  (scaleXAnim).setInterpolator(new AccelerateDecelerateInterpolator());
                  ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), scaleStart, scaleEnd)
                          .setDuration(animDuration);
                  (scaleYAnim).setInterpolator(new AccelerateDecelerateInterpolator());

                  AnimatorSet pressSet = new AnimatorSet();
                  pressSet.playTogether(scaleXAnim, scaleYAnim);

                  // The release and cancel sets are identical half-length growths back to 1.0;
                  // only releaseSet carries the emit listener.
                  ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), scaleEnd, scaleStart)
                          .setDuration(animDuration / 2);
                  (scaleXAnim2).setInterpolator(new AccelerateDecelerateInterpolator());
                  ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), scaleEnd, scaleStart)
                          .setDuration(animDuration / 2);
                  (scaleYAnim2).setInterpolator(new AccelerateDecelerateInterpolator());
                  AnimatorSet releaseSet = new AnimatorSet();
                  releaseSet.playTogether(scaleXAnim2, scaleYAnim2);

                  // Emits each time releaseSet ends. AnimatorSet.cancel also ends the set, so a
                  // new press that cancels a running release still emits for it.
                  releaseSet.addListener(new AnimatorListenerAdapter() {
                      @Override
                      public void onAnimationEnd(Animator animation) {
                          super.onAnimationEnd(animation);
                          emitter.onNext(view);
                      }
                  });

                  ObjectAnimator scaleXAnim3 = ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), scaleEnd, scaleStart)
                          .setDuration(animDuration / 2);
                  (scaleXAnim3).setInterpolator(new AccelerateDecelerateInterpolator());
                  ObjectAnimator scaleYAnim3 = ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), scaleEnd, scaleStart)
                          .setDuration(animDuration / 2);
                  (scaleYAnim3).setInterpolator(new AccelerateDecelerateInterpolator());
                  AnimatorSet cancelSet = new AnimatorSet();
                  cancelSet.playTogether(scaleXAnim3, scaleYAnim3);

                  // Returns true for every action, so the view's own touch handling, including its
                  // touch-driven click, never runs. MOVE and multi-pointer actions fall through
                  // the switch without animation. Release emits regardless of where the finger
                  // lifts.
                  view.setOnTouchListener((v, event) -> {
                      int action = event.getAction();
                      switch (action) {
                          case android.view.MotionEvent.ACTION_DOWN:
                              // Stopping the release first keeps two sets from driving the scale
                              // at the same time.
                              if (releaseSet.isRunning()) {
                                  releaseSet.cancel();
                              }
                              pressSet.start();
                              break;
                          case android.view.MotionEvent.ACTION_UP:
                              if (pressSet.isRunning()) {
                                  pressSet.cancel();
                              }
                              releaseSet.start();
                              break;
                          // Grows back without emitting, since cancelSet has no listener.
                          case android.view.MotionEvent.ACTION_CANCEL:
                              if (pressSet.isRunning()) {
                                  pressSet.cancel();
                              }
                              cancelSet.start();
                              break;
                      }
                      return true;
                  });

                  // Clicks that do not come from touch, such as performClick or key presses, emit
                  // directly with no animation.
                  view.setOnClickListener(v -> emitter.onNext(view));
              }
          }).delay(triggerDelay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                  new Observer() {
                      @Override
                      public void onSubscribe(Disposable d) {
                      }

                      @Override
                      public void onNext(Object o) {
                          // Emissions arrive on the main thread after the delay; the View is only
                          // cast and is not otherwise used.
                          dispatchClick((View) o);
                      }

                      @Override
                      public void onError(Throwable e) {
                          // An error is treated as a click and calls the callback once.
                          if (callback != null) {
                              callback.onClick();
                          }
                      }

                      @Override
                      public void onComplete() {
                      }

                      private void dispatchClick(View v) {
                          if (callback != null) {
                              callback.onClick();
                          }
                      }
                  }
          );
      }
    }

  /**
   * Uses a 100 ms press and, through bounceThenClick, a 300 ms trigger delay.
   */
  public static void bounceClick(View view, ClickCallback callback) {
    bounceThenClick(view, 100, callback);
  }

  /**
   * Counterpart to animateScale, returning both axes to 1.0 over 300 ms.
   */
  public static void resetScale(View view) {
    if (AppConfig.disableAnimation) {
      return;
    }
    ViewAnimatorBuilder.animate(view).duration(300).scaleX(1.0f).scaleY(1.0f).start();
  }

  /**
   * Not gated by AppConfig.disableAnimation. Alpha always starts at 0 whatever the view's current
   * alpha, and the factor-2 decelerate eases out more strongly than the default factor.
   */
  public static void fadeIn(View view, long duration, AnimationCallback callback) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA.getName(), 0f, 1f);
    animator.setInterpolator(new DecelerateInterpolator(2));
    animator.setDuration(duration);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        if (callback != null) {
          callback.onStart();
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (callback != null) {
          callback.onEnd();
        }
      }
    });
    animator.start();
  }

  /**
   * Passes both axes through 0.9 and back to 1.0 within duration, then calls onEnd when the set
   * ends. The values are absolute, so a view that is already scaled jumps to 1.0 at the start.
   */
  public static void playBounceAnimation(View view, long duration, AnimationCallback callback) {
    if (AppConfig.disableAnimation) {
      if (callback != null) {
        callback.onEnd();
      }
    } else {
      float scaleStart = 1.0f;
      float scaleDown = 0.9f;
      float scaleEnd = 1.0f;

      // Scale X animation
      ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X.getName(),
              scaleStart, scaleDown, scaleEnd).setDuration(duration);
      (scaleXAnim).setInterpolator(new AccelerateDecelerateInterpolator());

      // Scale Y animation
      ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(),
              scaleStart, scaleDown, scaleEnd).setDuration(duration);
      (scaleXAnim).setInterpolator(new AccelerateDecelerateInterpolator());

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(scaleXAnim, scaleYAnim);
      animatorSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          if (callback != null) {
            callback.onEnd();
          }
        }
      });
      animatorSet.start();
    }
  }

  /**
   * Fixes the trigger delay at 300 ms.
   */
  public static void bounceThenClick(View view, long duration, ClickCallback callback) {
    setDelayedClickListener(view, duration, 300, callback);
  }

  /**
   * Uses the same 1.065 factor as scaleUpSubtle2.
   */
  public static void scaleUpSubtle(View view) {
    animateScale(view, 1.065f);
  }

  /**
   * Works like setDelayedClickListener, but scales relative to the view's scale at touch-down and
   * cancels when the finger slides off. A click is emitted only if the pointer never left the view
   * during the gesture and the lift point lies strictly inside it. The six animators are created
   * once and reused; each gesture resets their values and wraps them in new AnimatorSets.
   */
  public static void setTouchScaleClickListener(View view, long animDuration, long triggerDelay, ClickCallback callback) {
      if (view == null) {
          return;
      }
      if (AppConfig.disableAnimation) {
          view.setOnClickListener(new DebouncedClickListener() {
              @Override
              public void onSingleClick(View v) {
                  if (callback != null) {
                      callback.onClick();
                  }
              }
          });
      } else {
          Observable.create(new ObservableOnSubscribe<View>() {
              @Override
              public void subscribe(ObservableEmitter<View> emitter) {
                  // Only the factor is fixed here; the real start and end values are set for each
                  // gesture in onTouch.
                  float scaleEnd = 0.93f;
                  ObjectAnimator pressScaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), 1.0f, scaleEnd)
                          .setDuration(animDuration);
                  (pressScaleXAnim).setInterpolator(new AccelerateDecelerateInterpolator());

                  ObjectAnimator pressScaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), 1.0f, scaleEnd)
                          .setDuration(animDuration);
                  (pressScaleYAnim).setInterpolator(new AccelerateDecelerateInterpolator());

                  ObjectAnimator releaseScaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), scaleEnd, 1.0f)
                          .setDuration(animDuration / 2);
                  (releaseScaleXAnim).setInterpolator(new AccelerateDecelerateInterpolator());

                  ObjectAnimator releaseScaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), scaleEnd, 1.0f)
                          .setDuration(animDuration / 2);
                  (releaseScaleYAnim).setInterpolator(new AccelerateDecelerateInterpolator());

                  ObjectAnimator cancelScaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), scaleEnd, 1.0f)
                          .setDuration(animDuration / 2);
                  (cancelScaleXAnim).setInterpolator(new AccelerateDecelerateInterpolator());
                  ObjectAnimator cancelScaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), scaleEnd, 1.0f)
                          .setDuration(animDuration / 2);
                  (cancelScaleYAnim).setInterpolator(new AccelerateDecelerateInterpolator());

                  view.setOnTouchListener(new View.OnTouchListener() {
                      // This state lives in one listener per view: the scale captured at the last
                      // ACTION_DOWN and whether the current gesture has left the view.
                      private float originalScaleX = 1f;
                      private float originalScaleY = 1f;

                      private AnimatorSet pressSet;
                      private AnimatorSet releaseSet;
                      private boolean outside = false;

                      @Override
                      public boolean onTouch(View v, MotionEvent event) {
                          int action = event.getAction();
                          switch (action) {
                              // Clearing outside lets each new gesture qualify for a click again.
                              case MotionEvent.ACTION_DOWN:
                                  outside = false;
                                  if (releaseSet != null && releaseSet.isRunning()) {
                                      releaseSet.cancel();
                                  }
                                  // Capturing the current scale lets an enlarged view shrink from
                                  // its own size. At 1.065 the press target is 1.065 × 0.93 ≈
                                  // 0.990, and release returns to 1.065 rather than 1.0.
                                  originalScaleX = v.getScaleX();
                                  originalScaleY = v.getScaleY();
                                  pressScaleXAnim.setFloatValues(originalScaleX, originalScaleX * scaleEnd);
                                  pressScaleYAnim.setFloatValues(originalScaleY, originalScaleY * scaleEnd);
                                  pressSet = new AnimatorSet();
                                  pressSet.playTogether(pressScaleXAnim, pressScaleYAnim);
                                  pressSet.start();
                                  break;
                              case MotionEvent.ACTION_UP:
                                  if (pressSet != null && pressSet.isRunning()) {
                                      pressSet.cancel();
                                  }
                                  // Release starts from wherever the cancelled press left the
                                  // scale, so a quick tap does not jump.
                                  releaseScaleXAnim.setFloatValues(v.getScaleX(), originalScaleX);
                                  releaseScaleYAnim.setFloatValues(v.getScaleY(), originalScaleY);
                                  releaseSet = new AnimatorSet();
                                  releaseSet.playTogether(releaseScaleXAnim, releaseScaleYAnim);
                                  if (!outside) {
                                      // The inequalities are strict, so a lift at x or y of 0, or
                                      // exactly at the width or height, does not click.
                                      if (event.getX() > 0 && event.getX() < v.getWidth() && event.getY() > 0 && event.getY() < v.getHeight()) {
                                          releaseSet.addListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  emitter.onNext(view);
                                              }
                                          });
                                      }
                                  }
                                  releaseSet.start();
                                  break;
                              case MotionEvent.ACTION_MOVE:
                                  if (!outside) {
                                      // Uses non-strict bounds, so a pointer exactly on an edge
                                      // still counts as inside here even though the ACTION_UP test
                                      // rejects it.
                                      boolean append = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
                                      if (append) {
                                          outside = true;
                                          if (releaseSet != null && releaseSet.isRunning()) {
                                              releaseSet.cancel();
                                          }
                                          if (pressSet != null && pressSet.isRunning()) {
                                              pressSet.cancel();
                                          }
                                          // Once outside, the view springs back to its recorded
                                          // scale, and later moves are ignored until the next
                                          // ACTION_DOWN. The eventual ACTION_UP still animates but
                                          // does not emit.
                                          cancelScaleXAnim.setFloatValues(v.getScaleX(), originalScaleX);
                                          cancelScaleYAnim.setFloatValues(v.getScaleY(), originalScaleY);
                                          AnimatorSet cancelSet = new AnimatorSet();
                                          cancelSet.playTogether(cancelScaleXAnim, cancelScaleYAnim);
                                          cancelSet.start();
                                      }
                                  }
                                  break;
                              // Leaves outside and any running release set untouched and grows
                              // back without emitting.
                              case MotionEvent.ACTION_CANCEL:
                                  if (pressSet != null && pressSet.isRunning()) {
                                      pressSet.cancel();
                                  }
                                  cancelScaleXAnim.setFloatValues(v.getScaleX(), originalScaleX);
                                  cancelScaleYAnim.setFloatValues(v.getScaleY(), originalScaleY);
                                  AnimatorSet cancelSet = new AnimatorSet();
                                  cancelSet.playTogether(cancelScaleXAnim, cancelScaleYAnim);
                                  cancelSet.start();
                                  break;
                          }
                          // Consuming every event keeps later MOVE events coming to this listener
                          // and stops the view's own touch click.
                          return true;
                      }
                  });

                  // Clicks that do not come from touch emit directly, with no slide-off check.
                  view.setOnClickListener(v -> emitter.onNext(view));
              }
          }).delay(triggerDelay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                  new Observer() {
                      @Override
                      public void onSubscribe(Disposable d) {
                      }

                      @Override
                      public void onNext(Object o) {
                          dispatchClick((View) o);
                      }

                      // Errors call the callback once, as in setDelayedClickListener.
                      @Override
                      public void onError(Throwable e) {
                          if (callback != null) {
                              callback.onClick();
                          }
                      }

                      @Override
                      public void onComplete() {
                      }

                      private void dispatchClick(View v) {
                          if (callback != null) {
                              callback.onClick();
                          }
                      }
                  }
          );
      }
    }

  /**
   * Smallest of the scale-up presets, built on animateScale.
   */
  public static void scaleUpMinimal(View view) {
    animateScale(view, 1.03f);
  }

  /**
   * Uses the same factor as scaleUpSubtle.
   */
  public static void scaleUpSubtle2(View view) {
    animateScale(view, 1.065f);
  }

    /** A focused video layout grows a little. */
    public static void animateFocusIn(View view) {
        // Drives the view's own ViewPropertyAnimator over 200 ms, so AppConfig.disableAnimation
        // does not stop it.
        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
    }

    /**
     * Returns to 1.0 rather than to any scale the view had before focus.
     */
    public static void animateFocusOut(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }
}
