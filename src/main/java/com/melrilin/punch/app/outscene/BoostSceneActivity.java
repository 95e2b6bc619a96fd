package com.melrilin.punch.app.outscene;

import com.melrilin.punch.wifimaster.activity.BoostActivity;

/**
 * The signal boost screen, opened from the home and tool pages.
 */
public class BoostSceneActivity extends BoostActivity {
}
