/*
 * Builds a radar in code from five stacked layers, in drawing order: background image, centred
 * middle image, a sweep layer with a translucent sweep gradient and a dot at its top edge, and a
 * ring outline on top. startScan spins the sweep layer through AnimUtils.rotate, which also makes
 * it visible, so the dot circles the rim with it. stopScan stops and hides the sweep. Callers
 * supply the two images and may hide the dot or reach the ring through getFg.
 */
package com.melrilin.punch.wifimaster.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrilin.punch.wifimaster.utils.AnimUtils;

/** A radar: background, middle icon, a turning sweep with a point on its rim, a foreground ring. */
public class ScanningView extends FrameLayout {

  private final ImageView bg;
  private final ImageView mid;
  private final FrameLayout sweep;
  private final View point;
  private final View fg;

  public ScanningView(Context context, AttributeSet attrs) {
    super(context, attrs);
    bg = new ImageView(context);
    addView(bg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    mid = new ImageView(context);
    addView(mid, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    GradientDrawable arm = new GradientDrawable();
    arm.setShape(GradientDrawable.OVAL);
    arm.setGradientType(GradientDrawable.SWEEP_GRADIENT);
    arm.setColors(new int[] {0x00FFFFFF, 0x66FFFFFF});
    sweep = new FrameLayout(context);
    sweep.setBackground(arm);
    // Stays hidden until startScan, whose rotate call sets it visible.
    sweep.setVisibility(INVISIBLE);
    addView(sweep, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    point = new View(context);
    point.setBackground(circle(0xFFFFFFFF, 0));
    // 8 dp in pixels; at density 2.0 that is 16 px.
    int size = (int) (8 * getResources().getDisplayMetrics().density);
    // Placed at the top centre of the sweep layer, so rotating the layer carries the dot round the
    // rim.
    sweep.addView(point, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    fg = new View(context);
    fg.setBackground(circle(0, 0x88FFFFFF));
    addView(fg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  private static GradientDrawable circle(int fill, int stroke) {
    GradientDrawable circle = new GradientDrawable();
    circle.setShape(GradientDrawable.OVAL);
    circle.setColor(fill);
    // A stroke colour of 0 means no outline at all (width 0), otherwise a 4 px line. The dot
    // passes 0 and gets only its fill; the ring passes fill 0, which is transparent, and gets only
    // the outline.
    circle.setStroke(stroke == 0 ? 0 : 4, stroke);
    return circle;
  }

  public void setBgResource(int resId) {
    bg.setImageResource(resId);
  }

  public void setMidBgResource(int resId) {
    mid.setImageResource(resId);
  }

  public void setShowPoint(boolean show) {
    point.setVisibility(show ? VISIBLE : GONE);
  }

  public void startScan() {
    AnimUtils.rotate(sweep, 1500);
  }

  public void stopScan() {
    // Only the sweep stops and hides; background, middle image and ring stay as they are.
    sweep.clearAnimation();
    sweep.setVisibility(INVISIBLE);
  }

  public View getFg() {
    return fg;
  }
}
