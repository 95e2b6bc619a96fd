// Stand-in for the SpeedWifi SDK: small working replacement on Android's ConnectivityManager and
// WifiManager. Connection state, the connected Wi-Fi, and listeners fed from Wi-Fi broadcasts.
package com.speed.speedwifilibrary.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.melrilin.punch.app.App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpeedWifiRegistry {

  interface Event {
    void send(SpeedWifiListener listener);
  }

  private static final List<SpeedWifiListener> listeners = new CopyOnWriteArrayList<>();
  private static Context receiverContext;
  private static final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        if (state == WifiManager.WIFI_STATE_ENABLED) {
          send(SpeedWifiListener::onWiFiEnabled);
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
          send(SpeedWifiListener::onWiFiDisabled);
        }
      } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) {
          return;
        }
        send(l -> l.onDetailedStateChanged(info.getDetailedState()));
        if (info.getState() == NetworkInfo.State.CONNECTED) {
          send(SpeedWifiListener::onWiFiConnected);
        } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
          send(SpeedWifiListener::onWiFiDisconnected);
        }
      } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
        send(SpeedWifiListener::onScanFinished);
        send(SpeedWifiListener::onAccessPointsUpdated);
      } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
        SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
        if (state == SupplicantState.ASSOCIATING) {
          send(SpeedWifiListener::onAssociatingEvent);
        } else if (state == SupplicantState.ASSOCIATED) {
          send(SpeedWifiListener::onAssociatedEvent);
        } else if (state == SupplicantState.COMPLETED) {
          send(SpeedWifiListener::onConnectedEvent);
        } else if (state == SupplicantState.DISCONNECTED) {
          send(SpeedWifiListener::onDisconnectedEvent);
        }
      }
    }
  };

  public static void register(SpeedWifiListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
    if (receiverContext == null) {
      receiverContext = App.getInstance();
      IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
      filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
      filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
      filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
      receiverContext.registerReceiver(receiver, filter);
    }
  }

  public static void unregister(SpeedWifiListener listener) {
    listeners.remove(listener);
    if (listeners.isEmpty() && receiverContext != null) {
      receiverContext.unregisterReceiver(receiver);
      receiverContext = null;
    }
  }

  public static boolean isNetworkConnected() {
    NetworkInfo info = activeNetwork();
    return info != null && info.isConnected();
  }

  public static boolean isWifiConnected() {
    return isNetworkConnected() && activeNetwork().getType() == ConnectivityManager.TYPE_WIFI;
  }

  public static boolean isMobileConnected() {
    return isNetworkConnected() && activeNetwork().getType() == ConnectivityManager.TYPE_MOBILE;
  }

  /** The connected Wi-Fi (listed in the last scan or not), or null when not on Wi-Fi. */
  public static SpeedWiFiAccessPointInfo getConnectedWifi() {
    return SpeedWifiManager.getInstance().connectedWifi(false);
  }

  /** Tells every registered listener, on the main thread. */
  static void dispatch(Event event) {
    new Handler(Looper.getMainLooper()).post(() -> send(event));
  }

  private static void send(Event event) {
    for (SpeedWifiListener listener : listeners) {
      event.send(listener);
    }
  }

  private static NetworkInfo activeNetwork() {
    ConnectivityManager manager = (ConnectivityManager) App.getInstance()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    return manager.getActiveNetworkInfo();
  }
}
