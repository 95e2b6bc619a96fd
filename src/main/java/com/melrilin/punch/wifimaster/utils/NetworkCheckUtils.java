package com.melrilin.punch.wifimaster.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.speed.speedwifilibrary.api.SpeedWiFiAccessPointInfo;
import com.speed.speedwifilibrary.api.SpeedWifiListener;
import com.speed.speedwifilibrary.api.SpeedWifiManager;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The checks of the network check screens. Each runs on a worker thread and answers on the main
 * thread. Hosts and addresses come from System properties, so they can be pointed elsewhere.
 */
public class NetworkCheckUtils {

  /** Answers 204 when the internet is reachable (a captive portal answers otherwise). */
  public static final String PROBE_URL = "netcheck.probe.url";
  /** Comma-separated host names that must resolve to public addresses. */
  public static final String DNS_HOSTS = "netcheck.dns.hosts";
  /** An https address whose certificate chain and host name must verify. */
  public static final String SSL_URL = "netcheck.ssl.url";
  /** The neighbour (ARP) table. */
  public static final String ARP_FILE = "netcheck.arp.file";

  public static final int STATE_CONNECTED = 1;
  public static final int STATE_NO_NETWORK = 2;
  public static final int STATE_NO_INTERNET = 3;

  /** Result of the connection step. */
  public interface ScanFinishListener {
    default void onConnectionResult(int state, float progress) {
    }
  }

  /** Results of the DNS, SSL and ARP steps (true = safe). */
  public interface SecurityStepListener {
    default void onDnsResult(boolean safe) {
    }

    default void onSslResult(boolean safe) {
    }

    default void onArpResult(boolean safe) {
    }
  }

  /** Result of the whole security check (encryption, DNS, SSL, ARP). */
  public interface SecurityCheckListener {
    default void onSecurityResult(boolean trusted) {
    }

    default void onRiskDetected(boolean risk) {
    }

    default void onCheckDone(boolean done) {
    }
  }

  /** 1 connected, 2 no network, 3 a network without internet. */
  public static void checkConnection(Context context, ScanFinishListener listener) {
    Context app = context.getApplicationContext();
    work(() -> {
      int state = connectionState(app);
      post(() -> listener.onConnectionResult(state, 1f));
    });
  }

  /** Whether the connected Wi-Fi uses any security; false when not on a listed Wi-Fi. */
  public static boolean isWifiEncrypted() {
    SpeedWiFiAccessPointInfo info = SpeedWifiManager.getInstance().getCurrentAccessPoint();
    return info != null && info.isEncrypted();
  }

  public static void checkDns(Context context, SecurityStepListener listener) {
    Context app = context.getApplicationContext();
    work(() -> {
      boolean safe = dnsSafe(app);
      post(() -> listener.onDnsResult(safe));
    });
  }

  public static void checkSsl(SecurityStepListener listener) {
    work(() -> {
      boolean safe = sslSafe();
      post(() -> listener.onSslResult(safe));
    });
  }

  public static void checkArp(SecurityStepListener listener) {
    work(() -> {
      boolean safe = arpSafe();
      post(() -> listener.onArpResult(safe));
    });
  }

  /** Runs the SpeedWifi speed test; the listener hears its speeds. */
  public static void testSpeed(SpeedWifiListener listener) {
    SpeedWifiRegistry.register(listener);
    SpeedWifiManager.getInstance().startSpeedTest();
  }

  public static void checkSecurity(SecurityCheckListener listener, Context context) {
    Context app = context.getApplicationContext();
    work(() -> {
      boolean safe = isWifiEncrypted() && dnsSafe(app) && sslSafe() && arpSafe();
      post(() -> {
        listener.onRiskDetected(!safe);
        listener.onSecurityResult(safe);
        listener.onCheckDone(true);
      });
    });
  }

  static int connectionState(Context context) {
    if (!isConnected(context)) {
      return STATE_NO_NETWORK;
    }
    try {
      HttpURLConnection connection = open(System.getProperty(PROBE_URL,
          "http://connectivitycheck.gstatic.com/generate_204"));
      connection.setInstanceFollowRedirects(false);
      int code = connection.getResponseCode();
      connection.disconnect();
      return code == 204 ? STATE_CONNECTED : STATE_NO_INTERNET;
    } catch (IOException e) {
      return STATE_NO_INTERNET;
    }
  }

  /**
   * Every host must resolve, and no name may resolve to a loopback, private, link-local or
   * wildcard address (the mark of a hijacking resolver). An IP literal needs no resolver and is
   * taken as it is.
   */
  static boolean dnsSafe(Context context) {
    if (!isConnected(context)) {
      return false;
    }
    try {
      for (String host : System.getProperty(DNS_HOSTS, "www.baidu.com,www.qq.com").split(",")) {
        for (InetAddress address : InetAddress.getAllByName(host.trim())) {
          boolean literal = address.getHostAddress().equals(host.trim());
          if (!literal && (address.isLoopbackAddress() || address.isSiteLocalAddress()
              || address.isLinkLocalAddress() || address.isAnyLocalAddress())) {
            return false;
          }
        }
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /** The TLS handshake (trusted chain, matching host name) succeeds. */
  static boolean sslSafe() {
    try {
      HttpURLConnection connection = open(System.getProperty(SSL_URL, "https://www.baidu.com/"));
      if (!(connection instanceof HttpsURLConnection)) {
        return false;
      }
      connection.getResponseCode();
      connection.disconnect();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Unsafe when one hardware address answers for several IP addresses (a spoofed gateway). A
   * table that cannot be read (Android 10 and later keep it from apps) shows nothing unsafe.
   */
  static boolean arpSafe() {
    Map<String, String> ipByMac = new HashMap<>();
    for (String[] columns : arpRows()) {
      if (columns.length < 4 || columns[3].equals("00:00:00:00:00:00")) {
        continue;
      }
      String ip = ipByMac.put(columns[3].toLowerCase(), columns[0]);
      if (ip != null && !ip.equals(columns[0])) {
        return false;
      }
    }
    return true;
  }

  /**
   * The rows of the neighbour table, split into columns (IP address, HW type, Flags, HW address,
   * Mask, Device), without the header; none when the table cannot be read.
   */
  static List<String[]> arpRows() {
    List<String[]> rows = new ArrayList<>();
    try (BufferedReader reader = new BufferedReader(
        new FileReader(System.getProperty(ARP_FILE, "/proc/net/arp")))) {
      reader.readLine();
      String line;
      while ((line = reader.readLine()) != null) {
        rows.add(line.trim().split("\\s+"));
      }
    } catch (IOException e) {
      // Unreadable: no rows.
    }
    return rows;
  }

  private static boolean isConnected(Context context) {
    NetworkInfo info = ((ConnectivityManager) context.getSystemService(
        Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  private static HttpURLConnection open(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(5000);
    connection.setReadTimeout(5000);
    return connection;
  }

  private static void work(Runnable task) {
    new Thread(task, "network-check").start();
  }

  private static void post(Runnable task) {
    new Handler(Looper.getMainLooper()).post(task);
  }
}
