package com.melrilin.punch.app;

/** Build-time settings of the SDKs. */
public class AppConfig {

  public static String cloudMatchAppKey = "punch_cloud_match";

  private static final AppConfig INSTANCE = new AppConfig();

  /** GDT conversion tracking (START_APP). */
  public boolean gdtEnabled = true;
  public String gdtUserActionSetId = "1000000";
  public String gdtAppSecretKey = "punch_gdt_secret";

  public static AppConfig get() {
    return INSTANCE;
  }
}
