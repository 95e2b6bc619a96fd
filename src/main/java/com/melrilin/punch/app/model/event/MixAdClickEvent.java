package com.melrilin.punch.app.model.event;

/**
 * Posted by the ad network when a video ad's button is clicked ("MIX_CLICK_EVENT") or the ad
 * closes (any other action).
 */
public class MixAdClickEvent {

  private final String action;

  public MixAdClickEvent(String action) {
    this.action = action;
  }

  public String getAction() {
    return action;
  }
}
