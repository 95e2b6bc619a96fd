package com.melrilin.punch.app.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's own screens (AppCompat, so fragments and the AppCompat theme work). */
public class _BaseActivity extends AppCompatActivity {
}
