package com.melrilin.punch.app.manager;

/**
 * Result of a reward-server request, delivered on the main thread. Both methods do nothing
 * unless overridden.
 */
public class MissionCallback<T> {

  public void onSuccess(T result) {
  }

  public void onError(int code, String message) {
  }
}
