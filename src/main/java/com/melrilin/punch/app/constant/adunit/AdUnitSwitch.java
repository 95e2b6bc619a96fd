package com.melrilin.punch.app.constant.adunit;

public class AdUnitSwitch {

  public static boolean isAdDisabled() {
    return AdUnitIds.isAdDisabled();
  }
}
