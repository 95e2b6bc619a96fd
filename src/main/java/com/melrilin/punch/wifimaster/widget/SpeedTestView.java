/*
 * Turns byte rates into a gauge. updateSpeed formats the text, setProgress clamps and stores the
 * fill, and speedToProgress maps a rate onto the gauge through MARKS, so its result can be passed
 * to setProgress. onDraw paints a dim full arc starting at 135 degrees, then a white arc from the
 * same start covering progress percent of 270 degrees, then the text centred horizontally with its
 * baseline at mid height.
 */
package com.melrilin.punch.wifimaster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;

/** A speed gauge: a 270 degree arc filled to the progress, the speed written in the middle. */
public class SpeedTestView extends View {

  /** Speeds (bytes/s) at evenly spaced points of the gauge; between two, the fill is linear. */
  private static final long[] MARKS = {0, 64 << 10, 256 << 10, 1 << 20, 4 << 20, 16 << 20, 64 << 20};

  private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private int progress;
  private String speedText = "";

  public SpeedTestView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeWidth(8 * density);
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
    textPaint.setColor(0xFFFFFFFF);
    textPaint.setTextSize(22 * density);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  public void updateSpeed(long bytesPerSecond) {
    // Negative rates are shown as 0.
    speedText = Formatter.formatFileSize(getContext(), Math.max(0, bytesPerSecond)) + "/s";
    invalidate();
  }

  /** progress in 0..100. */
  public void setProgress(int progress) {
    this.progress = Math.max(0, Math.min(100, progress));
    invalidate();
  }

  public int speedToProgress(long bytesPerSecond) {
    // Finds the first mark at or above the rate and interpolates from the one before. For 512
    // KiB/s the bracket is 256 KiB to 1 MiB, part = 262144 / 786432 = 1/3, and the result is (int)
    // (100 * 2.33 / 6) = 38.
    for (int i = 1; i < MARKS.length; i++) {
      if (bytesPerSecond <= MARKS[i]) {
        // Math.max keeps a negative rate at 0 within the first interval.
        double part = Math.max(0, bytesPerSecond - MARKS[i - 1])
            / (double) (MARKS[i] - MARKS[i - 1]);
        return (int) (100 * (i - 1 + part) / (MARKS.length - 1));
      }
    }
    // Rates above the last mark (64 MiB/s) fill the whole gauge.
    return 100;
  }

  @Override protected void onDraw(Canvas canvas) {
    // Insetting by a full stroke width keeps the round-capped stroke inside the view's bounds.
    float inset = arcPaint.getStrokeWidth();
    oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
    arcPaint.setColor(0x4DFFFFFF);
    canvas.drawArc(oval, 135, 270, false, arcPaint);
    arcPaint.setColor(0xFFFFFFFF);
    // Progress 50 sweeps 135 degrees, from 135 to 270, which ends at the top of the view.
    canvas.drawArc(oval, 135, 270 * progress / 100f, false, arcPaint);
    canvas.drawText(speedText, getWidth() / 2f, getHeight() / 2f, textPaint);
  }
}
