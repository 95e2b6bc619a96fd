package com.melrilin.punch.wifimaster.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimUtils {

  /** An animator listener for callers that only want the end. */
  public static class AnimatorEndListener extends AnimatorListenerAdapter {
  }

  /** Shows the view and fades it in over 500 ms. */
  public static void fadeIn(View view) {
    view.setVisibility(View.VISIBLE);
    ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(500).start();
  }

  /** Fades the view out over duration ms, then removes it from the layout. */
  public static void fadeOut(final View view, int duration) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0);
    animator.setDuration(duration);
    animator.addListener(new AnimatorEndListener() {
      @Override public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
      }
    });
    animator.start();
  }

  /** Spins the view about its centre, one turn per duration ms, until clearAnimation(). */
  public static void rotate(View view, int duration) {
    RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotation.setDuration(duration);
    rotation.setRepeatCount(Animation.INFINITE);
    rotation.setInterpolator(new LinearInterpolator());
    view.setVisibility(View.VISIBLE);
    view.startAnimation(rotation);
  }
}
