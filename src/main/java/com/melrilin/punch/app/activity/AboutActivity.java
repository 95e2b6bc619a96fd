/*
 * About screen that shows the installed version name, read from PackageManager and placed in the
 * mine_about_version format string. A back button finishes the activity.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.wifi.speed.mars.network.free.gift.R;

/**
 * About page: the app's name and version.
 */
public class AboutActivity extends _BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_layout);
        findViewById(R.id.about_back).setOnClickListener(v -> finish());
        // Starts empty so that a failed package lookup still formats the label, with a blank
        // version, instead of leaving it unset.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version_tv)).setText(getString(R.string.mine_about_version, version));
    }
}
