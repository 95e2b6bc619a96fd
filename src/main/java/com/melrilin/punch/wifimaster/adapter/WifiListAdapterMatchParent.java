/*
 * The owner pushes each new scan through setScanResults, which copies the results and redraws
 * every row. Binding turns each result's RSSI into a 0..100 percent, shown both as text and as one
 * of four level icons.
 */
package com.melrilin.punch.wifimaster.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrilin.punch.wifimaster.accesspoint.AccessPointIcons;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per scan result: the network name and its signal level.
 */
public class WifiListAdapterMatchParent
    extends RecyclerView.Adapter<WifiListAdapterMatchParent.Holder> {

  private final FragmentActivity activity;
  private final List<ScanResult> scanResults = new ArrayList<>();

  public WifiListAdapterMatchParent(FragmentActivity activity, WifiManager wifiManager) {
    this.activity = activity;
  }

  /**
   * Copies the elements, so later changes to the caller's list reach the adapter only through the
   * next call; notifyDataSetChanged rebinds every row.
   */
  public void setScanResults(List<ScanResult> results) {
    scanResults.clear();
    scanResults.addAll(results);
    notifyDataSetChanged();
  }

  @NonNull @Override public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(activity)
        .inflate(R.layout.item_wifi_list_match_parent, parent, false));
  }

  @Override public void onBindViewHolder(@NonNull Holder holder, int position) {
    ScanResult result = scanResults.get(position);
    // calculateSignalLevel with 101 levels yields 0..100, so the value reads directly as a
    // percent; a result of 60% then picks icon level 60 / 25 = 2.
    int percent = WifiManager.calculateSignalLevel(result.level, 101);
    holder.ssid.setText(result.SSID);
    holder.level.setText(percent + "%");
    holder.icon.setImageResource(AccessPointIcons.getWifiLevelIcon(percent));
  }

  @Override public int getItemCount() {
    return scanResults.size();
  }

  /**
   * Looks up the three row views once per holder, so binding only sets their content.
   */
  static class Holder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView ssid;
    final TextView level;

    Holder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.wifi_item_icon);
      ssid = itemView.findViewById(R.id.wifi_item_ssid);
      level = itemView.findViewById(R.id.wifi_item_level);
    }
  }
}
