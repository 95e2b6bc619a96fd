// Stand-in for the SpeedWifi SDK: small working replacement on Android's WifiManager. One access
// point: its name, its security (scan capabilities) and whether it has been checked.
package com.speed.speedwifilibrary.api;

public class SpeedWiFiAccessPointInfo {

  private final String ssid;
  private final String capabilities;
  private boolean checked;

  SpeedWiFiAccessPointInfo(String ssid, String capabilities, boolean checked) {
    this.ssid = ssid;
    this.capabilities = capabilities;
    this.checked = checked;
  }

  public String getSSID() {
    return ssid;
  }

  /** True when the scan capabilities name any security (WEP, WPA*, EAP, SAE, OWE). */
  public boolean isEncrypted() {
    return capabilities.matches(".*(WEP|WPA|PSK|EAP|SAE|OWE).*");
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }
}
