package com.melrilin.punch.app.activity;

/**
 * Holds the SceneRouter the program sets at start (MainActivity sets itself).
 */
public class SceneRouterManager {
  private static final SceneRouterManager INSTANCE = new SceneRouterManager();
  private SceneRouter router;

  public static SceneRouterManager getInstance() {
    return INSTANCE;
  }

  public SceneRouter getRouter() {
    return router;
  }

  public void setRouter(SceneRouter router) {
    this.router = router;
  }
}
