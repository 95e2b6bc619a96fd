package com.melrilin.punch.wifimaster.serialdata;

import java.io.Serializable;

/**
 * A device found on the current network: its IP and hardware (MAC) address.
 */
public class ScanResultItem implements Serializable {

  public final String ip;
  public final String mac;

  public ScanResultItem(String ip, String mac) {
    this.ip = ip;
    this.mac = mac;
  }
}
