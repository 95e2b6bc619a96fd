package com.melrilin.punch.app.activity;

/**
 * Opens the screens that home shortcuts and banners lead to.
 */
public interface SceneRouter {
  void openWithdraw();

  void openScratchCard();

  void openTurntable();

  void openIdiomBanner();
}
