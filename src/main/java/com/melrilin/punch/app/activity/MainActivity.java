/*
 * Home screen that hosts two tabs in one container and registers itself as the program's
 * SceneRouter on create. Tab clicks and openWithdraw go through showTab, which marks the selected
 * tab, clears the back stack and swaps the container's fragment. The other router calls start
 * TurntableActivity or XMActivity. On destroy it unregisters only if it is still the current
 * router.
 */
package com.melrilin.punch.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrilin.punch.app.fragment.MineFragment;
import com.melrilin.punch.app.fragment.PunchFragment;
import com.melrilin.punch.app.outscene.XMActivity;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Home screen: the "首页" tab hosts PunchFragment, the "我的" tab MineFragment. It is the program's
 * SceneRouter while it lives.
 */
public class MainActivity extends _BaseActivity implements SceneRouter {
  /**
   * Created once per activity and reused on every tab switch, so each fragment instance and its
   * fields persist when the user switches away and back.
   */
  private final Fragment punchFragment = new PunchFragment();
  private final Fragment mineFragment = new MineFragment();

  public static void start(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    // Starting an activity from a non-Activity context, such as the Application, requires
    // FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_main_layout);
    SceneRouterManager.getInstance().setRouter(this);
    findViewById(R.id.tab_home).setOnClickListener(v -> showTab(punchFragment));
    findViewById(R.id.tab_mine).setOnClickListener(v -> showTab(mineFragment));
    showTab(punchFragment);
  }

  private void showTab(Fragment fragment) {
    findViewById(R.id.tab_home).setSelected(fragment == punchFragment);
    findViewById(R.id.tab_mine).setSelected(fragment == mineFragment);
    // Pops every back-stack entry first, so the replacement never sits above screens pushed while
    // the other tab was shown.
    getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A newer MainActivity may already have set itself as router. Clearing only when the router is
    // still this one keeps the newer one registered.
    if (SceneRouterManager.getInstance().getRouter() == this) {
      SceneRouterManager.getInstance().setRouter(null);
    }
  }

  @Override
  public void openWithdraw() {
    showTab(mineFragment);
  }

  @Override
  public void openScratchCard() {
    startActivity(new Intent(this, TurntableActivity.class));
  }

  @Override
  public void openTurntable() {
    startActivity(new Intent(this, TurntableActivity.class));
  }

  @Override
  public void openIdiomBanner() {
    startActivity(new Intent(this, XMActivity.class));
  }
}
