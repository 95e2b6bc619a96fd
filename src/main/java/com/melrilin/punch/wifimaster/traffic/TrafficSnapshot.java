package com.melrilin.punch.wifimaster.traffic;

/**
 * Bytes received and sent by the device since boot, read at one moment.
 */
public class TrafficSnapshot {

  private final long rxBytes;
  private final long txBytes;

  public TrafficSnapshot(long rxBytes, long txBytes) {
    this.rxBytes = rxBytes;
    this.txBytes = txBytes;
  }

  public long getRxBytes() {
    return rxBytes;
  }

  public long getTxBytes() {
    return txBytes;
  }
}
