/*
 * Hosts the list fragment in the content view; launch opens the screen from the given context.
 */
package com.melrilin.punch.wifimaster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrilin.punch.wifimaster.fragment.WifiListViewFragmentMatchParent;

/**
 * Full-screen list of nearby Wi-Fi networks.
 */
public class WifiListActivity extends AppCompatActivity {

  public static void launch(Context context) {
    context.startActivity(new Intent(context, WifiListActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation the fragment manager restores the fragment itself, so adding it again would
    // stack a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(android.R.id.content, new WifiListViewFragmentMatchParent()).commit();
    }
  }
}
