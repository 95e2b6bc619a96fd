package com.melrilin.punch.wifimaster.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.melrilin.punch.wifimaster.serialdata.ScanResultItem;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the devices on the connected Wi-Fi: probes every address of its /24 subnet so the kernel
 * resolves them, then reads the complete entries of the neighbour table (/proc/net/arp).
 */
public class WifiScanHelper {

  public interface WifiScanCallback {
    void onWifiScanned(List<ScanResultItem> itemList);
  }

  /** Scans off the main thread; the callback runs on the main thread. */
  public static void scanWifi(Activity activity, WifiScanCallback callback) {
    Context context = activity.getApplicationContext();
    new Thread(() -> {
      probeSubnet(context);
      List<ScanResultItem> items = readDevices(context);
      new Handler(Looper.getMainLooper()).post(() -> callback.onWifiScanned(items));
    }, "wifi-device-scan").start();
  }

  /** Devices of the Wi-Fi's subnet now in the neighbour table; empty without a Wi-Fi address. */
  public static List<ScanResultItem> readDevices(Context context) {
    List<ScanResultItem> items = new ArrayList<>();
    String prefix = subnetPrefix(context);
    if (prefix == null) {
      return items;
    }
    // Flag 0x2 = resolved. Newer Android keeps the table private: no devices known.
    for (String[] cols : NetworkCheckUtils.arpRows()) {
      if (cols.length >= 4 && cols[0].startsWith(prefix)
          && (Integer.decode(cols[2]) & 0x2) != 0) {
        items.add(new ScanResultItem(cols[0], cols[3]));
      }
    }
    return items;
  }

  /** "a.b.c." of the Wi-Fi address, or null when there is none. */
  private static String subnetPrefix(Context context) {
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    int ip = wifiManager.getConnectionInfo().getIpAddress();
    if (ip == 0) {
      return null;
    }
    // The int holds the address in little-endian byte order.
    return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + ".";
  }

  private static void probeSubnet(Context context) {
    String prefix = subnetPrefix(context);
    if (prefix == null) {
      return;
    }
    try (DatagramSocket socket = new DatagramSocket()) {
      byte[] data = new byte[1];
      for (int i = 1; i < 255; i++) {
        // Port 9 (discard): the datagram only makes the kernel resolve the address.
        socket.send(new DatagramPacket(data, 1, InetAddress.getByName(prefix + i), 9));
      }
      Thread.sleep(500);
    } catch (Exception e) {
      // Some addresses unreachable: the table holds what answered.
    }
  }
}
