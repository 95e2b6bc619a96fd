// Stand-in for the RichOX SDK's entrance screen: a plain empty Activity.
package com.richox.sdk.core.activity;

import android.app.Activity;

public class EntranceActivity extends Activity {
}
