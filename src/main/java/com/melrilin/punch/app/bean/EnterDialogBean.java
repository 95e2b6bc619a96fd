/*
 * Gson target for the JSON array enter_fl_dialog. Each item carries the integers times and
 * open_rate, and keeps ctr as an unparsed Gson JsonObject tree instead of mapping it to fields.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnterDialogBean {

    @SerializedName("enter_fl_dialog")
    public List<EnterDialogItem> enterFlDialogs;

    public class EnterDialogItem {
        @SerializedName("times")
        public int times;

        @SerializedName("open_rate")
        public int openRate;

        @SerializedName("ctr")
        public JsonObject ctr;

        public EnterDialogItem() {
        }
    }
}
