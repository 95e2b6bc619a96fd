// Stand-in for the GDT ad conversion-tracking SDK: records init and every logged action instead
// of uploading them.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {

  /** One logged action; params may be null. */
  public static final class Action {
    public final String name;
    public final JSONObject params;

    Action(String name, JSONObject params) {
      this.name = name;
      this.params = params;
    }
  }

  public static String userActionSetId;
  public static final List<Action> LOGGED = new ArrayList<>();

  public static void init(Context context, String actionSetId, String appSecretKey) {
    userActionSetId = actionSetId;
  }

  public static void logAction(String name, JSONObject params) {
    LOGGED.add(new Action(name, params));
  }
}
