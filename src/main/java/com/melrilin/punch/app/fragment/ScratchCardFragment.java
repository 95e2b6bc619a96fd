package com.melrilin.punch.app.fragment;

/**
 * The scratch-card page. Only its name is in use: TurntableActivity tags its fragment with it.
 */
public class ScratchCardFragment extends _BaseFragment {
}
