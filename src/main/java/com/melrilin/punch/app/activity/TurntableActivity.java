/*
 * Hosts the daily turntable screen as a single fragment placed into R.id.content when the activity
 * is created. replace swaps out whatever the fragment manager restored there, so recreation leaves
 * one fragment rather than two.
 */
package com.melrilin.punch.app.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.melrilin.punch.app.fragment.DailyTurntableFragment;
import com.melrilin.punch.app.fragment.ScratchCardFragment;
import com.wifi.speed.mars.network.free.gift.R;

public class TurntableActivity extends _BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_turntable_layout);
        ButterKnife.bind(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new DailyTurntableFragment(), ScratchCardFragment.class.getSimpleName()).commit();
    }
}
