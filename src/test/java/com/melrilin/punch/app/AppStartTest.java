package com.melrilin.punch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.fragment.PunchFragment;
import com.melrilin.punch.app.manager.AwardConfig;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.wifi.speed.mars.network.free.gift.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the LAUNCHER activity to the home screen, as AppStartRun goes, checking what the user sees there. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void theLauncherLeadsToTheHomeScreen() throws Exception {
    TestSupport.useServer();
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    MainActivity home;
    try {
      home = AppStartRun.startToHome(new PrintStream(log, true));
    } finally {
      TestSupport.leaveServer();
    }
    assertTrue(log.toString(), log.toString().contains("privacy dialog: agree"));
    assertTrue(home.findViewById(R.id.tab_home).isSelected());
    assertEquals("首页", ((TextView) home.findViewById(R.id.tab_home)).getText().toString());
    PunchFragment punch = (PunchFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    assertTrue(punch.isVisible());
    View page = punch.getView();
    // the network card names the connection; the sign-in label counts today's sign-ins
    assertTrue(((TextView) page.findViewById(R.id.wifi_name_tv)).getText().length() > 0);
    assertEquals("签到(0/" + AwardConfig.getSignInLimit() + ")",
        ((TextView) page.findViewById(R.id.advance_sign_tv)).getText().toString());
    // the device user was registered at the reward server on the way
    assertNotNull(UserDataHolder.getCurrentUser().userId);
  }
}
