/*
 * Gson target for three integers read from the keys open, top_ctr and bottom_ctr. Any absent key
 * leaves its field at 0.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

public class CtrConfigBean {

    @SerializedName("open")
    public int open;

    @SerializedName("top_ctr")
    public int topCtr;

    @SerializedName("bottom_ctr")
    public int bottomCtr;

    public CtrConfigBean() {
    }
}
