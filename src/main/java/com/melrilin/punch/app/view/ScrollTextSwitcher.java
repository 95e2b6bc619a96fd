/*
 * setLines replaces the list and shows the first line at once. A self-reposting runnable on the
 * view's own handler then moves the index every INTERVAL ms, and detaching from the window removes
 * it.
 */
package com.melrilin.punch.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextSwitcher that shows the lines it is given one after another, every few seconds, from the
 * first again after the last.
 */
public class ScrollTextSwitcher extends TextSwitcher {
    private static final long INTERVAL = 3000L;
    private final List<String> lines = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 after the last line: with three lines the index runs 1, 2, 0, 1 and so
            // on.
            index = (index + 1) % lines.size();
            setText(lines.get(index));
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextSwitcher(Context context) {
        this(context, null);
    }

    public ScrollTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine();
            return tv;
        });
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void setLines(List<String> newLines) {
        // Cancels the pending step first, so a new list never has two runnables advancing it side
        // by side.
        removeCallbacks(next);
        lines.clear();
        lines.addAll(newLines);
        index = 0;
        setCurrentText(lines.isEmpty() ? "" : lines.get(0));
        // With one line or none there is nothing to rotate, so nothing is posted.
        if (lines.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep running once the view is off screen.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
