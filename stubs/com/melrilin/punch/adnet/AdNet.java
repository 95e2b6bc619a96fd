// Stand-in for the ad network SDK (the mediation layer over Pangle and the other networks) beneath
// FullscreenAdManager and NativeAdManager: it fills every request at once and plays every ad through
// at once (loaded, shown, rewarded, closed), each callback posted on the main looper. An empty unit
// id (ads disabled) gets no fill. Like the mediation layer, it posts MixAdClickEvent when a video
// ad's button is clicked or a video ad closes.
package com.melrilin.punch.adnet;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melrilin.punch.app.model.event.MixAdClickEvent;

import org.greenrobot.eventbus.EventBus;

public final class AdNet {

  public static final int ERROR_NO_FILL = 20001;

  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  /** One filled ad. */
  public static class Ad {
    public final String unitId;
    public final String title;

    Ad(String unitId) {
      this.unitId = unitId;
      this.title = "Stand-in ad " + unitId;
    }
  }

  public interface LoadListener {
    void onLoaded(Ad ad);

    void onFailed(int code, String message);
  }

  public static class ShowListener {
    public void onShown() {
    }

    public void onRewarded() {
    }

    public void onClosed() {
    }
  }

  private AdNet() {
  }

  public static void load(String unitId, LoadListener listener) {
    MAIN.post(() -> {
      if (TextUtils.isEmpty(unitId)) {
        listener.onFailed(ERROR_NO_FILL, "no fill");
      } else {
        listener.onLoaded(new Ad(unitId));
      }
    });
  }

  /** Plays the ad through: shown, rewarded, closed (a video ad's close also posts its event). */
  public static void show(Ad ad, boolean video, ShowListener listener) {
    MAIN.post(listener::onShown);
    MAIN.post(listener::onRewarded);
    MAIN.post(() -> {
      listener.onClosed();
      if (video) {
        videoClosed();
      }
    });
  }

  /** The download/action button of a video ad was clicked. */
  public static void videoClicked() {
    EventBus.getDefault().post(new MixAdClickEvent("MIX_CLICK_EVENT"));
  }

  public static void videoClosed() {
    EventBus.getDefault().post(new MixAdClickEvent("MIX_CLOSE_EVENT"));
  }
}
