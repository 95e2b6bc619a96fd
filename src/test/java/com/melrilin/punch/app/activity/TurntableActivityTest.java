/*
 * Spins the daily turntable against the reward server for a newly registered user. The spin click
 * disables the button, 3 s of looper time let the wheel stop, and waitFor polls until the server's
 * award dialog appears. The prize is then read back from the wheel's final rotation and compared
 * with both the result text and the coin balance. tearDown clears the server URL that registerUser
 * set.
 */
package com.melrilin.punch.app.activity;

import static com.melrilin.punch.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.fragment.DailyTurntableFragment;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The turntable screen. */
@RunWith(RobolectricTestRunner.class)
public class TurntableActivityTest {
  /** The wheel's prizes, clockwise from the top. */
  private static final int[] PRIZES = {10, 20, 50, 30, 100, 40};

  @After
  public void tearDown() {
    TestSupport.leaveServer();
  }

  @Test
  public void spinStopsOnAPrizeThatTheServerGrants() {
    TestSupport.registerUser();
    TurntableActivity a = Robolectric.buildActivity(TurntableActivity.class).setup().get();
    // TurntableActivity shows the daily turntable by hosting DailyTurntableFragment in
    // R.id.content.
    assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DailyTurntableFragment);

    a.findViewById(R.id.turntable_spin_btn).performClick();
    // The button stays disabled while the wheel turns and the award is pending.
    assertTrue(!a.findViewById(R.id.turntable_spin_btn).isEnabled());
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof GlobalAwardCoinDialog);

    // The prize is the one under the top pointer where the wheel stopped.
    float stop = (360f - a.findViewById(R.id.turntable_wheel).getRotation() % 360f) % 360f;
    // Each prize covers 60 degrees. For a rotation of 1000: 1000 % 360 = 280, 360 - 280 = 80, so
    // 80 / 60 = 1 and the prize is PRIZES[1] = 20; the outer % 360 turns a full-turn stop of 360
    // back into 0.
    int prize = PRIZES[(int) (stop / 60f)];
    assertEquals("恭喜获得 " + prize + " 金币",
        ((TextView) a.findViewById(R.id.turntable_result_tv)).getText().toString());
    // The user is new, so the whole balance is this one prize.
    assertEquals(prize, UserDataHolder.getCoins());
    assertTrue(a.findViewById(R.id.turntable_spin_btn).isEnabled());
  }
}
