package com.melrilin.punch.wifimaster.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the Wi-Fi tool fragments (SettingFragment, MarketWifiFragment).
 */
public class BaseFragment extends Fragment {
}
