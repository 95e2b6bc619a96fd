/*
 * Runs a loopback HTTPS server on a free port for network-check tests and points NetworkCheckUtils
 * and SpeedWifiManager at it through system properties. The constructor creates a PKCS12 key with
 * keytool on first use, installs its TLS context as HttpsURLConnection's default, starts the
 * server and writes an ARP table file. stop() stops the server, restores the earlier socket
 * factory and clears the properties, so each instance must be stopped. Static helpers put the
 * Robolectric device on a Wi-Fi and advance the main looper while worker threads answer.
 */
package com.melrilin.punch.wifimaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;


import com.melrilin.punch.wifimaster.utils.NetworkCheckUtils;
import com.speed.speedwifilibrary.api.SpeedWifiManager;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * A loopback HTTPS server (self-signed for 127.0.0.1, trusted by HttpsURLConnection while it runs)
 * serving the connectivity probe, a captive portal page and a download; the check settings point
 * at it. Also puts the device on a Wi-Fi.
 */
public class NetCheckTestNet {

  /**
   * The body size of /down, sent in two halves of 150000 bytes each.
   */
  public static final int DOWNLOAD_BYTES = 300_000;
  /**
   * Static, so keytool runs only for the first instance in the JVM. Later instances reuse that
   * file even though each makes its own temp directory.
   */
  private static File keys;
  /**
   * Counts requests to /down.
   */
  public final AtomicInteger downloads = new AtomicInteger();
  /**
   * Volatile because the server thread reads it while a test sets it. It is the pause between the
   * two halves of the download, 0 unless set.
   */
  public volatile long downloadPauseMs;
  private final HttpsServer server;
  /**
   * Captured at construction so stop() can put it back.
   */
  private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
  private final File arpTable;

  public NetCheckTestNet() throws Exception {
    File dir = Files.createTempDirectory("netcheck").toFile();
    if (keys == null) {
      keys = new File(dir, "keys.p12");
      new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
          "-keyalg", "RSA", "-alias", "t", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
          "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(),
          "-storepass", "secret", "-keypass", "secret").start().waitFor();
    }
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(keys)) {
      store.load(in, "secret".toCharArray());
    }
    KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    km.init(store, "secret".toCharArray());
    TrustManagerFactory tm =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // The same store supplies trust material, so clients in this JVM accept the server's own
    // certificate.
    tm.init(store);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
    // The default is global and applies to every HttpsURLConnection opened until stop().
    HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

    // Port 0 lets the system pick a free port, and url() reads it back.
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(tls));
    server.createContext("/generate_204", e -> {
      // A length of -1 means no body, as a 204 requires.
      e.sendResponseHeaders(204, -1);
      e.close();
    });
    server.createContext("/portal", e -> {
      // The declared length of 2 matches the two bytes written.
      e.sendResponseHeaders(200, 2);
      e.getResponseBody().write("ok".getBytes());
      e.close();
    });
    // The first half is flushed before the pause, so a reader sees partial progress. An interrupt
    // during the pause ends the response after the first half.
    server.createContext("/down", e -> {
      downloads.incrementAndGet();
      e.sendResponseHeaders(200, DOWNLOAD_BYTES);
      try (OutputStream out = e.getResponseBody()) {
        out.write(new byte[DOWNLOAD_BYTES / 2]);
        out.flush();
        Thread.sleep(downloadPauseMs);
        out.write(new byte[DOWNLOAD_BYTES / 2]);
      } catch (InterruptedException ignored) {
        // ends the download early
      }
    });
    server.start();

    arpTable = new File(dir, "arp");
    // Rows use the header's column layout. The first row's address matches the BSSID that joinWifi
    // reports.
    arp("127.0.0.1 0x1 0x2 aa:bb:cc:dd:ee:01 * wlan0",
        "127.0.0.7 0x1 0x2 aa:bb:cc:dd:ee:07 * wlan0");
    // All five properties set here are the same five that stop() clears.
    System.setProperty(NetworkCheckUtils.PROBE_URL, url("/generate_204"));
    System.setProperty(NetworkCheckUtils.DNS_HOSTS, "127.0.0.1");
    System.setProperty(NetworkCheckUtils.SSL_URL, url("/portal"));
    System.setProperty(NetworkCheckUtils.ARP_FILE, arpTable.getPath());
    System.setProperty(SpeedWifiManager.DOWNLOAD_URL_PROPERTY, url("/down"));
  }

  public String url(String path) {
    return "https://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  /** Writes the neighbour table (after its header line). */
  public void arp(String... rows) throws Exception {
    // Writes the header line, then one row per line, ending with a newline.
    Files.write(arpTable.toPath(), ("IP address HW type Flags HW address Mask Device\n"
        + String.join("\n", rows) + "\n").getBytes());
  }

  public void stop() {
    server.stop(0);
    HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
    for (String key : new String[] {NetworkCheckUtils.PROBE_URL, NetworkCheckUtils.DNS_HOSTS,
        NetworkCheckUtils.SSL_URL, NetworkCheckUtils.ARP_FILE,
        SpeedWifiManager.DOWNLOAD_URL_PROPERTY}) {
      System.clearProperty(key);
    }
  }

  /** Connects the device to the Wi-Fi ssid, listed in the scan with the given capabilities. */
  public static void joinWifi(String ssid, String capabilities) {
    Context context = RuntimeEnvironment.getApplication();
    NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    // The network's extra info carries the SSID wrapped in double quotes, while WifiInfo gets it
    // bare.
    shadowOf(network).setExtraInfo("\"" + ssid + "\"");
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(network);
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID(ssid);
    // The same BSSID is used for the connection info, the scan result and the first ARP row, so
    // they can be matched to one another.
    shadowOf(info).setBSSID("aa:bb:cc:dd:ee:01");
    shadowOf(wifi).setConnectionInfo(info);
    ScanResult result = new ScanResult();
    result.SSID = ssid;
    result.BSSID = "aa:bb:cc:dd:ee:01";
    result.capabilities = capabilities;
    shadowOf(wifi).setScanResults(Collections.singletonList(result));
  }

  /** Lets worker threads answer and the main looper's clock run, until done or ~12 s. */
  public static void runUntil(BooleanSupplier done) throws InterruptedException {
    // At most 600 rounds, each sleeping 20 ms of real time and advancing 100 ms of looper time.
    // That is about 12 s real and 60 s on the looper clock.
    for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
  }
}
