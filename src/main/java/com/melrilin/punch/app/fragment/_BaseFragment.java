package com.melrilin.punch.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base fragment: lazyLoad runs once, the first time the fragment resumes.
 */
public class _BaseFragment extends Fragment {
  private boolean lazyLoaded;

  @Override
  public void onResume() {
    super.onResume();
    if (!lazyLoaded) {
      lazyLoaded = true;
      lazyLoad();
    }
  }

  public void lazyLoad() {
  }
}
